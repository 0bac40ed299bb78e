package events;

/**
 * Posted when the user's topics change (a topic bought or joined), so lists showing them reload.
 */
public class TopicEvent {
}
