/*
 * Event contract for three user actions on a word detail screen: adding the word to the book,
 * removing it, and opening an applet by id.
 */
package news.vocabulary.detail;

import com.solvilix.tools.mvp.IMvpView;

import mvpcore.EventListener;

public interface VocabularyDetailView extends IMvpView, EventListener {

    void addToBook();

    void removeFromBook();

    void openApplet(String objectId);

}
