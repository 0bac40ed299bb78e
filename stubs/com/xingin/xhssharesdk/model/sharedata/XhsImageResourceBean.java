// Stand-in for the Xiaohongshu share SDK (not served by any registry): one picture of a note.
package com.xingin.xhssharesdk.model.sharedata;

public class XhsImageResourceBean {
    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean();
    }
}
