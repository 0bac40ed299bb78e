/*
 * Handles the result of producing thumbnail bytes: both outcomes close the activity's progress
 * dialog, and success then shares the bean's link through the share helper.
 */
package com.solvilix.biz.reading.book.article

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import app.sharing2.BitmapSaver.ByteArrayCallback

internal class WechatThumbCallback(
    private val holder: WebViewHolder,
    private val bean: ShareWebViewDataBean,
    private val timeline: Boolean
) : ByteArrayCallback {

    override fun onSuccess(thumbData: ByteArray) {
        holder.getActivity().dismissProgressDialog()
        // The timeline flag given at construction is passed straight into the link share data.
        holder.mSolvilixShareHelper.wechat().share(
            WechatShareData.createLinkShare(bean.title, bean.description, bean.link, thumbData, timeline)
        )
    }

    /**
     * Failure only closes the dialog; nothing is shared and the error is not reported.
     */
    override fun onFailure(e: Throwable) {
        holder.getActivity().dismissProgressDialog()
    }
}
