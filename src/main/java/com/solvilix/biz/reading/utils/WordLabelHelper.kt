/*
 * Turns the stored underline mode into a word-label text, with empty or "不标注" shown as "词汇".
 * setLabel stores the label only when isFirst is true and the label is non-empty; otherwise it
 * stores "不标注", which getLabel reads back as "词汇".
 */
package com.solvilix.biz.reading.utils

import android.content.Context
import android.text.TextUtils

object WordLabelHelper {
    fun getLabel(mContext: Context, isPgc: Boolean) : String {
        var currentText = ReadPrefs.getUnderlineMode(mContext, true)
        if (TextUtils.isEmpty(currentText) || TextUtils.equals(currentText, "不标注")) {
            currentText = "词汇"
        }
        // Cannot throw, because a null value counts as empty and has already been replaced with
        // "词汇".
        return currentText!!
    }
    fun setLabel(context: Context?, label: String?, isFirst: Boolean, isPgc: Boolean) {
        if (context == null) {
            return
        }
        if (isFirst && !TextUtils.isEmpty(label)) {
            ReadPrefs.setUnderlineMode(context, label, true)
        } else {
            ReadPrefs.setUnderlineMode(context, "不标注", true)
        }
    }
}
