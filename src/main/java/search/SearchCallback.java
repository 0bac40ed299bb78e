/*
 * Declares the callbacks a search screen exposes: showing keywords, pages and suggestions, editing
 * records by keyword and sid, handling history and topics, refreshing, and reading the keyword.
 */
package search;

public interface SearchCallback {
    void showKeyword(String keyword);

    void showPage(int position);

    void saveRecord(String keyword, String sid);

    void updateRecord(String keyword, String sid);

    void removeRecord(String keyword, String sid);

    void clearHistory();

    void deleteTopic(String topicRecordId);

    void openTopic(String eventId, String name);

    void refresh();

    void showSuggestions(String[] words);

    String getKeyword();
}
