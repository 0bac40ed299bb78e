/*
 * Callbacks the topic detail view sends to its presenter for share taps and refresh.
 */
package topic;

import com.solvilix.tools.mvp.MvpEventListener;

public interface TopicEventListener extends MvpEventListener {

    void onShareClicked();

    void onRefresh();

}
