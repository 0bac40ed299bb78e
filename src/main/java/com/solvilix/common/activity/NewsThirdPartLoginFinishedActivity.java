/*
 * Step after a third-party login that sets no layout: onCreate at once asks NewsUserHandler to
 * load the user, and once loaded it runs NewsInitHandler.init().
 */
package com.solvilix.common.activity;

import android.os.Bundle;

import com.solvilix.common.handler.NewsInitHandler;
import com.solvilix.common.handler.NewsUserHandler;
import com.solvilix.news.activity.NewsActivity;

public class NewsThirdPartLoginFinishedActivity extends NewsActivity {

    private NewsInitHandler mInitHandler;
    private NewsUserHandler mUserHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInitHandler = new NewsInitHandler(this);
        mUserHandler = new NewsUserHandler(this) {

            @Override
            protected void onUserLoaded() {
                mInitHandler.init();
            }
        };
        mUserHandler.user();
    }
}
