/*
 * A text view that paints a rounded bar under the text of each line before the text itself is
 * drawn. For each layout line, it trims trailing whitespace and spans from the first character's
 * position to the last character's position plus the width of "w". Each bar is underlineHeight
 * tall and ends at the bottom of its line. The right edge is clamped to the content width recorded
 * in onSizeChanged. Bar color, height and corner radius come from styled attributes.
 */
package com.solvilix.news.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import res.Styleable;

/**
 * 仅限于普通的横版左对齐的英语，下划线逻辑：以拥有间距的前词的底部坐标点延伸至该行的最后一个词的底部坐标点
 */

public class UnderlineTextView extends AppCompatTextView {

    private float cornerRadius;
    /**
     * Bar height in pixels, measured upward from the bottom of each line.
     */
    private int underlineHeight;

    private Paint paint;
    /**
     * Content width: the measured width minus left and right padding, set in onSizeChanged.
     */
    private int maxWidth;
    private Rect lineBounds;
    /**
     * Extra width added past the last character; it is measured once, with the text size the paint
     * has at construction.
     */
    private float spaceWidth;

    public UnderlineTextView(@NonNull Context context) {
        this(context, null);
    }

    public UnderlineTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.UnderlineTextView);
        int aGray = Color.GRAY;
        // Attributes are read by index: 0 is the bar color (default gray), 1 is the height
        // (default 40 px) and 2 is the corner radius (default 0).
        aGray = typedArray.getColor(0, aGray);
        underlineHeight = typedArray.getDimensionPixelSize(1, 40);
        cornerRadius = typedArray.getDimension(2, 0);
        typedArray.recycle();

        spaceWidth = getPaint().measureText("w");
        lineBounds = new Rect();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(aGray);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            // Empty text is drawn normally, without bars.
            super.onDraw(canvas);
            return;
        }
        Log.e("underlineT", getPaint().getTypeface().toString());
        final int lines = getLineCount();
        final Layout layout = getLayout();
        // Bars are drawn before super.onDraw, so the text is painted on top of them.
        for (int i = 0; i < lines; ++i) {
            getLineBounds(i, lineBounds);
            final int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            // 去除行尾的空白字符
            while (end != start && Character.isWhitespace(getText().charAt(end - 1))) {
                end--;
            }
            // Lines that contain only whitespace get no bar.
            if (end == start) {
                continue;
            }
            float left = layout.getPrimaryHorizontal(start);
            // For example, a last character at 120px with "w" measuring 18px gives a right edge of
            // 138.
            float right = layout.getSecondaryHorizontal(end - 1) + spaceWidth;
            int bottom = lineBounds.bottom;
            float top = bottom - underlineHeight;

            // With maxWidth 300, a right edge of 310 becomes 297.
            if (right >= maxWidth) {
                right = maxWidth - 3;
            }
            // Layout positions are relative to the text area, so the compound left padding shifts
            // them into view coordinates.
            final int paddingLeft = getCompoundPaddingLeft();
            canvas.drawRoundRect(left + paddingLeft, top, right + paddingLeft, bottom, cornerRadius, cornerRadius, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the measured width rather than w, minus horizontal padding.
        maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }
}
