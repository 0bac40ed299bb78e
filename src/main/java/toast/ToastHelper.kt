package toast

import android.widget.Toast
import com.solvilix.base.android.AppHolder

/**
 * Shows a short toast through the application context, so callers need no Activity at hand.
 */
object ToastHelper {

    @JvmStatic
    fun show(message: String?) {
        Toast.makeText(AppHolder.getAppContext(), message, Toast.LENGTH_SHORT).show()
    }
}
