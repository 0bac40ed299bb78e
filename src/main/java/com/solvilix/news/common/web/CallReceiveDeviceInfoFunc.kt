/*
 * Extension on Controller that only forwards the call to its sendDeviceInfo method.
 */
package com.solvilix.news.common.web

import com.solvilix.news.common.web.NewsNativeBaseActivity.Controller

fun Controller.callReceiveDeviceInfoFunc() {
    sendDeviceInfo()
}
