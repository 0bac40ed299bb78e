/*
 * A FrameLayout that paints its own rounded-rectangle shadow as its background. At construction it
 * reads corner radius, shadow radius, offsets, shadow colour and the bottom-shadow switch from
 * XML. It then pads its content by shadow radius plus offset so children sit inside the shadow.
 * When it gets a non-zero size, or after invalidateShadow, it renders an ALPHA_8 bitmap with a
 * shadow-layer paint and installs it as the background. The mForceInvalidateShadow flag is shared
 * by invalidateShadow, onSizeChanged and onLayout; whichever of the last two runs first clears it
 * and redraws.
 */
package com.solvilix.biz.elevator.common.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solvilix.biz.elevator.R;

/**
 * 封装了setBackgroundCompat的framelayout，方便动态设置view背景和阴影
 * 使用方法:它本身就是一个布局
 */

public class ShadowLayout extends FrameLayout {

    /**
     * The shadow geometry is in pixels from the attributes. Both radii default to the width2
     * dimension, and the offsets default to 0.
     */
    private float mCornerRadius;
    private float mShadowRadius;
    private float mDy;
    private float mDx;
    private int mShadowColor;
    /**
     * When false, the drawn rectangle reaches the bottom edge and dy no longer shrinks it from
     * below.
     */
    private boolean mIsShowBottom;// 是否投影下面
    /**
     * When true, every size change rebuilds the bitmap. When false, a resize redraws only if there
     * is no background yet or a redraw was forced.
     */
    private boolean mInvalidateShadowOnSizeChanged = true;
    /**
     * Set by invalidateShadow and cleared by whichever of onSizeChanged or onLayout redraws first.
     */
    private boolean mForceInvalidateShadow = false;

    public ShadowLayout(Context context) {
        super(context);
        initView(context,null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * Returning 0 stops the current background bitmap from setting a minimum size during
     * measuring, so the layout can still shrink below its last drawn size.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap rejects a width or height of 0.
        if (w > 0 && h > 0) {
            // 如果尺寸改变，或需要重新绘制背景
            if (getBackground() == null || mInvalidateShadowOnSizeChanged || mForceInvalidateShadow) {
                // 重绘
                mForceInvalidateShadow = false;
                setBackgroundCompat(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Handles invalidateShadow when the size has not changed. onSizeChanged is not called
        // then, so the forced redraw happens here using the laid-out width and height.
        if (mForceInvalidateShadow) {
            mForceInvalidateShadow = false;
            setBackgroundCompat(right - left, bottom - top);
        }
    }

    /**
     * @param invalidateShadowOnSizeChanged true to invalidate the shadow bitmap on
     *                                      {@link #onSizeChanged(int, int, int, int)}, false otherwise
     */
    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        mInvalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
    }


    /** Call this to force a view to update its drawable cache. */
    public void invalidateShadow() {
        // The flag is set before requestLayout, so the coming onLayout rebuilds the bitmap even
        // when the size stays the same.
        mForceInvalidateShadow = true;
        requestLayout();
        invalidate();
    }

    private void initView(Context context,AttributeSet attrs) {
        initAttributes(context,attrs);
        // Each side's padding is the shadow radius plus the absolute offset on that axis. For
        // example, shadowRadius 8px and dx -3px give 11px on both left and right. The int cast
        // drops fractions.
        int xPadding = (int) (mShadowRadius + Math.abs(mDx));
        int yPadding = (int) (mShadowRadius + Math.abs(mDy));
        setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    private void setBackgroundCompat(int w, int h) {
        Bitmap bitmap = createShadowBitmap(w, h, mCornerRadius, mShadowRadius, mDx, mDy, mShadowColor, Color.TRANSPARENT);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // setBackground was added in API 16, so the older setBackgroundDrawable is used up to and
        // including that level.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = getTypedArray(context, attrs, R.styleable.biz_elevator_ShadowLayout);
        if (attr == null) {
            return;
        }
        try {
            mCornerRadius = attr.getDimension(R.styleable.biz_elevator_ShadowLayout_biz_elevator_sl_cornerRadius, getResources().getDimension(R.dimen.width2));
            mShadowRadius = attr.getDimension(R.styleable.biz_elevator_ShadowLayout_biz_elevator_sl_shadowRadius, getResources().getDimension(R.dimen.width2));
            mDx = attr.getDimension(R.styleable.biz_elevator_ShadowLayout_biz_elevator_sl_dx, 0);
            mDy = attr.getDimension(R.styleable.biz_elevator_ShadowLayout_biz_elevator_sl_dy, 0);
            mShadowColor = attr.getColor(R.styleable.biz_elevator_ShadowLayout_biz_elevator_sl_shadowColor, getResources().getColor(R.color.color_base_text1));
            mIsShowBottom = attr.getBoolean(R.styleable.biz_elevator_ShadowLayout_biz_elevator_sl_show_bottom, true);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            attr.recycle();
        }
    }

    private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    /**
     * @param width        parent layout width
     * @param height       parent layout height
     * @param cornerRadius 4 corner radius
     * @param shadowRadius blur radius of shadowImage
     * @param dx           shadowImage dx
     * @param dy           shadowImage dy
     * @param shadowColor  shadowImage color
     * @param fillColor    shadowImage fill color
     * @return A bitmap of a rounded rectangle with its shadow
     * Use with FrameLayout, padding using shadowRadius, dx, dy
     */
    private Bitmap createShadowBitmap(int width, int height,
                                      float cornerRadius,
                                      float shadowRadius,
                                      float dx,
                                      float dy,
                                      int shadowColor,
                                      int fillColor) {
        // shadow generated from alpha pixels, so ALPHA_8
        Bitmap shadowImage = Bitmap.createBitmap(width, height, Config.ALPHA_8);
        Canvas canvas = new Canvas(shadowImage);
        RectF rectF = null;
        // The rectangle is inset by shadowRadius on every side to leave room for the blur inside
        // the bitmap. Without the bottom shadow, it runs to the full height.
        if (mIsShowBottom) {
            rectF = new RectF(
                    shadowRadius,
                    shadowRadius,
                    width - shadowRadius,
                    height - shadowRadius);

        } else {
            rectF = new RectF(
                    shadowRadius,
                    shadowRadius,
                    width - shadowRadius,
                    height);
        }

        // The sign of an offset does not matter here. The rectangle shrinks by |dy| at the top,
        // and at the bottom too when the bottom shadow is shown, and by |dx| on both sides. This
        // leaves room for the shadow layer's own offset. Example: 100x60 with shadowRadius 8, dy 4
        // and bottom shown gives top 12 and bottom 48.
        if (dy > 0) {
            rectF.top += dy;
            if (mIsShowBottom) {
                rectF.bottom -= dy;
            }
        } else if (dy < 0) {
            rectF.top += Math.abs(dy);
            if (mIsShowBottom) {
                rectF.bottom -= Math.abs(dy);
            }
        }

        if (dx > 0) {
            rectF.left += dx;
            rectF.right -= dx;
        } else if (dx < 0) {
            rectF.left += Math.abs(dx);
            rectF.right -= Math.abs(dx);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The bitmap is ALPHA_8, so it records only the alpha of what is drawn;
        // setBackgroundCompat passes a transparent fill.
        paint.setColor(fillColor);
        paint.setStyle(Style.FILL);

        // Special handling in edit mode
        if (!isInEditMode()) {
            // In the layout editor the shadow layer is skipped, so the preview draws only the
            // fill.
            paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return shadowImage;
    }
}
