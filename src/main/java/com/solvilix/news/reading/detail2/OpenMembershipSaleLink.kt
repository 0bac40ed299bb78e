/*
 * Opens the membership sale web page with campaign tracking parameters and tags the visit with the
 * current product's name.
 */
package com.solvilix.news.reading.detail2

import android.net.Uri
import com.solvilix.lib.anr.mt.MethodTrace
import com.solvilix.news.common.web.WebLauncher

internal class OpenMembershipSaleLink(private val activity: BookDetailActivity2) : Function0<Unit> {

    override fun invoke() {
        MethodTrace.enter(2512)
        WebLauncher.openUrl(activity, buildString {
            append("https://web.bookapp.example/reading/sale/membership/simple")
            append("?utm_campaign=畅读卡")
            append("&utm_source=示例书房")
            append("&utm_medium=APP")
            append("&utm_term=原生书籍售卖详情页-单独购买入口")
            append("&utm_content=")
            // The product name is URI-encoded; a null product or name gives an empty utm_content
            // value.
            append(Uri.encode(activity.mViewModel.product().value?.productName.orEmpty()))
        })
        MethodTrace.exit(2512)
    }
}
