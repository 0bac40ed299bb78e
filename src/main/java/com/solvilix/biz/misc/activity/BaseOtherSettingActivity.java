package com.solvilix.biz.misc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;

import ui.listener.ViewListenerHolder;

/**
 * The "other settings" screen: a list of rows, by default clearing the cache and opening the app's
 * system settings (permissions). Subclasses clear the cache their own way and may add rows.
 */
public abstract class BaseOtherSettingActivity extends BizActivity {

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

        addSettingView(createRow("清除缓存"), this::clearCache);
        if (isSettingVisible()) {
            addSettingView(createRow("系统权限设置"), this::onSettingClick);
        }
    }

    private TextView createRow(String label) {
        TextView row = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(label);
        return row;
    }

    /** Appends a row; a tap on it runs the listener. */
    protected void addSettingView(View view, ViewListenerHolder.ActionListener listener) {
        view.setOnClickListener(v -> listener.onAction());
        container.addView(view, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Whether the row opening the system settings is shown. */
    protected boolean isSettingVisible() {
        return true;
    }

    /** Opens the system settings page of this app. */
    protected void onSettingClick() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    protected abstract void clearCache();
}
