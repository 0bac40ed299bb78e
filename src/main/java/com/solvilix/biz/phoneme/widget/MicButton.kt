/*
 * A text button that runs the registered toggle callback on each tap and labels itself from
 * whatever recorder state it is handed.
 */
package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.solvilix.biz.phoneme.hivoice.RecordState

/** The record button of phoneme practice: a tap toggles recording; its label follows the recorder. */
class MicButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var onRecordToggle: (() -> Unit)? = null

    init {
        text = "点击录音"
        setOnClickListener { onRecordToggle?.invoke() }
    }

    fun setOnRecordToggle(listener: () -> Unit) {
        onRecordToggle = listener
    }

    fun setRecordState(state: RecordState) {
        // Recording and Error get their own labels; every other state falls back to the idle label
        // set in init.
        text = when (state) {
            is RecordState.Recording -> "录音中，点击结束"
            is RecordState.Error -> "录音失败"
            else -> "点击录音"
        }
    }
}
