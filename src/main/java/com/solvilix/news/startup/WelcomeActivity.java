/*
 * Offers the sign-in choices at startup: phone sign-up, an account login screen, and WeChat or
 * Weibo login, the last two inherited from BaseLoginActivity. onCreate must bind the views before
 * it can hide the WeChat or Weibo container when that login is reported unavailable.
 */
package com.solvilix.news.startup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.account.login.BaseLoginActivity;
import com.solvilix.biz.account.login.LoginActivity;
import com.solvilix.biz.account.signup.telephone.TelephoneSignUpEntranceActivity;
import com.solvilix.biz.log.EventLogger;
import com.solvilix.news.R;

public class WelcomeActivity extends BaseLoginActivity {
    @Bind(R.id.wechat_container)
    View mContainerWechat;
    @Bind(R.id.weibo_container)
    View mContainerWeibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // Each social container is hidden on its own, so either, both or neither may remain
        // visible.
        if (!isWechatAvailable()) {
            mContainerWechat.setVisibility(View.GONE);
        }
        if (!isWeiboAvailable()) {
            mContainerWeibo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.signup)
    public void signup() {
        // The sign-up start is logged before the phone sign-up entrance opens.
        EventLogger.logEvent("WelcomeActivity", "regist_phone", "start", true);
        startActivity(new Intent(this, TelephoneSignUpEntranceActivity.class));
    }

    @OnClick(R.id.solvilix_account)
    public void solvilix() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.wechat_account)
    public void wechat() {
        // Delegates to the inherited loginWithWechat, as weibo does to loginWithWeibo.
        loginWithWechat();
    }

    @OnClick(R.id.weibo_account)
    public void weibo() {
        loginWithWeibo();
    }
}
