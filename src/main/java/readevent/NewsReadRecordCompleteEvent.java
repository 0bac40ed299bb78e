package readevent;

/**
 * Posted when a read-aloud recording of a news article has been submitted.
 */
public class NewsReadRecordCompleteEvent {
}
