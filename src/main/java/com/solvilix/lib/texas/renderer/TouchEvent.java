package com.solvilix.lib.texas.renderer;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a Texas view: where it hit in the view's own coordinates and on the screen.
 */
public class TouchEvent {
    private float x;
    private float y;
    private float rawX;
    private float rawY;
    private int action;

    protected TouchEvent() {
    }

    protected void set(View view, MotionEvent event) {
        this.x = event.getX();
        this.y = event.getY();
        this.rawX = event.getRawX();
        this.rawY = event.getRawY();
        this.action = event.getActionMasked();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRawX() {
        return rawX;
    }

    public float getRawY() {
        return rawY;
    }

    public int getAction() {
        return action;
    }
}
