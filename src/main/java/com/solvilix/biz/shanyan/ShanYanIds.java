/*
 * Fixed integer view identifiers for the custom one-key login layouts.
 */
package com.solvilix.biz.shanyan;

public final class ShanYanIds {

    public static final int bay_login = 2131362000;
    public static final int ll_third_login = 2131363603;
    public static final int skip = 2131364269;

    private ShanYanIds() {
    }
}
