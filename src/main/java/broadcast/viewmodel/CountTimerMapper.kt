/*
 * Derives the countdown view model from the player model, splitting the remaining time into hour,
 * minute and second text.
 */
package broadcast.viewmodel

import com.solvilix.tp.base.ktx.TimeExt
import com.solvilix.biz.broadcast.detail.components.streaming.VModelStreamingPlayer
import com.solvilix.biz.broadcast.detail.components.timer.VModelCountTimer
import com.solvilix.biz.broadcast.home.components.BroadcastStatus

// The countdown is only shown for an upcoming broadcast that has a start time.
fun VModelStreamingPlayer.toCountTimer():VModelCountTimer{
    val isVisible =(status == BroadcastStatus.INCOMING
            && startTime.isNotBlank())
    return  if(isVisible){
        val remainMM = TimeExt.remainingMillis(startTime)
        // Milliseconds are truncated to whole seconds, so 3725900 ms gives 3725. The code indexes
        // three parts, so the formatted text must contain at least two colons.
        val timerArray = TimeExt.formatSeconds((remainMM/1000).toInt()).split(":")
        VModelCountTimer(
            isVisible=isVisible,
            timeHour = timerArray[0],
            timeMin = timerArray[1],
            timeSecond = timerArray[2],
            countDownMill =remainMM,
        )
    }else{
        // A hidden timer gets empty fields and a zero countdown, so nothing runs for live or
        // finished broadcasts.
        VModelCountTimer(
            isVisible=isVisible,
            timeHour = "",
            timeMin = "",
            timeSecond = "",
            countDownMill =0,
        )
    }

}
