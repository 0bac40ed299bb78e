/*
 * Extends the inherited signup screen helper with hint toggling over four fields: username, email,
 * password and repeated password. onCreate calls the parent first, then registers this helper as
 * the focus listener on all four text views. On each event, onFocusChange writes every hint and
 * blanks only the hint of the field that has just gained focus.
 */
package com.solvilix.news.helper;

import android.os.Bundle;
import android.view.View;

import com.solvilix.account.InitHandler;
import com.solvilix.account.SignupActivityHelper;
import com.solvilix.account.UserHandler;
import com.solvilix.app.SolvilixActivity;
import com.solvilix.http.APIClient;
import com.solvilix.news.R;

public class NewsSignupActivityHelper<T extends APIClient> extends SignupActivityHelper<T> implements View.OnFocusChangeListener {

    public NewsSignupActivityHelper(SolvilixActivity<T> client,
                                    InitHandler<T> initHandler, UserHandler<T> userHandler) {
        super(client, initHandler, userHandler);
    }

    /**
     * Passes null for both handlers to the parent constructor.
     */
    public NewsSignupActivityHelper(SolvilixActivity<T> client) {
        super(client, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listeners are attached after super.onCreate, so the four view fields read here are
        // expected to be set by then.
        mUsernameTextView.setOnFocusChangeListener(this);
        mEmailTextView.setOnFocusChangeListener(this);
        mPasswordTextView.setOnFocusChangeListener(this);
        mPassword2TextView.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When a field loses focus all four hints are restored. Each branch below also
        // resets all four hints, so the result does not depend on earlier focus changes.
        if (!hasFocus) {
            this.mUsernameTextView.setHint("用户名");
            this.mEmailTextView.setHint("Email");
            this.mPasswordTextView.setHint("密 码");
            this.mPassword2TextView.setHint("确认密码");
        } else if (R.id.tv_username == v.getId()) {
            this.mUsernameTextView.setHint("");
            this.mEmailTextView.setHint("Email");
            this.mPasswordTextView.setHint("密 码");
            this.mPassword2TextView.setHint("确认密码");
        } else if (R.id.tv_email == v.getId()) {
            this.mUsernameTextView.setHint("用户名");
            this.mEmailTextView.setHint("");
            this.mPasswordTextView.setHint("密 码");
            this.mPassword2TextView.setHint("确认密码");
        } else if (R.id.tv_password == v.getId()) {
            this.mUsernameTextView.setHint("用户名");
            this.mEmailTextView.setHint("Email");
            this.mPasswordTextView.setHint("");
            this.mPassword2TextView.setHint("确认密码");
        } else if (R.id.tv_password_repeat == v.getId()) {
            this.mUsernameTextView.setHint("用户名");
            this.mEmailTextView.setHint("Email");
            this.mPasswordTextView.setHint("密 码");
            this.mPassword2TextView.setHint("");
        }
    }
}
