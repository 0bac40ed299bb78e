/*
 * Turns a chat message into a message view model: bubble background, avatar, coloured nickname and
 * coloured time text. Each of the four is picked by the same check. The sender is the current
 * user, is absent from staffMaps (a student), or is a TEACHER or ADMIN found there. Any other role
 * in the map throws. The message must be a Message2.Sent, whose body is passed on as the last
 * argument.
 */
package broadcast.viewmodel

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.solvilix.biz.common.UserHelper
import com.solvilix.tp.base.ktx.ContextExt
import com.solvilix.tp.base.ktx.None
import com.solvilix.tp.base.ktx.Some
import com.solvilix.tp.base.ktx.TimeExt
import com.solvilix.tp.broadcast.detail.components.chatroom.adapter.VModelMessage
import com.solvilix.tp.broadcast.detail.filters.RoleType
import message.Message2
import menu.WordsColorRes
import menu.WordsDrawableRes
import java.util.Date

/**
 * staffMaps is keyed by userId, and each value holds the role and a suffix appended after a staff
 * member's name. isSameSentTime only affects the current user's own time text.
 */
fun Message2.toMessage(
    context: Context,
    staffMaps:Map<String,Pair<RoleType,String>>,
    isSameSentTime:Boolean,
): VModelMessage{
    // isMine is tested first, so the current user's messages get the mine bubble even if their id
    // is in staffMaps. Teachers and admins share one bubble.
    val background = when{
        isMine ->{
            ContextExt.getDrawableCompat(context,WordsDrawableRes.tp_icon_broadcast_bg_bubble_mine)
        }
        staffMaps[userId] == null ->{
            ContextExt.getDrawableCompat(context,WordsDrawableRes.tp_icon_broadcast_bg_bubble_student)
        }
        staffMaps[userId]?.first == RoleType.TEACHER ->{
            ContextExt.getDrawableCompat(context,WordsDrawableRes.tp_icon_broadcast_bg_bubble_teacher)
        }
        staffMaps[userId]?.first == RoleType.ADMIN ->{
            ContextExt.getDrawableCompat(context,WordsDrawableRes.tp_icon_broadcast_bg_bubble_teacher)
        }
        else ->{
            // Reached only when the map has an entry whose role is neither TEACHER nor ADMIN. The
            // other three when blocks repeat this same check and throw in the same case.
            throw RuntimeException("Unknown RoleType")
        }

    }
    val avatar = when{
        isMine ->{
            // The current user's avatar comes from UserHelper rather than from the message. Every
            // other sender uses the message's avatarUrl.
            UserHelper.user(context).avatar
        }
        staffMaps[userId] == null ->{
            avatarUrl
        }
        staffMaps[userId]?.first == RoleType.TEACHER ->{
            avatarUrl
        }
        staffMaps[userId]?.first == RoleType.ADMIN ->{
            avatarUrl
        }
        else ->{
            throw RuntimeException("Unknown RoleType")
        }

    }

    val nickname = when{
        isMine ->{
            SpannableStringBuilder().run {
                val colorSpan =
                    ForegroundColorSpan(
                        ContextExt.getColorCompat(
                            context,
                            WordsColorRes.color_base_text2
                        )
                    )
                // On a fresh builder start is 0, so the span covers exactly the text appended
                // next. SPAN_INCLUSIVE_EXCLUSIVE keeps text appended later outside it.
                val start = length
                append("我")
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(this)
            }
        }
        staffMaps[userId] == null ->{
            SpannableStringBuilder().run {
                val colorSpan =
                    ForegroundColorSpan(
                        ContextExt.getColorCompat(
                            context,
                            WordsColorRes.color_base_text2
                        )
                    )
                val start = length
                append(name)
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // A nested scope gives the ID suffix its own span. For name "abc" and userId 42
                // the result is "abc" in the text2 colour, then "(ID:42)" in the text3 colour.
                run {
                    val colorSpan =
                        ForegroundColorSpan(
                            ContextExt.getColorCompat(
                                context,
                                WordsColorRes.color_base_text3
                            )
                        )
                    val start = length
                    append("(ID:${userId})")
                    setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                SpannedString(this)
            }

        }
        staffMaps[userId]?.first == RoleType.TEACHER ->{
            SpannableStringBuilder().run {
                val colorSpan = ForegroundColorSpan(
                    Color.parseColor("#88cf4f")
                )
                val start = length
                append(name)
                // The role suffix from staffMaps goes right after the name and falls inside the
                // same colour span.
                append(staffMaps[userId]?.second)
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(this)
            }
        }
        staffMaps[userId]?.first == RoleType.ADMIN ->{
            SpannableStringBuilder().run {
                val colorSpan = ForegroundColorSpan(
                    Color.parseColor("#88cf4f")
                )
                val start = length
                append(name)
                append(staffMaps[userId]?.second)
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(this)
            }
        }
        else ->{
            throw RuntimeException("Unknown RoleType")
        }

    }

    val content = when{
        isMine ->{
            SpannableStringBuilder().run {
                val colorSpan =
                    ForegroundColorSpan(
                        ContextExt.getColorCompat(
                            context,
                            WordsColorRes.color_base_text3
                        )
                    )
                val start = length
                // With isSameSentTime the current time is shown, else the message's time text.
                val time  = when(isSameSentTime){
                    true ->{None}
                    // append runs while Some is being built, so the message's time text is already
                    // in the builder before the when below runs.
                    false ->{Some(append(timeText))}
                }
                when(time){
                    is None ->{
                        // On the None path, the current time formatted by TimeExt is appended
                        // instead of timeText.
                        val sentTime = Date(System.currentTimeMillis())
                        append(TimeExt.format(sentTime))
                    }
                    is Some<*> ->{
                        // Nothing is appended here, because the text went in when Some was built.
                        time.value
                    }
                }
                // start was taken before either branch appended, so the span covers whichever time
                // text was added.
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(this)
            }
        }
        staffMaps[userId] == null ->{
            SpannableStringBuilder().run {
                val colorSpan =
                    ForegroundColorSpan(
                        ContextExt.getColorCompat(
                            context,
                            WordsColorRes.color_base_text3
                        )
                    )
                val start = length
                // Students and staff show only timeText, each in their own colour. The message
                // body is not part of content.
                append(timeText)
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(this)
            }
        }
        staffMaps[userId]?.first == RoleType.TEACHER ->{
            SpannableStringBuilder().run {
                val colorSpan = ForegroundColorSpan(
                    Color.parseColor("#88cf4f")
                )
                val start = length
                append(timeText)
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(this)
            }
        }
        staffMaps[userId]?.first == RoleType.ADMIN ->{
            SpannableStringBuilder().run {
                val colorSpan = ForegroundColorSpan(
                    Color.parseColor("#88cf4f")
                )
                val start = length
                append(timeText)
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(this)
            }
        }
        else ->{
            throw RuntimeException("Unknown RoleType")
        }

    }

    // The cast throws ClassCastException for any Message2 that is not Sent, so callers may pass
    // only sent messages. body is passed by position after the named arguments.
    return VModelMessage(
        background=background,
        avatar=avatar,
        nickname=nickname,
        content=content,
        (this as Message2.Sent).body
    )

}
