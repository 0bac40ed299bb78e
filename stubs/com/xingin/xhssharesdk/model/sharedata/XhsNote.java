// Stand-in for the Xiaohongshu share SDK (not served by any registry): a note to share.
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {
    public void setTitle(String title) {
    }

    public void setContent(String content) {
    }

    public void setImageInfo(XhsImageInfo imageInfo) {
    }
}
