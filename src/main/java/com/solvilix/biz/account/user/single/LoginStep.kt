/*
 * LoginStepController.showStep passes one of these to LoginActivity.createIntent.
 */
package com.solvilix.biz.account.user.single

/**
 * 登录流程的各个步骤，每一步由 LoginStepController 打开一个登录页。
 */
enum class LoginStep {
    HOME,
    SMS,
    PASSWORD,
    BIND_PHONE,
    SOCIAL,
}
