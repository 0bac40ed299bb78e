package event;

/**
 * Posted on the event bus to switch the plan home to a page; page -1 asks it to reload.
 */
public class PageEvent {
    public int page;
}
