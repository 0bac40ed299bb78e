package event;

/**
 * Posted when the reader asks to share the chapter it shows.
 */
public class ShareEvent {
}
