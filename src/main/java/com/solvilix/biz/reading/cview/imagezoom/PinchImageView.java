/*
 * Shows the drawable through an image matrix built from two parts. baseMatrix fits the whole image
 * into the view, centred, and zoomMatrix holds the user's zoom and pan in view coordinates.
 * applyMatrix combines the two into drawMatrix whenever either changes. A new drawable or a new
 * view size recomputes the fit and resets the zoom. Touches go to the scale detector first, and to
 * the gesture detector only when no pinch is under way, so drags and taps do not fight a pinch.
 */
package com.solvilix.biz.reading.cview.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image fitted into the view that two fingers zoom (1x to 4x) and one finger drags while zoomed.
 * Taps and long presses still reach the click listeners; reset returns to the fitted image.
 */
public class PinchImageView extends AppCompatImageView {

    /**
     * Upper bound of zoom. The lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Product of all the factors applied to zoomMatrix, kept between 1 and MAX_SCALE.
     */
    private float zoom = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the total zoom stays in range. With zoom 2, a factor of 0.4
                // becomes 0.5, and a factor of 3 becomes 2, giving zoom 4.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_SCALE / zoom));
                // Reaching 1x clears the whole matrix, which drops any pan as well instead of
                // leaving a scaled offset behind.
                if (factor <= 1f / zoom) {
                    zoom = 1f;
                    zoomMatrix.reset();
                } else {
                    zoom *= factor;
                    zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fitted size a single finger does not drag the image.
                if (zoom <= 1f) return false;
                // The distances measure the last move reversed, so negating them makes the image
                // follow the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /** Back to the fitted image, unzoomed. */
    public void reset() {
        zoom = 1f;
        zoomMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout, or without a drawable, there is nothing to fit; onSizeChanged repeats the
        // fit once the size is known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) return;
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // Scales the image to fit inside the whole view, keeping its aspect ratio, and centres it.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        reset();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // The zoom is applied after the fit, in view space, so the pinch focus point stays under
        // the fingers.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumes the event so the detectors see the whole gesture. Clicks arrive through
        // the tap and long-press callbacks.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
