/*
 * Draws a speech-bubble background behind a FrameLayout's children. The bubble is a rounded
 * rectangle inset by the padding, with a triangle pointing out of one side into that padding. init
 * reads colours, border, shadow, corner radius, side and offset from styled attributes once.
 * onMeasure places the rectangle and a datum point on the chosen side, shifting and clamping the
 * point through applyOffset. onDraw picks the per-side draw method, which sizes the triangle from
 * the padding, then strokes and fills one shared Path; the setters change the paints or placement
 * and ask for a redraw or a new layout.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * canvas draw triangle.
 */

public class BubbleLayout extends FrameLayout {
    /**
     * Only this paint carries the shadow layer, so the border stroke casts no shadow.
     */
    private Paint mFillPaint;
    private Paint mBorderPaint;
    private Path mPath;
    private RectF mRect;
    /**
     * Middle of the triangle's base, lying on the rectangle edge of the chosen side, in view
     * pixels; the apex lies triangleWidth beyond it, out in the padding.
     */
    private Point mDatumPoint;
    private int mShadowSize;
    private int mRadius;
    private int mOffset;
    /**
     * A value of zero or below means the size comes from the padding alone, and a positive value
     * caps it; each draw method overwrites it with the size it actually used.
     */
    private int mTriangleHeight = -1;

    @Direction
    private int mDirection;

    /**
     * Values read from the cview_direction attribute; any other value leaves the datum point
     * unset, so onMeasure places nothing and onDraw draws nothing.
     */
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;

    public BubbleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.cview_BubbleLayout);
        int bgColor = array.getColor(R.styleable.cview_BubbleLayout_cview_bubble_background_color, Color.WHITE);
        int borderColor = array.getColor(R.styleable.cview_BubbleLayout_cview_bubble_border_color, Color.TRANSPARENT);
        int borderWidth = array.getDimensionPixelSize(R.styleable.cview_BubbleLayout_cview_bubble_border_width, 0);
        int shadowColor = array.getColor(R.styleable.cview_BubbleLayout_cview_shadow_color, Color.parseColor("#999999"));
        // COMPLEX_UNIT_PX returns 4 unchanged, so the default shadow blur is 4 pixels at any
        // screen density.
        int defaultShadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                4f, getResources().getDisplayMetrics());
        mShadowSize = array.getDimensionPixelSize(R.styleable.cview_BubbleLayout_cview_shadow_size, defaultShadowSize);
        mRadius = array.getDimensionPixelSize(R.styleable.cview_BubbleLayout_cview_radius, 0);
        mDirection = array.getInt(R.styleable.cview_BubbleLayout_cview_direction, BOTTOM);
        mOffset = array.getDimensionPixelOffset(R.styleable.cview_BubbleLayout_cview_offset, 0);
        array.recycle();

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setColor(bgColor);
        // The shadow is centred (dx and dy are 0), so the blur spreads evenly on all sides of the
        // bubble.
        mFillPaint.setShadowLayer(mShadowSize, 0, 0, shadowColor);

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(borderWidth);

        mPath = new Path();
        mRect = new RectF();
        mDatumPoint = new Point();

        // FrameLayout skips onDraw by default, and the bubble would never be painted without this
        // call.
        setWillNotDraw(false);
        // Hardware-accelerated canvases on older Android releases ignore shadow layers on shapes,
        // so a software layer is needed for the shadow to show.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // The rectangle is inset by the padding, so the triangle has to fit inside the padding of
        // its side.
        mRect.left = getPaddingLeft();
        mRect.top = getPaddingTop();
        mRect.right = measuredWidth - getPaddingRight();
        mRect.bottom = measuredHeight - getPaddingBottom();

        // The datum point sits at the middle of the chosen side, on the rectangle edge; for
        // example, 200x100 measured with bottom padding 30 and BOTTOM gives (100, 70).
        switch (mDirection) {
            case LEFT:
                mDatumPoint.x = getPaddingLeft();
                mDatumPoint.y = measuredHeight / 2;
                break;
            case RIGHT:
                mDatumPoint.x = measuredWidth - getPaddingRight();
                mDatumPoint.y = measuredHeight / 2;
                break;
            case TOP:
                mDatumPoint.x = measuredWidth / 2;
                mDatumPoint.y = getPaddingTop();
                break;
            case BOTTOM:
                mDatumPoint.x = measuredWidth / 2;
                mDatumPoint.y = measuredHeight - getPaddingBottom();
                break;
            default:
                break;
        }

        // An offset of 0 keeps the centred point, so the clamp is skipped.
        if (mOffset != 0) {
            applyOffset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // A coordinate of 0 means the view is not measured yet or the left or top padding is 0;
        // then nothing is drawn, not even the rectangle.
        if (mDatumPoint.x > 0 && mDatumPoint.y > 0) {
            switch (mDirection) {
                case LEFT:
                    drawLeftTriangle(canvas);
                    break;
                case RIGHT:
                    drawRightTriangle(canvas);
                    break;
                case TOP:
                    drawTopTriangle(canvas);
                    break;
                case BOTTOM:
                    drawBottomTriangle(canvas);
                    break;
                default:
                    break;
            }
        }
    }

    private void drawLeftTriangle(Canvas canvas) {
        int triangleWidth;
        // The triangle reaches two thirds of the left padding outward, capped by a positive
        // mTriangleHeight; for example, a padding of 30 gives 20.
        if (mTriangleHeight > 0) {
            triangleWidth = Math.min(getPaddingLeft() * 2 / 3, mTriangleHeight);
        } else {
            triangleWidth = getPaddingLeft() * 2 / 3;
        }
        // Later draws and applyOffset start from this size, so it also caps them; after 20, a
        // padding of 60 still gives min(40, 20) = 20.
        mTriangleHeight = triangleWidth;
        // Padding under 2 px gives 0, since 1 * 2 / 3 = 0; then the method returns before the
        // rectangle is added, and the bubble is not drawn.
        if (triangleWidth == 0) {
            return;
        }
        // The rounded rectangle and the triangle are separate contours in one path, and the
        // triangle's base lies on the rectangle edge, so one stroke and one fill cover both; here
        // the base runs from y - w to y + w, and the apex sits w to the left.
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CCW);
        mPath.moveTo(mDatumPoint.x, mDatumPoint.y - triangleWidth);
        mPath.lineTo(mDatumPoint.x - triangleWidth, mDatumPoint.y);
        mPath.lineTo(mDatumPoint.x, mDatumPoint.y + triangleWidth);
        mPath.close();
        // The stroke is centred on the path, so the fill drawn next covers the inner half of the
        // border.
        canvas.drawPath(mPath, mBorderPaint);
        canvas.drawPath(mPath, mFillPaint);
    }

    /**
     * Mirrors the left case using the top padding, with the apex pointing up; for example, top
     * padding 15 gives w = 10, a base from x - 10 to x + 10 and an apex at y - 10.
     */
    private void drawTopTriangle(Canvas canvas) {
        int triangleWidth;
        if (mTriangleHeight > 0) {
            triangleWidth = Math.min(getPaddingTop() * 2 / 3, mTriangleHeight);
        } else {
            triangleWidth = getPaddingTop() * 2 / 3;
        }
        mTriangleHeight = triangleWidth;
        if (triangleWidth == 0) {
            return;
        }
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CCW);
        mPath.moveTo(mDatumPoint.x + triangleWidth, mDatumPoint.y);
        mPath.lineTo(mDatumPoint.x, mDatumPoint.y - triangleWidth);
        mPath.lineTo(mDatumPoint.x - triangleWidth, mDatumPoint.y);
        mPath.close();
        canvas.drawPath(mPath, mBorderPaint);
        canvas.drawPath(mPath, mFillPaint);
    }

    /**
     * Mirrors the left case using the right padding, with the apex w to the right of the datum
     * point.
     */
    private void drawRightTriangle(Canvas canvas) {
        int triangleWidth;
        if (mTriangleHeight > 0) {
            triangleWidth = Math.min(getPaddingRight() * 2 / 3, mTriangleHeight);
        } else {
            triangleWidth = getPaddingRight() * 2 / 3;
        }
        mTriangleHeight = triangleWidth;
        if (triangleWidth == 0) {
            return;
        }
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CCW);
        mPath.moveTo(mDatumPoint.x, mDatumPoint.y - triangleWidth);
        mPath.lineTo(mDatumPoint.x + triangleWidth, mDatumPoint.y);
        mPath.lineTo(mDatumPoint.x, mDatumPoint.y + triangleWidth);
        mPath.close();
        canvas.drawPath(mPath, mBorderPaint);
        canvas.drawPath(mPath, mFillPaint);
    }

    /**
     * Example: bottom padding 30 and datum point (100, 70) give w = 20, a base from (120, 70) to
     * (80, 70) and an apex at (100, 90).
     */
    private void drawBottomTriangle(Canvas canvas) {
        int triangleWidth;
        if (mTriangleHeight > 0) {
            triangleWidth = Math.min(getPaddingBottom() * 2 / 3, mTriangleHeight);
        } else {
            triangleWidth = getPaddingBottom() * 2 / 3;
        }
        mTriangleHeight = triangleWidth;

        if (triangleWidth == 0) {
            return;
        }
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CCW);
        mPath.moveTo(mDatumPoint.x + triangleWidth, mDatumPoint.y);
        mPath.lineTo(mDatumPoint.x, mDatumPoint.y + triangleWidth);
        mPath.lineTo(mDatumPoint.x - triangleWidth, mDatumPoint.y);
        mPath.close();
        canvas.drawPath(mPath, mBorderPaint);
        canvas.drawPath(mPath, mFillPaint);
    }

    /**
     * Does not invalidate, so the value takes effect at the next draw or measure. Because draws
     * take the smaller of this and two thirds of the padding, it can only shrink the triangle, and
     * a value of 0 or below goes back to the padding-derived size.
     */
    public void setTriangleHeight(int triangleHeight) {
        mTriangleHeight = triangleHeight;
    }

    /**
     * set triangle offset to center.
     */
    public void setTriangleOffset(int offset) {
        // The offset is stored so that onMeasure applies it again after recomputing the centre;
        // before the first measure the sizes and the rectangle are 0, and the point placed here is
        // replaced once layout runs.
        mOffset = offset;
        applyOffset();
        invalidate();
    }

    /**
     * triangle direction. The datum point is placed in onMeasure, so this asks for a new layout.
     */
    public void setTriangDirection(@Direction int direction) {
        mDirection = direction;
        requestLayout();
        invalidate();
    }

    /**
     * set border color.
     */
    public void setBorderColor(@ColorInt int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * set border width.
     */
    public void setBorderWidth(int borderWidth) {
        mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * set shadow layer.
     */
    public void setShadowLayer(float dx, float dy, @ColorInt int shadowColor) {
        // The blur radius stays at the mShadowSize read from the attributes; only the offset and
        // the colour change.
        mFillPaint.setShadowLayer(mShadowSize, dx, dy, shadowColor);
        invalidate();
    }

    /**
     * set background color.
     */
    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // Recolours the bubble fill instead of setting the View's own background.
        mFillPaint.setColor(backgroundColor);
        invalidate();
    }

    /**
     * Moves the datum point along its side, counting the offset from the middle of the side, so
     * calling this again gives the same point. The triangle size is derived the same way as in the
     * draw methods, so the clamp matches what gets drawn.
     */
    private void applyOffset() {
        // Example: height 100, top and bottom padding 10, radius 8, left padding 30 (w = 20) and
        // offset -60 give y = 50 - 60 = -10, which restrainY raises to 10 + 8 + 20 = 38; the upper
        // bound is 90 - 8 - 20 = 62.
        switch (mDirection) {
            case LEFT:
                mDatumPoint.y = getMeasuredHeight() / 2 + mOffset;
                int leftWidth = mTriangleHeight > 0 ? Math.min(getPaddingLeft() * 2 / 3, mTriangleHeight)
                        : getPaddingLeft() * 2 / 3;
                restrainY(leftWidth);
                break;
            case RIGHT:
                mDatumPoint.y = getMeasuredHeight() / 2 + mOffset;
                int rightWidth = mTriangleHeight > 0 ? Math.min(getPaddingRight() * 2 / 3, mTriangleHeight)
                        : getPaddingRight() * 2 / 3;
                restrainY(rightWidth);
                break;
            case TOP:
                mDatumPoint.x = getMeasuredWidth() / 2 + mOffset;
                int topWidth = mTriangleHeight > 0 ? Math.min(getPaddingTop() * 2 / 3, mTriangleHeight)
                        : getPaddingTop() * 2 / 3;
                restrainX(topWidth);
                break;
            case BOTTOM:
                mDatumPoint.x = getMeasuredWidth() / 2 + mOffset;
                int bottomWidth = mTriangleHeight > 0 ? Math.min(getPaddingBottom() * 2 / 3, mTriangleHeight)
                        : getPaddingBottom() * 2 / 3;
                restrainX(bottomWidth);
                break;
            default:
                break;
        }
    }

    // Keeps the triangle between the rounded corners of the bubble.
    private void restrainX(int triangleWidth) {
        // The base must keep clear of the corner arcs, so x stays within [left + radius + w, right
        // - radius - w]. When the side is too short for both bounds, the second check runs last
        // and x ends at the right bound.
        if (mDatumPoint.x < mRect.left + mRadius + triangleWidth) {
            mDatumPoint.x = (int) (mRect.left + mRadius + triangleWidth);
        }
        if (mDatumPoint.x > mRect.right - mRadius - triangleWidth) {
            mDatumPoint.x = (int) (mRect.right - mRadius - triangleWidth);
        }
    }

    // Keeps the triangle between the rounded corners of the bubble.
    private void restrainY(int triangleWidth) {
        // Same bounds along y as restrainX; when the side is too short, the bottom bound wins.
        if (mDatumPoint.y < mRect.top + mRadius + triangleWidth) {
            mDatumPoint.y = (int) (mRect.top + mRadius + triangleWidth);
        }
        if (mDatumPoint.y > mRect.bottom - mRadius - triangleWidth) {
            mDatumPoint.y = (int) (mRect.bottom - mRadius - triangleWidth);
        }
    }

    public @interface Direction {
    }
}
