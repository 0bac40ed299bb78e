/*
 * Base activity that runs Weibo and Weixin sign-in and passes the resulting token to
 * ThirdPartLoginActivity. onCreate builds both SDK clients and registers a local broadcast
 * receiver for Weixin results, and onDestroy unregisters it. Weibo replies come back through
 * onActivityResult, gated by mIsLoginWeiBo, while Weixin replies arrive as a broadcast with a
 * token extra. Both paths start ThirdPartLoginActivity with REQUEST_CODE_THIRD_PART_LOGIN, and a
 * RESULT_OK from it is passed to this activity's caller before finishing.
 */
package com.solvilix.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvilix.news.NewsClient;
import com.solvilix.news.activity.NewsActivity;
import com.solvilix.sns.ThirdPartLoginActivity;
import com.solvilix.sns.WeiboLoginHelper;
import com.solvilix.sns.WeixinTransactionUtil;
import com.solvilix.util.WeiXinUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class NewsThirdPartLoginActivity extends NewsActivity {

    public static final int REQUEST_CODE_THIRD_PART_LOGIN = 33;

    private static final String WEIXIN_LOGIN_AUTH_ACTION = "weixin-login-auth";

    /**
     * Only loginWithWeibo sets this, so the next activity result goes to the Weibo helper; that
     * result and loginWithWeixin both clear it, so later results are not sent to the helper.
     */
    private boolean mIsLoginWeiBo = false;
    private WeiboLoginHelper<NewsClient> mWeiboLoginHelper;
    private WeixinLoginAuthReceiver mWexinLoginAuthReceiver;
    protected IWXAPI mIWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both components must exist before subclasses call isWXAppInstalled or isWBAppInstalled
        // after super.onCreate; otherwise those checks return false.
        initWeiboLoginComponent();
        initWeixinLoginComponent();
        mWexinLoginAuthReceiver = new WeixinLoginAuthReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WEIXIN_LOGIN_AUTH_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mWexinLoginAuthReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWexinLoginAuthReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_THIRD_PART_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Only the first result after loginWithWeibo reaches authorizeCallBack, because the
            // flag is cleared before forwarding and any later result is ignored.
            if (mIsLoginWeiBo) {
                mIsLoginWeiBo = false;
                mWeiboLoginHelper.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    protected void loginWithWeibo() {
        mIsLoginWeiBo = true;
        mWeiboLoginHelper.loginWithWeibo();
    }

    protected void loginWithWeixin() {
        mIsLoginWeiBo = false;
        SendAuth.Req req = new SendAuth.Req();
        req.transaction = WeixinTransactionUtil.buildLoginTransaction();
        // This method gets no reply; the token is expected back through the weixin-login-auth
        // broadcast that WeixinLoginAuthReceiver handles.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        mIWXApi.sendReq(req);
    }

    protected boolean isWXAppInstalled() {
        // Returns false when the Weixin client has not been created yet, for example if this is
        // called before onCreate.
        return mIWXApi == null ? false : mIWXApi.isWXAppInstalled();
    }

    protected boolean isWBAppInstalled() {
        return mWeiboLoginHelper == null ? false : mWeiboLoginHelper.isInstalled();
    }

    private void initWeixinLoginComponent() {
        // The same app id from WeiXinUtil is used both to create the client and to register it.
        mIWXApi = WXAPIFactory.createWXAPI(this, WeiXinUtil.getAppId(this));
        mIWXApi.registerApp(WeiXinUtil.getAppId(this));
    }

    private void initWeiboLoginComponent() {
        mWeiboLoginHelper = new WeiboLoginHelper<NewsClient>(this,
                new WeiboLoginHelper.OnWeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle values) {
                        // The Bundle of authorization values is parsed into an access token, and
                        // its token string and uid go to the Weibo branch of
                        // ThirdPartLoginActivity.
                        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
                        jumpThirdPartLogin(accessToken);
                    }

                    @Override
                    public void onCancel() {
                        showToast("授权取消!");
                    }

                    @Override
                    public void onWeiboException(WeiboException exception) {
                        showToast("授权失败: " + exception.getMessage());
                    }
                });
    }

    private class WeixinLoginAuthReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WEIXIN_LOGIN_AUTH_ACTION.equals(action)) {
                // The token extra is passed on without a check, so a broadcast that lacks it sends
                // null.
                String token = intent.getStringExtra("token");
                jumpThirdPartLogin(token);
            }
        }
    }

    private void jumpThirdPartLogin(Oauth2AccessToken token) {
        Intent intent = ThirdPartLoginActivity.createWeiboIntent(this,
                token.getToken(), token.getUid());
        startActivityForResult(intent, REQUEST_CODE_THIRD_PART_LOGIN);
    }

    private void jumpThirdPartLogin(String token) {
        Intent intent = ThirdPartLoginActivity.createWeixinIntent(this, token);
        startActivityForResult(intent, REQUEST_CODE_THIRD_PART_LOGIN);
    }
}
