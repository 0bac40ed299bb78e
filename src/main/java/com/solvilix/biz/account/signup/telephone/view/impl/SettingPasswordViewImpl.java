/*
 * Binds the set-password step of phone sign-up to a presenter. The constructor finds the two
 * password fields and the submit button in the activity. A click hands the phone and code captured
 * at construction, plus both typed passwords, to the presenter. The other methods implement the
 * view interface: two move focus to one field, and the success method stores the user and
 * credentials and opens the launch screen.
 */
package com.solvilix.biz.account.signup.telephone.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.biz.account.AccountSession;
import com.solvilix.biz.account.PasswordFieldUtils;
import com.solvilix.biz.account.signup.telephone.presenter.TelephoneSignupPresenter;
import com.solvilix.biz.account.signup.telephone.view.SettingPasswordView;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.biz.common.mvp3.SBMvpView;

import app.intent2.AppIntents;

public class SettingPasswordViewImpl extends SBMvpView<TelephoneSignupPresenter> implements
        SettingPasswordView {

    private EditText passwordField;
    private EditText confirmPasswordField;

    /**
     * The phone and code are final so the click listener can capture them; they are sent unchanged
     * with every submit.
     */
    public SettingPasswordViewImpl(Activity activity, final String phone, final String code) {
        super(activity);
        this.passwordField = (EditText) activity.findViewById(R.id.password);
        this.confirmPasswordField = (EditText) activity.findViewById(R.id.confirm_password);
        Button submit = (Button) activity.findViewById(R.id.submit);
        submit.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before a presenter is attached does nothing. Both field texts are read
                // at click time, so the presenter gets exactly what is typed at that moment.
                if (getPresenter() != null) {
                    String password = passwordField.getText().toString();
                    String confirmPassword = confirmPasswordField.getText().toString();
                    getPresenter().submitPassword(phone, code, password, confirmPassword);
                }
            }
        }));
        PasswordFieldUtils.setup(passwordField, 0, 0);
        PasswordFieldUtils.setup(confirmPasswordField, 1, 1);
    }

    @Override
    public void onSignupSucceeded(User user, String phone, String password) {
        // The user is stored first, then the phone and password are saved through AccountSession,
        // and only then is the launch intent started. Both are therefore saved before the next
        // screen is asked for.
        UserStore.setUser(getActivity().getApplicationContext(), user);
        AccountSession.save(getActivity(), phone, password);
        Intent intent = AppIntents.createLaunchIntent(getActivity());
        getActivity().startActivity(intent);
    }

    @Override
    public void focusPasswordField() {
        this.passwordField.requestFocus();
    }

    @Override
    public void focusConfirmPasswordField() {
        this.confirmPasswordField.requestFocus();
    }
}
