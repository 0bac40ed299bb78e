/*
 * Seek bar that also draws a line from just right of the thumb toward a point set by downloaded
 * over total length. setDownloadProgress stores the two values and asks for a redraw, and onDraw
 * paints this line after the normal seek bar.
 */
package com.solvilix.news.article.news.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class AudioSeekBar extends AppCompatSeekBar {

    private Paint paint;
    /**
     * Holds the downloaded amount, used as the numerator in onDraw.
     */
    private float ratio;
    /**
     * Holds the total length, used as the divisor in onDraw.
     */
    private float duration;

    public AudioSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public AudioSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AudioSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setColor(getDrawingCacheBackgroundColor());
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = getThumb().getBounds();
        Rect progressBounds = getProgressDrawable().getBounds();
        // The line is as thick as the progress drawable is tall.
        paint.setStrokeWidth(progressBounds.height());
        int padding = 12;
        float start = (float) (bounds.right + padding);
        // For example, progress bounds from 0 to 400, a thumb 40 wide, length 100 and downloaded
        // 50 give 440 / 100 * 50 = 220. Before setDownloadProgress both values are 0, so end is
        // NaN.
        float end = ((progressBounds.right + bounds.width()) - progressBounds.left) / duration * ratio;
        // Nothing is drawn once the thumb has passed the download point, or when end is NaN.
        if (start < end) {
            // The line sits at half the measured height, found with integer division.
            canvas.drawLine(start, (float) (getMeasuredHeight() / 2), end, (float) (getMeasuredHeight() / 2), paint);
        }
    }

    /** Marks how much of the audio is downloaded (downloaded of length) past the thumb. */
    public void setDownloadProgress(int downloaded, int length) {
        ratio = downloaded;
        duration = length;
        invalidate();
    }
}
