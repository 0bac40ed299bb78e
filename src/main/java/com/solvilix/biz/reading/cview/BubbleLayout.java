/*
 * Draws a FrameLayout's background as a rounded rectangle with an optional triangular arrow that
 * sits inside the view's padding on one side. readAttributes reads colours, sizes and the arrow
 * side from XML and builds the paints and paths. onMeasure insets the bubble rectangle by the
 * padding and half the border, and places the arrow at the middle of the chosen padded edge.
 * applyArrowOffset then slides the arrow along that edge and clamps it. onDraw rebuilds both paths
 * on every frame and dispatches on the direction value 1 to 4, and the arrow's size comes from the
 * padding on its side, capped by triangleHeight.
 */
package com.solvilix.biz.reading.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.reading.res.Styleables;

public class BubbleLayout extends FrameLayout {

    /**
     * 1：向左，2：向上，3：向右，4：向下
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }


    /**
     * Cap on the arrow's depth in pixels; -1, or any value not above 0, means the side's padding
     * is used. Each draw stores the size it actually used here, so after the first frame the value
     * stays at most the padding seen then, even if the padding later grows.
     */
    private int triangleHeight =-1;

    /**
     * 阴影大小
     */
    private int shadowSize;

    /**
     * 圆角半径
     */
    private int borderRadius;
    /**
     * 气泡边框的宽度
     */
    private int borderWidth;
    /**
     * 是否绘制小三角
     */
    private boolean triangleVisible = true;
    /**
     * 三角形方向，即气泡“角”的方向
     */
    private int triangleDirection;

    /**
     * 气泡上的偏移量
     */
    private int arrowOffset;
    /**
     * 偏移量是否以中心点为原点
     */
    private boolean offsetAnchorMiddle = true;

    /**
     * borderPaint strokes the outline of both the bubble and the arrow. The two fill paints carry
     * the same shadow layer, so the arrow's shadow matches the bubble's.
     */
    private Paint borderPaint, backgroundPaint, arrowPaint;

    /**
     * 用于三角形
     */
    private Path arrowPath;
    private Path bubblePath;

    /**
     * Middle of the arrow's base, on the outer edge of the padding on the arrow's side; the
     * triangle's apex points away from the bubble from here.
     */
    private Point arrowPoint;
    /**
     * Area of the bubble body in view coordinates, set in onMeasure and read by the clamps and by
     * the draw methods.
     */
    private RectF bubbleRect;


    /**
     * Only the inflation constructor exists, so the view is built from XML attributes, or from a
     * null attribute set, in which case every default below applies.
     */
    public BubbleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.BubbleLayout);
        int backgroundColor = array.getColor(Styleables.BubbleLayout_bubble_background_color, Color.WHITE);
        int borderColor = array.getColor(Styleables.BubbleLayout_bubble_border_color, Color.TRANSPARENT);
        borderWidth = array.getDimensionPixelSize(Styleables.BubbleLayout_bubble_border_width, 0);
        // The arrow fills with the background colour unless its own colour is given.
        int arrowColor = array.getColor(Styleables.BubbleLayout_bubble_arrow_color, backgroundColor);
        int shadowColor = array.getColor(Styleables.BubbleLayout_bubble_shadow_color, Color.parseColor("#999999"));
        // COMPLEX_UNIT_PX returns the value unchanged, so the default shadow radius is 4 pixels
        // whatever the screen density.
        int defualtShadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                4, getResources().getDisplayMetrics());
        shadowSize = array.getDimensionPixelSize(Styleables.BubbleLayout_bubble_shadow_size, defualtShadowSize);
        borderRadius = array.getDimensionPixelSize(Styleables.BubbleLayout_bubble_border_radius, 0);
        triangleVisible = array.getBoolean(Styleables.BubbleLayout_bubble_arrow_visible, true);
        // 默认向下
        triangleDirection = array.getInt(Styleables.BubbleLayout_bubble_arrow_direction, 4);
        arrowOffset = array.getDimensionPixelOffset(Styleables.BubbleLayout_bubble_arrow_offset, 0);
        offsetAnchorMiddle = array.getBoolean(Styleables.BubbleLayout_bubble_arrow_offset_anchor_middle, true);

        array.recycle();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(arrowColor);
        arrowPaint.setShadowLayer(shadowSize, 0, 0, shadowColor);

        bubblePath = new Path();
        arrowPath = new Path();
        bubbleRect = new RectF();
        arrowPoint = new Point();
        // FrameLayout skips onDraw by default; without this call the bubble would never be
        // painted.
        setWillNotDraw(false);
        // The shadow layers on the fill paints are drawn through a software layer, since hardware
        // rendering of shadow layers on shapes is not supported on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * @param offset     气泡上的偏移量
     * @param anchorMiddle 偏移量是否以中心点为原点
     */
    public void setArrowOffset(int offset, boolean anchorMiddle) {
        // The new offset takes effect at once by moving arrowPoint directly. Unlike onMeasure,
        // this runs even for an offset of 0, so setArrowOffset(0, false) puts the arrow at the
        // clamped start of its side.
        this.arrowOffset = offset;
        this.offsetAnchorMiddle = anchorMiddle;
        applyArrowOffset();
        invalidate();
    }

    /**
     * Moves arrowPoint along its side, then clamps it. It relies on the bubbleRect and arrowPoint
     * set in onMeasure, so positions are only meaningful after a measure. With a middle anchor the
     * offset is counted from the middle of the side, so calling this again gives the same point.
     */
    private void applyArrowOffset() {
        // Without a visible arrow, the position is left as onMeasure set it.
        if (!triangleVisible) return;
        switch (triangleDirection) {
            case 1: // 向左
                arrowPoint.y = offsetAnchorMiddle ? getMeasuredHeight() / 2 + arrowOffset : arrowOffset;
                // This is the same padding cap the draw methods use, so the clamp margin matches
                // the size of the drawn arrow.
                int padding_left = triangleHeight > 0 ? Math.min(getPaddingLeft(), triangleHeight) : getPaddingLeft();
                clampY(padding_left);
                break;
            case 2: // 向上
                arrowPoint.x = offsetAnchorMiddle ? getMeasuredWidth() / 2 + arrowOffset : arrowOffset;
                int padding_top = triangleHeight > 0 ? Math.min(getPaddingTop(), triangleHeight) : getPaddingTop();
                clampX(padding_top);
                break;
            case 3: // 向右
                arrowPoint.y = offsetAnchorMiddle ? getMeasuredHeight() / 2 + arrowOffset : arrowOffset;
                int padding_right = triangleHeight > 0 ? Math.min(getPaddingRight(), triangleHeight) : getPaddingRight();
                clampY(padding_right);
                break;
            case 4: // 向下
                arrowPoint.x = offsetAnchorMiddle ? getMeasuredWidth() / 2 + arrowOffset : arrowOffset;
                int padding_bottom = triangleHeight > 0 ? Math.min(getPaddingBottom(), triangleHeight) : getPaddingBottom();
                clampX(padding_bottom);
                break;
        }
    }

    /**
     * Keeps arrowPoint.x at least borderRadius plus three times the arrow size in from each end of
     * bubbleRect, so the arrow stays off the rounded corners. Example: left 12, right 200, radius
     * 8 and size 12 give a range of 56 to 156. If the range is empty, the right bound wins: with
     * right 88 the range is 56 to 44, so x is raised to 56 and then lowered to 44.
     */
    private void clampX(int padding) {
        if (arrowPoint.x < (bubbleRect.left + borderRadius) + 3 * padding) {
            arrowPoint.x = (int) (bubbleRect.left + borderRadius + 3 * padding);
        }
        if (arrowPoint.x > (bubbleRect.right - borderRadius) - 3 * padding) {
            arrowPoint.x = (int) (bubbleRect.right - borderRadius - 3 * padding);
        }
    }

    /**
     * Vertical twin of clampX for arrows on the left or right side, bounded by bubbleRect.top and
     * bubbleRect.bottom with the same margin.
     */
    private void clampY(int padding) {
        if (arrowPoint.y < (bubbleRect.top + borderRadius) + 3 * padding) {
            arrowPoint.y = (int) (bubbleRect.top + borderRadius + 3 * padding);
        }
        if (arrowPoint.y > (bubbleRect.bottom - borderRadius) - 3 * padding) {
            arrowPoint.y = (int) (bubbleRect.bottom - borderRadius - 3 * padding);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both paths are reset first because addRoundRect, moveTo and lineTo append to whatever a
        // path already holds.
        bubblePath.reset();
        arrowPath.reset();
        // A negative coordinate skips the whole frame, bubble included; a direction outside 1 to 4
        // likewise draws nothing.
        if (arrowPoint.x < 0 || arrowPoint.y < 0) return;
        switch (triangleDirection) {
            case 1: // 向左
                drawLeftArrow(canvas);
                break;
            case 2: // 向上
                drawTopArrow(canvas);
                break;
            case 3: // 向右
                drawRightArrow(canvas);
                break;
            case 4: // 向下
                drawBottomArrow(canvas);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sizes the children first; the bubble geometry is then derived from the
        // measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The stroke is centred on the path, so insetting the rectangle by half the border keeps
        // the outline's outer edge on the padding edge. borderWidth / 2 is integer division, so a
        // width of 5 gives 2.
        int half_border = Math.round(borderWidth / 2);
        bubbleRect.left = getPaddingLeft() + half_border;
        bubbleRect.top = getPaddingTop() + half_border;
        bubbleRect.right = width - getPaddingRight() - half_border;
        bubbleRect.bottom = height - getPaddingBottom() - half_border;
        // The arrow starts at the middle of the padded edge on its side; for direction 4 in a 200
        // by 100 view with bottom padding 10, it sits at (100, 90).
        switch (triangleDirection) {
            case 1: // 向左
                arrowPoint.x = getPaddingLeft();
                arrowPoint.y = height / 2;
                break;
            case 2: // 向上
                arrowPoint.x = width / 2;
                arrowPoint.y = getPaddingTop();
                break;
            case 3: // 向右
                arrowPoint.x = width - getPaddingRight();
                arrowPoint.y = height / 2;
                break;
            case 4: // 向下
                arrowPoint.x = width / 2;
                arrowPoint.y = height - getPaddingBottom();
                break;
        }
        // A zero offset leaves the arrow centred, whatever offsetAnchorMiddle says.
        if (arrowOffset != 0) {
            applyArrowOffset();
        }
    }

    /**
     * 绘制箭头向左的气泡
     */
    private void drawLeftArrow(Canvas canvas) {
        bubblePath.addRoundRect(bubbleRect, borderRadius, borderRadius, Path.Direction.CCW);
        if (triangleVisible) {
            // The arrow's depth is the left padding, capped by triangleHeight. Storing it back
            // makes later frames and applyArrowOffset use the same size.
            int padding = triangleHeight > 0 ? Math.min(getPaddingLeft(), triangleHeight) : getPaddingLeft();
            triangleHeight = padding;
            // With no padding on this side there is no room for the arrow, so drawing fails with
            // an exception rather than drawing nothing; hiding the arrow avoids it.
            if (padding == 0) {
                throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
            }
            // The triangle's base lies on the padding edge from y - padding to y + padding, and
            // its apex is padding pixels further left, so it is twice as wide as it is deep.
            arrowPath.moveTo(arrowPoint.x, arrowPoint.y - padding);
            arrowPath.lineTo(arrowPoint.x - padding, arrowPoint.y);
            arrowPath.lineTo(arrowPoint.x, arrowPoint.y + padding);
            arrowPath.close();
            // The arrow is filled and stroked before the bubble, so the bubble's fill, drawn last,
            // covers any part of the arrow and of the bubble stroke that lies inside bubbleRect.
            canvas.drawPath(arrowPath, arrowPaint);
            canvas.drawPath(arrowPath, borderPaint);
        }
        canvas.drawPath(bubblePath, borderPaint);
        canvas.drawPath(bubblePath, backgroundPaint);
    }

    /**
     * 绘制箭头向右的气泡
     */
    private void drawRightArrow(Canvas canvas) {
        bubblePath.addRoundRect(bubbleRect, borderRadius, borderRadius, Path.Direction.CCW);
        if (triangleVisible) {
            // Same rule as drawLeftArrow but with the right padding; the apex points right, away
            // from the bubble.
            int padding = triangleHeight > 0 ? Math.min(getPaddingRight(), triangleHeight) : getPaddingRight();
            triangleHeight = padding;
            if (padding == 0) {
                throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
            }
            arrowPath.moveTo(arrowPoint.x, arrowPoint.y - padding);
            arrowPath.lineTo(arrowPoint.x + padding, arrowPoint.y);
            arrowPath.lineTo(arrowPoint.x, arrowPoint.y + padding);
            arrowPath.close();
            canvas.drawPath(arrowPath, arrowPaint);
            canvas.drawPath(arrowPath, borderPaint);
        }
        canvas.drawPath(bubblePath, borderPaint);
        canvas.drawPath(bubblePath, backgroundPaint);
    }

    /**
     * 绘制箭头向上的气泡
     */
    private void drawTopArrow(Canvas canvas) {
        bubblePath.addRoundRect(bubbleRect, borderRadius, borderRadius, Path.Direction.CCW);
        if (triangleVisible) {
            // Same sizing rule with the top padding; the base runs along the top padding edge and
            // the apex points up.
            int padding = triangleHeight > 0 ? Math.min(getPaddingTop(), triangleHeight) : getPaddingTop();
            triangleHeight = padding;
            if (padding == 0) {
                throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
            }
            arrowPath.moveTo(arrowPoint.x + padding, arrowPoint.y);
            arrowPath.lineTo(arrowPoint.x, arrowPoint.y - padding);
            arrowPath.lineTo(arrowPoint.x - padding, arrowPoint.y);
            arrowPath.close();
            canvas.drawPath(arrowPath, arrowPaint);
            canvas.drawPath(arrowPath, borderPaint);
        }
        canvas.drawPath(bubblePath, borderPaint);
        canvas.drawPath(bubblePath, backgroundPaint);
    }

    /**
     * 绘制箭头向下的气泡
     */
    private void drawBottomArrow(Canvas canvas) {
        bubblePath.addRoundRect(bubbleRect, borderRadius, borderRadius, Path.Direction.CCW);
        if (triangleVisible) {
            // Same sizing rule with the bottom padding; when the arrow depth equals the padding,
            // the apex lands on the view's bottom edge.
            int padding = triangleHeight > 0 ? Math.min(getPaddingBottom(), triangleHeight) : getPaddingBottom();
            triangleHeight = padding;
            if (padding == 0) {
                throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
            }
            arrowPath.moveTo(arrowPoint.x + padding, arrowPoint.y);
            arrowPath.lineTo(arrowPoint.x, arrowPoint.y + padding);
            arrowPath.lineTo(arrowPoint.x - padding, arrowPoint.y);
            arrowPath.close();
            canvas.drawPath(arrowPath, arrowPaint);
            canvas.drawPath(arrowPath, borderPaint);
        }
        canvas.drawPath(bubblePath, borderPaint);
        canvas.drawPath(bubblePath, backgroundPaint);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Only the bubble body's fill changes; the view's own background drawable and the arrow's
        // colour stay as they were.
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * Moves the bubble's and arrow's shadow by dx, dy and gives it this colour; its size stays.
     */
    public void setShadow(int dx, int dy, @ColorInt int color) {
        backgroundPaint.setShadowLayer(shadowSize, dx, dy, color);
        arrowPaint.setShadowLayer(shadowSize, dx, dy, color);
        invalidate();
    }

    public void setBorderColor(@ColorInt int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setTriangeleVisible(boolean visible) {
        triangleVisible = visible;
        invalidate();
    }

    /**
     * arrowPoint is placed for each side only in onMeasure, so the arrow moves to the new side
     * once the view is measured again.
     */
    public void setTriangleDirection(@Direction int direction) {
        triangleDirection = direction;
        invalidate();
    }

    /**
     * Only values above 0 act as a cap; 0 or less lets the side's padding decide. When drawn, the
     * value is still limited by that padding.
     */
    public void setTriangleHeight(int height){
        triangleHeight = height;
        invalidate();
    }

}
