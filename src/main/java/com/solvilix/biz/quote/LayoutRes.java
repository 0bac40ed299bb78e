package com.solvilix.biz.quote;

import com.solvilix.news.R;

/**
 * Layouts of the daily quote by name, each the app R layout of the same name.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int biz_quote_activity_daily_quote = R.layout.biz_quote_activity_daily_quote;

    public static final int biz_quote_layout_splash_advert_daily_quote = R.layout.biz_quote_layout_splash_advert_daily_quote;
}
