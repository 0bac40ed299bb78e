/*
 * Maps a numeric share channel code from 1 to 6 to its display name. Any other code yields an
 * empty string.
 */
package app.share

object ShareChannelNames {
    fun getChannelName(channel: Int): String {
        return when (channel) {
            1 -> "微信好友"
            2 -> "朋友圈"
            3 -> "微博"
            4 -> "QQ"
            5 -> "小红书"
            6 -> "字节跳动"
            else -> ""
        }
    }
}
