/*
 * Draws a FrameLayout's content area as a rounded rectangle with a triangular pointer that sticks
 * out into the padding on one side, filled by a shadowed background paint and outlined by a border
 * paint. Styled attributes set the colors, sizes, side and offset once, at construction. onMeasure
 * then fits bubbleRect inside the padding and places trianglePoint at the middle of the chosen
 * side's padding edge, which applyTriangleOffset can shift and clamp. onDraw rebuilds bubblePath
 * from those two values on every frame and hands off to one of four side-specific methods. Setters
 * change the paints or geometry and invalidate, and a direction change also requests a layout so
 * the anchor is recomputed.
 */
package com.solvilix.news.misc.cview;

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

import com.solvilix.news.R;

public class BubbleLayout extends FrameLayout {

  //阴影半径
  private int shadowRadius;
  //背景色画笔
  private Paint backgroundPaint;
  //描边画笔
  private Paint borderPaint;
  //圆角半径
  private int cornerRadius;
  //圆角矩形
  private RectF bubbleRect;
  //路径
  private Path bubblePath;
  //倒三角顶点基准
  private Point trianglePoint;
  //倒三角高度
  private int triangleHeight = -1;
  //倒三角显示与隐藏
  private boolean triangleVisible = true;
  //方向配置：1 左，2 上，3 右，4 下
  private @Direction
  int direction;
  //倒三角偏离量
  private int triangleOffset;

  public BubbleLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {

    // Attributes are read by raw index into the BubbleLayout styleable array, so these positions
    // must match the order in which its attrs are declared.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
    //背景色配置
    int bgColor = typedArray.getColor(3, Color.WHITE);
    //描边色配置
    int borderColor =
        typedArray.getColor(4, Color.TRANSPARENT);

    // With the default width 0 the stroke paint draws a hairline, which stays invisible only
    // because the default border color is transparent.
    int borderWidth = typedArray.getDimensionPixelSize(6, 0);
    //阴影颜色配置
    int shadowColor =
        typedArray.getColor(7, Color.parseColor("#999999"));
    //阴影半径配置
    this.shadowRadius =
        typedArray.getDimensionPixelSize(8,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4, getResources().getDisplayMetrics()));
    this.cornerRadius =
        typedArray.getDimensionPixelSize(5, 0);

    this.triangleVisible =
        typedArray.getBoolean(2, true);

    // Direction defaults to 4, the bottom side. For a value outside 1 to 4 neither switch matches,
    // so the anchor is never placed and onDraw draws nothing.
    this.direction = typedArray.getInt(0, 4);

    this.triangleOffset = typedArray.getDimensionPixelOffset(1, 0);

    typedArray.recycle();


    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(bgColor);
    // The shadow radius defaults to 4 pixels, because applyDimension with COMPLEX_UNIT_PX returns
    // the value unscaled. The shadow has no offset until setShadow is called.
    backgroundPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);

    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setColor(borderColor);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(borderWidth);

    bubblePath = new Path();
    bubbleRect = new RectF();
    trianglePoint = new Point();

    // ViewGroups skip onDraw by default; clearing this flag makes onDraw run, so the bubble is
    // painted behind the children.
    setWillNotDraw(false);

    // Shadow layers on shapes are not drawn by hardware rendering on many Android versions, so the
    // view renders in software to keep the background shadow.
    setLayerType(LAYER_TYPE_SOFTWARE, null);

  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    // bubbleRect is the area inside the padding, and the padding on the triangle's side is the
    // room the triangle is drawn into.
    bubbleRect.left = getPaddingLeft();
    bubbleRect.top = getPaddingTop();
    bubbleRect.right = width - getPaddingRight();
    bubbleRect.bottom = height - getPaddingBottom();

    // The anchor sits on the content edge at the middle of the side. For example, width 200 with
    // paddingTop 30 and direction 2 gives (100, 30).
    switch (direction){
      case 1: //左
        trianglePoint.x=getPaddingLeft();
        trianglePoint.y = height / 2;
        break;
      case 2: //上
        trianglePoint.x = width / 2;
        trianglePoint.y = getPaddingTop();
        break;
      case 3: //右
        trianglePoint.x = width - getPaddingRight();
        trianglePoint.y = height / 2;
        break;
      case 4: //下
        trianglePoint.x = width / 2;
        trianglePoint.y = height - getPaddingBottom();
        break;
    }

    // Only a nonzero offset is applied here; with zero the anchor keeps the centred position set
    // above.
    if (triangleOffset!=0){
      applyTriangleOffset();
    }

  }

  @Override protected void onDraw(Canvas canvas) {
    // The path is a shared field, so without the reset every frame would add another rectangle and
    // triangle to it.
    bubblePath.reset();
    if (trianglePoint.x >= 0 && trianglePoint.y >= 0) {
      switch (direction) {
        case 1:
          drawLeftBubble(canvas);
          break;
        case 2:
          drawTopBubble(canvas);
          break;
        case 3:
          drawRightBubble(canvas);
          break;
        case 4:
          drawBottomBubble(canvas);
          break;
      }
    }
  }

  /**
   * 左三角
   * @param canvas
   */
  private void drawLeftBubble(Canvas canvas) {
    //绘制内容
    bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);

    //绘制三角
    if (triangleVisible) {
      // The height is capped at two thirds of the left padding and written back into the field.
      // For example, paddingLeft 30 gives 20, and a later setTriangleHeight(50) is also cut to 20.
      // With no height set (-1) it is exactly two thirds, and once stored the cap stays even if
      // the padding grows.
      triangleHeight = triangleHeight > 0 ? Math.min(getPaddingLeft() * 2 / 3, triangleHeight)
          : getPaddingLeft() * 2 / 3;

      // A padding under 2 pixels rounds the height to 0 (1 * 2 / 3 == 0), so the draw throws
      // instead of drawing a flat triangle.
      if (triangleHeight == 0) {
        throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
      }

      // The base runs along the padding edge from y - h to y + h and the apex lies h pixels to the
      // left. Since h is at most two thirds of the padding, the triangle stays inside it.
      bubblePath.moveTo(trianglePoint.x, trianglePoint.y - triangleHeight);
      bubblePath.lineTo(trianglePoint.x - triangleHeight, trianglePoint.y);
      bubblePath.lineTo(trianglePoint.x,
          trianglePoint.y + triangleHeight);
      // The path now holds the rectangle and triangle as two contours that are stroked and then
      // filled together, so the fill covers the inner half of the border.
      bubblePath.close();
    }

    //边框
    canvas.drawPath(bubblePath, borderPaint);
    //内容
    canvas.drawPath(bubblePath, backgroundPaint);
  }

  /**
   * 顶部三角气泡
   *
   * @param canvas
   */
  private void drawTopBubble(Canvas canvas) {

    //绘制内容
    bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);

    //绘制三角
    if (triangleVisible) {
      // This uses the same cap as the left side, taken from the top padding.
      triangleHeight =
          triangleHeight > 0 ? Math.min(getPaddingTop() * 2 / 3, triangleHeight)
              : getPaddingTop() * 2 / 3;
      if (triangleHeight == 0) throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
      // The base lies on the top content edge from x + h to x - h, with the apex h pixels above
      // it.
      bubblePath.moveTo(trianglePoint.x + triangleHeight, trianglePoint.y);
      bubblePath.lineTo(trianglePoint.x, trianglePoint.y - triangleHeight);
      bubblePath.lineTo(trianglePoint.x - triangleHeight, trianglePoint.y);
      bubblePath.close();
    }

    //绘制边框
    canvas.drawPath(bubblePath, borderPaint);
    //绘制背景
    canvas.drawPath(bubblePath, backgroundPaint);

  }

  /**
   * 右侧三角气泡
   * @param canvas
   */
  private void drawRightBubble(Canvas canvas) {

    //绘制内容
    bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);
    //绘制三角
    if (triangleVisible) {
      // This uses the same cap as the left side, taken from the right padding.
      triangleHeight = triangleHeight > 0 ? Math.min(getPaddingRight() * 2 / 3, triangleHeight)
          : getPaddingRight() * 2 / 3;
      if (triangleHeight == 0) {
        throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
      }
      // The apex points right, h pixels beyond the content edge.
      bubblePath.moveTo(trianglePoint.x, trianglePoint.y - triangleHeight);
      bubblePath.lineTo(trianglePoint.x + triangleHeight, trianglePoint.y);
      bubblePath.lineTo(trianglePoint.x, trianglePoint.y + triangleHeight);
      bubblePath.close();
    }

    //绘制边框
    canvas.drawPath(bubblePath, borderPaint);
    //绘制背景
    canvas.drawPath(bubblePath, backgroundPaint);
  }

  /**
   * 底部倒三角
   * @param canvas
   */
  private void drawBottomBubble(Canvas canvas) {

    //绘制内容
    bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);
    //绘制三角
    if (triangleVisible) {
      // This uses the same cap as the left side, taken from the bottom padding.
      triangleHeight = triangleHeight > 0 ? Math.min(getPaddingBottom() * 2 / 3, triangleHeight)
          : getPaddingBottom() * 2 / 3;
      if (triangleHeight == 0) {
        throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
      }
      // The base lies on the bottom content edge, with the apex h pixels below it.
      bubblePath.moveTo(trianglePoint.x + triangleHeight, trianglePoint.y);

      bubblePath.lineTo(trianglePoint.x, trianglePoint.y + triangleHeight);

      bubblePath.lineTo(trianglePoint.x - triangleHeight, trianglePoint.y);

      bubblePath.close();
    }

    //绘制边框
    canvas.drawPath(bubblePath, borderPaint);
    //绘制背景
    canvas.drawPath(bubblePath, backgroundPaint);

  }

  /**
   * 设置倒三角高度
   * @param triangleHeight
   */
  public void setTriangleHeight(int triangleHeight) {
    // The value takes effect at the next draw, where it is capped by the current side's padding;
    // values of 0 or less fall back to two thirds of that padding. The anchor clamp is not redone
    // until the next measure or offset change.
    this.triangleHeight = triangleHeight;
    invalidate();
  }

  /**
   * 设置倒三角显示
   * @param isVisible
   */
  public void setTriangeleVisible(boolean isVisible) {
    // While hidden, applyTriangleOffset does nothing, so a new measure leaves the anchor centred.
    this.triangleVisible = isVisible;
    invalidate();
  }

  /**
   * 设置倒三角偏移量
   * @param offset
   */
  public void setTriangleOffset(int offset){
    // The offset is counted from the centre of the side, so repeated calls give the same anchor.
    this.triangleOffset = offset;
    // Before the first measure the measured size is 0 and bubbleRect is empty; onMeasure reapplies
    // any nonzero offset afterwards.
    applyTriangleOffset();
    invalidate();
  }

  /**
   * 设置倒三角方向
   * @param direction
   */
  public void setTriangleDirection(@Direction int direction){
    // The anchor is placed in onMeasure, so a new layout moves it to the new side.
    this.direction = direction;
    requestLayout();
    invalidate();
  }

  /**
   * 设置边框颜色
   * @param color
   */
  public void setBorderColor(@ColorInt int color) {
    borderPaint.setColor(color);
    invalidate();
  }

  /**
   * 设置边框宽度
   * @param width
   */
  public void setBorderWidth(int width) {
    borderPaint.setStrokeWidth(width);
    invalidate();
  }

  /**
   * 设置阴影偏移与颜色
   * @param color
   */
  public void setShadow(float x, float y, @ColorInt int color) {
    // The blur radius stays the one read from the attributes; only the offset and color change
    // here.
    backgroundPaint.setShadowLayer(shadowRadius, x, y, color);
    invalidate();
  }

  /**
   * 设置背景颜色
   * @param color
   */
  @Override public void setBackgroundColor(@ColorInt int color) {
    // The color goes to the bubble's fill paint, and since super is not called the View background
    // stays as it was.
    backgroundPaint.setColor(color);
    invalidate();
  }

  /**
   * 绘制基准点偏差
   */

  private void applyTriangleOffset(){
    if (!triangleVisible){
      return;
    }
    // Left and right sides move the anchor along y from the vertical centre, and top and bottom
    // move it along x from the horizontal centre. Each then clamps using the same capped height as
    // the draw methods.
    switch (direction){
      case 1:
        // For example, with height 200, offset 150, paddingLeft 30, no vertical padding and
        // cornerRadius 10, y becomes 250, the cap is 20, and the clamp sets y to 200 - 10 - 20 =
        // 170.
        trianglePoint.y=getMeasuredHeight()/2+triangleOffset;
        clampAnchorY(triangleHeight>0?Math.min(getPaddingLeft()*2/3,triangleHeight):getPaddingLeft()*2/3);
        break;
      case 3:
        trianglePoint.y=getMeasuredHeight()/2+triangleOffset;
        clampAnchorY(triangleHeight>0?Math.min(getPaddingRight()*2/3,triangleHeight):getPaddingRight()*2/3);
        break;
      case 4:
        trianglePoint.x=getMeasuredWidth()/2+triangleOffset;
        clampAnchorX(triangleHeight>0?Math.min(getPaddingBottom()*2/3,triangleHeight):getPaddingBottom()*2/3);
        break;
      case 2:
        trianglePoint.x=getMeasuredWidth()/2+triangleOffset;
        clampAnchorX(triangleHeight>0?Math.min(getPaddingTop()*2/3,triangleHeight):getPaddingTop()*2/3);
        break;
    }
  }

  private void clampAnchorX(int triangleHeight){
    // This keeps the base, x - h to x + h, clear of the rounded corners. For example, left 0,
    // corner 10 and h 20 give a minimum x of 30.
    if (trianglePoint.x < (bubbleRect.left + cornerRadius + triangleHeight)){
      trianglePoint.x = (int) (bubbleRect.left + cornerRadius + triangleHeight);
    }

    // When the rectangle is narrower than 2 * (corner + h) the two bounds cross, and this upper
    // one is applied last.
    if (trianglePoint.x > (bubbleRect.right - cornerRadius - triangleHeight)){
      trianglePoint.x = (int) (bubbleRect.right - cornerRadius - triangleHeight);
    }
  }

  private void clampAnchorY(int triangleHeight){
    // This is the same rule as clampAnchorX, along the vertical edges, where the upper bound again
    // wins if the bounds cross.
    if (trianglePoint.y < (bubbleRect.top + cornerRadius + triangleHeight)){
      trianglePoint.y = (int) (bubbleRect.top + cornerRadius + triangleHeight);
    }

    if (trianglePoint.y > (bubbleRect.bottom - cornerRadius - triangleHeight)){
      trianglePoint.y = (int) (bubbleRect.bottom - cornerRadius - triangleHeight);
    }
  }

  /**
   * The annotation declares no elements and no retention, so it only marks direction values; the
   * accepted codes are the four cases handled by the switches.
   */
  public @interface Direction{

  }
}
