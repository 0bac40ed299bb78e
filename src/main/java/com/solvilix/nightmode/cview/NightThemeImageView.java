/*
 * Image view that installs a NightColorFilter during construction when no color filter is set by
 * then. Every constructor runs that check; the one-argument form does so by delegating with null
 * attributes.
 */
package com.solvilix.nightmode.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import nighttheme.NightColorFilter;

public class NightThemeImageView extends AppCompatImageView {

    public NightThemeImageView(Context context) {
        this(context, null);
    }

    public NightThemeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ensureNightFilter();
    }

    public NightThemeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ensureNightFilter();
    }

    private void ensureNightFilter() {
        // A filter already present after super's constructor is kept, and a later setColorFilter
        // call replaces the night filter.
        if (getColorFilter() == null) {
            setColorFilter(new NightColorFilter());
        }
    }
}
