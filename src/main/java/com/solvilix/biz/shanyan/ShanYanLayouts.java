/*
 * Fixed integer layout identifiers for the custom bind-phone and login pages.
 */
package com.solvilix.biz.shanyan;

public final class ShanYanLayouts {

    public static final int layout_3rd_custom_bind_phone = 2131559256;
    public static final int layout_3rd_custom_login = 2131559257;

    private ShanYanLayouts() {
    }
}
