/*
 * Callback for PhoneChangeView that adds onChangePhone, which the view calls when its button is
 * clicked.
 */
package app.login.phone;

import app.login.ui.AuthUiCallback;

public interface PhoneChangeListener extends AuthUiCallback<PhoneChangeView> {

  void onChangePhone(PhoneChangeView view);

}
