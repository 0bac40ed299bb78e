/*
 * Click handler that opens a book list for one label, choosing the list type from the book detail
 * response's language flag.
 */
package com.solvilix.news.reading.detail2

import com.solvilix.lib.anr.mt.MethodTrace
import com.solvilix.news.common.model.BayLabel
import com.solvilix.news.common.readingmodel.api.BookDetailResp

/**
 * 按标签跳转书单的操作
 */
internal class LabelClickAction(
    private val resp: BookDetailResp,
    private val activity: BookDetailActivity2,
    private val tag: BayLabel,
) : Function0<Unit> {

    override fun invoke() {
        MethodTrace.enter(2772)
        // English books open the membership list and all others the Cn variant; both are keyed by
        // the label's id and name.
        if (resp.isEnLanguage) {
            activity.startMembershipBookListFor(tag.id, tag.name)
        } else {
            activity.startMembershipCnBookListFor(tag.id, tag.name)
        }
        MethodTrace.exit(2772)
    }
}
