package com.solvilix.biz.sharing.sdk.wechat;

/**
 * The WeChat share channel handed out by SharingSdk.createWechatApi; Callback is told how a share
 * ended.
 */
public interface WechatShareApi {

    interface Callback {
        void onSuccess(WechatShareData data, boolean isTimeline);

        void onFailure(WechatShareData data, boolean isTimeline, int code, String message);

        void onCancel(WechatShareData data, boolean isTimeline);
    }
}
