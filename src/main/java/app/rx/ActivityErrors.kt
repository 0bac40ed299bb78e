/*
 * Routes an error from a reactive call to the activity's server-failure or network-failure handler
 * and reports whether it was handled.
 */
package app.rx

import com.solvilix.base.android.BaseActivity
import com.solvilix.base.http.resp.v3.RespException
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

fun BaseActivity.handleError(throwable: Throwable?): Boolean {
    if (throwable == null) return false

    // Any non-null error closes the progress dialog, even one that ends up unhandled.
    dismissProgressDialog()
    if (throwable is RespException && throwable.httpCode == 404) {
        serverFailure()
        return true
    }
    return when (throwable) {
        is ConnectException, is UnknownHostException, is IOException -> {
            networkFailure()
            true
        }
        else -> false
    }
}
