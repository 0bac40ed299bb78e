/*
 * Pair of resume and pause callbacks, neither with a default body.
 */
package com.solvilix.biz.account.user.single

interface LifecycleListener {
    fun onResume()
    fun onPause()
}
