package event;

/**
 * Posted when the reader asks to finish the chapter it shows.
 */
public class FinishRequestEvent {
}
