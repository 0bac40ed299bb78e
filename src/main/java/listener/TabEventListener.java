package listener;

import android.view.View;

import mvpcore.EventListener;

/**
 * Events of the desk wrapper tabs, answered by its presenter.
 */
public interface TabEventListener extends EventListener {

    /**
     * The page view of the tab with this id, or null when there is none yet.
     */
    View getTabView(String tabId);

    void onSubscriptionTabViewed();

    void onTabEvent(String tabId);
}
