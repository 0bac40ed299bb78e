/*
 * Draws the end-of-plan ring: the same track and animated progress arc as the check-in view, with
 * a success or failure icon in the center and a matching status text below it. setPlanStatus picks
 * the outcome, and for failure it switches the paints to a red palette. setAllDays, setCheckedDays
 * and startAnimation drive the arc, and startAnimation reads checkedDays when it is called. The
 * icon bitmap is looked up from resources again on every draw, using the current planSuccess flag.
 */
package com.solvilix.news.plan.cview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;

/*
* 签到圆环图形
* */
public class PlanDetailArcView extends View {
    private Paint progressPaint;
    private Paint trackPaint;
    private Paint textPaint;
    private Paint labelPaint;

    private ValueAnimator animator;

    /**
     * Set by updateStatusIcon during each draw, before the icon is positioned.
     */
    private Bitmap statusIcon;

    /**
     * Linear interpolation between a Float start and end; fraction 0.25 from 0 to 8 gives 2.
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

    public PlanDetailArcView(Context context) {
        super(context);
        initPaints(context);
    }

    public PlanDetailArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        int trackColor = context.getResources().getColor(R.color.color_ffd7f6f0);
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
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(radius);

        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xFF36D1B2);
        labelPaint.setTextSize(textSize);
        labelPaint.setTypeface(FontUtils.getTypeface(getContext(), "Roboto-Regular.otf"));
        // textPaint, at the small label size, draws the status text under the icon.
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF36D1B2);
        textPaint.setTextSize(labelSize);
    }

    public PlanDetailArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private Bitmap loadBitmap(int resId) {
        // The drawable resource must be a BitmapDrawable, or this cast throws ClassCastException.
        BitmapDrawable db = (BitmapDrawable) getResources().getDrawable(resId);
        return db.getBitmap();
    }

    private void updateStatusIcon() {
        // Picks the icon from planSuccess as it stands at draw time.
        if (planSuccess) {
            statusIcon = loadBitmap(R.drawable.icon_plan_success);
        } else {
            statusIcon = loadBitmap(R.drawable.icon_plan_fail);
        }
    }

    public void startAnimation() {
        // The arc's end value is captured here, so call setCheckedDays and setAllDays first.
        animator = ValueAnimator.ofObject(new ProgressEvaluator(), 0f, (float) checkedDays);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                invalidate();
            }
        });
        animator.setDuration(1500);
        animator.start();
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
        // The sweep starts at the top and runs clockwise for progress/allDays of a full turn; 10
        // of 20 days gives 180 degrees.
        canvas.drawArc(rectF, 270f, progress * 360f / allDays, false, progressPaint);

        // draw status icon
        updateStatusIcon();
        // Centers the bitmap on the ring's center; the half sizes use integer division.
        int iconX = (int) (rectF.centerX() - statusIcon.getWidth() / 2);
        int iconY = (int) (rectF.centerY() - statusIcon.getHeight() / 2);
        if (planSuccess) {
            canvas.drawBitmap(statusIcon, iconX, iconY, null);
        } else {
            canvas.drawBitmap(statusIcon, iconX, iconY, null);
        }

        // draw label
        String success = "计划成功";
        String fail = "计划失败";
        float textWidth = planSuccess ? textPaint.measureText(success) : textPaint.measureText(fail);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();

        float bottomGap = getResources().getDimension(R.dimen.padding7);
        float labelGap = getResources().getDimension(R.dimen.padding3);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Centers the chosen status text across the ring's width.
        int x = (int) (rectF.left + (rectF.right - rectF.left - textWidth) / 2);
        // The text's baseline lies below the icon's bottom edge by one text line height plus
        // labelGap and the height3 dimension, minus bottomGap.
        int y = (int) (iconY + statusIcon.getHeight() + textHeight + labelGap - bottomGap + getResources().getDimension(R.dimen.height3));
        if (planSuccess) {
            canvas.drawText(success, x, y, textPaint);
        } else {
            canvas.drawText(fail, x, y, textPaint);
        }
    }

    private float progress;

    private int allDays;

    private int checkedDays;

    /**
     * Defaults to false, so the failure icon and text show until setPlanStatus(true) is called.
     */
    private boolean planSuccess;

    public void setAllDays(int days) {
        this.allDays = days;
        invalidate();
    }

    public void setCheckedDays(int days) {
        // Does not redraw; it only sets the end value for the next startAnimation.
        checkedDays = days;
    }

    public void setPlanStatus(boolean isSuccess) {
        planSuccess = isSuccess;
        // Only failure changes colors: the progress arc and both text paints turn red, and the
        // track takes the light red background. Passing true leaves the current colors as they
        // are. This method requests no redraw.
        if (!planSuccess) {
            int bgColor = getContext().getResources().getColor(R.color.color_ffffeaea);
            progressPaint.setColor(0xFFFF9595);
            labelPaint.setColor(0xFFFF9595);
            trackPaint.setColor(bgColor);
            textPaint.setColor(0xFFFF9595);
        }

    }

}
