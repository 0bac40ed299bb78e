/*
 * Phone sign-up's password step. submitPassword checks the two fields locally and only then sends
 * the phone, its SMS code and the password to the sign-up call. The user the server returns is
 * mapped to the app's User and handed back to the view, together with the phone and the password.
 */
package com.solvilix.biz.account.signup.telephone.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvilix.R;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.signup.telephone.view.SettingPasswordView;
import com.solvilix.biz.account.user.http.v3bay.UserApi;
import com.solvilix.biz.account.user.http.v3bay.UserMapper;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Phone sign-up: checks the password step's two fields, then creates the account with the phone,
 * its SMS code and the password.
 */
public class TelephoneSignupPresenter {

    private final Activity activity;
    private final SettingPasswordView view;

    public TelephoneSignupPresenter(Activity activity, SettingPasswordView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * An empty password or a confirmation that differs sends nothing: the field to fix gets the
     * focus and a hint is shown.
     */
    public void submitPassword(final String phone, String code, final String password, String confirmPassword) {
        if (TextUtils.isEmpty(password)) {
            view.focusPasswordField();
            Toast.makeText(activity, R.string.signup_password_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is known to be non-empty here; a null confirmation simply counts as a
        // mismatch.
        if (!password.equals(confirmPassword)) {
            view.focusConfirmPasswordField();
            Toast.makeText(activity, R.string.signup_password_mismatch, Toast.LENGTH_SHORT).show();
            return;
        }
        // The request runs on the IO scheduler, and the callbacks come back on the main thread,
        // where the toasts and view calls must run.
        UserApi.getInstance(activity).signupWithPhone(phone, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail detail) {
                        // The view gets the typed phone and password as well as the user, for
                        // whatever it does after sign-up.
                        view.onSignupSucceeded(UserMapper.toUser(detail), phone, password);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // A failed sign-up shows the exception's message and leaves the form as it
                        // was.
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
