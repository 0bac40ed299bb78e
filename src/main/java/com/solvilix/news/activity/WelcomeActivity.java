/*
 * The sign-in entry screen. Buttons open sign-up or login for a result, or start Weibo or Weixin
 * login through the base class. Each third-party button is hidden when its app is not installed. A
 * successful sign-up or login closes this screen.
 */
package com.solvilix.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvilix.news.R;

public class WelcomeActivity extends BaseLoginActivity {
    private static final int REQUEST_LOGIN = 11;
    private static final int REQUEST_SIGNUP = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (!isWeixinInstalled()) {
            findViewById(R.id.weixin_container).setVisibility(View.GONE);
        }
        if (!isWeiboInstalled()) {
            findViewById(R.id.weibo_container).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from sign-up or login closes the screen; cancels and other request codes
        // go to the base class.
        if ((REQUEST_LOGIN == requestCode || REQUEST_SIGNUP == requestCode) && RESULT_OK == resultCode) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void signup(View view) {
        startActivityForResult(new Intent(this, SignupActivity.class), REQUEST_SIGNUP);
    }

    public void login(View view) {
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    public void weibo(View view) {
        loginWithWeibo();
    }

    public void weixin(View view) {
        loginWithWeixin();
    }

}
