/*
 * Hands error handling to the host activity; a detached fragment handles nothing and returns
 * false.
 */
package app.rx

import com.solvilix.base.android.BaseFragment

fun BaseFragment.handleError(throwable: Throwable?): Boolean {
    return if (isAttached()) {
        val activity = baseActivity
        activity.handleError(throwable)
    } else {
        false
    }
}
