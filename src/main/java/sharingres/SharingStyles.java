/*
 * Gives sharing code fixed names for the dialog's two R styles.
 */
package sharingres;

import com.solvilix.news.R;

/**
 * Styles of the share channel dialog.
 */
public final class SharingStyles {
    public static final int biz_sharing_SolvilixBase_Dialog_Normal = R.style.biz_sharing_SolvilixBase_Dialog_Normal;
    /**
     * Animation style of the dialog.
     */
    public static final int biz_sharing_SolvilixShareDialogAnim = R.style.biz_sharing_SolvilixShareDialogAnim;

    private SharingStyles() {
    }
}
