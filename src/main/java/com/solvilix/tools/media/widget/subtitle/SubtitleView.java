package com.solvilix.tools.media.widget.subtitle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The line of subtitle text shown over a video. The player clears it when a new source starts.
 */
public class SubtitleView extends AppCompatTextView {

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
