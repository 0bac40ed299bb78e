/*
 * Click action for a book tag that opens the membership book list for that tag's id and name. The
 * English list is chosen when the book detail is marked as English, and the Chinese list
 * otherwise.
 */
package com.solvilix.news.reading.detail2

import com.solvilix.news.common.model.BayLabel
import com.solvilix.news.common.readingmodel.api.BookDetailResp

internal class TagClickAction(private val bookDetailResp: BookDetailResp,
                              private val activity: BookDetailActivityV2,
                              private val tag: BayLabel) : () -> Unit {

    override fun invoke() {
        if (bookDetailResp.isEnLanguage) {
            BookDetailActivityV2.launchMembershipBookList(activity, tag.id, tag.name)
        } else {
            BookDetailActivityV2.launchMembershipCnBookList(activity, tag.id, tag.name)
        }
    }

}
