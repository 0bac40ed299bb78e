/*
 * Collects shape settings through chained setters, and build turns them into a GradientDrawable.
 * Each build makes a new drawable from the current fields, so one builder can produce several
 * drawables, and later setter calls do not change drawables already built. By default the fill is
 * color 0, the stroke width is 0 and the corners are square.
 */
package ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    private float cornerRadiusBottomLeft;
    private float cornerRadiusBottomRight;
    private float cornerRadiusTopLeft;
    private float cornerRadiusTopRight;
    /**
     * Color 0 in Android's ARGB format is fully transparent.
     */
    private ColorStateList fillColor = ColorStateList.valueOf(0);
    private ColorStateList strokeColor;
    private int strokeWidth;
    /**
     * The value -1 means unset: the dashed stroke is used only when both width and gap differ from
     * -1, so a dash width of 4 with the gap left at -1 gives a solid stroke.
     */
    private float strokeDashWidth = -1;
    private float strokeDashGap = -1;

    public DrawableBuilder setFillColor(ColorStateList fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        if (strokeDashWidth != -1 && strokeDashGap != -1) {
            drawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
        } else {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // setCornerRadii takes an x and y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice to give circular corners.
        drawable.setCornerRadii(new float[]{cornerRadiusTopLeft, cornerRadiusTopLeft,
            cornerRadiusTopRight, cornerRadiusTopRight, cornerRadiusBottomRight, cornerRadiusBottomRight,
            cornerRadiusBottomLeft, cornerRadiusBottomLeft});
        drawable.setColor(fillColor);
        return drawable;
    }

    public DrawableBuilder setStrokeColor(ColorStateList strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public DrawableBuilder setStrokeDashGap(float strokeDashGap) {
        this.strokeDashGap = strokeDashGap;
        return this;
    }

    public DrawableBuilder setStrokeDashWidth(float strokeDashWidth) {
        this.strokeDashWidth = strokeDashWidth;
        return this;
    }

    public DrawableBuilder setCornerRadiusBottomLeft(float cornerRadiusBottomLeft) {
        this.cornerRadiusBottomLeft = cornerRadiusBottomLeft;
        return this;
    }

    public DrawableBuilder setCornerRadiusTopLeft(float cornerRadiusTopLeft) {
        this.cornerRadiusTopLeft = cornerRadiusTopLeft;
        return this;
    }

    public DrawableBuilder setCornerRadius(float radius) {
        // Overwrites all four individual corners; a later per-corner setter then changes just its
        // own corner.
        cornerRadiusTopLeft = cornerRadiusTopRight = cornerRadiusBottomRight = cornerRadiusBottomLeft = radius;
        return this;
    }

    public DrawableBuilder setCornerRadiusBottomRight(float cornerRadiusBottomRight) {
        this.cornerRadiusBottomRight = cornerRadiusBottomRight;
        return this;
    }

    public DrawableBuilder setCornerRadiusTopRight(float cornerRadiusTopRight) {
        this.cornerRadiusTopRight = cornerRadiusTopRight;
        return this;
    }

    public DrawableBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
