package com.solvilix.biz.account.signup.telephone.view;

import com.solvilix.biz.model.User;

/**
 * The password step of phone sign-up, as its presenter drives it.
 */
public interface SettingPasswordView {

    void onSignupSucceeded(User user, String phone, String password);

    void focusPasswordField();

    void focusConfirmPasswordField();
}
