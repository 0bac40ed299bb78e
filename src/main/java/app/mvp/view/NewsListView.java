/*
 * Lists what a news-list presenter can show: loading, empty, error and dialog states, and word
 * lists. It also receives events.
 */
package app.mvp.view;

import com.solvilix.tools.mvp.IMvpView;

import mvpcore.EventListener;

import java.util.List;

public interface NewsListView extends IMvpView, EventListener {

    void hideLoading();

    void showEmpty();

    void showDialog(int code, String dialog);

    void showError();

    void showWords(List<String> wordList);
}
