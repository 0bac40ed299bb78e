package document;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.solvilix.lib.texas.text.layout.StateList;

import common.Bounds;
import measure.TextMeasurer;
import paint.StrokePainter;
import render.RenderCanvas;
import styles.TextAttributes;
import texas.layout.Box;

/**
 * An image laid out inline with the text of a paragraph (a flag or an icon). It keeps the size it
 * was created with unless its height is fixed, and sits on the baseline of its line.
 */
public class ImageItem extends Box {
    private Drawable drawable;

    private ImageItem(Drawable drawable, float width, float height) {
        super(width, height);
        this.drawable = drawable;
    }

    public static ImageItem create(@NonNull Drawable drawable, int width, int height) {
        return new ImageItem(drawable, width, height);
    }

    /**
     * Fixes the height, scaling the width so the image keeps its aspect ratio.
     */
    public void setOffset(float height) {
        if (this.height > 0) {
            this.width = this.width * height / this.height;
        }
        this.height = height;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Swaps the image; the size stays the one the item was created with.
     */
    public void setIcon(Drawable icon) {
        this.drawable = icon;
    }

    @Override
    protected void doLayout(TextMeasurer impl, TextAttributes value) {
        // The size is fixed at creation, nothing to measure.
    }

    @Override
    protected void recycle() {
    }

    @Override
    public void draw(RenderCanvas canvas, StrokePainter style, Bounds bounds, Bounds offset, float scrollY, StateList state) {
        int left = (int) bounds.left;
        int bottom = (int) (bounds.bottom - scrollY);
        drawable.setBounds(left, (int) (bottom - height), (int) (left + width), bottom);
        drawable.draw(canvas.getCanvas());
    }

    @Override
    public float getDescent() {
        return 0;
    }

    @Override
    public boolean canBreakAt(boolean isVertical) {
        return true;
    }
}
