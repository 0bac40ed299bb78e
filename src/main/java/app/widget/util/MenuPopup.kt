/*
 * Shows a report action for an anchor view in two ways: a platform PopupMenu inflated from a menu
 * resource, or a PopupWindow with a rounded, stroked background placed near the anchor. Both send
 * the tap through private handlers that run the caller's callback first and then report the event
 * through SensorsDataAutoTrackHelper.
 */
package app.widget.util

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.news.R
import android.content.res.ColorStateList
import app.ext.dimenToFloat
import app.ext.dimenToPixelSize

class MenuPopup {
    companion object {
        /**
         * Returns true so the menu treats the click as handled. The callback runs before tracking,
         * so an exception in the callback skips the tracking call.
         */
        @SensorsDataInstrumented
        private fun onReportMenuItemClick(callback: () -> Unit, item: MenuItem):Boolean {
            callback.invoke()
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            return true
        }

        @SensorsDataInstrumented
        private fun onReportViewClick(callback: () -> Unit, view: View) {
            callback.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        @JvmStatic
        fun showPopupMenu(
            view: View,
            callback: () -> Unit
        ) {
            val popup = PopupMenu(view.context, view)
            val inflater: MenuInflater = popup.menuInflater
            inflater.inflate(R.menu.menu_report, popup.menu)
            // Every item in the menu resource triggers the same callback. The item is passed on
            // only for tracking.
            popup.setOnMenuItemClickListener( { item -> onReportMenuItemClick(callback,item) })
            popup.show()
        }

        fun showReportWindow(context: Context, view: View, callback: () -> Unit) {
            val listPopupWindow = PopupWindow(context)
            val popupView: View = LayoutInflater.from(context).inflate(R.layout.dialog_book_detail_report, null)
            val tvReport = popupView.findViewById<View>(R.id.tv_book_detail_dialog_report)
            tvReport.setOnClickListener({ view -> onReportViewClick(callback,view) })
            // These pixel offsets move the window left from the anchor's right edge and up from
            // the anchor's top.
            val offsetX: Int = context.dimenToPixelSize(R.dimen.width50)
            val offsetY: Int = context.dimenToPixelSize(R.dimen.height20)
            listPopupWindow.run {
                contentView = popupView
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                val shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(context.dimenToFloat(R.dimen.width3)).build()
                val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
                    fillColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_ffffff_to_1a1a1a))
                    this.strokeWidth = 2f
                    strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_e0e0e0))
                }
                setBackgroundDrawable(shapeDrawable)
                // Setting focusable together with outside-touchable lets a touch outside the
                // window, or the back key, dismiss it. The report click handler itself does not
                // dismiss the window.
                isFocusable = true
                isTouchable = true
                isOutsideTouchable = true
            }
            val viewLocation = IntArray(2)
            // With NO_GRAVITY, showAtLocation measures x and y from the window's top-left corner.
            // Example: an anchor at x=400 with width 100 and offsetX 50 puts the popup's left edge
            // at 450.
            view.getLocationInWindow(viewLocation)
            listPopupWindow.showAtLocation(
                (context as Activity).window.decorView,
                Gravity.NO_GRAVITY, viewLocation[0]+view.width - offsetX, viewLocation[1]-offsetY)
        }

    }
}
