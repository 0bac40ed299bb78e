package common;

/**
 * Space around a paragraph: marginStart is the left edge, paddingStart the top, paddingEnd the
 * right and marginEnd the bottom, in pixels.
 */
public class RenderPadding {
    public int marginStart;
    public int paddingStart;
    public int paddingEnd;
    public int marginEnd;

    public RenderPadding() {
    }

    public RenderPadding(int left, int top, int right, int bottom) {
        this.marginStart = left;
        this.paddingStart = top;
        this.paddingEnd = right;
        this.marginEnd = bottom;
    }

    public void set(int left, int top, int right, int bottom) {
        this.marginStart = left;
        this.paddingStart = top;
        this.paddingEnd = right;
        this.marginEnd = bottom;
    }

    public void set(RenderPadding other) {
        marginStart = other.marginStart;
        paddingStart = other.paddingStart;
        paddingEnd = other.paddingEnd;
        marginEnd = other.marginEnd;
    }
}
