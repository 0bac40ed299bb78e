/*
 * Draws five stars itself and keeps a rating between 0 and 5, which both setRating and touch pass
 * through updateRating. Touch maps the x position to a whole star count. onMeasure sizes the view
 * from the empty star's intrinsic height, and onDraw fits square stars into equal cells, using the
 * filled drawable for cells below the rating.
 */
package com.solvilix.biz.base.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Row of five stars; touching a star sets the rating to it. Empty and filled stars take drawables the
 * caller can change.
 */
public class PrettyRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(PrettyRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int STAR_COUNT = 5;

    private Drawable emptyDrawable;
    private Drawable filledDrawable;
    private float rating;
    private OnRatingBarChangeListener listener;

    public PrettyRatingBar(Context context) {
        this(context, null);
    }

    public PrettyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrettyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyDrawable = ContextCompat.getDrawable(context, android.R.drawable.star_big_off);
        filledDrawable = ContextCompat.getDrawable(context, android.R.drawable.star_big_on);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        updateRating(rating, false);
    }

    public void setEmptyDrawable(@DrawableRes int resId) {
        emptyDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setFilledDrawable(@DrawableRes int resId) {
        filledDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    private void updateRating(float rating, boolean fromUser) {
        // The rating is clamped to 0..5. An unchanged value returns early, so the listener hears
        // only real changes and repeated MOVE events over the same star fire nothing.
        float value = Math.max(0, Math.min(rating, STAR_COUNT));
        if (value == this.rating) {
            return;
        }
        this.rating = value;
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, value, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                if (width > 0) {
                    // Star count comes from a ceil over the cell index. With a content width of
                    // 250, cells are 50 wide, so x=120 gives ceil(2.4)=3. Touches at or left of
                    // the content start give 0 or less and are raised to 1; touches past the right
                    // edge give more than 5 and are clamped in updateRating.
                    int star = (int) Math.ceil((event.getX() - getPaddingLeft()) / (width / STAR_COUNT));
                    updateRating(Math.max(1, star), true);
                }
                // Only the release counts as a click, so click listeners fire once per gesture
                // rather than on every move.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width asks for five cells as wide as a star is tall, so cells are square. With no
        // empty drawable the content size is 0 and only the padding is requested.
        int star = emptyDrawable != null ? emptyDrawable.getIntrinsicHeight() : 0;
        int width = star * STAR_COUNT + getPaddingLeft() + getPaddingRight();
        int height = star + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        // The star side is the smaller of the cell width and the content height, so stars stay
        // square and are centred both in their cell and vertically.
        int size = (int) Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            // i < rating fills whole stars only: a rating of 2.5 fills indices 0, 1 and 2, so
            // three stars.
            Drawable star = i < rating ? filledDrawable : emptyDrawable;
            if (star == null) {
                continue;
            }
            int left = (int) (getPaddingLeft() + i * cell + (cell - size) / 2);
            star.setBounds(left, top, left + size, top + size);
            star.draw(canvas);
        }
    }
}
