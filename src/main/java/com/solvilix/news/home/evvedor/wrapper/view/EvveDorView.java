/*
 * Declares what a presenter may ask of the home desk wrapper screen: tab and app bar control,
 * weekly report, plan popup, reminder dialog, subscription dot and toasts.
 */
package com.solvilix.news.home.evvedor.wrapper.view;

import com.solvilix.news.readplan.model.UserReadPlan;

import listener.TabEventListener;

import mvp.MvpView;

public interface EvveDorView extends MvpView<TabEventListener> {

    void collapseAppBar();

    void selectBookTab();

    void showWeeklyReport(WeeklyReportCard.WeeklyReportData data);

    void showUserPlanPopup(UserReadPlan userPlan);

    boolean showReminderDialog();

    void setSubscriptionDotVisible(boolean visible);

    void showToast(String message);
}
