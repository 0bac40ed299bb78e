/*
 * Holds the tools_media_ControlView attribute array and three indices into it, all read from
 * R.styleable. The array is what a styled-attribute lookup takes.
 */
package res;

import com.solvilix.news.R;

/**
 * Styled-attribute arrays and indices by name, as the app R styleable holds them.
 */
public final class StyleIds {

    private StyleIds() {
    }

    public static final int[] tools_media_ControlView = R.styleable.tools_media_ControlView;
    /**
     * An index into the array above, not a resource id, so it only has meaning together with that
     * array.
     */
    public static final int tools_media_ControlView_tools_media_controller_layout_id = R.styleable.tools_media_ControlView_tools_media_controller_layout_id;
    public static final int tools_media_ControlView_tools_media_enable_double_tap = R.styleable.tools_media_ControlView_tools_media_enable_double_tap;
    public static final int tools_media_ControlView_tools_media_show_timeout = R.styleable.tools_media_ControlView_tools_media_show_timeout;
}
