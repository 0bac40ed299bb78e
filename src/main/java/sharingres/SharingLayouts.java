/*
 * Gives sharing code fixed names for the dialog's two R layouts.
 */
package sharingres;

import com.solvilix.news.R;

/**
 * Layouts of the share channel dialog.
 */
public final class SharingLayouts {
    public static final int biz_sharing_layout_solvilix_share_dialog = R.layout.biz_sharing_layout_solvilix_share_dialog;
    /**
     * Layout of one channel entry in the dialog's list.
     */
    public static final int biz_sharing_layout_solvilix_share_dialog_item = R.layout.biz_sharing_layout_solvilix_share_dialog_item;

    private SharingLayouts() {
    }
}
