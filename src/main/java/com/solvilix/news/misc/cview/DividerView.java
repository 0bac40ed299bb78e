/*
 * Draws one straight line, horizontal or vertical, centred on the cross axis and inset by padding.
 * The line can be dashed and can fade to a second colour. The constructor turns styled attributes
 * into a stroke Paint, onSizeChanged rebuilds the gradient once the size is known, and onDraw
 * applies that gradient when there is one.
 */
package com.solvilix.news.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.attrs.StyleableAttrs;

public class DividerView extends View {

    private boolean useGradient;
    private int endColor;
    private LinearGradient gradient;
    private int orientation;
    private Paint paint;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.DividerView, defStyleAttr, defStyleRes);
        // Attributes are read by position in StyleableAttrs.DividerView, so these indices must
        // follow that array's order.
        int lineStyle = ta.getInt(5, 0);
        int lineColor = ta.getColor(0, Color.GRAY);
        int dashLength = ta.getDimensionPixelSize(1, 3);
        int dashInterval = ta.getDimensionPixelSize(2, 5);
        int lineWidth = ta.getDimensionPixelSize(6, 3);
        orientation = ta.getInt(4, 0);
        endColor = ta.getColor(3, lineColor);
        // A gradient is used only when an end colour is given and differs from the line colour.
        useGradient = ta.hasValue(3)
                && endColor != lineColor;
        ta.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        // Style 1 selects dashes, and any other value draws a solid line.
        if (lineStyle == 1) {
            PathEffect pathEffect = new DashPathEffect(new float[]{dashLength, dashInterval}, 0);
            paint.setPathEffect(pathEffect);
        }
    }

    /**
     * 更新线条渐变颜色
     */
    private void updateGradient() {
        float startX, startY;
        float endX, endY;
        // The default orientation attribute is 0, which equals LinearLayoutCompat.HORIZONTAL, so
        // lines are horizontal unless set otherwise.
        if (orientation == LinearLayoutCompat.HORIZONTAL) {
            startX = getPaddingStart();
            startY = 0.5f * getHeight();
            endX = getWidth() - getPaddingEnd();
            endY = startY;
        } else { // 纵向
            startX = 0.5f * getWidth();
            startY = getPaddingTop();
            endX = startX;
            endY = getHeight() - getPaddingBottom();
        }
        gradient = new LinearGradient(startX, startY, endX,
                endY, paint.getColor(), endColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until the first size change builds a gradient, the line is drawn in the plain paint
        // colour.
        if (useGradient && gradient != null) {
            paint.setShader(gradient);
        }
        float cx, cy;
        if (orientation == LinearLayoutCompat.HORIZONTAL) {
            cy = 0.5f * getHeight();
            canvas.drawLine(getPaddingStart(), cy, getWidth() - getPaddingEnd(), cy, paint);
        } else { // 纵向
            cx = 0.5f * getWidth();
            canvas.drawLine(cx, getPaddingTop(), cx, getHeight() - getPaddingBottom(), paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient depends on width and height, so it is rebuilt only here.
        if (useGradient) {
            updateGradient();
        }
    }
}
