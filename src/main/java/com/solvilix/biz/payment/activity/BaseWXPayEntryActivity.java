package com.solvilix.biz.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.common.utils.EventBusUtil;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseConfirmingEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The page WeChat opens with the answer to a payment. The answer goes out on the event bus as an
 * internal purchase event of type WeChat, keyed by the transaction: a paid answer only as
 * confirming (the order's state is the server's to tell), a cancel as cancel, anything else as
 * failed. The page then closes.
 */
public abstract class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, null);
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusUtil.post(new InternalPurchaseConfirmingEvent(resp.transaction,
                    InternalPurchaseConfirmingEvent.TYPE_WECHAT));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            EventBusUtil.post(new InternalPurchaseCancelEvent(resp.transaction,
                    InternalPurchaseCancelEvent.TYPE_WECHAT));
        } else {
            EventBusUtil.post(new InternalPurchaseFailedEvent(resp.transaction,
                    InternalPurchaseFailedEvent.TYPE_WECHAT, resp.errCode, resp.errStr));
        }
        finish();
    }
}
