/*
 * Gives picker sections the activity, config, repository, navigator, bind controller and coroutine
 * scope they share, plus actions such as toasts, starting login and reloading the page.
 */
package com.solvilix.biz.account.user.single

import com.solvilix.biz.account.user.sdk.login.LoginConfig
import com.solvilix.biz.common.BizActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Picker area 与宿主之间的通信接口，所有共享资源和操作在此。
 */
interface PickerHost {

    val activity: BizActivity

    val loginConfig: LoginConfig

    val userRepo: LoginRepository

    val navigator: LoginNavigator

    /** 三方登录流程控制器，供 SocialPickerSection 直接引用。 */
    val bindController: SocialBindController

    val scope: CoroutineScope

    fun onTypeSelected(type: Int)

    /** 显示 toast。 */
    fun showToast(msg: String?)

    /** 开始三方登录。 */
    fun startLogin(loginType: Int)

    fun dismissDialog()

    fun finishActivity()

    fun reloadPage()
}
