/*
 * Turns a list of ChartPoint values into a polyline with a filled area beneath it. The points are
 * spread evenly across the width, and heights are scaled so the largest value reaches the top.
 * setData, setColor and the hint toggles only change state and invalidate; all layout is computed
 * in onDraw on each pass. Attributes read at construction fix the text size, the base colour and
 * thumbnail mode, which drops all text and its margins.
 */
package com.solvilix.news.myprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.ui.attrs.StyleableAttrs;

/**
 * Line chart of a progress series: one point per label, joined by a line over a filled area. The
 * thumbnail mode draws the line alone; the full mode also writes the labels under the chart and,
 * while the hints are shown, each point's value above it.
 */
public class ProgressChartView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once from the attributes; in thumbnail mode onDraw reserves no room for text.
     */
    private final boolean thumbnailMode;
    private final List<ChartPoint> points = new ArrayList<>();
    private boolean hintsShown;

    public ProgressChartView(Context context) {
        this(context, null);
    }

    public ProgressChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads the text size (default 10sp), the thumbnail flag and the colour from layout
        // attributes, then recycles the array before the paints are set up.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.ProgressChartView);
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        textPaint.setTextSize(ta.getDimension(StyleableAttrs.ProgressChartView_android_textSize, defaultTextSize));
        thumbnailMode = ta.getBoolean(StyleableAttrs.ProgressChartView_isThumbnailMode, false);
        int color = ta.getColor(StyleableAttrs.ProgressChartView_baseColor, Color.GRAY);
        ta.recycle();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        setColor(color);
    }

    public void setColor(int color) {
        linePaint.setColor(color);
        fillPaint.setColor(color);
        // The area under the line takes the same colour at a fifth of its alpha.
        fillPaint.setAlpha(Color.alpha(color) / 5);
        invalidate();
    }

    public void setData(List<ChartPoint> data) {
        // Entries are copied into the view's own list; null leaves it empty.
        points.clear();
        if (data != null) {
            points.addAll(data);
        }
        invalidate();
    }

    public void showAllHintView() {
        hintsShown = true;
        invalidate();
    }

    public void removeAllHintView() {
        hintsShown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no points nothing is drawn, which also keeps the step and path math off an empty
        // list.
        if (points.isEmpty()) {
            return;
        }
        // In full mode a band of 1.5 text sizes is kept on every side: above for the value hints,
        // below for the labels, and left and right so labels centred on the end points fit.
        float textHeight = thumbnailMode ? 0 : textPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft() + (thumbnailMode ? 0 : textHeight);
        float right = getWidth() - getPaddingRight() - (thumbnailMode ? 0 : textHeight);
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        // max starts at 0 and scale maps it to the full height: values 2, 5 and 10 in a 200px area
        // give scale 20, placing the points 40, 100 and 200px above the bottom.
        int max = 0;
        for (ChartPoint point : points) {
            max = Math.max(max, point.value);
        }
        // A series of zeros is drawn along the bottom.
        float scale = max == 0 ? 0 : (bottom - top) / max;
        // Points are spaced evenly from the left edge to the right edge: 5 points over 400px give
        // a step of 100. A single point gets step 0 and sits at the left.
        float step = points.size() > 1 ? (right - left) / (points.size() - 1) : 0;
        Path line = new Path();
        Path area = new Path();
        // The area starts at the bottom-left corner, follows the line through every point, then
        // drops to the bottom under the last point before closing.
        area.moveTo(left, bottom);
        for (int i = 0; i < points.size(); i++) {
            ChartPoint point = points.get(i);
            float x = left + step * i;
            float y = bottom - point.value * scale;
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
            area.lineTo(x, y);
            if (!thumbnailMode) {
                // The text paint is centre-aligned, so each label is centred under its point; a
                // null label is drawn as empty text.
                canvas.drawText(point.label == null ? "" : point.label, x, bottom + textHeight, textPaint);
                if (hintsShown) {
                    // The value is drawn half a text size above its point.
                    canvas.drawText(String.valueOf(point.value), x, y - textPaint.getTextSize() / 2, textPaint);
                }
            }
        }
        area.lineTo(left + step * (points.size() - 1), bottom);
        area.close();
        // The fill is drawn before the line, so the line stays on top of the translucent area.
        canvas.drawPath(area, fillPaint);
        canvas.drawPath(line, linePaint);
    }

    /**
     * One point of the series: its label (a date) and its value.
     */
    public static class ChartPoint {
        public String label;
        public int value;

        public ChartPoint(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }
}
