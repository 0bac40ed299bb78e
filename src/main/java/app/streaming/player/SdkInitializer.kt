/*
 * Turns on the SDK console log, sets its log level and logs the SDK version string on each call.
 */
package app.streaming.player

import android.util.Log

import com.tencent.rtmp.TXLiveBase

object SdkInitializer {
    fun init() {
        TXLiveBase.setConsoleEnabled(true)
        TXLiveBase.setLogLevel(1)

        Log.d("StreamingSDKDelegate", "liteav sdk version is :" + TXLiveBase.getSDKVersionStr())
    }
}
