/*
 * A bottom-anchored dialog for typing up to 200 characters and sending them. The text field takes
 * focus when the dialog is created and asks for the keyboard. SendIconWatcher swaps the send icon
 * depending on whether there is any text. The Enter key and the send icon both go through the same
 * click handler. Non-empty text is handed to the OnSendListener and the dialog is dismissed. The
 * listener must be set with setListener beforehand; otherwise the text is dropped and the dialog
 * still closes.
 */
package com.solvilix.news.home.reading.tab

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.solvilix.news.R
import com.solvilix.news.databinding.DialogContentInputBinding

/**
 * 输入内容并发送的弹窗
 */
class InputDialogFragment : DialogFragment() {
    /**
     * This field is the only place the listener is kept; it is not stored in arguments or saved
     * state.
     */
    private var listener: OnSendListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = Dialog(context)
        val binding = DialogContentInputBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        dialog.window?.run {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
            // screen width.
            setLayout(-1, -2)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Shows the keyboard when the dialog opens and resizes the window so the dialog sits
            // above the keyboard.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setGravity(Gravity.BOTTOM)
        }
        binding.etInput.run {
            requestFocus()
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
            addTextChangedListener(SendIconWatcher(binding))
            // Only the key-down of Enter sends. Returning true consumes it, so the field does not
            // handle that event itself.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    binding.ivSend.performClick()
                    return@setOnKeyListener true
                }
                false
            }
        }

        binding.ivSend.setOnClickListener {
            val contentText = binding.etInput.text.toString()
            // An empty field leaves the dialog open and calls nothing. Text made only of spaces
            // still counts as content and is sent.
            if (contentText.isNotEmpty()) {
                listener?.onSend(contentText)
                dismiss()
            }
        }
        return dialog
    }

    fun setListener(listener: OnSendListener) {
        this.listener = listener
    }

    /**
     * 根据输入内容切换发送按钮图标
     */
    internal class SendIconWatcher(val binding: DialogContentInputBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s?.toString()
            // For example, after the last character is deleted, text is "" and the icon switches
            // back to the disabled variant.
            if (text.isNullOrEmpty()) {
                binding.ivSend.setImageResource(R.drawable.icon_reading_content_send)
            } else {
                binding.ivSend.setImageResource(R.drawable.icon_reading_content_send_enable)
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    interface OnSendListener {
        fun onSend(text: String)
    }

    companion object Factory {
        fun create() = InputDialogFragment()
    }
}
