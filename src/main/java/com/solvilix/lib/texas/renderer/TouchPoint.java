package com.solvilix.lib.texas.renderer;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A copy of a motion event taken when a span, a paragraph or a segment is touched. The listener
 * may keep it; the motion event itself is recycled by the framework.
 */
public class TouchPoint extends TouchEvent {

    private TouchPoint() {
    }

    public static TouchPoint obtain(@NonNull View view, @NonNull MotionEvent event) {
        TouchPoint point = new TouchPoint();
        point.set(view, event);
        return point;
    }
}
