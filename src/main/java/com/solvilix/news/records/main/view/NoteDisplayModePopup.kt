/*
 * Shows a small drop-down menu under an anchor view with two choices, mode 0 and mode 1. The
 * current mode is marked selected. A tap reports the chosen mode through the callback and closes
 * the menu. A single shared reference holds the open window, so a new show closes the previous one
 * first.
 */
package com.solvilix.news.records.main.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.solvilix.news.databinding.LayoutNoteDisplayModePopupWindowBinding

object NoteDisplayModePopup {
    private var popupWindow: PopupWindow? = null

    /**
     * The callback may be null, in which case a tap only closes the menu.
     */
    fun show(context: Context, anchor: View, mode: Int, onModeChanged: ((Int) -> Unit)?) {
        dismiss()

        val binding = LayoutNoteDisplayModePopupWindowBinding.inflate(LayoutInflater.from(context))
        binding.tvSentence.apply {
            isSelected = mode == 0
            setOnClickListener {
                onModeChanged?.invoke(0)
                dismiss()
            }
        }

        binding.tvCollection.apply {
            isSelected = mode == 1
            setOnClickListener {
                onModeChanged?.invoke(1)
                dismiss()
            }
        }

        // Being focusable and outside-touchable with a transparent background lets a tap outside
        // close the window without drawing a frame.
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            animationStyle = android.R.style.Animation_Dialog
            // The identity check stops an older window, dismissed after a newer one was stored,
            // from clearing the newer reference.
            setOnDismissListener {
                if (popupWindow === this) popupWindow = null
            }

        }
        popupWindow?.showAsDropDown(anchor, 0, 0)
    }

    /**
     * Does nothing when no window is held.
     */
    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
