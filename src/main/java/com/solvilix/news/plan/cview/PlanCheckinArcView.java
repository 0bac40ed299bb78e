/*
 * Draws a progress ring for a plan's sign-ins: a full track circle, a round-capped arc that starts
 * at the top and sweeps progress out of allDays, and the checked-day count with a fixed label
 * below it. Callers set allDays and checkedDays, then call startAnimation. It animates progress
 * from 0 to checkedDays over 1.5 seconds and redraws on each frame. The ring fills the area inside
 * the padding, so the view's width and height set its shape.
 */
package com.solvilix.news.plan.cview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;

public class PlanCheckinArcView extends View {
    private Paint progressPaint;
    private Paint trackPaint;
    private Paint textPaint;
    private Paint labelPaint;

    private ValueAnimator animator;

    /**
     * Linear interpolation between two Float values; for start 0, end 10 and fraction 0.3 it
     * returns 3.
     */
    private class ProgressEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            float st = ((Float) startValue).floatValue();
            float end = ((Float) endValue).floatValue();
            float result = st + (fraction * (end - st));
            return Float.valueOf(result);
        }
    }

    public PlanCheckinArcView(Context context) {
        super(context);
        init(context);
    }

    public PlanCheckinArcView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    private void init(Context context) {
        int trackColor = context.getResources().getColor(R.color.color_ffd7f6f0);
        // Used as the stroke width of both the progress and the track paints.
        float radius = getResources().getDimension(R.dimen.width2);
        float textSize = getResources().getDimension(R.dimen.textsize45);
        float labelSize = getResources().getDimension(R.dimen.textsize12);
        progressPaint = new Paint();
        trackPaint = new Paint();
        textPaint = new Paint();
        labelPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xFF36D1B2);
        progressPaint.setStrokeWidth(radius);
        // Round caps give the progress arc rounded ends; the track is a closed circle and has
        // none.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(radius);

        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF36D1B2);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(FontUtils.getTypeface(getContext(), "Roboto-Regular.otf"));

        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xFF36D1B2);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextSize(labelSize);
    }

    public PlanCheckinArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void startAnimation() {
        // The end value is read at this point, so setCheckedDays must be called first; a later
        // change only alters the drawn number.
        animator = ValueAnimator.ofObject(new ProgressEvaluator(), 0f, (float) checkedDays);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // progress is the only field the animation changes, and onDraw reads it for the
                // sweep.
                progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                invalidate();
            }
        });
        animator.setDuration(1500);
        animator.start();
    }

    public void cancelAnimation() {
        // Does nothing if startAnimation was never called.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // draw bg
        RectF rectF = new RectF();
        rectF.left = paddingLeft;
        rectF.top = paddingTop;
        rectF.right = getWidth() - paddingRight;
        rectF.bottom = getHeight() - paddingBottom;
        canvas.drawArc(rectF, 0, 360f, false, trackPaint);
        // Angle 270 is the top of the oval, and the arc sweeps clockwise; with allDays 21 and
        // progress 7 it spans 120 degrees. progress stays 0 until the animation runs, so only the
        // track shows before then.
        canvas.drawArc(rectF, 270f, progress * 360f / allDays, false, progressPaint);

        // The number is checkedDays, not the animated progress, so it shows its final value from
        // the first frame.
        float textwidth = textPaint.measureText(String.valueOf(checkedDays));
        Paint.FontMetrics numberMetrics = textPaint.getFontMetrics();
        float numberHeight = numberMetrics.descent - numberMetrics.ascent;

        float bottomGap = getResources().getDimension(R.dimen.padding7);
        float labelGap = getResources().getDimension(R.dimen.padding3);

        int txtX = (int) (rectF.centerX() - textwidth / 2);
        // The baseline is half a text height below the center, then raised by bottomGap, so the
        // number sits a little high and leaves room for the label.
        int txtY = (int) (rectF.centerY() + numberHeight / 2 - bottomGap);
        String number = String.valueOf(checkedDays);
        canvas.drawText(number, txtX, txtY, textPaint);

        // draw label
        String label = "已完成";
        float labelWidth = labelPaint.measureText(label);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float labelHeight = fontMetrics.descent - fontMetrics.ascent;
        int labelX = (int) (rectF.left + (rectF.right - rectF.left - labelWidth) / 2);
        // The label's baseline is one label line height plus labelGap below the number's baseline.
        int labelY = (int) (txtY + labelHeight + labelGap);
        canvas.drawText(label, labelX, labelY, labelPaint);
    }

    private float progress;

    private int allDays;

    private int checkedDays;

    public void setAllDays(int days) {
        this.allDays = days;
        invalidate();
    }

    public void setCheckedDays(int days) {
        // Does not redraw; the value shows at the next draw or through startAnimation.
        checkedDays = days;
    }

}
