package app.events;

/**
 * Posted on the event bus when a word was removed from the vocabulary book, so the screens
 * listing the book's words drop it too.
 */
public class VocabularyDeletedEvent {
    public String vocabId;
}
