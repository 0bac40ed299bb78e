/*
 * Pooled text slices: obtain and obtainCopy take an instance from the static pool or create one,
 * and recycle clears it and puts it back. doLayout measures the slice through the TextMeasurer,
 * records width, height and descent, then sets bit 256 in layoutFlags. LineBuilder edits copies
 * through appendHyphen and mergeWith, and the layoutFlags bits then change the reported width and
 * height, the drawing position and whether a break is allowed. draw copies the slice into a buffer
 * from the shared char pool and hands it to the canvas.
 */
package texas.layout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.solvilix.lib.texas.annotations.Internal;
import com.solvilix.lib.texas.text.layout.StateList;
import com.solvilix.lib.texas.utils.TexasUtils;

import buffer.CharArrayPool;
import common.Bounds;
import common.ObjectPool;
import config.LayoutConfig;
import measure.TextMeasurer;
import paint.StrokePainter;
import render.RenderCanvas;
import styles.Decoration;
import styles.TextAttributes;
import com.solvilix.lib.texas.text.TextStyle;

/**
 * A slice [start, end) of a text drawn in one style. Instances are pooled. layoutFlags holds layout
 * flags separate from Box.flags.
 */
public final class TextBox extends Box {
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final CharArrayPool charBufferPool = new CharArrayPool();
    private static final ObjectPool<TextBox> pool = new ObjectPool<>(LayoutConfig.get().getTextBoxPoolSize());
    private CharSequence text;
    private int start;
    private int end;
    private TextStyle style;
    private float descent;
    @Internal
    private int layoutFlags = 0;
    /**
     * Zero means no run id: hasSameId never matches it, so boxes obtained without an id are never
     * folded together by LineBuilder's merge.
     */
    @VisibleForTesting
    int id = 0;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void clearPool() {
        pool.clear();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static TextBox obtain(@NonNull CharSequence text, int start, int end, TextStyle style, Object tag, Decoration before, Decoration after) {
        return obtain(text, start, end, style, tag, before, after, 0);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static TextBox obtain(@NonNull CharSequence text, int start, int end, TextStyle style, Object tag, Decoration before, Decoration after, int id) {
        // Every field the caller supplies is overwritten on a pooled instance; layoutFlags and
        // descent rely on recycle having zeroed them, and the size stays 0 until doLayout runs.
        TextBox t = pool.acquire();
        if (t == null) {
            t = new TextBox(text, start, end, 0, 0, style);
        }
        t.width = 0;
        t.height = 0;
        t.tag = tag;
        t.before = before;
        t.after = after;
        t.text = text;
        t.start = start;
        t.end = end;
        t.style = style;
        t.id = id;
        t.reuse();
        return t;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static TextBox obtainCopy(TextBox b) {
        TextBox box = pool.acquire();
        if (box == null) {
            box = new TextBox(0, 0);
        }
        // copyFrom throws when either box reports recycled, so the pooled instance is reused
        // before copying.
        box.reuse();
        box.copyFrom(b);
        return box;
    }


    private TextBox(@NonNull CharSequence text, int start, int end, float width, float height, TextStyle style) {
        super(width, height);
        this.text = text;
        this.start = start;
        this.end = end;
        this.style = style;
    }

    private TextBox(float width, float height) {
        super(width, height);
    }

    @Override
    protected void doLayout(TextMeasurer impl, TextAttributes value) {
        TextMeasurer.MeasureResult ret = TextMeasurer.MeasureResult.obtain();
        impl.measure(text, start, end, getStyle(), this, ret);
        width = ret.getWidth();
        height = ret.getHeight();
        descent = ret.getDescent();
        addFlags(256);
        ret.release();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addFlags(int flags) {
        layoutFlags |= flags;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void copyFrom(@NonNull TextBox box) {
        // Bounds go into this box's own final fields, so the two boxes keep separate Bounds
        // objects.
        if (box.isRecycled() || this.isRecycled()) {
            throw new IllegalStateException("other is recycled or current is recycled");
        }
        width = box.width;
        height = box.height;
        tag = box.tag;
        before = box.before;
        after = box.after;
        text = box.text;
        start = box.start;
        end = box.end;
        style = box.style;
        layoutFlags = box.layoutFlags;
        descent = box.descent;
        id = box.id;
        TexasUtils.copyBounds(startBounds, box.startBounds);
        TexasUtils.copyBounds(endBounds, box.endBounds);
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public TextStyle getStyle() {
        return style;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean hasFlag(int flags) {
        // True when any of the given bits is set, e.g. hasFlag(4) with layoutFlags 6 is true.
        return (flags & layoutFlags) != 0;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isHyphenated() {
        return hasFlag(1);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean hasSameId(TextBox b) {
        return id != 0 && id == b.id;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void appendHyphen(Penalty penalty) {
        // A second hyphen throws; a zero-width penalty returns before bits 1 and 16 are set, so
        // the box stays unhyphenated.
        if (isHyphenated()) {
            throw new IllegalStateException("set text span penalty twice");
        }
        if (penalty.getWidth() == 0) {
            return;
        }
        addFlags(1);
        addFlags(16);
        // Height becomes the larger of the box and the penalty's stretch, which holds the hyphen
        // height. The slice is replaced by a new string ending in the hyphen, so start and end
        // then cover that whole string: slice [2, 5) of "example" becomes "amp-" with [0, 4).
        width += penalty.getWidth();
        height = Math.max(height, penalty.getStretch());
        text = text.subSequence(start, end) + "-";
        start = 0;
        end = text.length();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean mergeWith(@NonNull TextBox b) {
        // Merging needs equal ids and equal flags; the end moves to b's end, so b is taken to
        // continue the same text right after this slice: width 10 over [0, 3) merged with width 6
        // over [3, 5) gives width 16 over [0, 5).
        if (id != b.id) {
            return false;
        }
        if (layoutFlags != b.layoutFlags) {
            return false;
        }
        width += b.width;
        height = Math.max(height, b.height);
        end = b.end;
        layoutFlags |= b.layoutFlags;
        descent = Math.max(descent, b.descent);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TextBox.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TextBox textBox = (TextBox) o;

        if (start != textBox.start) return false;
        if (end != textBox.end) return false;
        if (Float.compare(textBox.descent, descent) != 0) return false;
        if (layoutFlags != textBox.layoutFlags) return false;
        if (text != null ? !text.equals(textBox.text) : textBox.text != null) return false;
        if (id != textBox.id) return false;
        return style != null ? style.equals(textBox.style) : textBox.style == null;

    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + start;
        result = 31 * result + end;
        result = 31 * result + (style != null ? style.hashCode() : 0);
        // A zero descent of either sign adds 0, since -0.0f compares equal to +0.0f here.
        result = 31 * result + (descent != +0.0f ? Float.floatToIntBits(descent) : 0);
        result = 31 * result + layoutFlags;
        result = 31 * result + id;
        return result;
    }

    @Override
    protected void recycle() {
        // Box fields are cleared first, then the slice fields, and only then is the box released
        // to the pool.
        super.recycle();
        text = null;
        end = 0;
        start = 0;
        style = null;
        layoutFlags = 0;
        descent = 0;
        id = 0;
        pool.release(this);
    }


    @Override
    public void draw(RenderCanvas canvas, StrokePainter style, Bounds startBounds, Bounds endBounds, float scrollY, StateList state) {
        float startX = startBounds.left;
        if (layoutFlags != 0) {
            // Bit 2 scales the passed painter's text size by 0.8333 in place, matching getWidth
            // and getHeight. Bit 4 shifts the start left by the stored width minus getWidth:
            // stored width 20 with only bit 4 reports 10, so drawing starts 10 units to the left.
            if (this.hasFlag(2)) {
                style.setTextSize(style.getTextSize() * 0.8333f);
            }
            if (this.hasFlag(4)) {
                startX -= width - getWidth();
            }
        }
        final int l = end - start;
        final CharArrayPool pool = charBufferPool;
        // Only l chars of the pooled buffer are passed to drawText, and the buffer is released
        // after drawing; the baseline is startBounds.bottom minus scrollY.
        final char[] sequence = pool.obtain(l);
        TexasUtils.getChars(text, start, end, sequence, 0);
        canvas.drawText(sequence, 0, l, 0, l, startX, startBounds.bottom - scrollY, hasFlag(32), style);
        pool.release(sequence);
    }

    @Override
    public float getDescent() {
        return descent;
    }

    @Override
    public float getHeight() {
        float h = super.getHeight();
        if (layoutFlags != 0) {
            if (this.hasFlag(2)) {
                h *= 0.8333f;
            }
        }
        return h;
    }

    @Override
    public String toString() {
        return String.valueOf(text.subSequence(start, end));
    }

    @Override
    public float getWidth() {
        // Stored width is multiplied by 0.8333 with bit 2, then halved with bit 4 or 8: 24 with
        // bits 2 and 8 reports about 10.
        float width = super.getWidth();
        if (layoutFlags != 0) {
            if (hasFlag(2)) {
                width *= 0.8333f;
            }

            if (hasFlag(4) || hasFlag(8)) {
                width /= 2;
            }
        }
        return width;
    }


    @Override
    public boolean canBreakAt(boolean horizontal) {
        if (horizontal) {
            // Horizontally a break is allowed where the end right edge differs from the start one,
            // as after alignTo, or bit 128 is set; vertically the left edges or bit 64 decide.
            return startBounds.right != endBounds.right || hasFlag(128);
        }
        return startBounds.left != endBounds.left || hasFlag(64);
    }

}
