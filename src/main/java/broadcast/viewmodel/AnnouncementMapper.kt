/*
 * Converts a broadcast item into an announcement view model whose visibility is a stored boolean
 * flag, defaulting to true.
 */
package broadcast.viewmodel

import android.content.Context
import com.solvilix.biz.common.UserHelper
import com.solvilix.tp.base.ktx.ContextExt
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.tp.broadcast.detail.components.announcement.VModelAnnouncement

fun  BroadcastItem.toAnnouncement(
    context: Context,
    planId:String,
):VModelAnnouncement{
    // One key string, made of user id, plan id and item id, is both the model id and the stored
    // flag key, so whatever writes the flag must build the key identically.
    return VModelAnnouncement(
        id = "${UserHelper.userId(context)}_${planId}_${id}_announcement",
        text = description,
        isVisible= ContextExt.getBoolean(context, "${UserHelper.userId(context)}_${planId}_${id}_announcement",true)
    )
}
