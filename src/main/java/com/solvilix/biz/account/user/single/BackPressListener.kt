/*
 * Single-method contract for handling a back press and returning a Boolean result.
 */
package com.solvilix.biz.account.user.single

/**
 * 返回键处理。
 */
interface BackPressListener {

    fun onBackPressed(): Boolean
}
