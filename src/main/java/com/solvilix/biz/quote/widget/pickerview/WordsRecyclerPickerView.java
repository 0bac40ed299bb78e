/*
 * A RecyclerView that paints its own backdrop before the base drawing. The backdrop is a white
 * rounded card, a white strip over its top corners, and a grey rounded band across the middle
 * fifth of the height with a fixed label just right of the band's centre. `onMeasure` sizes the
 * three rectangles and `onDraw` paints them. Child rows are drawn after `onDraw`, so they sit over
 * the band.
 */
package com.solvilix.biz.quote.widget.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ColorIds;
import app.resources2.DimenIds;
import tinting.DensityUtil;

public class WordsRecyclerPickerView extends RecyclerView {

    private Paint backgroundPaint;
    private RectF boundsRect;
    private RectF indicatorRect;
    private Paint indicatorPaint;
    private float textPadding;
    private Paint textPaint;
    private RectF headerRect;
    private float cornerRadius;

    public WordsRecyclerPickerView(Context context) {
        super(context);
        initPaints();
    }

    public WordsRecyclerPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WordsRecyclerPickerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Colours and sizes are read once at construction and are not refreshed later.
     */
    private void initPaints() {
        boundsRect = new RectF();
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(ColorIds.color_ffffff));

        indicatorRect = new RectF();
        headerRect = new RectF();
        indicatorPaint = new Paint();
        indicatorPaint.setColor(getResources().getColor(ColorIds.color_f5f5f5));
        indicatorPaint.setStyle(Paint.Style.FILL);

        textPadding = getResources().getDimensionPixelSize(DimenIds.padding6);
        cornerRadius = getResources().getDimensionPixelSize(DimenIds.width5);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(com.solvilix.biz.quote.QuoteColors.biz_quote_text_1));
        textPaint.setTextSize(DensityUtil.dpToPx(getContext(), 18f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRoundRect(boundsRect, cornerRadius, cornerRadius, backgroundPaint);
        // The strip is 2 × `cornerRadius` tall and full width, covering the card's rounded top
        // corners so that only the bottom corners look rounded.
        canvas.drawRect(headerRect, backgroundPaint);
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
        // Places the label's baseline `textPadding` above the band's bottom, 15 dp right of the
        // band's horizontal centre.
        canvas.drawText("秒", (indicatorRect.left + indicatorRect.right) / 2f + DensityUtil.dpToPx(getContext(), 15f), indicatorRect.bottom - textPadding, textPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Integer division gives one fifth of the height, and the band spans fifths two to three.
        // Example: a 300×500 view with `textPadding` 12 gives `indicatorWidth` 276 and an inset of
        // (int) 27.6 = 27. So the band runs from x 39 to 261 and from y 200 to 300.
        float height = getMeasuredHeight() / 5;
        float indicatorWidth = getMeasuredWidth() - 2 * textPadding;
        float top = height * 2F;
        indicatorRect.set(textPadding + (int) (indicatorWidth * 0.1) , top,  textPadding + indicatorWidth - (int) (indicatorWidth * 0.1), top + height);
        boundsRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        headerRect.set(0, 0, getMeasuredWidth(), 2 * cornerRadius);
    }
}
