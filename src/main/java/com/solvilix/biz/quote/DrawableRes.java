/*
 * Gathers five daily-quote drawable ids taken from com.solvilix.news.R into constants under this
 * package; the class holds nothing but these values.
 */
package com.solvilix.biz.quote;

import com.solvilix.news.R;

/**
 * Daily quote logos by name, each the app R drawable of the same name.
 */
public final class DrawableRes {

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private DrawableRes() {
    }

    public static final int biz_quote_drawable_dailyquote_bigmember = R.drawable.biz_quote_drawable_dailyquote_bigmember;

    public static final int biz_quote_drawable_dailyquote_listenvip = R.drawable.biz_quote_drawable_dailyquote_listenvip;

    public static final int biz_quote_drawable_dailyquote_readervip = R.drawable.biz_quote_drawable_dailyquote_readervip;

    public static final int biz_quote_drawable_dailyquote_splash_logo = R.drawable.biz_quote_drawable_dailyquote_splash_logo;

    public static final int biz_quote_drawable_dailyquote_wordsvip = R.drawable.biz_quote_drawable_dailyquote_wordsvip;
}
