// Stand-in for the ShanYan one-click login SDK (not served by any registry): the callback the app implements.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
