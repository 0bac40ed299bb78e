/*
 * Minimal ActivityHolder backed by an Activity: context and activity access, closing and starting
 * activities go to it, while toasts, progress dialogs and state binding do nothing.
 */
package ui.overlay

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.activity2.ActivityHolder
import com.solvilix.lib.runtime.ui.Renderable

internal class ActivityHost(private val activity: Activity) : ActivityHolder {
    override fun getContext(): Context = activity

    override fun getActivity(): Activity = activity

    /**
     * Toast and progress dialog requests are ignored here.
     */
    override fun showToast(text: String?) {}

    override fun showProgressDialog(message: String?) {}

    override fun showProgressDialog() {}

    override fun dismissProgressDialog() {}

    /**
     * Closing finishes the wrapped activity.
     */
    override fun close() {
        activity.finish()
    }

    override fun startActivity(intent: Intent) {
        activity.startActivity(intent)
    }

    override fun bindState(state: Renderable.State, listener: Renderable.Listener) {}
}
