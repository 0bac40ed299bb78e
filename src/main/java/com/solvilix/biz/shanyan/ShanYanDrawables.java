/*
 * Fixed integer drawable resource identifiers used by the one-key login pages. The values must
 * stay in step with the app's resources.
 */
package com.solvilix.biz.shanyan;

public final class ShanYanDrawables {

    public static final int bg_3rd = 2131230823;
    public static final int bg_3rd_login_btn = 2131230824;
    public static final int bg_3rd_night = 2131230825;
    public static final int bg_3rd_skip_btn = 2131230826;
    public static final int bg_3rd_skip_btn_night = 2131230827;
    public static final int icon_3rd_checkbox_checked = 2131232289;
    public static final int icon_3rd_checkbox_unchecked = 2131232290;
    public static final int shanyan_checkbox_checkmark = 2131232961;

    /**
     * The private constructor keeps this a holder of constants only.
     */
    private ShanYanDrawables() {
    }
}
