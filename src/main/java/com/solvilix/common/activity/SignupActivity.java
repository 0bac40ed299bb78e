/*
 * Signup screen that builds an init handler and a user handler, gives both to
 * NewsSignupActivityHelper, and passes the signup button to that helper. When the user handler
 * reports the user loaded, it runs mInitHandler.init(), so signup ends in the same init step as
 * login and the splash screen.
 */
package com.solvilix.common.activity;

import android.os.Bundle;
import android.view.View;

import com.solvilix.account.SignupActivityHelper;
import com.solvilix.common.handler.NewsInitHandler;
import com.solvilix.common.handler.NewsUserHandler;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.activity.NewsActivity;
import com.solvilix.news.helper.NewsSignupActivityHelper;

public class SignupActivity extends NewsActivity {

    private NewsInitHandler mInitHandler;
    private NewsUserHandler mUserHandler;
    private SignupActivityHelper<NewsClient> mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // init action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInitHandler = new NewsInitHandler(this);
        mUserHandler = new NewsUserHandler(this) {

            @Override
            protected void onUserLoaded() {
                mInitHandler.init();
            }
        };
        mHelper = new NewsSignupActivityHelper<NewsClient>(this, mInitHandler, mUserHandler);
        mHelper.onCreate(savedInstanceState);
    }

    public void signup(View v) {
        mHelper.signup();
    }
}
