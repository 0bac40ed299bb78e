/*
 * Presenter contract that adds a call giving it the hosting Activity.
 */
package wordlist;

import android.app.Activity;

import mvp.MvpPresenter;

public interface WordListPresenter extends MvpPresenter {
    void attachActivity(Activity activity);
}
