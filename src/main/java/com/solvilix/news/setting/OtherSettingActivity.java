/*
 * Extends the shared "other settings" screen with a switch row for the local X5 setting and runs a
 * cache-clearing task when the base class asks for a cache clear.
 */
package com.solvilix.news.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.cache.ClearCacheTask;
import com.solvilix.biz.misc.activity.BaseOtherSettingActivity;
import com.solvilix.news.R;
import ui.listener.ViewListenerHolder;
import x5.X5LocalSwitch;

public class OtherSettingActivity extends BaseOtherSettingActivity {
    private void setupX5Switch() {
        // The row is inflated without a parent and passed to addSettingView, which places it on
        // the screen.
        View view = LayoutInflater.from(OtherSettingActivity.this).inflate(R.layout.layout_other_setting_x5, null);

        SwitchCompat switchCompat = view.findViewById(R.id.x5_compat_switch);
        final boolean enabled = X5LocalSwitch.isLocalSwitchEnabled(OtherSettingActivity.this);
        switchCompat.setChecked(enabled);

        addSettingView(view, new ViewListenerHolder.ActionListener() {
            @Override
            public void onAction() {
                // Each action reads the stored value again rather than the switch's state, writes
                // its inverse, and then sets the switch to match, so the display follows the saved
                // value.
                boolean localEnabled = X5LocalSwitch.isLocalSwitchEnabled(OtherSettingActivity.this);
                X5LocalSwitch.setLocalSwitch(OtherSettingActivity.this, !localEnabled);
                switchCompat.setChecked(!localEnabled);
            }
        });
    }

    @Override
    protected boolean isSettingVisible() {
        return super.isSettingVisible();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base activity's own setup is done before the row is
        // added.
        setupX5Switch();
    }

    @Override
    protected void clearCache() {
        ClearCacheTask clearCacheTask = new ClearCacheTask(this);
        clearCacheTask.execute("");
    }

    @Override
    protected void onSettingClick() {
        super.onSettingClick();
    }
}
