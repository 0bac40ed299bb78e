/*
 * A View that shows the pulsing-ball loading animation in one green fill colour, passing drawing
 * and animation to a BallPulseView bound to itself. The animators are created once, on the first
 * layout. After that they are ended when the view is hidden, restarted when it is shown or
 * reattached while visible, and cancelled on detach. The view measures 35 dp square unless the
 * parent's spec requires another size.
 */
package com.solvilix.news.article.book.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import tinting.DensityUtil;
import com.solvilix.news.R;

public class LoadingIndicatorView extends View {

    private Paint paint;
    private BallPulseView pulseView;
    private boolean animationStarted;

    public LoadingIndicatorView(Context context) {
        super(context);
        initViews();
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * All three constructors call this, so paint and pulseView exist before any measure, draw or
     * visibility call.
     */
    private void initViews() {
        final int color = getResources().getColor(R.color.color_298_green);
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        pulseView = new BallPulseView();
        pulseView.setView(this);
    }

    @Override
    protected void onMeasure(int unsafeWidthMeasureSpec, int heightMeasureSpec) {

        final int defaultWidth = DensityUtil.dp2px(getContext(), 35);
        final int defaultHeight = DensityUtil.dp2px(getContext(), 35);
        final int dWidth = measureDimension(defaultWidth, unsafeWidthMeasureSpec);
        final int dHeight = measureDimension(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(dWidth, dHeight);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default (a 105 px default under an 80 px
     * limit gives 80), and UNSPECIFIED keeps the default.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPulse(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Without the flag, every layout pass would create and start another three animators, and
        // the earlier set would keep running with no reference left to stop it.
        if (!animationStarted) {
            animationStarted = true;
            startPulse();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change acts, so repeated calls with the same visibility do not restart the
        // animators; before the first layout applyStatus does nothing.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                pulseView.applyStatus(BallPulseView.AnimStatus.END);
            } else {
                pulseView.applyStatus(BallPulseView.AnimStatus.START);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animators that detach cancelled, but only once they exist and only if the
        // view is visible.
        if (animationStarted && getVisibility() == VISIBLE) {
            pulseView.applyStatus(BallPulseView.AnimStatus.START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pulseView.applyStatus(BallPulseView.AnimStatus.CANCEL);
    }

    void drawPulse(Canvas canvas) {
        pulseView.draw(canvas, paint);
    }

    void startPulse() {
        pulseView.startAnimations();
    }
}
