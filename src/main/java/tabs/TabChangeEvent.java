package tabs;

/**
 * The home reading pager moved: the page now in front and how far it is dragged off (0 when
 * settled).
 */
public class TabChangeEvent {
    public final int position;
    public final float offset;

    public TabChangeEvent(int position, float offset) {
        this.position = position;
        this.offset = offset;
    }
}
