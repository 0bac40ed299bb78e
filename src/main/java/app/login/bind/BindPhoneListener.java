package app.login.bind;

import app.login.ui.AuthUiCallback;
import app.login.ui.AuthUiConfigurator;

public interface BindPhoneListener extends AuthUiCallback<AuthUiConfigurator> {

  /** The user chose another way of signing in. */
  void onSwitchLogin(AuthUiConfigurator view);

}
