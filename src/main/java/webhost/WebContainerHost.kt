package webhost

import android.app.Activity
import android.content.Intent
import app.activity3.ListenerSupport

/**
 * The host a web container gets inside an activity of its own: the activity and its intent, with
 * the listeners the container's handlers add.
 */
class WebContainerHost(private val hostActivity: Activity) : ListenerSupport() {

    override fun getActivity(): Activity = hostActivity

    override fun getIntent(): Intent? = hostActivity.intent
}
