/*
 * Overrides getAppId to give BaseWXEntryActivity a fixed app ID string; nothing else changes.
 */
package com.solvilix.news.wxapi;

import nd.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    protected String getAppId() {
        return "WECHAT_APP_ID_PLACEHOLDER";
    }
}
