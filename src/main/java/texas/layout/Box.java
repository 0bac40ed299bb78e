/*
 * Base for measured items on a line: each box carries a width and height, an optional tag,
 * before/after decorations, an integer flag word and two Bounds, start and end. LayoutNode.applyTo
 * is final and forwards to doLayout, where a subclass sets its size from the TextMeasurer. recycle
 * clears the per-use fields and is marked CallSuper, so pooled subclasses must chain to it before
 * the instance is used again. alignTo joins the end bounds of two neighbouring boxes at the
 * midpoint of the gap between their start bounds.
 */
package texas.layout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.text.layout.StateList;
import com.solvilix.lib.texas.utils.TexasUtils;

import common.Bounds;
import common.Highlight;
import measure.TextMeasurer;
import paint.StrokePainter;
import render.RenderCanvas;
import styles.Decoration;
import styles.TextAttributes;

public abstract class Box extends Highlight implements LayoutNode {
    /**
     * Both Bounds fields are final: the setters write into them through TexasUtils.copyBounds and
     * the getters hand out the held objects, so edits made through a getter change the box itself.
     */
    protected final Bounds startBounds = new Bounds();
    protected final Bounds endBounds = new Bounds();
    protected Object tag;
    protected Decoration before;
    protected Decoration after;
    private int flags;
    protected float width;
    protected float height;

    public void setBefore(Decoration before) {
        this.before = before;
    }

    public void setAfter(Decoration after) {
        this.after = after;
    }

    protected Box(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setStartBounds(Bounds bounds) {
        TexasUtils.copyBounds(startBounds, bounds);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setEndBounds(Bounds bounds) {
        TexasUtils.copyBounds(endBounds, bounds);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public final void applyTo(TextMeasurer impl, TextAttributes value) {
        doLayout(impl, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so boxes of different subclasses are never equal; flags
        // and both Bounds take no part in equality.
        if (o == null || getClass() != o.getClass()) return false;

        Box box = (Box) o;

        if (Float.compare(box.width, width) != 0) return false;
        if (Float.compare(box.height, height) != 0) return false;
        if (!TexasUtils.objectsEqual(tag, box.tag)) return false;
        if (!TexasUtils.objectsEqual(before, box.before)) return false;
        return TexasUtils.objectsEqual(after, box.after);

    }

    @Override
    @CallSuper
    protected void recycle() {
        width = 0;
        height = 0;
        flags = 0;
        tag = null;
        before = null;
        after = null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Decoration getBefore() {
        return before;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Decoration getAfter() {
        return after;
    }


    protected abstract void doLayout(TextMeasurer impl, TextAttributes value);

    public float getHeight() {
        return height;
    }

    public Bounds getStartBounds() {
        return startBounds;
    }

    public Bounds getEndBounds() {
        return endBounds;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getFlags() {
        return flags;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public abstract void draw(RenderCanvas canvas, StrokePainter style, Bounds bounds, Bounds offset, float scrollY, StateList state);

    public abstract float getDescent();

    public float getWidth() {
        return width;
    }

    public abstract boolean canBreakAt(boolean isVertical);

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void alignTo(Box box) {
        // Midpoint of the gap from this box's start right edge to the next box's start left edge,
        // e.g. 10 and 14 give 12; both end bounds then meet at 12, which is what
        // TextBox.canBreakAt and Line.toString compare against the start edges.
        final float xAxis = (startBounds.right + box.startBounds.left) / 2.0f;
        box.endBounds.left = xAxis;
        endBounds.right = xAxis;
    }

}
