/*
 * When initialization completes, moves the hosting activity to its home screen, reports RESULT_OK
 * to whatever started it and finishes it, using the activity stored at construction.
 */
package com.solvilix.common.handler;

import android.app.Activity;

import com.solvilix.account.InitHandler;
import com.solvilix.app.SolvilixActivity;
import com.solvilix.news.NewsClient;

public class NewsInitHandler extends InitHandler<NewsClient> {

    private SolvilixActivity<NewsClient> mActivity;

    public NewsInitHandler(SolvilixActivity<NewsClient> activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void init() {
        mActivity.home();
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
