/*
 * Updates the signed-in user's own IM nickname and avatar. It sends both as a tagged profile map
 * to the SDK's modifySelfProfile and passes the outcome to optional success and error actions.
 */
package app.im

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMFriendshipManager

object ProfileManager {

  fun modifyProfile(
      nickName: String,
      avatar: String,
      successAction: Function0<Unit>?,
      errorAction: ((Int, String) -> Unit)?
  ) {
    // Both fields are put in the map on every call, even if only one of them changed.
    val imProfile: HashMap<String, Any> = hashMapOf()
    imProfile["Tag_Profile_IM_Nick"] = nickName
    imProfile["Tag_Profile_IM_Image"] = avatar
    TIMFriendshipManager.getInstance().modifySelfProfile(imProfile,
        ModifyProfileCallback(successAction, errorAction)
    )
  }

  class ModifyProfileCallback(
      private val successAction: Function0<Unit>?,
      private val errorAction: ((Int, String) -> Unit)?
  ) : TIMCallBack {

    override fun onSuccess() {
      successAction?.invoke()
    }

    override fun onError(code: Int, msg: String?) {
      // A null SDK message is replaced by a fixed fallback text.
      errorAction?.invoke(code, msg ?: "Unknown Error!")
    }
  }
}
