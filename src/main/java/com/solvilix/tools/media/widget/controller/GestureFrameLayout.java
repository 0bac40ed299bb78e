/*
 * Turns touches into player gestures. Every event goes to a GestureDetector, and a confirmed
 * single tap reports onTap. The first scroll of a gesture fixes its mode: it compares the
 * horizontal and vertical distance from the down point, and for a vertical drag it uses the half
 * where the finger went down. Each later scroll recomputes the value from the whole displacement
 * since the down point, added to the value at the start and clamped to 0..max. The owner keeps the
 * values and their maxima current through the setters. ACTION_UP or ACTION_CANCEL ends the mode
 * and reports the end events.
 */
package com.solvilix.tools.media.widget.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The touch surface of a video player. A tap is reported as such; a horizontal drag seeks, and a
 * vertical drag changes the brightness on the left half or the volume on the right half. A full
 * drag across the view spans the whole range of each value.
 */
public class GestureFrameLayout extends FrameLayout {

    public interface Listener {
        void onTap(GestureFrameLayout layout);

        void onGestureStart(GestureFrameLayout layout);

        void onGestureEnd(GestureFrameLayout layout);

        void onBrightnessChanged(GestureFrameLayout layout, int value, boolean fromUser);

        void onVolumeChanged(GestureFrameLayout layout, int value, boolean fromUser);

        void onVolumeChangeEnd(GestureFrameLayout layout, int currentVolume);

        void onSeekStart(GestureFrameLayout layout, int to);

        void onSeekEnd(GestureFrameLayout layout, int to);

        void onPositionChanged(GestureFrameLayout layout, int to, boolean fromUser);
    }

    /**
     * Gesture modes; mode stays NONE between gestures.
     */
    private static final int NONE = 0;
    private static final int SEEK = 1;
    private static final int BRIGHTNESS = 2;
    private static final int VOLUME = 3;

    private final GestureDetector detector;
    private Listener listener;
    private int brightMax;
    private int brightness;
    private int volumeMax;
    private int volume;
    private int positionMax;
    private int position;
    private int mode = NONE;
    /**
     * The controlled value when the gesture began. Each update adds the total displacement to it,
     * not to the latest value.
     */
    private int startValue;

    public GestureFrameLayout(Context context) {
        this(context, null);
    }

    public GestureFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes the detector deliver the scroll and tap events that
                // follow this down.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onTap(GestureFrameLayout.this);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A scroll without its starting event is ignored.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                // The sign is flipped, so an upward drag is positive and raises brightness or
                // volume.
                float dy = e1.getY() - e2.getY();
                if (mode == NONE) {
                    // The mode is chosen only on the first scroll and a tie goes vertical; for
                    // example, dx 10 and dy 10 gives a brightness or volume gesture.
                    startGesture(e1, Math.abs(dx) > Math.abs(dy));
                }
                updateGesture(dx, dy);
                return true;
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getBrightMax() {
        return brightMax;
    }

    public void setBrightMax(int brightMax) {
        this.brightMax = brightMax;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getVolumeMax() {
        return volumeMax;
    }

    public void setVolumeMax(int volumeMax) {
        this.volumeMax = volumeMax;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getPositionMax() {
        return positionMax;
    }

    public void setPositionMax(int positionMax) {
        this.positionMax = positionMax;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private void startGesture(MotionEvent down, boolean horizontal) {
        if (horizontal) {
            mode = SEEK;
            startValue = position;
        } else if (down.getX() < getWidth() / 2f) {
            mode = BRIGHTNESS;
            startValue = brightness;
        } else {
            mode = VOLUME;
            startValue = volume;
        }
        if (listener == null) return;
        listener.onGestureStart(this);
        // Of the three modes, only seeking has a start event.
        if (mode == SEEK) listener.onSeekStart(this, position);
    }

    private void updateGesture(float dx, float dy) {
        if (mode == SEEK) {
            // With a width of 1000, positionMax 60000 and a start of 10000, dx 250 gives 25000,
            // while dx -500 gives -20000, which is clamped to 0. Math.max(1, ...) guards against a
            // zero size.
            position = clamp(startValue + (int) (dx / Math.max(1, getWidth()) * positionMax), positionMax);
            if (listener != null) listener.onPositionChanged(this, position, true);
        } else if (mode == BRIGHTNESS) {
            // A drag across the full height changes the value by brightMax.
            brightness = clamp(startValue + (int) (dy / Math.max(1, getHeight()) * brightMax), brightMax);
            if (listener != null) listener.onBrightnessChanged(this, brightness, true);
        } else if (mode == VOLUME) {
            volume = clamp(startValue + (int) (dy / Math.max(1, getHeight()) * volumeMax), volumeMax);
            if (listener != null) listener.onVolumeChanged(this, volume, true);
        }
    }

    private static int clamp(int value, int max) {
        // Keeps the value within 0..max; a max of 0 always gives 0.
        return Math.max(0, Math.min(value, max));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector handles every event first, so the last scroll is applied before the end is
        // reported.
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode != NONE) {
            // mode is reset before the listener runs, so the listener sees no active gesture.
            int ended = mode;
            mode = NONE;
            if (listener != null) {
                if (ended == SEEK) listener.onSeekEnd(this, position);
                // Brightness has no end event of its own and reports only onGestureEnd.
                if (ended == VOLUME) listener.onVolumeChangeEnd(this, volume);
                listener.onGestureEnd(this);
            }
        }
        // Consumes every touch, so this view receives the whole sequence of events.
        return true;
    }
}
