/*
 * Saved by name in step arguments under LoginUtils.KEY_LOGIN_MODE.
 */
package com.solvilix.biz.account.user.single

/**
 * 登录页的用途：普通登录，或为已有账号绑定。
 */
enum class LoginMode {
    LOGIN,
    BIND_EXISTING,
}
