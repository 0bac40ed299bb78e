package com.solvilix.news.home.mainwrapper.presenter;

import android.view.View;

/**
 * What the home wrapper view asks of its presenter: the page of each tab, and the news of a tab
 * the user turned to.
 */
public interface MainWrapperPresenter {

    View createPageView(int position);

    void onTabSelected(int position);
}
