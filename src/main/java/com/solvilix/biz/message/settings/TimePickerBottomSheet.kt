/*
 * Shows an hour picker (00 to 23) and a half-hour picker (00 or 30) in a bottom sheet, starting
 * from the arguments given to newInstance. Confirming reports the hour and the minute, then
 * dismisses the sheet. The callback is only a field, so after recreation the choice goes, as
 * minutes since midnight, to the MessageSettingsViewModel scoped to the activity.
 */
package com.solvilix.biz.message.settings

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Picks the time of the daily reminder: an hour and a minute of 00 or 30. The callback gets the
 * hour and the minute (0 or 30); a sheet recreated with its screen has no callback, so its time goes
 * straight to the screen's MessageSettingsViewModel.
 */
class TimePickerBottomSheet : BottomSheetDialogFragment() {

    /**
     * Not kept in the arguments, so a sheet that the system recreates comes back with null here.
     */
    private var onTimePicked: ((Int, Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val hourPicker = NumberPicker(context).apply {
            minValue = 0
            maxValue = 23
            displayedValues = Array(24) { String.format("%02d", it) }
            // Starts at 8 only when there are no arguments; arguments without the key give 0.
            value = arguments?.getInt(ARG_HOUR) ?: 8
        }
        val minutePicker = NumberPicker(context).apply {
            minValue = 0
            maxValue = 1
            displayedValues = arrayOf("00", "30")
            // The value is an index into the labels: 0 stands for :00 and 1 for :30.
            value = arguments?.getInt(ARG_MINUTE_INDEX) ?: 0
        }
        val pickers = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(hourPicker)
            addView(minutePicker)
        }
        val confirm = Button(context).apply {
            text = "确定"
            // The minute index is turned into minutes (1 becomes 30). In the fallback, hour 7 with
            // index 1 becomes 7 × 60 + 30 = 450.
            setOnClickListener {
                (onTimePicked ?: { hour, minute ->
                    ViewModelProvider(requireActivity())[MessageSettingsViewModel::class.java].updateReminderTime(hour * 60 + minute)
                }).invoke(hourPicker.value, minutePicker.value * 30)
                // Dismissed after the time has been delivered, on either path.
                dismiss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(pickers)
            addView(confirm)
        }
    }

    companion object {
        private const val ARG_HOUR = "hour"
        private const val ARG_MINUTE_INDEX = "minute_index"

        /** minuteIndex is 0 for a full hour, 1 for half past. */
        fun newInstance(hour: Int, minuteIndex: Int, onTimePicked: (Int, Int) -> Unit): TimePickerBottomSheet =
            TimePickerBottomSheet().apply {
                // The start values are kept in arguments, so they survive recreation even though
                // the callback does not.
                arguments = Bundle().apply {
                    putInt(ARG_HOUR, hour)
                    putInt(ARG_MINUTE_INDEX, minuteIndex)
                }
                this.onTimePicked = onTimePicked
            }
    }
}
