/*
 * Callbacks the home tag view sends to HomeTagPresenter: a tag selected, with an int, and reload
 * requests.
 */
package app.home;

import com.solvilix.news.common.readingmodel.api.HomeDisplayTag;
import com.solvilix.tools.mvp.MvpEventListener;

public interface TagEventListener extends MvpEventListener {
    void onTagSelected(int i, HomeDisplayTag homeDisplayTag);

    void reload();
}
