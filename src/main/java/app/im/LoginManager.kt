/*
 * Logs the current user in to and out of the Tencent IM SDK. login passes the user id and
 * signature straight to the SDK. Both calls give the SDK a callback object that sends success to
 * an optional no-argument action and failure to an optional (code, message) action.
 */
package app.im

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager

object LoginManager {

  fun login(
      userId: String,
      userSig: String,
      successAction: Function0<Unit>?,
      errorAction: ((Int, String) -> Unit)?
  ) {
    TIMManager.getInstance().login(userId, userSig,
        LoginCallback(successAction, errorAction)
    )
  }

  fun logout(
      successAction: Function0<Unit>?,
      errorAction: ((Int, String) -> Unit)?
  ) {
    TIMManager.getInstance().logout(
        LogoutCallback(successAction, errorAction)
    )
  }

  class LoginCallback(
      private val successAction: Function0<Unit>?,
      private val errorAction: ((Int, String) -> Unit)?
  ) : TIMCallBack {

    override fun onSuccess() {
      successAction?.invoke()
    }

    /**
     * A null SDK message becomes "Unknown Error", so errorAction always receives a non-null
     * string.
     */
    override fun onError(code: Int, msg: String?) {
      errorAction?.invoke(code, msg ?: "Unknown Error")
    }
  }

  class LogoutCallback(
      private val successAction: Function0<Unit>?,
      private val errorAction: ((Int, String) -> Unit)?
  ) : TIMCallBack {

    override fun onSuccess() {
      successAction?.invoke()
    }

    override fun onError(code: Int, msg: String?) {
      errorAction?.invoke(code, msg ?: "Unknown Error")
    }
  }
}
