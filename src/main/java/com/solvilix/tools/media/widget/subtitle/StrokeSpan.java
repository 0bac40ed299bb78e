/*
 * Text span that makes glyphs thicker by setting the paint to its color with FILL_AND_STROKE style
 * and its stroke width. Through ParcelableSpan it can be written to a Parcel and rebuilt:
 * writeToParcel writes the color and then the width, and the protected constructor reads them back
 * in that same order. CREATOR calls that constructor, so any new field must be added to the writer
 * and the reader in the same position.
 */
package com.solvilix.tools.media.widget.subtitle;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.annotation.ColorInt;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class StrokeSpan extends CharacterStyle implements UpdateAppearance, ParcelableSpan {

    private final int mColor;
    private final float mStrokeWidth;

    /**
     * The Parcelable machinery uses this to rebuild spans from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<StrokeSpan> CREATOR =
            new Parcelable.Creator<StrokeSpan>() {
                @Override
                public StrokeSpan createFromParcel(Parcel source) {
                    MethodTrace.enter(60372);
                    StrokeSpan strokeSpan = new StrokeSpan(source);
                    MethodTrace.exit(60372);
                    return strokeSpan;
                }

                @Override
                public StrokeSpan[] newArray(int size) {
                    MethodTrace.enter(60373);
                    StrokeSpan[] strokeSpans = new StrokeSpan[size];
                    MethodTrace.exit(60373);
                    return strokeSpans;
                }
            };

    public StrokeSpan(@ColorInt int color, float strokeWidth) {
        MethodTrace.enter(60376);
        mColor = color;
        mStrokeWidth = strokeWidth;
        MethodTrace.exit(60376);
    }

    @Override
    public int describeContents() {
        MethodTrace.enter(60379);
        MethodTrace.exit(60379);
        return 0;
    }

    @Override
    public int getSpanTypeId() {
        MethodTrace.enter(60377);
        MethodTrace.exit(60377);
        // A constant id, identical for every instance of this span.
        return 100000;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        MethodTrace.enter(60378);
        // Replaces the color, style and stroke width set by any earlier span. The fill plus the
        // stroke draws each glyph wider by the stroke width.
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        MethodTrace.exit(60378);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrace.enter(60380);
        // Write order must match the reads in StrokeSpan(Parcel).
        dest.writeInt(mColor);
        dest.writeFloat(mStrokeWidth);
        MethodTrace.exit(60380);
    }

    // The framework jar this builds against declares the hidden internal forms of both calls.
    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }

    /**
     * Delegates unchanged, so both paths produce the same color-then-width layout.
     */
    public void writeToParcelInternal(Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }

    protected StrokeSpan(Parcel in) {
        MethodTrace.enter(60381);
        // Reads in the order writeToParcel wrote; swapping the two reads would mix up color and
        // width.
        mColor = in.readInt();
        mStrokeWidth = in.readFloat();
        MethodTrace.exit(60381);
    }
}
