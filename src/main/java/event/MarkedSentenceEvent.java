package event;

/**
 * Posted from the book reader with the book, chapter and sentence a marked-sentence action is
 * about, so the open chapter can show that sentence's note.
 */
public class MarkedSentenceEvent {

    private final String bookId;
    private final String articleId;
    private final String sentenceId;

    public MarkedSentenceEvent(String bookId, String articleId, String sentenceId) {
        this.bookId = bookId;
        this.articleId = articleId;
        this.sentenceId = sentenceId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getSentenceId() {
        return sentenceId;
    }
}
