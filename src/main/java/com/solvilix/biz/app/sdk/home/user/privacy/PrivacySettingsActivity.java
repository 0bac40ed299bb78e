/*
 * Builds a scrolling list of tappable text rows in code, each row starting a prepared Intent.
 * createIntent packs the teenager flag and the caller's intent as extras, and onCreate reads them
 * back for the last row. Three rows open web pages through the web page activity with URLs from
 * PrivacyManager, and one opens the system details screen of this app's package.
 */
package com.solvilix.biz.app.sdk.home.user.privacy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;

import app.privacy.PrivacyManager;

/**
 * Privacy settings: the privacy policy, the children's policy, the list of third-party SDKs, the
 * system permission page and, when asked for, the teenager mode screen handed in by the caller.
 */
public class PrivacySettingsActivity extends BizActivity {

    private static final String KEY_TEENAGER_VISIBLE = "key_teenager_visible";
    private static final String KEY_TEENAGER_INTENT = "key_teenager_intent";

    public static Intent createIntent(Context context, boolean teenagerVisible, Intent teenagerIntent) {
        Intent intent = new Intent(context, PrivacySettingsActivity.class);
        intent.putExtra(KEY_TEENAGER_VISIBLE, teenagerVisible);
        intent.putExtra(KEY_TEENAGER_INTENT, teenagerIntent);
        return intent;
    }

    /**
     * Set in onCreate before any row is added; addRow appends to it, so addRow must not run before
     * onCreate.
     */
    private LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);

        addRow("隐私政策", SolvilixWebPageActivity.createIntent(this, PrivacyManager.getContentUrl(this)));
        addRow("儿童隐私保护指引", SolvilixWebPageActivity.createIntent(this, PrivacyManager.getChildPrivacyUrl()));
        addRow("第三方信息共享清单", SolvilixWebPageActivity.createIntent(this, PrivacyManager.getSdkListUrl(this)));
        // A package: URI with this app's own package name makes the system settings screen show
        // this app's details and permissions.
        addRow("系统权限设置", new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", getPackageName(), null)));
        Intent teenagerIntent = getIntent().getParcelableExtra(KEY_TEENAGER_INTENT);
        // Without the extra the flag defaults to false, so an intent not built by createIntent
        // shows no teenager row; a true flag with a null intent shows none either.
        if (getIntent().getBooleanExtra(KEY_TEENAGER_VISIBLE, false) && teenagerIntent != null) {
            addRow("青少年模式", teenagerIntent);
        }
    }

    /** Appends a row; a tap on it opens the intent. */
    private void addRow(String label, final Intent intent) {
        TextView row = new TextView(this);
        // 16 dp converted to pixels for this screen and used on all four sides, while the text
        // size is 16 sp so it follows the user's font scale.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(label);
        row.setOnClickListener(v -> startActivity(intent));
        container.addView(row, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
