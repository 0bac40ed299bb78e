/*
 * Gives an activity's root content view a background color resource and a top padding of the
 * height15 dimension, applied only when a device-dependent condition holds; wrapResources returns
 * the Resources it is given.
 */
package app.widget.util

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.view.ViewGroup
import com.solvilix.biz.reading.utils.DeviceUtil
import com.solvilix.news.R

object ActivityUiHelper {

    fun applyContentPadding(activity: Activity, applyHuaweiPadding: Boolean) {
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        contentView.setBackgroundResource(R.color.color_ffffff_to_1a1a1a)

        val paddingTop = activity.resources.getDimension(com.arialyy.aria.R.dimen.height15).toInt()
        // Padding needs both the caller's flag and DeviceUtil's device check; in any other case
        // the padding is set to zero, which clears an earlier top inset.
        val isPaddingRequired = applyHuaweiPadding &&
            DeviceUtil.isHuaweiDevice()

        if (isPaddingRequired) {
            contentView.setPadding(0, paddingTop, 0, 0)
        } else {
            contentView.setPadding(0, 0, 0, 0)
        }
    }

    fun wrapResources(
        resources: Resources,
        application: Application?
    ): Resources {
        return resources
    }
}
