/*
 * Circular play/pause control with two looks chosen by the playing flag: while playing it draws a
 * ring whose filled arc shows progress against max plus two pause bars in the centre; while paused
 * it draws the play drawable or, without one, a filled circle with a white triangle. Sizes,
 * colours, start angle and initial state come from XML attributes with dp-based defaults.
 * onMeasure sizes the view to fit the ring or drawable, then onSizeChanged centres the drawable
 * and recomputes the ring bounds and triangle path that onDraw reads. Setters only store state and
 * invalidate, leaving play/pause switching and progress updates to the caller.
 */
package com.solvilix.biz.reading.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.Styleables;

/**
 * 分为 播放 和 暂停 两种状态，播放状态显示音频时长进度条，暂停状态显示播放icon。
 * 初始状态默认为暂停状态。
 * 播放和暂停状态图标的切换和进度控制由调用者实现。获得播放图标请用 {@link #getPlayDrawable()}。
 */
public class AudioPlayView extends View {
    private Paint iconPaint, reachedPaint, unreachedPaint, pausePaint;
    private float progressBarHeight;
    private float progressRadius;
    private int unreachedColor;
    private int reachedColor;
    private int pauseColor;
    private Drawable playDrawable;
    private Path iconPath;
    /**
     * Inset by half the stroke so the ring's outer edge lands at progressRadius +
     * progressBarHeight from the centre, matching the fallback circle and the default measured
     * size.
     */
    private RectF progressBounds;
    private Rect iconBounds;
    /**
     * Degrees the canvas is rotated before drawing the ring; the default -90 puts zero progress at
     * the top.
     */
    private int startAngle;
    private boolean playing = false;
    private float centerX, centerY;
    private int progress, max;

    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before initPaints runs last, so the paints are built from the final
     * colours and stroke width; the setters called here only store values and invalidate, and
     * progress is not checked against max.
     */
    public AudioPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBounds = new RectF(0, 0, 0, 0);
        iconBounds = new Rect(0, 0, 0, 0);
        iconPath = new Path();

        TypedArray styled = context.obtainStyledAttributes(attrs, Styleables.AudioPlayView);
        if (styled.hasValue(Styleables.AudioPlayView_audio_play_drawable)) {
            playDrawable = styled.getDrawable(Styleables.AudioPlayView_audio_play_drawable);
        }
        progressBarHeight = styled.getDimension(
                Styleables.AudioPlayView_audio_progress_bar_height,
                dp(3));
        progressRadius = styled.getDimension(
                Styleables.AudioPlayView_audio_progress_radius,
                dp(16));
        unreachedColor = styled.getColor(
                Styleables.AudioPlayView_audio_unreached_color,
                Color.argb(20, 33, 33, 33));
        reachedColor = styled.getColor(
                Styleables.AudioPlayView_audio_reached_color,
                Color.rgb(146, 201, 84));
        pauseColor = styled.getColor(
                Styleables.AudioPlayView_audio_pause_color,
                Color.argb(214, 15, 15, 15));

        startAngle = styled.getInt(Styleables.AudioPlayView_audio_start_angle, -90);
        setPlaying(styled.getBoolean(Styleables.AudioPlayView_audio_is_playing, false));

        setMax(styled.getInt(Styleables.AudioPlayView_audio_max_progress, 100));
        setProgress(styled.getInt(Styleables.AudioPlayView_audio_progress, 0));
        styled.recycle();

        initPaints();
    }

    /**
     * Centres the drawable at its intrinsic size, filling the whole axis where it does not fit: a
     * 40 px wide icon in a 78 px view gets left 19 and right 59, while a 100 px one gets 0 to 78.
     */
    private void updateDrawableBounds() {
        if (playDrawable == null) {
            return;
        }
        // update bounds of drawable
        final int bdW = playDrawable.getIntrinsicWidth();
        final int bdH = playDrawable.getIntrinsicHeight();

        final int mW = getMeasuredWidth();
        final int mH = getMeasuredHeight();

        log("mW:" + mW + "\tmH:" + mH);
        final int bdL = bdW < mW ? (int) ((mW - bdW) / 2) : 0;
        final int bdT = bdH < mH ? (int) ((mH - bdH) / 2) : 0;

        final int bdR = bdW < mW ? bdL + bdW : mW;
        final int bdB = bdH < mH ? bdT + bdH : mH;
        playDrawable.setBounds(bdL, bdT, bdR, bdB);
    }

    /**
     * playDrawable may be any Drawable subclass; it is drawn within its current bounds.
     */
    private void drawPlayIcon(Canvas canvas) {
        canvas.save();
        if (playDrawable != null) {
            playDrawable.draw(canvas);
        } else {
            iconPaint.setColor(reachedColor);
            iconPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, progressRadius + progressBarHeight, iconPaint);

            iconPaint.setColor(Color.WHITE);
            canvas.drawPath(iconPath, iconPaint);
        }
        canvas.restore();
    }


    private void drawProgress(Canvas canvas) {
        canvas.save();
        // Rotating about the centre makes angle 0 of drawArc point at startAngle; restore removes
        // the rotation so the pause bars below are drawn upright.
        canvas.rotate(startAngle, centerX, centerY);
        canvas.drawArc(progressBounds, 0, 360, false, unreachedPaint);
        // Fraction of max turned into degrees, zero when max is 0 so nothing divides by zero, e.g.
        // progress 25 of max 100 gives a 90 degree arc.
        float sweep = max != 0 ? progress * 1.0f / max : 0;
        sweep *= 360;
        log("draw progress:" + sweep);
        canvas.drawArc(progressBounds, 0, sweep, false, reachedPaint);
        canvas.restore();

        // Each bar is r tall and centred vertically, with its centre lo from the middle, so the
        // gap between the inner stroke edges is 2 * dp(2.5). At density 2 with the default radius
        // of 32.5 px, r is about 19.7 and lo is 5.5 + 3.25 = 8.75.
        final float r = progressRadius * 2.0f / 3 - 2;
        final float lo = dp(2.5f) + pausePaint.getStrokeWidth() / 2.0f;
        float t = r / 2.0f, b = r / 2.0f;
        canvas.drawLine(centerX - lo, centerY - t, centerX - lo, centerY + b, pausePaint);
        canvas.drawLine(centerX + lo, centerY - t, centerX + lo, centerY + b, pausePaint);
    }

    /**
     * Only the reached and pause paints get round caps, since the unreached ring is a closed
     * circle; iconPaint's colour and style are set at each draw.
     */
    private void initPaints() {
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setStrokeWidth(progressBarHeight);
        reachedPaint.setColor(reachedColor);
        reachedPaint.setStyle(Paint.Style.STROKE);
        reachedPaint.setStrokeCap(Paint.Cap.ROUND);

        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setStrokeWidth(progressBarHeight);
        unreachedPaint.setColor(unreachedColor);
        unreachedPaint.setStyle(Paint.Style.STROKE);

        pausePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pausePaint.setStrokeWidth(dp(3));
        pausePaint.setStyle(Paint.Style.STROKE);
        pausePaint.setStrokeCap(Paint.Cap.ROUND);
        pausePaint.setColor(pauseColor);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Exact specs are used as given. Otherwise the size is the larger of the suggested minimum and
     * a default (the drawable's minimum height or the ring diameter, whichever is larger) plus
     * padding, capped by AT_MOST; at density 2 the defaults give 2 * (32.5 + 6.5) = 78 px before
     * padding.
     */
    private int measureSize(int measureSpec, boolean fromWidth) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        final int padding = fromWidth ? getPaddingLeft() + getPaddingRight() :
                getPaddingTop() + getPaddingBottom();
        final int drawableSize = playDrawable == null ? 0 : playDrawable.getMinimumHeight();
        final int defaultSize = (int) Math.max(drawableSize, 2 * (progressRadius + progressBarHeight));
        if (mode != MeasureSpec.EXACTLY) {
            // wrap_content
            result = Math.max(fromWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight(), defaultSize);
            result += padding;

            if (mode == MeasureSpec.AT_MOST) {
                if (fromWidth) {
                    result = Math.min(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        } else {
            result = size;
        }
        return result;
    }

    /**
     * Reads the measured size, so it is only meaningful after measurement; the locals shadow the
     * centre fields until they are stored at the end.
     */
    private void updateGeometry() {
        float centerX = getMeasuredWidth() / 2.0f;
        float centerY = getMeasuredHeight() / 2.0f;

        progressBounds.left = centerX - progressRadius - progressBarHeight / 2;
        progressBounds.top = centerY - progressRadius - progressBarHeight / 2;
        progressBounds.right = centerX + progressRadius + progressBarHeight / 2;
        progressBounds.bottom = centerY + progressRadius + progressBarHeight / 2;

        float width, height;
        if (playDrawable != null) {
            width = playDrawable.getIntrinsicWidth() / 2.0f;
            height = playDrawable.getIntrinsicHeight() / 2.0f;
        } else {
            width = progressRadius + progressBarHeight;
            height = width;
            // 播放三角形
            float edge = width / 5.0f;
            iconPath.reset();
            iconPath.moveTo(centerX + 2 * edge, centerY);
            iconPath.lineTo(centerX - edge, centerY - 2 * edge);
            iconPath.lineTo(centerX - edge, centerY + 2 * edge);
            iconPath.close();
        }
        iconBounds.left = (int) (centerX - width);
        iconBounds.right = (int) (centerX + width);
        iconBounds.top = (int) (centerY - height);
        iconBounds.bottom = (int) (centerY + height);

        this.centerX = centerX;
        this.centerY = centerY;
    }


    void log(String msg) {
        Log.d("AudioPlayView", msg);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Exactly one look is drawn per frame, so the ring and pause bars disappear whenever
        // playing is false.
        if (isPlaying()) {
            drawProgress(canvas);
        } else {
            drawPlayIcon(canvas);
        }
    }

    /**
     * Result stays a float: at density 2, dp(3) is 6.5 and dp(16) is 32.5.
     */
    public float dp(float v) {
        return getResources().getDisplayMetrics().density * v + 0.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                measureSize(widthMeasureSpec, true),
                measureSize(heightMeasureSpec, false));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both the drawable bounds and the ring geometry depend on the measured size, so they are
        // redone on every size change.
        updateDrawableBounds();
        updateGeometry();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getMax() {
        return max;
    }

    public Drawable getPlayDrawable() {
        return playDrawable;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 设置总进度
     */
    public void setMax(int max) {
        // Negative values throw and an unchanged value skips the redraw; progress is left as it
        // is.
        if (max < 0) {
            throw new IllegalArgumentException("Max progress can not be negative! max: " + max);
        }
        if (this.max == max) {
            return;
        }
        this.max = max;
        invalidate();
    }

    public void setPauseColor(int pauseColor) {
        this.pauseColor = pauseColor;
        if (pausePaint != null) {
            pausePaint.setColor(pauseColor);
        }
        invalidate();
    }

    /**
     * 设置暂停状态显示的播放图标，获取请用 {@link #getPlayDrawable()}
     */
    public void setPlayDrawable(@NonNull Drawable drawable) {
        // The same instance returns early. Old sizes default to -1, so a first drawable with a
        // real intrinsic size counts as a change; then layout is requested, because measureSize
        // depends on the drawable, and geometry is recomputed with the current measured size.
        if (playDrawable == drawable) return;

        int oldWidth = -1, oldHeight = -1;
        if (playDrawable != null) {
            oldWidth = playDrawable.getIntrinsicWidth();
            oldHeight = playDrawable.getIntrinsicHeight();
        }
        playDrawable = drawable;
        updateDrawableBounds();
        if (oldWidth != drawable.getIntrinsicWidth() ||
            oldHeight != drawable.getIntrinsicHeight()) {
            requestLayout();
            updateGeometry();
        }
        invalidate();
    }

    /**
     * set current play state.
     *
     * @param playing true 播放状态，false 暂停状态
     */
    public void setPlaying(boolean playing) {
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        invalidate();
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        // Negative values throw; equal values return before logging and redrawing.
        if (progress < 0) {
            throw new IllegalArgumentException("Current progress can not be negative!");
        }
        if (this.progress == progress) {
            return;
        }
        log("set progress:" + progress + "\tmax:" + max + " \tthread:" + Thread.currentThread().getName());
        this.progress = progress;
        invalidate();
    }


    public void setReachedColor(int reachedColor) {
        this.reachedColor = reachedColor;
        // The null check lets this run before initPaints has built the paints; the stored field is
        // what initPaints would then use.
        if (reachedPaint != null) {
            reachedPaint.setColor(reachedColor);
        }
        invalidate();
    }
}
