package com.solvilix.biz.account;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solvilix.R;

/**
 * Sets up the password fields of the sign-up form.
 */
public class PasswordFieldUtils {

    /**
     * Hides the field's text; hint picks its hint (0 the password, 1 its confirmation) and action
     * the keyboard's action key (0 next field, 1 done).
     */
    public static void setup(EditText field, int hint, int action) {
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setHint(hint == 0 ? R.string.signup_password_hint : R.string.signup_confirm_password_hint);
        field.setImeOptions(action == 0 ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
    }
}
