package com.solvilix.biz.phoneme

import android.os.Looper
import com.solvilix.base.http.SBClient
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/** Points the app's client at the in-process server and waits for view model states. */
object PhonemeTestSupport {
    fun startServer(): String {
        val url = ApiServer.start()
        System.setProperty("app.api.url", url)
        SBClient.BASE_API_URL = url
        return url
    }

    /** Runs the main looper until [done] holds (the view models resume on the main thread). */
    fun awaitMain(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
