package user

import com.solvilix.tp.broadcast.common.api.model.BayUser

/**
 * 用户是否绑定手机号
 */
val BayUser.hasPhoneLogin: Boolean
    get() = socials.filterNotNull().find { it.providerName == "phone" } != null
