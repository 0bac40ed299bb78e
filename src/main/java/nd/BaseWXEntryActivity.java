/*
 * Receives WeChat's callbacks: onCreate and onNewIntent pass each launching intent to the WeChat
 * API, which calls onReq or onResp, and each handler then closes the page.
 */
package nd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The page WeChat opens with its answer. A sign-in answer is passed on in a local broadcast
 * (ACTION_LOGIN_AUTH: "err_code", and "token" when the user agreed); the page then closes.
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION_LOGIN_AUTH = "weixin-login-auth";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ERR_CODE = "err_code";

    private IWXAPI mApi;

    /**
     * Subclasses supply the WeChat app id the API is created with.
     */
    protected abstract String getAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, getAppId());
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response kinds are not passed on; the page just closes.
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(ACTION_LOGIN_AUTH);
            intent.putExtra(EXTRA_ERR_CODE, resp.errCode);
            // Only a successful sign-in carries the token; any other code sends just the code.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra(EXTRA_TOKEN, ((SendAuth.Resp) resp).token);
            }
            // A local broadcast reaches only receivers in this app's process registered for
            // ACTION_LOGIN_AUTH.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
