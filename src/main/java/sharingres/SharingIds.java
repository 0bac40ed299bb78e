/*
 * Gives sharing code fixed names for the dialog's R view ids.
 */
package sharingres;

import com.solvilix.news.R;

/**
 * View ids of the share channel dialog.
 */
public final class SharingIds {
    public static final int cancel = R.id.cancel;
    /**
     * Keeps the resource's spelling, chanel_text.
     */
    public static final int chanel_text = R.id.chanel_text;
    public static final int channel_img = R.id.channel_img;
    public static final int channel_list = R.id.channel_list;

    private SharingIds() {
    }
}
