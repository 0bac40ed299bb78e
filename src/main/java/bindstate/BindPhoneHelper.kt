package bindstate

import android.content.Context
import com.solvilix.biz.common.UserStore

/**
 * Whether the signed-in user has a phone bound, as this device learned it (a bind that came back
 * OK, or an account the server lists with a phone sign-in or marks as staff). Kept per user.
 */
object BindPhoneHelper {

    private const val PREFS = "bind_phone_state"

    private fun key(context: Context) = "bound_${UserStore.getUserId(context)}"

    fun isBound(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key(context), false)

    fun setBound(context: Context, bound: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key(context), bound).apply()
    }
}
