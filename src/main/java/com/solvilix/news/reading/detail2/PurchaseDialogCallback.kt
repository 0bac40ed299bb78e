/*
 * Shows the purchase dialog fragment, built from the view model's current product, services and
 * reading record plus the response's membership flag.
 */
package com.solvilix.news.reading.detail2

import com.solvilix.lib.anr.mt.MethodTrace
import com.solvilix.news.common.readingmodel.api.BookDetailResp
import com.solvilix.news.reading.puchase2.PurchaseFragment

/**
 * 显示购买弹窗
 */
internal class PurchaseDialogCallback(
    private val activity: BookDetailActivity2,
    private val resp: BookDetailResp,
) : Function0<Unit> {

    override fun invoke() {
        MethodTrace.enter(2778)
        // The values are read at click time and passed through without null checks; the fragment
        // is shown with no tag.
        PurchaseFragment.newInstance(
            activity.mViewModel.product().value,
            activity.mViewModel.bookServices().value,
            activity.mViewModel.bookRecord().value,
            resp.isMembership,
            true,
            activity.isDisplayLanguage,
        ).show(activity.supportFragmentManager, null)
        MethodTrace.exit(2778)
    }
}
