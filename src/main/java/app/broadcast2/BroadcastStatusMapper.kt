/*
 * Converts between integer codes 0 to 4 and broadcast statuses in both directions; any code
 * outside 0 to 4 becomes OFFLINE, and OFFLINE or any other unlisted status becomes 5.
 */
package app.broadcast2

import com.solvilix.biz.broadcast.home.components.BroadcastStatus

fun fromCode(code: Int): BroadcastStatus {
    return when(code) {
        0 -> BroadcastStatus.WAITING
        1 -> BroadcastStatus.INCOMING
        2 -> BroadcastStatus.STREAMING
        3 -> BroadcastStatus.UPLOADING
        4 -> BroadcastStatus.REVIEWING
        else -> BroadcastStatus.OFFLINE
    }
}

fun toCode(status: BroadcastStatus): Int {
    return when(status) {
        BroadcastStatus.WAITING -> 0
        BroadcastStatus.INCOMING -> 1
        BroadcastStatus.STREAMING -> 2
        BroadcastStatus.UPLOADING -> 3
        BroadcastStatus.REVIEWING -> 4
        else -> 5
    }
}
