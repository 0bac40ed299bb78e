/*
 * Draws a circular progress control in four layers. A full background disc comes first. A wedge
 * follows, starting at 12 o'clock, whose sweep is progress over maxProgress of a full turn. An
 * inner disc then covers all but a ring ringWidth wide, and two vertical bars sit around the
 * centre. Colours are resolved on every draw. setProgress redraws at once, while setMaxProgress
 * takes effect on the next redraw.
 */
package com.solvilix.news.article.book.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.news.R;

public class SoundPlayView extends View {

    private Paint paint;
    private Rect barRect;
    private RectF progressBounds;
    private Context context;

    private float ringWidth;
    private float barWidth;
    private float barGap;

    private long maxProgress = 100;
    private long progress;

    public SoundPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        progressBounds = new RectF();
        barRect = new Rect();
        paint = new Paint();
        // Ring width, bar width and bar gap all come from the same dimension resource.
        ringWidth = getResources().getDimension(R.dimen.width1);
        barWidth = getResources().getDimension(R.dimen.width1);
        barGap = getResources().getDimension(R.dimen.width1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // The arc bounds span the whole view, so the wedge meets the outer disc's edge.
        progressBounds.left = 0;
        progressBounds.top = 0;
        progressBounds.right = width;
        progressBounds.bottom = height;

        // gray background
        paint.setColor(getResources().getColor(R.color.color_eee_white));
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);

        // progress
        if (maxProgress != 0) {
            paint.setColor(context.getResources().getColor(R.color.color_298_green));
            // For example, progress 25 of 100 sweeps 90 degrees clockwise from -90, the top;
            // useCenter true draws a filled pie slice.
            canvas.drawArc(progressBounds, -90f, ((float) progress / (float) maxProgress) * 360, true, paint);
        }

        // gray circle
        paint.setColor(context.getResources().getColor(R.color.color_eee_white));
        // Painting over the wedge's middle leaves only a ring of width ringWidth showing progress.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f - ringWidth, paint);

        // bars
        paint.setColor(getResources().getColor(R.color.color_234_blue));
        // The left bar ends half a gap left of the centre: with width 60 and bar size 3, right =
        // 28 and left = 25.
        barRect.right = (int) (width / 2 - barGap / 2);
        barRect.left = (int) (barRect.right - barWidth);
        // The bottom is twice the top, so each bar spans the middle third of the height, e.g. 20
        // to 40 for height 60.
        barRect.top = height / 3;
        barRect.bottom = barRect.top * 2;
        canvas.drawRect(barRect, paint);

        // The right bar mirrors the left one, starting half a gap right of the centre.
        barRect.left = (int) (width / 2 + barGap / 2);
        barRect.right = (int) (barRect.left + barWidth);
        barRect.top = height / 3;
        barRect.bottom = barRect.top * 2;
        canvas.drawRect(barRect, paint);

    }

    /**
     * No invalidate here, so a new maximum shows only after the next redraw, such as one caused by
     * setProgress.
     */
    public void setMaxProgress(long max) {
        this.maxProgress = max;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public void reset() {
        setProgress(0);
    }
}
