/*
 * Initializes the Tencent IM SDK with a fixed SDK app id and log printing turned off, but only in
 * the app's main process.
 */
package app.im

import android.content.Context
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.session.SessionWrapper

object ImInitializer {

  fun init(context: Context) {
    if (SessionWrapper.isMainProcess(context.applicationContext)) {
      val config = TIMSdkConfig(1400482772)
          .enableLogPrint(false)
      TIMManager.getInstance().init(context.applicationContext, config)
    }
  }
}
