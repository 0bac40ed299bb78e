/*
 * Draws the same layered progress ring as the play control, a background disc, a progress wedge
 * from 12 o'clock and an inner disc leaving a ringWidth-wide ring, in a different pair of colours.
 * The centre holds a right-pointing triangle instead of bars. setProgress redraws at once, and
 * setMaxProgress waits for the next redraw.
 */
package com.solvilix.news.article.book.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.news.R;

public class SoundStopView extends View {

    private Paint paint;
    private RectF progressBounds;
    private Path path;
    private float ringWidth;

    private long maxProgress = 100;
    private long progress;

    public SoundStopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        progressBounds = new RectF();
        path = new Path();
        ringWidth = getResources().getDimension(R.dimen.width1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        progressBounds.left = 0;
        progressBounds.top = 0;
        progressBounds.right = width;
        progressBounds.bottom = height;

        // background
        paint.setColor(getResources().getColor(R.color.color_7ca_green));
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);

        // progress
        if (maxProgress != 0) {
            paint.setColor(getResources().getColor(R.color.color_234_blue));
            canvas.drawArc(progressBounds, -90f, ((float) progress / (float) maxProgress) * 360, true, paint);
        }

        // inner circle
        paint.setColor(getResources().getColor(R.color.color_7ca_green));
        canvas.drawCircle(width / 2f, height / 2f, width / 2f - ringWidth, paint);

        // triangle icon
        paint.setColor(getResources().getColor(R.color.color_234_blue));
        // The path is reused on every draw, so it must be cleared or the triangles would pile up.
        path.reset();
        // Integer division places the points; for a 60 px square they are (24,20), (40,30) and
        // (24,40), a triangle pointing right.
        path.moveTo(width / 5 * 2, height / 3);
        path.lineTo(width / 3 * 2, height / 2);
        path.lineTo(width / 5 * 2, height / 3 * 2);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * No invalidate here; the new maximum is used on the next draw.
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
