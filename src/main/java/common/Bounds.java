/*
 * A mutable float rectangle whose edges are stored as given; set does not order them, so an
 * inverted rectangle is possible and counts as empty.
 */
package common;

/**
 * A float rectangle of the Texas layout: the place of a box, a line or a paragraph.
 */
public class Bounds {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Bounds() {
    }

    public Bounds(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
    }

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void set(Bounds other) {
        set(other.left, other.top, other.right, other.bottom);
    }

    public void reset() {
        set(0, 0, 0, 0);
    }

    /**
     * A zero width or height also counts as empty.
     */
    public boolean isEmpty() {
        return left >= right || top >= bottom;
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return bottom - top;
    }

    /**
     * Half-open: the left and top edges are inside, the right and bottom outside, so (0,0,10,10)
     * does not contain (10,5).
     */
    public boolean contains(float x, float y) {
        return left < right && top < bottom && x >= left && x < right && y >= top && y < bottom;
    }

    @Override
    public String toString() {
        return "Bounds(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
