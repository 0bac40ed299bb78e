package com.solvilix.biz.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sign-in to the app with a Weibo access token. Third-party sign-in is not available in this
 * build: the screen answers RESULT_CANCELED at once, so the caller drops the token.
 */
public class ThirdPartAuthLoginActivity extends Activity {

    public static Intent createIntent(Context context, String token, String userId) {
        return new Intent(context, ThirdPartAuthLoginActivity.class)
                .putExtra("token", token)
                .putExtra("user_id", userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
