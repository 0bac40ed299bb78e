// Stand-in for the Xiaohongshu share SDK (not served by any registry): the pictures of a note.
package com.xingin.xhssharesdk.model.sharedata;

import java.util.List;

public class XhsImageInfo {
    public XhsImageInfo(List<XhsImageResourceBean> images) {
    }
}
