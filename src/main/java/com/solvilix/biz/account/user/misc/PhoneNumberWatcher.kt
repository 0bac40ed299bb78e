/*
 * Formats a phone field as the user types. Each edit is reduced to at most 11 digits and rewritten
 * in 3-4-4 groups, for example 12345678901 becoming "123 4567 8901".
 */
package com.solvilix.biz.account.user.misc

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 手机号输入按 3-4-4 分组，组间插入空格，最多 11 位数字。
 */
class PhoneNumberWatcher(private val editText: EditText) : TextWatcher {

    /**
     * Set while this watcher rewrites the text. The replace below triggers afterTextChanged again,
     * and the flag makes that nested call return at once.
     */
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) {
            return
        }
        // Spaces, letters and anything else that is not a digit are dropped. Digits past the
        // eleventh are cut, so a pasted 15-digit string keeps its first 11.
        val digits = s.filter { it.isDigit() }.take(11)
        val formatted = StringBuilder()
        for (i in digits.indices) {
            // A space goes before the 4th and 8th digit. Seven digits, say, give "123 4567".
            if (i == 3 || i == 7) {
                formatted.append(' ')
            }
            formatted.append(digits[i])
        }
        // Text already in shape is left alone. This ends the cycle and keeps the caret where the
        // user put it.
        if (formatted.toString() == s.toString()) {
            return
        }
        formatting = true
        s.replace(0, s.length, formatted)
        // After a rewrite the caret jumps to the end, so an edit in the middle moves the caret to
        // the end.
        editText.setSelection(s.length)
        formatting = false
    }
}
