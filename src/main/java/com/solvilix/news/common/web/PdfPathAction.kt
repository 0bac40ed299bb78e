/*
 * Supplies the PDF file path: handlebook.pdf inside the storage directory StorageUtils resolves
 * for the current user's id, with the fixed arguments 8 and "record".
 */
package com.solvilix.news.common.web

import kotlin.jvm.functions.Function0
import com.solvilix.base.android.AppHolder
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.common.utils.StorageUtils

object PdfPathAction : Function0<String> {
    override fun invoke(): String {
        return StorageUtils.getUserStoragePath(
            UserHelper.getUserId(AppHolder.getApp()),
            8, "record"
        ) + "/handlebook.pdf"
    }
}
