package com.solvilix.news.misc.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The definition text of a review word row (item_review_word). Its callers use it as a plain
 * TextView.
 */
public class ShadingTextview extends AppCompatTextView {

    public ShadingTextview(@NonNull Context context) {
        this(context, null);
    }

    public ShadingTextview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadingTextview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
