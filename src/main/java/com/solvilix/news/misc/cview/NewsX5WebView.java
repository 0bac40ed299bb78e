package com.solvilix.news.misc.cview;

import android.content.Context;
import android.util.AttributeSet;

import com.solvilix.biz.common.cview.webview.X5WebView;

/**
 * The news article's web view, the root of layout_article_web.
 */
public class NewsX5WebView extends X5WebView {

    public NewsX5WebView(Context context) {
        super(context);
    }

    public NewsX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
