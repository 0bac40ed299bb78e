package refreshevents;

/**
 * Posted when an article screen that changed its article closes, so lists load it again.
 */
public class ArticleRefreshEvent {
}
