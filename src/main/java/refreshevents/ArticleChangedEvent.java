package refreshevents;

/**
 * Posted when something of the open article changed (its words, translations) that lists
 * showing it should reflect.
 */
public class ArticleChangedEvent {
}
