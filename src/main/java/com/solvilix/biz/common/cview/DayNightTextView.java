package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view laid out in the app's layouts; its colours come from the current (day or night)
 * theme the layout is inflated with.
 */
public class DayNightTextView extends AppCompatTextView {

    public DayNightTextView(Context context) {
        super(context);
    }

    public DayNightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayNightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
