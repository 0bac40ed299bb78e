package com.solvilix.biz.conch.widget

import android.app.AlertDialog
import android.content.Context

/** How to read a sentence aloud for scoring. */
class RecordingTipsDialog(private val context: Context) {
    fun show() {
        AlertDialog.Builder(context)
            .setTitle("跟读技巧")
            .setMessage("先听原音，再点击话筒完整读出句子，读完再点一次结束录音。")
            .setPositiveButton("知道了", null)
            .show()
    }
}
