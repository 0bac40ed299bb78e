/*
 * Presenter contract whose refresh call starts a new progress fetch.
 */
package news.progress;

import mvp.MvpPresenter;

public interface ProgressPresenter extends MvpPresenter {

    void refresh();
}
