/*
 * Callback for thumbnail bytes in a WeChat link share, with toTimeline passed through to the share
 * data.
 */
package com.solvilix.news.common.web

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.news.common.web.NewsNativeBaseActivity.ShareWebViewDataBean
import thumb.ThumbFetcher.ByteArrayCallback

class WechatShareCallback(
    val activity: NewsNativeBaseActivity, val bean: ShareWebViewDataBean,
    val toTimeline: Boolean
) : ByteArrayCallback {
    override fun onFailure(error: Throwable) {
        activity.dismissProgressDialog()
    }

    /**
     * On success the bean's title, description and link are combined with the fetched bytes and
     * sent through the activity's shareHelper; on failure the dialog is simply closed.
     */
    override fun onSuccess(byteArray: ByteArray) {
        activity.dismissProgressDialog()
        activity.shareHelper.wechat().share(
            WechatShareData.createLinkShare(
                bean.title, bean.description,
                bean.link, byteArray, toTimeline
            )
        )
    }

}
