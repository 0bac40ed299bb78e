/*
 * An AppCompatImageView with only the three standard constructors, adding no drawing or state of
 * its own.
 */
package com.solvilix.biz.common.cview.loading;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round progress image at the foot of a loading list.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * The code-only constructor, used when the view is made without XML attributes.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
