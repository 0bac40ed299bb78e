/*
 * Contract for a search-result tab that exposes its view, takes a callback, refreshes and marks
 * books as on the desk.
 */
package app.news.search;

import android.view.View;

import search.SearchCallback;

public interface SearchTabView {

    View getView();

    void setListener(SearchCallback listener);

    void markBookOnDesk(String keyword, String bookId);

    void refresh();
}
