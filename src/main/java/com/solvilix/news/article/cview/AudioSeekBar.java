/*
 * Draws a seek bar that adds a filled line on top of the standard one, starting just past the
 * thumb's right edge and ending at a position scaled by progress over max. setProgressAndMax
 * stores both values as floats and requests a redraw, and onDraw works out the line's ends from
 * the thumb and progress-drawable bounds.
 */
package com.solvilix.news.article.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.solvilix.news.R;

public class AudioSeekBar extends AppCompatSeekBar {

    private Paint paint;
    /**
     * Kept as floats so that the division in onDraw is not integer division.
     */
    private float progress;
    private float max;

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
        paint.setColor(getResources().getColor(R.color.color_ccc_gray_555_gray));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect thumbRect = getThumb().getBounds();
        Rect drawableRect = getProgressDrawable().getBounds();
        // The stroke width equals the track height, so the line is as thick as the progress
        // drawable.
        paint.setStrokeWidth(drawableRect.height());
        float panelLeft = thumbRect.right+12;
        // For example, a track from 0 to 400, a 20-wide thumb, max 100 and progress 50 give (400 +
        // 20 - 0) / 100 * 50 = 210.
        float panelRight = (drawableRect.right + thumbRect.width() - drawableRect.left)  /max*progress;
        // Nothing is drawn when the scaled end does not pass 12 pixels beyond the thumb.
        if (panelLeft < panelRight ) {
            canvas.drawLine(panelLeft, getMeasuredHeight()/2, panelRight, getMeasuredHeight()/2, paint);
        }
    }

    public void setProgressAndMax(int progress, int max) {
        this.progress = progress;
        this.max = max;
        // postInvalidate can be called from any thread, so progress can be pushed from a worker
        // thread.
        postInvalidate();
    }

}
