package news.settings.checkin

/**
 * Posted on the event bus after the one-article check-in switch was saved.
 */
class OneArticleCheckinChangedEvent
