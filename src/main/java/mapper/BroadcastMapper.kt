package mapper

import app.broadcast2.fromCode
import app.broadcast2.toCode
import com.solvilix.biz.broadcast.common.api.model.BroadcastWrapper
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.home.components.VModelBroadcastItem

/**
 * The server's broadcasts as rows of the live list: the first row of a page carries the list head,
 * the time shows as "yyyy-MM-dd HH:mm", and the rating link shows when the server gives one. Status
 * codes go both ways through app.broadcast2 fromCode/toCode.
 */
object BroadcastMapper {

    fun toViewModels(wrapper: BroadcastWrapper): List<VModelBroadcastItem> =
        wrapper.objects.mapIndexed { index, item ->
            VModelBroadcastItem(
                id = item.id,
                title = item.title,
                timeLabel = item.startDatetime.replace('T', ' ').take(16),
                isContainHead = index == 0,
                liveStatus = fromCode(item.status),
                liveUrl = item.liveUrl,
                evaluationUrl = item.evaluationUrl,
                evaluationVisible = item.evaluationUrl.isNotBlank(),
                recordVideoUrls = item.recordedVideoUrls
            )
        }

    fun toRawStatus(status: BroadcastStatus): Int = toCode(status)

    fun fromRawStatus(raw: Int): BroadcastStatus = fromCode(raw)
}
