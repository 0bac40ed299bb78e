/*
 * Seek bar that paints an extra round-capped line after the normal drawing, running from just
 * right of the thumb to an x position computed from the bar bounds, totalLength and progressRatio.
 * The paint's color is read once at construction from getDrawingCacheBackgroundColor.
 */
package com.solvilix.biz.reading.book.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class AudioSeekBar extends AppCompatSeekBar {

    private Paint paint;
    private float progressRatio;
    private float totalLength;


    public AudioSeekBar(Context context) {
        super(context);
        init();
    }

    public AudioSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setAntiAlias(true);
        int color = getDrawingCacheBackgroundColor();
        this.paint.setColor(color);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line starts 12px right of the thumb and ends at (progress right + thumb width −
        // progress left) / totalLength × progressRatio, at half the measured height and as thick
        // as the progress drawable. For example, right 300, left 20, thumb width 20, totalLength
        // 100 and ratio 50 give an end of 150; the line is drawn only when leftX is below that
        // end.
        Rect thumbRect = getThumb().getBounds();
        Rect progressDrawableRect = getProgressDrawable().getBounds();
        this.paint.setStrokeWidth((float) progressDrawableRect.height());
        float leftX = (float) (thumbRect.right + 12);
        float rightX = (progressDrawableRect.right + thumbRect.width() - ((float) progressDrawableRect.left)) / this.totalLength * this.progressRatio;
        if (leftX < rightX) {
            canvas.drawLine(leftX, (float) (getMeasuredHeight() / 2), rightX, (float) (getMeasuredHeight() / 2), this.paint);
        }
    }
}
