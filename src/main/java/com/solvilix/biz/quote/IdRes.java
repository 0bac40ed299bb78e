package com.solvilix.biz.quote;

import com.solvilix.news.R;

/**
 * View ids of the daily quote layouts by name, each the app R id of the same name.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int root = R.id.root;

    public static final int splash_quote_bg = R.id.splash_quote_bg;

    public static final int splash_quote_content = R.id.splash_quote_content;

    public static final int splash_quote_logo = R.id.splash_quote_logo;
}
