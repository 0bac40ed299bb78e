package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view laid out in the app's layouts; its tint and drawables come from the current (day or
 * night) theme the layout is inflated with.
 */
public class DayNightImageView extends AppCompatImageView {

    public DayNightImageView(Context context) {
        super(context);
    }

    public DayNightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayNightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
