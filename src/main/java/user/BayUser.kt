package user

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail as BayUser

/**
 * 用户是否绑定手机号
 */
val BayUser.hasPhoneLogin: Boolean
    get() = socials.filterNotNull().find { it.providerName == "phone" } != null
