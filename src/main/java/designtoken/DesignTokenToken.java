package designtoken;

import com.solvilix.news.R;

/**
 * Design-token dimension ids by name. Each field is the app's R dimen of the same name, so it
 * stays a compile-time constant.
 */
public final class DesignTokenToken {
    private DesignTokenToken() {
    }

    public static final int margin9 = R.dimen.margin9;
    public static final int margin10 = R.dimen.margin10;
    public static final int width4 = R.dimen.width4;
}
