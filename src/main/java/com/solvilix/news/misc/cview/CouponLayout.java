/*
 * Paints a coupon-shaped background for a LinearLayout: a filled, outlined rounded rectangle with
 * a semicircular notch cut into its left and right edges. Colors, corner and notch radii, border
 * width and the notch position ratio come from styled attributes at construction. onSizeChanged
 * rebuilds the outline path and the notch height for each new size, and onDraw relies on that
 * path: it fills and strokes it, punches the notches with an SRC_OUT paint and then outlines them.
 */
package com.solvilix.news.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.solvilix.news.R;

public class CouponLayout extends LinearLayout {

  private Paint fillPaint;

  private Paint strokePaint;

  private PorterDuffXfermode clearXfermode;

  private int backgroundColor = Color.parseColor("#f6fbf3");

  private int borderColor = Color.parseColor("#5891c954");

  private int cornerRadius;

  private int notchRadius;

  private float notchY;

  private float notchRatio;

  Path couponPath;

  public CouponLayout(Context context) {
    this(context, null);
  }

  public CouponLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CouponLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs, defStyleAttr);
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

    // Attributes are read by raw index into the CouponLayout styleable array, so these positions
    // must match its declared attr order; the numeric defaults below are in pixels.
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.CouponLayout, defStyleAttr, 0);

    backgroundColor =
        typedArray.getColor(0, backgroundColor);

    borderColor = typedArray.getColor(1, borderColor);

    cornerRadius =
        typedArray.getDimensionPixelSize(3, 20);

    notchRadius =
        typedArray.getDimensionPixelSize(4, 20);

    notchRatio =
        typedArray.getFloat(5, 2.0f);

    int borderWidth =
        typedArray.getDimensionPixelSize(2, 2);

    typedArray.recycle();

    // SRC_OUT keeps the source only where the destination is transparent, so a circle drawn with
    // it over the painted coupon erases those pixels and leaves a hole.
    clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setColor(backgroundColor);
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setColor(borderColor);
    strokePaint.setStrokeWidth(borderWidth);
    strokePaint.setStyle(Paint.Style.STROKE);

    setWillNotDraw(false);

    // The software layer gives the view its own bitmap, so the erasing circles act on this view's
    // pixels only.
    setLayerType(LAYER_TYPE_SOFTWARE, null);

  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // notchY splits the height in the ratio notchRatio : 1 from the top. For example, h 300 with
    // ratio 2 gives 300 / 3 * 2 = 200.
    notchY = h / (1f + notchRatio) * notchRatio;

    // The rectangle spans the whole view and ignores padding, so the notch circles below sit
    // exactly on its edges.
    couponPath = new Path();

    RectF rect = new RectF(0, 0, w, h);
    couponPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);

  }

  @Override protected void onDraw(Canvas canvas) {
    canvas.drawPath(couponPath, fillPaint);
    //画边线
    strokePaint.setStyle(Paint.Style.STROKE);

    canvas.drawPath(couponPath, strokePaint);
    //画圆圈
    strokePaint.setXfermode(clearXfermode);

    // The circles are centred on the left and right edges, so only their inner halves fall inside
    // the view and each notch is a semicircle.
    strokePaint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(0, notchY, notchRadius, strokePaint);
    canvas.drawCircle(getWidth(), notchY, notchRadius, strokePaint);

    // Clearing the xfermode lets the outline circles draw normally over the holes, which gives
    // each notch a border arc.
    strokePaint.setXfermode(null);

    strokePaint.setStyle(Paint.Style.STROKE);
    canvas.drawCircle(0, notchY, notchRadius, strokePaint);
    canvas.drawCircle(getWidth(), notchY, notchRadius, strokePaint);

    // Children are drawn after onDraw by the view system, so they appear on top of the coupon
    // shape.
    super.onDraw(canvas);
  }

}
