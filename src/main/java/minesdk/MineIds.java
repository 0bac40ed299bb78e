/*
 * Holds the mine page's view ids from the app R class, read by name through this class.
 */
package minesdk;

import com.solvilix.news.R;

/**
 * Ids of the views in the "mine" page layout.
 */
public final class MineIds {
    public static final int container = R.id.container;
    public static final int sv = R.id.sv;
    public static final int bg_tb = R.id.bg_tb;
    public static final int menu_setting = R.id.menu_setting;
    public static final int menu_notification = R.id.menu_notification;
    public static final int notification_notify = R.id.notification_notify;

    /**
     * The constructor is private, so the holder is not instantiated.
     */
    private MineIds() {
    }
}
