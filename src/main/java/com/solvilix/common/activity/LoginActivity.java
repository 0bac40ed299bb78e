/*
 * Login screen that hides the Weixin and Weibo buttons when those apps are missing, and passes the
 * login and reset buttons to NewsLoginActivityHelper along with an init handler and a user
 * handler. The Weibo and Weixin buttons use the inherited third-party flow. A signup started here
 * that returns RESULT_OK closes this screen with RESULT_OK, so its caller also sees success.
 */
package com.solvilix.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvilix.account.LoginActivityHelper;
import com.solvilix.common.handler.NewsInitHandler;
import com.solvilix.common.handler.NewsUserHandler;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.helper.NewsLoginActivityHelper;

public class LoginActivity extends NewsThirdPartLoginActivity {

    private NewsInitHandler mInitHandler;
    private NewsUserHandler mUserHandler;
    private LoginActivityHelper<NewsClient> mHelper;

    private static final int REQUEST_CODE_SIGNUP = 33;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // init action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        boolean isWXInstalled = isWXAppInstalled();
        boolean isWBInstalled = isWBAppInstalled();
        if (!isWXInstalled) {
            findViewById(R.id.account_weixin).setVisibility(View.GONE);
        }
        if (!isWBInstalled) {
            findViewById(R.id.account_weibo).setVisibility(View.GONE);
        }
        // The divider is hidden only when both third-party buttons are gone; if one is still
        // shown, the divider stays.
        if (!isWXInstalled && !isWBInstalled) {
            findViewById(R.id.divider).setVisibility(View.GONE);
        }

        mInitHandler = new NewsInitHandler(this);
        // Once the user is loaded, this runs mInitHandler.init(); mInitHandler is assigned on the
        // line above, so it is already set when the callback reads it.
        mUserHandler = new NewsUserHandler(this) {

            @Override
            protected void onUserLoaded() {
                mInitHandler.init();
            }
        };
        mHelper = new NewsLoginActivityHelper<NewsClient>(this, mInitHandler, mUserHandler);
        mHelper.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SIGNUP && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Any other result falls through to the third-party handling, such as the Weibo
            // authorization callback.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void signup(View v) {
        startActivityForResult(new Intent(this, SignupActivity.class), REQUEST_CODE_SIGNUP);
    }

    public void reset(View v) {
        mHelper.reset();
    }

    public void login(View v) {
        mHelper.login();
    }

    public void weibo(View v) {
        loginWithWeibo();
    }

    public void weixin(View v) {
        loginWithWeixin();
    }
}
