package com.solvilix.news.misc.cview;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The web page embedded as a row of the home feed: sideways drags stay with the page, so they do
 * not fight the list it sits in over the touch.
 */
public class NoConflictWebView extends HorizontalScrollOptimizeWebView {

    public NoConflictWebView(@NonNull Context context) {
        super(context);
    }
}
