/*
 * Builds the streaming player view model from a broadcast item, mapping the status code through
 * fromCode and rendering the member count as styled digits.
 */
package broadcast.viewmodel

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import app.broadcast2.fromCode
import com.solvilix.biz.common.utils.FontUtils
import app.text.CustomTypefaceSpan
import com.solvilix.tp.base.ktx.ContextExt
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.detail.components.streaming.VModelStreamingPlayer

fun BroadcastItem.toStreamingPlayer(context: Context): VModelStreamingPlayer {
    // An empty coverImageUrls list is replaced by a one-item list holding coverImageUrl, or an
    // empty string if that is null.
    return VModelStreamingPlayer(
        status = fromCode(status),
        coverUrls = coverImageUrls.takeIf { it.isNotEmpty() }
            ?: listOf(coverImageUrl?:""),
        streamingUrl = liveUrl,
        baseAmount =baseAmount,
        startTime =startDatetime,
        memberNum =SpannableStringBuilder().run {
            // Both spans cover only the digits, for example 0..3 when baseAmount is 120. The 人
            // appended later stays unstyled.
            val start = length
            append(baseAmount.toString())
            arrayOf(
                CustomTypefaceSpan(
                    FontUtils.getFont(context, "Oswald-Medium.otf")
                ),
                AbsoluteSizeSpan(ContextExt.sp2px(context, 16f)),
            ).forEach {
                setSpan(it, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            append("人")
            SpannedString(this)
        },
    )
}
