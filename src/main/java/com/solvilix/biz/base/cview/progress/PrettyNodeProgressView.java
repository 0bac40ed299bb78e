/*
 * Draws a row of max+1 dots joined by max line segments across the view's width. The whole row is
 * drawn first in normalColor as a track. Then the first progress+1 dots, with halos, and the first
 * progress segments are drawn over it in progressColor and lineColor. The dot radius and halo gap
 * fix the height: onMeasure takes the given width and a height of two halo radii plus padding.
 * onSizeChanged then spreads the dots evenly across that width. Both drawing passes share the
 * three Paint objects and set their colors each time before drawing.
 */
package com.solvilix.biz.base.cview.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import tinting.DensityUtil;
import com.solvilix.biz.base.R;

/**
 * comment :很多节点的进度条
 */

public class PrettyNodeProgressView extends View {

    /**
     * Width from the last onSizeChanged; dotSpacing and lineLength are derived from it there and in
     * setMax, not in onMeasure.
     */
    private int viewWidth;
    private float centerY;//Y轴的位置
    /**
     * Horizontal distance between neighbouring dot centres; with width 1000, centerY 42 and max 4
     * it is (1000 - 84) / 4 = 229.
     */
    private float dotSpacing;
    /**
     * Gap between the edges of two neighbouring dots, dotSpacing minus one diameter; in the
     * example above with dotRadius 30 it is 229 - 60 = 169.
     */
    private float lineLength;
    private Paint progressPaint;
    private Paint haloPaint;
    private Paint linePaint;

    /**
     * 线相对于点的偏移量
     */
    private int lineOffset = DensityUtil.dp2px(getContext(), 1.0F);

    //region Properties
    /**
     * 进度
     */
    private int progress = 3;

    /**
     * 最大进度数
     */
    private int max = 4;

    /**
     * 节点颜色
     */
    private int progressColor = Color.parseColor("#ff9900");

    /**
     * 节点颜色
     */
    private int normalColor = Color.parseColor("#eeeeee");

    /**
     * 驶过颜色线的颜色
     */
    private int lineColor = Color.parseColor("#eeeeee");

    /**
     * 驶过线的宽度,单位：像素
     */
    private int  lineStrokeWidth = DensityUtil.dp2px(getContext(), 4.0F);

    /**
     * 节点半径，单位：像素
     */
    private float dotRadius = DensityUtil.dp2px(getContext(), 10.0F);

    /**
     * 节点与外环的空隙间距,不然肿么来呢外层那个光环
     */
    private float gapDotWithHalo = DensityUtil.dp2px(getContext(), 4.0F);

    /**
     * 是否包括 进度条两端的 圆点
     */
    private boolean includeStartAndEnd = true;

    //region Constructor...
    public PrettyNodeProgressView(Context context) {
        this(context, null);
    }

    public PrettyNodeProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrettyNodeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initPaints, because initPaints gives linePaint its stroke
        // width from lineStrokeWidth.
        readAttributes(context, attrs, defStyleAttr);
        initPaints();

    }
    //endregion


    private void initPaints(){
        //节点画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.parseColor("#ff9900"));

        haloPaint = new Paint();
        haloPaint.setAntiAlias(true);
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setColor(Color.parseColor("#ff9900"));

        //绘制横向从前到后驶过的线的画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setColor(Color.parseColor("#ff9900"));
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // getIndex lists only attributes actually set in the layout or style, so any attribute
        // left out keeps the field's initial value, not the default passed to the getter here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.biz_tp_base_PrettyNodeProgressView, defStyleAttr, 0);
        for (int i = 0; i < ta.getIndexCount(); ++i) {
            int index = ta.getIndex(i);
            if (index == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_circle_node_radius) {
                dotRadius = ta.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            }  else if (index == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_gap_node_and_halo) {
                gapDotWithHalo = ta.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            }else if (index == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_line_stroke_width) {
                //横向驶过的限定宽度
                lineStrokeWidth = ta.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_normal_color) {
                //默认驶过节点颜色
                normalColor = ta.getColor(index,Color.parseColor("#eeeeee"));
            } else if (index == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_progress_color) {
                //默认驶过节点颜色
                progressColor = ta.getColor(index,Color.parseColor("#ff9900"));
            } else if (index == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_max) {
                max = ta.getInteger(index, 3);
            } else if (index == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_progress) {
                progress = ta.getInteger(index, 0);
            } else if (index == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_line_color) {
                lineColor = ta.getColor(index,Color.parseColor("#ff9900"));
            } else if(index == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_include_start_end){
                includeStartAndEnd = ta.getBoolean(index,true);
            }
        }
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度为宽度最大，按指定尺寸确定
        // 高度以内容为准
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // centerY is also the halo radius, so the halo's outer edge reaches the top and bottom of
        // a height of 2 * centerY.
        centerY = dotRadius+gapDotWithHalo;

        // The height spec is not consulted; e.g. dotRadius 30, gap 12 and padding 8 top and bottom
        // give 84 + 16 = 100.
        int height =(int) (centerY*2)+getPaddingTop()+getPaddingBottom();

        setMeasuredDimension(width,  height);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;

        //节点半径加上与外光环空隙导致 等距线点算法不准确，额外计算
        centerY = dotRadius+gapDotWithHalo;//移动到view内部，不然绘制的时候被onDraw绘制会切边。
        // The first and last centres sit centerY in from each edge so their halos fit inside the
        // view; the remaining width is split into max equal gaps.
        dotSpacing = (viewWidth-centerY*2)/(float)max;
        lineLength = dotSpacing-2*dotRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw  进度==》完全可见的点即----》完成的节点
        drawTrack(canvas);
        // A progress of 0 or above max leaves only the track drawn.
        if(progress>0 && progress<=max){
            drawProgress(canvas);
        }
    }

    /**
     * 进度，顺带绘制一部分轨迹 由{@code progress}决定绘制
     */
    private void drawProgress(Canvas canvas){
        //完成节点
        progressPaint.setColor(progressColor);
        //完成线条
        linePaint.setColor(lineColor);
        //光环，半透明的节点颜色
        haloPaint.setColor(progressColor);
        // setAlpha replaces the alpha of progressColor, so the halo under each dot is a
        // translucent version of the dot color.
        haloPaint.setAlpha(51);

        //主要逻辑是绘制点，顺带绘制线条
        float drawY = centerY;
        float currentX;
        // Draws progress+1 dots, index 0 to progress, but only progress segments, since the
        // segment test below excludes the last index.
        for (int i=0;i<progress+1;i+=1){
            //当前圆心坐标的X轴位置
            currentX = centerY+dotSpacing*i;

            // When ends are excluded, the first dot and the dot at index progress are skipped,
            // while their segments are still drawn.
            if(includeStartAndEnd||(i>0&&i<progress)){
                //halo
                canvas.drawCircle(currentX,drawY,centerY,haloPaint);
                //节点 左一半 中一个  右一半
                canvas.drawCircle(currentX,drawY,dotRadius,progressPaint);
            }

            //没有达到终点
            if(i<progress){
                // The segment starts lineOffset inside this dot's right edge and ends lineOffset
                // inside the next dot's left edge; e.g. centre 42, radius 30, offset 3 gives 69 to
                // 69 + 169 + 6 = 244, while the next dot's left edge is 271 - 30 = 241.
                float fromX = currentX+dotRadius - lineOffset;
                //线的起始位置
                canvas.drawLine(fromX,centerY,fromX+lineLength+2 *lineOffset,centerY,linePaint);
            }
        }
    }


    /**
     * 默认参数轨迹，一般为整体轨迹
     */
    private void drawTrack(Canvas canvas){
        //完成节点
        progressPaint.setColor(normalColor);

        //完成线条
        linePaint.setColor(normalColor);

        //主要逻辑是绘制点，顺带绘制线条
        float drawY = centerY;
        float currentX;
        // Runs to index max inclusive so all max+1 dots are drawn, including the final one that
        // has no segment after it.
        for (int i=0;i<max+1;i+=1){
            //当前圆心坐标的X轴位置

            currentX = centerY+dotSpacing*i;

            // Without ends, only the dots strictly between the first and last node of the whole
            // track are drawn.
            if(includeStartAndEnd||(i>0&&i<max)){
                //节点 左一半 中一个  右一半
                canvas.drawCircle(currentX,drawY,dotRadius,progressPaint);
            }

            //没有达到终点
            if(i<max){
                float fromX = currentX+dotRadius-lineOffset;
                float fromY = centerY;
                //线的起始位置
                canvas.drawLine(fromX,fromY,fromX+lineLength+2 *lineOffset,centerY,linePaint);
            }
        }

    }

    /**
     * 设置进度
     */
    public void setProgress(int progress){
        // Not clamped; values outside 1..max make onDraw skip the progress pass.
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        // Recomputes dotSpacing from the last laid-out width and redraws.
        this.max = max;
        // Before the first layout viewWidth is 0, so these values are negative until onSizeChanged
        // recomputes them.
        dotSpacing = (viewWidth-centerY*2)/(float)max;
        lineLength = dotSpacing-2*dotRadius;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        // Only stored; the new color is used the next time the view is drawn.
        this.progressColor = progressColor;
    }

    public void setNormalColor(int normalColor) {
        // Only stored; the track uses it on the next draw.
        this.normalColor = normalColor;
    }

    public void setLineStrokeWidth(int lineStrokeWidth) {
        this.lineStrokeWidth = lineStrokeWidth;
        // The paint is updated directly, because initPaints copied the width only once in the
        // constructor.
        linePaint.setStrokeWidth(lineStrokeWidth);
    }

    public void setDotRadius(float dotRadius) {
        // Only stored; centerY is recomputed on the next measure or size change, and dotSpacing
        // and lineLength on the next size change or setMax.
        this.dotRadius = dotRadius;
    }

    public void setGapDotWithHalo(float gapDotWithHalo) {
        this.gapDotWithHalo = gapDotWithHalo;
    }

    public void setIncludeStartAndEnd(boolean includeStartAndEnd) {
        // Calls invalidate because only onDraw reads this flag.
        this.includeStartAndEnd = includeStartAndEnd;
        invalidate();
    }
}
