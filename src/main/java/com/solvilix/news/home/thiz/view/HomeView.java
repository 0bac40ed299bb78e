/*
 * Lists what the home presenter can ask its screen to do: switch toolbar tabs, apply a page style,
 * show user identity, search recommendations, notification and reminder counts, remind and
 * recommend dialogs, and loading, error and empty states. It also exposes the current item index
 * and a detach call for teardown.
 */
package com.solvilix.news.home.thiz.view;

import com.solvilix.news.common.model.SearchRecommendation;
import com.solvilix.news.common.model.UserIdentity;
import com.solvilix.news.home.bean.HomeRemindDialogBean;
import com.solvilix.news.home.styles.HomePageStyle;

import home.presenter.EventListener;
import home.presenter.HomePresenter;

import java.util.List;

/**
 * View side of the home screen, bound to a HomePresenter through mvp.BaseView; it reports user
 * events to the EventListener the presenter sets.
 */
public interface HomeView extends mvp.BaseView<HomePresenter>, com.solvilix.tools.mvp.view.IMvpView<EventListener> {

    void showToast(String message);

    void showUserIdentity(UserIdentity userIdentity);

    void setToolbarTab(int position);

    void applyStyle(HomePageStyle pageStyle);

    void setLegacyUpdateVisible(boolean visible);

    void showSearchRecommendations(List<SearchRecommendation> list);

    void setNotificationCount(int num);

    void setReminderCount(int count);

    void showRemindDialog(HomeRemindDialogBean bean);

    void showRecommendDialog(String title, String content,
                             String confirm, String cancel);

    int getCurrentItem();

    void showLoading();

    void hideLoading();

    void showError();

    void showEmpty();

    void detach();
}
