/*
 * Entry screen offering login, signup and, when the apps are installed, Weibo and Weixin sign-in.
 * Login and signup run as separate activities started for a result, while third-party sign-in uses
 * the inherited flow.
 */
package com.solvilix.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvilix.news.R;

public class WelcomeActivity extends NewsThirdPartLoginActivity {

    private static final int REQUEST_CODE_LOGIN = 11;
    private static final int REQUEST_CODE_SIGNUP = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // These install checks work because super.onCreate has already created both SDK clients.
        if (!isWXAppInstalled()) {
            findViewById(R.id.weixin_container).setVisibility(View.GONE);
        }

        if (!isWBAppInstalled()) {
            findViewById(R.id.weibo_container).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login or signup finishes this screen without setting a result; anything
        // else, including third-party results, goes to NewsThirdPartLoginActivity.
        if ((requestCode == REQUEST_CODE_LOGIN || requestCode == REQUEST_CODE_SIGNUP)
                && resultCode == RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void signup(View v) {
        startActivityForResult(new Intent(this, SignupActivity.class), REQUEST_CODE_SIGNUP);
    }

    public void login(View v) {
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
    }

    public void weibo(View v) {
        loginWithWeibo();
    }

    public void weixin(View v) {
        loginWithWeixin();
    }
}
