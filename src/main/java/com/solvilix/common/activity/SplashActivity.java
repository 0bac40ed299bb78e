/*
 * Launch screen with the action bar hidden that starts loading the user each time it becomes
 * visible; once the user is loaded, NewsInitHandler.init() runs. It returns true from
 * NewsActivity's isFirstActivity check.
 */
package com.solvilix.common.activity;

import android.os.Bundle;

import com.solvilix.common.handler.NewsInitHandler;
import com.solvilix.common.handler.NewsUserHandler;
import com.solvilix.news.R;
import com.solvilix.news.activity.NewsActivity;

public class SplashActivity extends NewsActivity {

    private NewsInitHandler mInitHandler;
    private NewsUserHandler mUserHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        mInitHandler = new NewsInitHandler(this);
        mUserHandler = new NewsUserHandler(this) {

            @Override
            protected void onUserLoaded() {
                mInitHandler.init();
            }
        };
    }

    @Override
    protected void onStart() {
        // This runs in onStart rather than onCreate, so coming back to this screen starts the load
        // again.
        mUserHandler.user();
        super.onStart();
    }

    @Override
    protected boolean isFirstActivity() {
        return true;
    }
}
