/*
 * Builds the current account's PDF path on each call: the account's user storage path for 8 and
 * "record", plus /handlebook.pdf.
 */
package com.solvilix.biz.reading.book.article

import com.solvilix.base.android.AppHolder
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.common.utils.StorageUtils

internal object PdfPathProvider : () -> String {

    override fun invoke(): String {
        val account = UserHelper.getAccount(AppHolder.getContext())
        return StorageUtils.getUserStoragePath(account, 8, "record") + "/handlebook.pdf"
    }

}
