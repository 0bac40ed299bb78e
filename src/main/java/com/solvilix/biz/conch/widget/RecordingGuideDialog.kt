package com.solvilix.biz.conch.widget

import android.app.AlertDialog
import android.content.Context

/** Shown once before the first read-aloud; [onConfirm] runs when the learner has read it. */
class RecordingGuideDialog(private val context: Context, private val onConfirm: () -> Unit) {
    fun show() {
        AlertDialog.Builder(context)
            .setTitle("跟读引导")
            .setMessage("打开提示灯可以看到完整句子。")
            .setPositiveButton("好的") { _, _ -> onConfirm() }
            .setCancelable(false)
            .show()
    }
}
