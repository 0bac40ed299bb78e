/*
 * Runs the permission check each time this screen starts, and enters the app once storage access
 * is available. On platforms before Android 6.0 it enters at once. Entering means starting the web
 * resource service, building the app initializer and running an update check. When storage access
 * is missing, it shows a dialog that cannot be dismissed by tapping outside, and its button passes
 * the list of missing permissions to a retry listener. The answer to that request returns through
 * onRequestPermissionsResult.
 */
package com.solvilix.news.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;

import com.solvilix.community.service.WebResourceService;
import com.solvilix.news.R;
import com.solvilix.news.helper.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    /**
     * Results are handled here only when they carry this code; any other code goes to the
     * superclass.
     */
    private final int REQUEST_CODE_PERMISSIONS = 124;

    AppInitializer appInitializer;

    @Override
    protected boolean isTranslucent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every onStart, not only after creation, so coming back to this screen checks
        // again and may run initAndEnter again.
        requestPermissionsIfNeeded();
    }

    private void initAndEnter() {
        WebResourceService.start(this);
        appInitializer = new AppInitializer(this);
        new UpdateChecker(this, this).check();
    }

    private void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initAndEnter();
        } else {
            List<String> permissions = new ArrayList<>();
            // Both checks run so that every missing permission is added to the list, but only the
            // storage result is kept for the decision.
            checkPermission(permissions, Manifest.permission.READ_PHONE_STATE);
            boolean writeGranted = checkPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Storage alone decides: if phone state is denied and storage is granted, the list
            // holds one item but the app still enters.
            if (permissions.isEmpty() || writeGranted) {
                initAndEnter();
            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .b("我们需要一些基本权限来保证示例词汇的正常运行")
                        .a("我知道了", new PermissionRetryListener(this, permissions))
                        .b();
                // Outside taps cannot close the dialog, so its button is the only way forward.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_CODE_PERMISSIONS == requestCode) {
            Map<String, Integer> permissionGrants = new HashMap<>();
            // permissions not asked for again were already granted
            permissionGrants.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            permissionGrants.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Results overwrite the granted defaults by name, so a permission that was not in this
            // request keeps its granted value.
            for (int i = 0; i < permissions.length; i++) {
                permissionGrants.put(permissions[i], grantResults[i]);
            }
            // Only storage matters here; a denied phone-state permission still lets the app enter.
            if (permissionGrants.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initAndEnter();
            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .b("需要存储权限来保存你的学习数据，否则将无法正常使用示例词汇")
                        .a("去设置", new PermissionSettingsListener(this))
                        .b();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean checkPermission(List<String> all, String permission) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            all.add(permission);
            return false;
        } else {
            return true;
        }
    }

}
