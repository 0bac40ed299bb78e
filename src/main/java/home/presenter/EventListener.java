package home.presenter;

import android.view.View;

import com.solvilix.news.home.bean.RemindDialogType;

/**
 * What the home view reports to its presenter: page and tab changes, the remind dialog's buttons,
 * and the page view of each tab.
 */
public interface EventListener extends mvpcore.EventListener {

    void onEnterHome();

    void refreshSearchRecommendations();

    void onTabSwitch(int tabId, boolean successful);

    void onRemindShown(String momment, String goal, int code, RemindDialogType dialogType);

    View getTabView(int tabId);

    void onRemindAction(String momment, RemindDialogType dialogType);

    void onPageSelected(int index);
}
