/*
 * Subclass of the news package's UnderlineTextView that adds nothing. Each constructor passes its
 * arguments straight to the parent, so the reading layouts can use the view under this package
 * name.
 */
package com.solvilix.biz.reading.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The reading layouts' name for the news UnderlineTextView; it draws the same underlines.
 */
public class UnderlineTextView extends com.solvilix.news.misc.cview.UnderlineTextView {

    public UnderlineTextView(@NonNull Context context) {
        super(context);
    }

    public UnderlineTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderlineTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
