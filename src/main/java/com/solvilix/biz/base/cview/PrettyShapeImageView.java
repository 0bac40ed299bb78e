/*
 * Adds no behaviour of its own: all three constructors pass straight to AppCompatImageView, so it
 * draws, scales and tints as that class does and can be declared in layouts with or without a
 * style attribute.
 */
package com.solvilix.biz.base.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView of the course screens; callers use it as a plain ImageView.
 */
public class PrettyShapeImageView extends AppCompatImageView {

    public PrettyShapeImageView(Context context) {
        super(context);
    }

    public PrettyShapeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrettyShapeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
