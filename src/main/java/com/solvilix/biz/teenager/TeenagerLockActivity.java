/*
 * Lets the user set, check and use the teenager-mode password on a screen built in code. Callers
 * start it with one of the three intent factories and read the result with isResultSuccess or
 * isUnlocked. onConfirm runs on each tap of the confirm button and either updates the screen for
 * another try or finishes with RESULT_OK. The password sits in the same preference file that
 * TeenagerManager uses, while the on/off flag is written through TeenagerManager.setEnabled.
 */
package com.solvilix.biz.teenager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;

/**
 * The teenager-mode password screen. Opening the mode sets a four-digit password (entered twice);
 * closing it or lifting the time lock asks for that password. RESULT_OK reports success.
 */
public class TeenagerLockActivity extends BizActivity {

    private static final String EXTRA_MODE = "extra_teenager_lock_mode";
    private static final String EXTRA_HINT = "extra_teenager_lock_hint";
    /**
     * These are the three modes; an intent without the mode extra is treated as MODE_UNLOCK.
     */
    private static final int MODE_OPEN = 1;
    private static final int MODE_CLOSE = 2;
    private static final int MODE_UNLOCK = 3;

    private static final String PREFS = "biz_teenager";
    private static final String KEY_PASSWORD = "key_teenager_password";
    /**
     * The input filter caps entries at this length and onConfirm rejects shorter ones, so only
     * entries of exactly four characters reach the password checks.
     */
    private static final int PASSWORD_LENGTH = 4;

    private int mode;
    /**
     * This holds the first of the two entries while a password is being set; null means the next
     * confirm is the first entry.
     */
    private String firstEntry;
    private TextView titleView;
    private TextView errorView;
    private EditText passwordView;

    public static Intent createOpenIntent(Context context) {
        return new Intent(context, TeenagerLockActivity.class).putExtra(EXTRA_MODE, MODE_OPEN);
    }

    public static Intent createCloseIntent(Context context) {
        return new Intent(context, TeenagerLockActivity.class).putExtra(EXTRA_MODE, MODE_CLOSE);
    }

    /** The time lock; hint says what the unlock is for. */
    public static Intent createUnlockIntent(Context context, String hint) {
        return new Intent(context, TeenagerLockActivity.class).putExtra(EXTRA_MODE, MODE_UNLOCK)
                .putExtra(EXTRA_HINT, hint);
    }

    /**
     * Both result checks compare with RESULT_OK. The screen finishes with that code only on
     * success, so leaving by back gives the activity's default canceled result.
     */
    public static boolean isResultSuccess(int resultCode) {
        return resultCode == Activity.RESULT_OK;
    }

    public static boolean isUnlocked(int resultCode) {
        return resultCode == Activity.RESULT_OK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_UNLOCK);
        // TeenagerManager reads and writes its preferences through this application, so it is set
        // here before onConfirm can call setEnabled.
        TeenagerManager.setApplication(getApplication());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // This is 24 dp converted to pixels: at density 2 it gives 48 px at the sides and bottom
        // and 96 px on top.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding * 2, padding, padding);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        root.addView(titleView);
        String hint = getIntent().getStringExtra(EXTRA_HINT);
        if (!TextUtils.isEmpty(hint)) {
            TextView hintView = new TextView(this);
            hintView.setText(hint);
            root.addView(hintView);
        }
        passwordView = new EditText(this);
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        passwordView.setGravity(Gravity.CENTER);
        root.addView(passwordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        errorView = new TextView(this);
        errorView.setTextColor(0xffe5543d);
        root.addView(errorView);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> onConfirm(passwordView.getText().toString()));
        root.addView(confirm);
        // The forget-password link is offered only when a stored password is asked for; it does
        // nothing unless a TimeLimitListener has been registered with TeenagerManager.
        if (mode != MODE_OPEN) {
            TextView forget = new TextView(this);
            forget.setText("忘记密码");
            forget.setOnClickListener(v -> {
                TeenagerManager.TimeLimitListener listener = TeenagerManager.getTimeLimitListener();
                if (listener != null) {
                    listener.onForgetPassword(this);
                }
            });
            root.addView(forget);
        }
        setContentView(root);
        titleView.setText(mode == MODE_OPEN ? "设置密码" : "输入密码");
    }

    void onConfirm(String entry) {
        if (entry.length() != PASSWORD_LENGTH) {
            errorView.setText("请输入4位数字密码");
            return;
        }
        if (mode == MODE_OPEN) {
            // On the first entry of the setup, the entry is kept, the field cleared and the title
            // asks for it again; nothing is saved yet.
            if (firstEntry == null) {
                firstEntry = entry;
                passwordView.setText("");
                errorView.setText("");
                titleView.setText("再次输入密码");
                return;
            }
            // A mismatch drops the first entry too, so the user starts the setup over from the
            // first step.
            if (!firstEntry.equals(entry)) {
                firstEntry = null;
                passwordView.setText("");
                titleView.setText("设置密码");
                errorView.setText("两次输入的密码不一致");
                return;
            }
            // The password is stored before the mode is switched on, so a later close or unlock
            // finds it.
            prefs().edit().putString(KEY_PASSWORD, entry).apply();
            TeenagerManager.getInstance().setEnabled(true);
            finishWith(Activity.RESULT_OK);
            return;
        }
        // With no stored password getString returns null, and every entry is refused.
        if (!entry.equals(prefs().getString(KEY_PASSWORD, null))) {
            passwordView.setText("");
            errorView.setText("密码错误");
            return;
        }
        // Only closing switches the mode off; a time-lock unlock just reports RESULT_OK to the
        // caller.
        if (mode == MODE_CLOSE) {
            TeenagerManager.getInstance().setEnabled(false);
        }
        finishWith(Activity.RESULT_OK);
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
