/*
 * Shows a figure image: loadFigure stores the figure data, starts a load through the given
 * ImageLoader into this view, and onMeasure later reads that same data to size the view. When the
 * figure has a positive width and height, that size is passed to the loader and the view is
 * measured to exactly that size. Otherwise the normal measure specs apply and the measured size is
 * written back into the figure data. Until loadFigure is called, the view measures like a plain
 * image view.
 */
package com.solvilix.lib.texas.renderer.ui.figure;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.AppCompatImageView;

import model.FigureData;

import com.solvilix.biz.reading.image.ImageLoader;

/**
 * 图片view
 *
 */
@RestrictTo(LIBRARY_GROUP)
public class FigureView extends AppCompatImageView {

    /**
     * Null until loadFigure runs; onMeasure checks for null and falls back to normal measuring.
     */
    private FigureData figureData;

    public FigureView(Context context) {
        super(context);
    }

    public FigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FigureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the data first so that a measure pass triggered by the load or by requestLayout
     * already sees it.
     */
    public void loadFigure(ImageLoader imageLoader, FigureData figureData) {
        this.figureData = figureData;
        ImageLoader.RequestBuilder requestBuilder =
                imageLoader.loadUrl(figureData.getUrl());

        // Float sizes are truncated to int, so 120.7 becomes 120 and anything under 1 becomes 0,
        // which counts as having no size.
        int figureWidth = (int) this.figureData.getWidth();
        int figureHeight = (int) this.figureData.getHeight();
        if (figureWidth > 0 && figureHeight > 0) {
            requestBuilder.size(figureWidth, figureHeight);
        }
        requestBuilder.into(this);
        // Re-layout is requested only when a fixed size is known, so onMeasure can apply the exact
        // size.
        if (figureWidth > 0 && figureHeight > 0) {
            requestLayout();
        }
    }

    /**
     * 解析figure的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.figureData == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int figureWidth = (int) this.figureData.getWidth();
        int figureHeight = (int) this.figureData.getHeight();
        // For example, a 300x200 figure gives EXACTLY specs of 300 and 200, whatever the parent
        // offered.
        if (figureWidth > 0 && figureHeight > 0) {
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(figureWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(figureHeight, MeasureSpec.EXACTLY)
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // With no usable size, the size the view measured to is stored back into the figure
            // data.
            this.figureData.setSize(this.getMeasuredWidth(), this.getMeasuredHeight());
        }
    }
}
