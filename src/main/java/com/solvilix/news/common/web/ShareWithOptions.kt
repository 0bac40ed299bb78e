/*
 * Parses a share request from JSON and converts its region from page units to pixels using the
 * WebView scale. It then attaches the given options and passes the request to handleOptions.
 */
package com.solvilix.news.common.web

import com.solvilix.news.common.web.NewsNativeBaseActivity.ShareWebViewDataBean

suspend fun NewsNativeBaseActivity.shareWithOptions(data: String, options: Array<String>) {
    val bean = gson.fromJson(data, ShareWebViewDataBean::class.java)
    // Each product is truncated by toInt, so x 33 at scale 1.5 becomes 49.
    bean.x = (bean.x * webView.getScale()).toInt()
    bean.y = (bean.y * webView.getScale()).toInt()
    bean.width = (bean.width * webView.getScale()).toInt()
    bean.height = (bean.height * webView.getScale()).toInt()
    bean.options = options
    handleOptions(bean)
}
