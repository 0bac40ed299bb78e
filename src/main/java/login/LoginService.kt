package login

import android.app.Activity
import android.content.Intent

/**
 * Sign-in entry, registered in the ServiceLocator by the account module.
 */
interface LoginService {

    fun createBayLoginIntent(activity: Activity): Intent
}
