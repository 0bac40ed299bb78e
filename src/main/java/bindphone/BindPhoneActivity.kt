package bindphone

import android.content.Context
import android.content.Intent

/**
 * Service (in router.Router) that opens the screen where the user binds a phone number.
 */
interface BindPhoneActivity {

    fun createIntent(context: Context): Intent
}
