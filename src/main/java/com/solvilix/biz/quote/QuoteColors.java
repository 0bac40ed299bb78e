package com.solvilix.biz.quote;

import com.solvilix.news.R;

/**
 * Daily quote colours by name, each the app R colour of the same name.
 */
public final class QuoteColors {

    private QuoteColors() {
    }

    public static final int biz_quote_text_1 = R.color.biz_quote_text_1;
}
