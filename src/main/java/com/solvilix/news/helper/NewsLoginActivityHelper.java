/*
 * Adds focus-driven hint handling to the inherited login screen helper. After the parent's
 * onCreate, the helper registers itself as the focus listener on the username and password text
 * views. onFocusChange then swaps their hint text so that the focused field shows no hint.
 */
package com.solvilix.news.helper;

import android.os.Bundle;
import android.view.View;

import com.solvilix.account.InitHandler;
import com.solvilix.account.LoginActivityHelper;
import com.solvilix.account.UserHandler;
import com.solvilix.app.SolvilixActivity;
import com.solvilix.http.APIClient;
import com.solvilix.news.R;

public class NewsLoginActivityHelper<T extends APIClient> extends LoginActivityHelper<T> implements View.OnFocusChangeListener {

    public NewsLoginActivityHelper(SolvilixActivity<T> client,
                                   InitHandler<T> initHandler, UserHandler<T> userHandler) {
        super(client, initHandler, userHandler);
    }

    /**
     * Convenience constructor that passes null for both the init and user handlers.
     */
    public NewsLoginActivityHelper(SolvilixActivity<T> client) {
        super(client, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered only after super.onCreate returns, since the text view fields read here must
        // already hold views.
        mUsernameTextView.setOnFocusChangeListener(this);
        mPasswordTextView.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A field that loses focus gets its hint back; a field that gains focus hides its own.
        if (!hasFocus) {
            if (R.id.tv_username == v.getId()) {
                this.mUsernameTextView.setHint("用户名");
            } else if (R.id.tv_password == v.getId()) {
                this.mPasswordTextView.setHint("密 码");
            }
        } else if (R.id.tv_username == v.getId()) {
            this.mUsernameTextView.setHint("");
            this.mPasswordTextView.setHint("密 码");
        } else if (R.id.tv_password == v.getId()) {
            this.mPasswordTextView.setHint("");
            this.mUsernameTextView.setHint("用户名");
        }
    }
}
