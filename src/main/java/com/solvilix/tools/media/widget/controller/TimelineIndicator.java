/*
 * Shows a position and a duration, both in milliseconds, as "position/duration" text, formatting
 * each part on its own.
 */
package com.solvilix.tools.media.widget.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The player's time text: position and duration as "mm:ss/mm:ss" (hours shown when needed).
 */
public class TimelineIndicator extends AppCompatTextView {

    public TimelineIndicator(Context context) {
        super(context);
    }

    public TimelineIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateProgress(long positionMs, long durationMs) {
        // Each part picks its own format, so a position can show mm:ss next to a duration in
        // h:mm:ss.
        setText(format(positionMs) + "/" + format(durationMs));
    }

    private static String format(long ms) {
        // Negative values show as zero, and milliseconds are cut to whole seconds. For example,
        // 3725000 ms gives 1:02:05 and 65999 ms gives 01:05.
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        // Locale.US keeps the digits ASCII whatever the device's language.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
