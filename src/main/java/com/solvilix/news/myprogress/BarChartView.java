/*
 * Draws a bar chart on seven fixed x slots inside a FrameLayout, and shows a value bubble when a
 * bar is tapped. setData finds the value step between the five y gridlines. computeLayout, which
 * onSizeChanged also runs, turns the measured size into grid paths, axis labels and bar paths held
 * in the lists below. onDraw only paints those lists, so any change to data or size must go
 * through computeLayout first. On a touch down inside a bar, onTouchEvent adds the single HintView
 * child hidden and posts a TooltipPositioner, which places it above the bar once it has been
 * measured and then shows it.
 */
package com.solvilix.news.myprogress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ui.attrs.StyleableAttrs;

import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义的柱状图
 */
public class BarChartView extends FrameLayout {

  /**
   * Pixel sizes and colors read once in the constructor from styled attributes, each with a
   * default; labelSpacing is the gap between the plot bottom and the x labels, and labelPaddingX
   * is the gap between the y labels and the start of the grid.
   */
  private int labelSpacing;
  private int labelPaddingX;
  private int xLabelTextSize;
  private int yLabelTextSize;
  private int hintTextSize;
  private int defaultBarColor;
  private int barGradientStartColor;
  private int barGradientEndColor;
  private int barWidth;
  private int hintBackgroundColor;
  private int hintTextColor;
  private int yLabelColor;
  private int xLabelColor;
  private int gridLineColor;
  private int highlightStartColor;
  private int highlightEndColor;

  /**
   * Entries from setData; while this is null, computeLayout stops right after clearing its lists.
   */
  private List<ChartEntry> data;
  /**
   * valueStep is the value between neighbouring gridlines and is at least 1; maxValue is first the
   * highest entry found in setData, then computeLayout resets it to the top gridline value,
   * valueStep times 5.
   */
  private int maxValue, valueStep;

  /**
   * Drawing state rebuilt by computeLayout and read by onDraw and onTouchEvent. xLabelCenters maps
   * a label's text to its bar center x, so entries with equal labels share the center of the later
   * slot.
   */
  private List<TextLabel> yLabels = new ArrayList<>();
  private List<Path> gridPaths = new ArrayList<>();
  private List<TextLabel> xLabels = new ArrayList<>();
  private List<BarPath> barPaths = new ArrayList<>();
  private List<BarPath> barHighlightPaths = new ArrayList<>();
  private Map<String, Float> xLabelCenters = new HashMap<>();

  /**
   * One paint is shared by every element, so onDraw sets style, color, text size and shader before
   * each group it paints.
   */
  private Paint paint;

  /**
   * Created once and reused; it is this layout's only child, and it is added only while a bar's
   * hint is shown.
   */
  private HintView hintView;

  /**
   * 图表 layout 计算操作，应该在大小改变时调用
   */
  private void computeLayout() {
    // Works in content size: widths and heights exclude padding, and every position below is
    // measured from zero.
    float chartWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    float chartHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

    // Every derived list is cleared first, so an early return leaves an empty chart rather than
    // stale paths.
    yLabels.clear();
    gridPaths.clear();
    xLabels.clear();
    xLabelCenters.clear();
    barPaths.clear();
    barHighlightPaths.clear();

    if (chartWidth < 0 || chartHeight < 0 || data == null) {
      return;
    }

    // 首先根据最大值计算出来 y 轴上的文字距离左边的位置
    paint.setTextSize(yLabelTextSize);
    // The top label, valueStep times 5, has the most digits, so its measured width plus
    // labelPaddingX gives the x where the gridlines and the first bar slot begin.
    float yAxisX = (int) Math.ceil(paint.measureText(String.valueOf(valueStep * 5))) + labelPaddingX;
    // 绘制 y 轴上的几条网状线，coordinateHeight 表示中间能容纳这几个点的高度
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    // Plot height leaves room below for one line of x label text plus labelSpacing, and is split
    // into six steps; gridlines go at steps 1 to 5, so the top sixth stays free. For example, a
    // plot height of 300 gives stepY 50 and gridlines at y 250, 200, 150, 100 and 50.
    float coordinateHeight = chartHeight - (fontMetrics.bottom - fontMetrics.top) - labelSpacing;
    int stepY = (int) Math.ceil(coordinateHeight / 6);

    // 绘制网格 & y 坐标
    paint.setTextSize(yLabelTextSize);
    for (int i = 1; i < 6; i ++) {
      float lineY = coordinateHeight - i * stepY;

      // 判断最大值
      if (i == 5) {
        // Replaces the maximum from setData with the top gridline value; for example, a largest
        // entry of 23 with step 5 becomes 25.
        maxValue = valueStep * i;
      }

      // 绘制网格
      Path pathLane = new Path();
      pathLane.moveTo(yAxisX, lineY);
      pathLane.lineTo(chartWidth, lineY);
      gridPaths.add(pathLane);

      // 计算网格文字长宽
      Rect textBound = new Rect();
      String text = String.valueOf(valueStep * i);
      paint.getTextBounds(text, 0, text.length(), textBound);
      Position pos = new Position();
      // Right-aligns each label at the width of the top label and centers it vertically on its
      // line by adding half its text height to the baseline.
      pos.x = yAxisX - textBound.width() - labelPaddingX;
      pos.y = lineY + textBound.height() / 2F;

      TextLabel yLabel = new TextLabel();
      yLabel.text = text;
      yLabel.position = pos;
      yLabels.add(yLabel);
    }

    // 绘制 x 坐标
    paint.setTextSize(xLabelTextSize);
    // Seven slots with six equal gaps, from the first bar center half a bar past yAxisX to the
    // last, which is pinned so its bar touches the right edge. With chartWidth 700, yAxisX 40 and
    // barWidth 12 the gap is ceil(648 / 6) = 108, giving centers 46, 154 up to 586, and 694 for
    // the seventh.
    int xAxisX = (int) Math.ceil((chartWidth - yAxisX - barWidth) / 6);
    for (int i = 0; i < 7; i ++) {
      float centerX;
      if (i == 6) {
        // 最后一个向右对齐
        centerX = chartWidth - barWidth / 2F;
      } else {
        centerX = yAxisX + barWidth / 2F + (i * xAxisX);
      }

      // Only the first seven entries get a label and a center; later entries have no center unless
      // they reuse an earlier entry's label text.
      if (data != null && i < data.size()) {
        Rect textBound = new Rect();
        String text = data.get(i).label;
        paint.getTextBounds(text, 0, text.length(), textBound);
        xLabelCenters.put(text, centerX);
        Position pos = new Position();
        // 最后一个向右边对齐
        if (i == 6) {
          // centerX plus half a bar equals chartWidth here, so the last label's right edge sits
          // one pixel inside chartWidth.
          pos.x = centerX - textBound.width() + barWidth / 2F - 1;
        } else {
          pos.x = centerX - textBound.width() / 2F;
        }
        // The baseline sits labelSpacing plus the text height below the plot bottom.
        pos.y = textBound.height() + coordinateHeight + labelSpacing;

        TextLabel xLabel = new TextLabel();
        xLabel.text = text;
        xLabel.position = pos;
        xLabels.add(xLabel);
      }
    }

    // 绘制 chart
    for (ChartEntry entry : data) {
      BarPath barPath = new BarPath();
      BarPath highlightPath = new BarPath();
      int val = entry.value;
      // Values of zero or less still add empty paths to both lists, keeping them the same length;
      // an empty path has no position and its region is empty, so it never matches a touch.
      if (val <= 0) {
        barPaths.add(barPath);
        barHighlightPaths.add(highlightPath);
        continue;
      }

      // Entries without a slot are skipped and add nothing to either list.
      Float centerX = xLabelCenters.get(entry.label);
      if (centerX == null) {
        continue;
      }

      // Scales the value to pixels as whole steps times stepY plus the remainder's share of one
      // step. With valueStep 5 and stepY 50, a value of 23 gives 4 * 50 + 3 / 5 * 50 = 230.
      float barHeight = (val / valueStep) * stepY + (val % valueStep) / (valueStep * 1F) * stepY;
      float top = coordinateHeight - barHeight;
      Position pos = new Position();
      pos.x = centerX;
      pos.y = top;
      // The bar's top center and its value text are where the hint bubble is placed and what it
      // shows.
      pos.text = String.valueOf(val);
      barPath.position = pos;

      float barRadius = barWidth / 2F;
      RectF barRect = new RectF();
      barRect.left = centerX - barRadius;
      barRect.right = centerX + barRadius;
      barRect.top = top;
      barRect.bottom = coordinateHeight;
      // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top is
      // rounded, into a half circle because the radius is half the bar width.
      float[] barRadii = new float[] { barRadius, barRadius, barRadius, barRadius, 0, 0, 0, 0 };
      barPath.addRoundRect(barRect, barRadii, Path.Direction.CW);

      // The gradient, from barGradientStartColor at the bottom to barGradientEndColor at the top,
      // is built only when the default bar color is gray; otherwise onDraw fills the bars with
      // defaultBarColor.
      if (defaultBarColor == Color.GRAY) {
        barPath.gradient = new LinearGradient(centerX, coordinateHeight,
            centerX, top,
            barGradientStartColor, barGradientEndColor, Shader.TileMode.CLAMP);
      }

      RectF rectHighlight = new RectF();
      rectHighlight.left = barRect.left;
      rectHighlight.right = barRect.right;
      rectHighlight.bottom = barRect.bottom + 1;
      // The highlight spans the bar's width from one pixel below its bottom up to a fifth of the
      // top's y, which is at or above the bar top. Its shader clamps to highlightEndColor, which
      // is fully transparent white, so nothing shows above the bar.
      rectHighlight.top = barRect.top / 5;
      highlightPath.addRect(rectHighlight, Path.Direction.CW);
      highlightPath.gradient = new LinearGradient(barRect.centerX(), barRect.bottom,
          barRect.centerX(), barRect.top,
          highlightStartColor, highlightEndColor, Shader.TileMode.CLAMP);

      barPaths.add(barPath);
      barHighlightPaths.add(highlightPath);
    }
  }

  public BarChartView(@NonNull Context context) {
    this(context, null);
  }

  public BarChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Reads each attribute by index from StyleableAttrs.BarChartView before the array is recycled.
   * Dimensions default to 14 dp for spacing and padding, 10 dp for text and 12 dp for bar width.
   * hintTextSize must already be set when HintView is built, because its paint copies the value in
   * its constructor.
   */
  public BarChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.BarChartView);

    // label 文字离柱状图的距离
    int defLabelSpacing = (int) TypedValue.applyDimension
        (TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
    labelSpacing = ta.getDimensionPixelSize(4, defLabelSpacing);

    // label 文字离 y 轴的距离
    labelPaddingX = ta.getDimensionPixelSize
        (5, defLabelSpacing);

    // label 文字大小
    int defLabelTextSize = (int) TypedValue.applyDimension
        (TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    xLabelTextSize = ta.getDimensionPixelSize(9, defLabelTextSize);
    yLabelTextSize = ta.getDimensionPixelSize(11, defLabelTextSize);
    hintTextSize = ta.getDimensionPixelSize(10, defLabelTextSize);

    // 默认条形图颜色
    defaultBarColor = ta.getColor(0, Color.GRAY);

    // 条形图渐变颜色
    int defaultBarGradientStartColor =
        ContextCompat.getColor(context, R.color.color_ce7_green_674_green);
    int defaultBarGradientEndColor =
        ContextCompat.getColor(context, R.color.color_8B4_green_463_green);
    barGradientStartColor = ta.getColor
        (2, defaultBarGradientStartColor);
    barGradientEndColor = ta.getColor
        (1, defaultBarGradientEndColor);

    // label 文字默认颜色
    int defaultLabelColor = ContextCompat.getColor(context, R.color.color_base_text2);

    // 条形图宽窄
    int defaultBarWidth = (int) TypedValue.applyDimension
        (TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    barWidth = ta.getDimensionPixelSize(13, defaultBarWidth);

    // Hint view 背景色
    hintBackgroundColor = ta.getColor(3, Color.GRAY);

    // Hint view 文字颜色
    hintTextColor = ta.getColor(8, Color.WHITE);

    // y label 文字颜色
    yLabelColor = ta.getColor(6, defaultLabelColor);

    // x label 文字颜色
    xLabelColor = ta.getColor(7, defaultLabelColor);

    // grid line 颜色
    gridLineColor = ta.getColor(12, Color.GRAY);

    ta.recycle();

    // 渐变色
    highlightStartColor =
        ContextCompat.getColor(context, R.color.color_fff_white_222222_white);
    highlightEndColor = Color.parseColor("#00FFFFFF");

    // 画笔
    paint = new Paint();
    paint.setDither(true); // 图像抖动处理
    paint.setAntiAlias(true); // 抗锯齿

    hintView = new HintView(context);

    // A ViewGroup skips onDraw by default; without this line the chart itself would not be
    // painted.
    setWillNotDraw(false);
  }

  /**
   * 判断某个 {@link Path} 内是否包含某个点坐标
   * @param path 待判断的路径
   * @param touchX 触摸点 x 值
   * @param touchY 触摸点 y 值
   *
   * @return true表示包含，即该点击区域属于该 Path
   */
  private boolean containsPoint(Path path, int touchX, int touchY) {
    //计算路径的边界
    RectF rect = new RectF();
    // Turns the path into a Region clipped to its own bounds, so the rounded top corners are
    // tested per pixel rather than as a rectangle.
    path.computeBounds(rect, true);

    //设置区域路径和剪辑描述的区域
    Region region = new Region();
    region.setPath(path, new Region((int) rect.left, (int) rect.top,
        (int) rect.right, (int) rect.bottom));

    // 判断点坐标是否在判断区域
    return region.contains(touchX, touchY);
  }

  /**
   * Paints the lists from computeLayout in this order: grid, y labels, x labels, bars, then
   * highlights over the bars. The shader is cleared first because the shared paint keeps the last
   * one from the previous frame.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 重置 paint
    paint.setShader(null);

    // draw grid lane
    if (!gridPaths.isEmpty()) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(1);
      paint.setColor(gridLineColor);
      for (Path pathLane : gridPaths) {
        canvas.drawPath(pathLane, paint);
      }
    }

    // draw y axis text
    if (!yLabels.isEmpty()) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(yLabelColor);
      paint.setTextSize(yLabelTextSize);
      for (TextLabel yLabel : yLabels) {
        if (yLabel == null || yLabel.position == null) {
          continue;
        }
        canvas.drawText(yLabel.text, yLabel.position.x, yLabel.position.y, paint);
      }
    }

    // draw x axis
    if (!xLabels.isEmpty()) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(xLabelColor);
      paint.setTextSize(xLabelTextSize);

      int size = xLabels.size();
      for (int i = 0; i < size; i++) {
        // The last x label is painted in the y label color instead of xLabelColor.
        if (i == size - 1) {
          paint.setColor(yLabelColor);
        }

        TextLabel xLabel = xLabels.get(i);
        if (xLabel == null || xLabel.position == null) {
          continue;
        }
        canvas.drawText(xLabel.text, xLabel.position.x, xLabel.position.y, paint);
      }
    }

    // draw bar chart default color
    if (!barPaths.isEmpty()) {
      paint.setStyle(Paint.Style.FILL);
      // Only the first bar decides whether the flat color is set; after that, each bar that has a
      // gradient installs its shader on the shared paint.
      if (barPaths.get(0).gradient == null) {
        paint.setColor(defaultBarColor);
      }
      for (BarPath barPath : barPaths) {
        if (barPath == null) {
          continue;
        }
        if (barPath.gradient != null) {
          paint.setShader(barPath.gradient);
        }
        canvas.drawPath(barPath, paint);
      }
    }

    // draw bar highlight color
    if (!barHighlightPaths.isEmpty()) {
      paint.setStyle(Paint.Style.FILL);
      // Clears the shader left by the bars before the highlights install their own.
      paint.setShader(null);
      for (BarPath barPath : barHighlightPaths) {
        if (barPath == null) {
          continue;
        }
        if (barPath.gradient != null) {
          paint.setShader(barPath.gradient);
        }
        canvas.drawPath(barPath, paint);
      }
    }
  }

  /**
   * An AT_MOST spec, as wrap_content gives, becomes EXACTLY at the offered size, so the chart
   * fills all the space its parent allows.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int actualSpecW = widthMeasureSpec;
    int actualSpecH = heightMeasureSpec;
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
      // 如果未设置宽高，将宽高设置为容器的大小
      actualSpecW = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
          MeasureSpec.EXACTLY);
    }

    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
      actualSpecH = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
          MeasureSpec.EXACTLY);
    }

    super.onMeasure(actualSpecW, actualSpecH);
  }

  /**
   * The size is known only here, so the layout is rebuilt on each size change; setData handles
   * data changes when the size stays the same.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // 尺寸变动时重新计算
    computeLayout();
  }

  /**
   * On touch down, removes any current hint, then shows the value of the first bar path that
   * contains the point. Returns true only for a bar hit; every other event goes to FrameLayout.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      removeView(hintView);

      int x = (int)event.getX();
      int y = (int)event.getY();

      for (BarPath barPath : barPaths) {
        if (containsPoint(barPath, x, y)) {
          // 添加到 container 里面，然后调用 onMeasure 才会触发
          addView(hintView);
          // Kept hidden until TooltipPositioner runs, so the bubble is not seen at the layout's
          // top-left before it is placed.
          hintView.setVisibility(INVISIBLE);
          hintView.setHintText(barPath.position.text);
          // 调到最后一个消息队列去异步执行
          post(new TooltipPositioner(hintView, barPath.position));
          return true;
        }
      }
    }

    return super.onTouchEvent(event);
  }

  /**
   * 初始化时初始图表数据
   * @param data 图表展示的数据
   *             里面包含 label 和 value，
   *             x label 为 ChartEntry#label，
   *             底部条形图高度为 ChartEntry#value
   */
  public void setData(List<ChartEntry> data) {
    // 移除 hint view
    removeView(hintView);

    // Needs a non-null list, since the loop below reads it. The step is the largest value divided
    // by five and rounded up, with a minimum of 1: a largest value of 23 gives 5 and labels 5 to
    // 25, while an empty list or only non-positive values give 1.
    this.data = data;

    // 计算图表可以展示的最大值, 0 for an empty list
    maxValue = 0;
    for (ChartEntry entry : data) {
      maxValue = entry.value > maxValue ? entry.value : maxValue;
    }

    // Dividing by 5.0f keeps the division in floating point, so ceil rounds partial steps up.
    valueStep = (int)Math.ceil(maxValue / Float.valueOf(String.valueOf(5)));
    valueStep = valueStep == 0 ? 1 : valueStep;

    // 图表 layout 计算
    computeLayout();

    // recompute the layout, and redraw, since an unchanged size lays out without drawing again
    requestLayout();
    invalidate();
  }

  /**
   * 图表单独的某项数据结构
   */
  public static class ChartEntry {
    /**
     * label is drawn on the x axis and is also the key that places the bar; value sets the bar's
     * height.
     */
    public String label;
    public int value;

    public ChartEntry(String label, int value) {
      this.label = label;
      this.value = value;
    }
  }

  /**
   * 提示框、label 和条形图的初始坐标点
   */
  private class Position {
    /**
     * For bars, x and y are the top center and text is the value string; labels use only x and y,
     * as the start of the text baseline.
     */
    private float x;
    private float y;
    private String text;
  }

  private class TextLabel {
    private String text;
    private Position position;
  }

  /**
   * BarPath，即某个坐标点的条状数据
   */
  private class BarPath extends Path {
    /**
     * position is null on highlights and on empty bars; gradient is null when no shader applies.
     */
    private Position position;
    private Shader gradient;
  }

  /**
   * 点击条形图时显示的提示框
   */
  private class HintView extends View {
    /**
     * A rounded bubble with a downward arrow that shows a bar's value. onMeasure computes
     * bubbleBounds and the arrow path that onDraw uses, which is why setHintText requests a new
     * layout.
     */
    private Paint paint;
    private String hintText = "";
    private Rect textBounds = new Rect();
    private RectF bubbleBounds = new RectF();
    private final Path bubblePath;

    public HintView(Context context) {
      super(context);
      paint = new Paint();
      paint.setDither(true); // 图像抖动处理
      paint.setAntiAlias(true); // 抗锯齿
      paint.setTextSize(hintTextSize);
      paint.setTypeface(Typeface.SERIF);

      bubblePath = new Path();
    }

    private void setHintText(@NonNull String text) {
      hintText = text;
      requestLayout(); // 重新计算大小、宽高等
    }

    @Override
    protected void onDraw(Canvas canvas) {
      final float bubbleH = bubbleBounds.height();

      // draw bubble
      paint.setStrokeWidth(5.0f);
      paint.setColor(hintBackgroundColor);
      paint.setStyle(Paint.Style.FILL);
      // A corner radius of half the height gives fully round ends; the arrow is filled in the same
      // color.
      canvas.drawRoundRect(bubbleBounds, bubbleH / 2F, bubbleH / 2F, paint);
      canvas.drawPath(bubblePath, paint);

      // draw text
      paint.setColor(hintTextColor);
      paint.setStrokeWidth(0.0f);
      paint.getTextBounds(hintText, 0, hintText.length(), textBounds);
      // Centers the text horizontally, and puts the baseline at half of bubble height plus text
      // height to center it vertically.
      canvas.drawText(hintText,
          (bubbleBounds.width() - textBounds.width()) / 2,
          (bubbleBounds.height() + textBounds.height()) / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Fixed pixel sizes: width is the larger of the text width and 40, plus 40; bubble height is
      // text height plus 20, and the arrow adds 10. Text 30 wide and 20 high gives an 80 by 40
      // bubble in an 80 by 50 view, with the arrow tip at (40, 50).
      final int paddingHint = 40, margin = 10, paddingY = 20;

      // calculate text bounds
      paint.getTextBounds(hintText, 0, hintText.length(), textBounds);

      // bubble width and height by text bounds
      final int w = textBounds.width();
      final int h = textBounds.height();
      int actualWidth = (w > paddingHint ? w : paddingHint) + paddingHint;
      int actualHeight = h + paddingY;
      bubbleBounds.set(0, 0, actualWidth, actualHeight);

      // draw arrow
      bubblePath.reset();
      bubblePath.moveTo(actualWidth / 2F - margin, actualHeight);
      bubblePath.lineTo(actualWidth / 2F, h + paddingY + margin);
      bubblePath.lineTo(actualWidth / 2F + margin, actualHeight);
      bubblePath.close();

      // set measured size
      int actualSpecW = MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.EXACTLY);
      int actualSpecH = MeasureSpec.makeMeasureSpec(h + paddingY + margin,
          MeasureSpec.EXACTLY);
      super.onMeasure(actualSpecW, actualSpecH);
    }
  }

  /**
   * {@link HintView} 位置渲染
   * 实现 {@link Runnable}，在父容器消息队列最后去执行
   */
  private class TooltipPositioner implements Runnable {
    /**
     * Places the hint so its bottom, the arrow tip, ends 5 pixels above the bar top. It is
     * centered on the bar unless half its width would cross an edge; then it is flush with the
     * right edge or at the left padding. With a 720-wide chart, an 80-wide hint and a bar at x
     * 700, 20 is under 40, so the hint goes to x 640.
     */
    private View view;
    private Position position;

    public TooltipPositioner(View view, Position position) {
      this.view = view;
      this.position = position;
    }

    @Override
    public void run() {
      int w = view.getMeasuredWidth();
      int h = view.getMeasuredHeight();

      int layoutY = (int) Math.ceil(position.y - h - 5);
      int layoutX;
      if (position.x >= w / 2F && getMeasuredWidth() - position.x < w / 2F) {
        // right side
        layoutX = getMeasuredWidth() - w;
      } else if (position.x < w / 2F && getMeasuredWidth() - position.x >= w / 2F) {
        // left side
        layoutX = getPaddingLeft();
      } else {
        // inner
        layoutX = (int) (position.x - Math.ceil(w / 2F));
      }

      // No gravity is set, so FrameLayout puts the child at these margins from the top-left.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
      params.leftMargin = layoutX;
      params.topMargin = layoutY;

      view.setLayoutParams(params);
      view.setVisibility(VISIBLE);
    }
  }
}
