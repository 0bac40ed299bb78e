/*
 * Draws a horizontal axis with nodeNum evenly spaced dots, and draws the icon, when one is set,
 * over the node at nodeIndex. onDraw and onTouchEvent both place nodes through nodeX, so what is
 * drawn and what is hit agree on where each node sits. A touch selects the nearest node. Only a
 * change made by touch redraws the bar and reaches the listener; the setters just redraw.
 */
package com.solvilix.biz.reading.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.reading.res.Styleables;

/**
 * A row of evenly spaced nodes (beads) on a horizontal axis, one of them selected. A tap or drag
 * selects the nearest node and tells the listener.
 */
public class BeadProgressBar extends View {

    public interface OnNodeSelectedChangeListener {
        void onNodeSelected(int index);
    }

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable nodeIcon;
    /**
     * Count of nodes. Zero or less draws nothing and makes touches pass through.
     */
    private int nodeNum;
    /**
     * Selected node. A value outside 0..nodeNum-1 is kept as it is, but then no icon is drawn.
     */
    private int nodeIndex;
    private OnNodeSelectedChangeListener listener;

    public BeadProgressBar(Context context) {
        this(context, null);
    }

    public BeadProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is absent the defaults apply: a light grey axis, no icon, five nodes
        // and node 0 selected.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.BeadProgressBar, defStyleAttr, 0);
        axisPaint.setColor(array.getColor(Styleables.BeadProgressBar_bead_axis_color, Color.LTGRAY));
        nodeIcon = array.getDrawable(Styleables.BeadProgressBar_bead_node_icon);
        nodeNum = array.getInt(Styleables.BeadProgressBar_bead_node_num, 5);
        nodeIndex = array.getInt(Styleables.BeadProgressBar_bead_node_index, 0);
        array.recycle();
        // The axis stroke is 2dp, and onDraw sizes the node dots from this width.
        axisPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setNodeNum(int nodeNum) {
        this.nodeNum = nodeNum;
        invalidate();
    }

    /**
     * Neither setter clamps its value or calls the listener; only touches notify it.
     */
    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
        invalidate();
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public void setOnNodeSelectedChangeListener(OnNodeSelectedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Half the icon's intrinsic width, or 8dp when there is no icon. The first and last nodes are
     * inset by this radius so the icon fits inside the padding.
     */
    private float nodeRadius() {
        return nodeIcon != null ? nodeIcon.getIntrinsicWidth() / 2f : 8 * getResources().getDisplayMetrics().density;
    }

    private float nodeX(int index) {
        float start = getPaddingLeft() + nodeRadius();
        float end = getWidth() - getPaddingRight() - nodeRadius();
        // Example: width 200, no padding and radius 10 give start 10 and end 190. With five nodes,
        // index 2 lies at 10 + 180 * 2 / 4 = 100. A single node sits at start.
        return nodeNum <= 1 ? start : start + (end - start) * index / (nodeNum - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (nodeNum <= 0) return;
        float cy = getHeight() / 2f;
        canvas.drawLine(nodeX(0), cy, nodeX(nodeNum - 1), cy, axisPaint);
        // Each node dot has a radius of twice the stroke width, which is 4dp by default.
        float dot = axisPaint.getStrokeWidth() * 2;
        for (int i = 0; i < nodeNum; i++) {
            canvas.drawCircle(nodeX(i), cy, dot, axisPaint);
        }
        if (nodeIcon != null && nodeIndex >= 0 && nodeIndex < nodeNum) {
            int r = (int) nodeRadius();
            int cx = (int) nodeX(nodeIndex);
            int h = nodeIcon.getIntrinsicHeight() / 2;
            // The icon is centred on the node, taking its width from nodeRadius and its height
            // from its own intrinsic height.
            nodeIcon.setBounds(cx - r, (int) cy - h, cx + r, (int) cy + h);
            nodeIcon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or empty bar pass the gesture on.
        if (!isEnabled() || nodeNum <= 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < nodeNum; i++) {
                // The comparison is strict, so a touch exactly midway between two nodes keeps the
                // lower index.
                if (Math.abs(nodeX(i) - event.getX()) < Math.abs(nodeX(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            // The listener hears only real changes, and it may hear several during one drag.
            if (nearest != nodeIndex) {
                nodeIndex = nearest;
                invalidate();
                if (listener != null) {
                    listener.onNodeSelected(nearest);
                }
            }
            // The click goes out once per gesture, when the finger lifts, so accessibility
            // services see it.
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            // Consuming DOWN keeps the MOVE and UP events of the same gesture coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
