/*
 * Wraps group operations of the Tencent IM SDK: joining and quitting a group by id, and reporting
 * member-count changes. Join and quit pass the SDK a callback object that sends success to an
 * optional no-argument action and failure to an optional (code, message) action.
 */
package app.im

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMUserConfig
import functions.ConfigBlock

object GroupManager {

  /**
   * applyInfo defaults to an empty string and both actions default to null, so a bare call joins
   * with no handling of the outcome.
   */
  fun applyJoin(
      roomId: String,
      applyInfo: String = "",
      successAction: Function0<Unit>? = null,
      errorAction: ((Int, String) -> Unit)? = null
  ) {
    TIMGroupManager.getInstance().applyJoinGroup(roomId, applyInfo,
        ApplyJoinCallback(successAction, errorAction)
    )
  }

  fun quitGroup(
      roomId: String,
      successAction: Function0<Unit>?,
      errorAction: ((Int, String) -> Unit)?
  ) {
    TIMGroupManager.getInstance().quitGroup(roomId,
        QuitGroupCallback(successAction, errorAction)
    )
  }

  /**
   * Installs a new TIMUserConfig on TIMManager, with auto report and local storage turned off.
   */
  fun setMemberNumListener(memberNumAction: ConfigBlock<Long, Unit>) {
    // Null group events are skipped; each non-null event passes its memberNum to the action.
    val config = TIMUserConfig().setGroupEventListener { t -> t?.apply { memberNumAction.invoke(memberNum) } }
    config.disableAutoReport(true)
    config.disableStorage()
    TIMManager.getInstance().userConfig = config
  }

  class ApplyJoinCallback(
      private val successAction: Function0<Unit>?,
      private val errorAction: ((Int, String) -> Unit)?
  ) : TIMCallBack {

    override fun onSuccess() {
      successAction?.invoke()
    }

    /**
     * A null SDK message becomes "Unknown Error", so errorAction always gets a non-null string.
     */
    override fun onError(code: Int, msg: String?) {
      errorAction?.invoke(code, msg ?: "Unknown Error")
    }
  }

  class QuitGroupCallback(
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
