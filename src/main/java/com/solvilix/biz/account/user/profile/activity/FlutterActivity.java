/*
 * Hosts a Flutter view inside a BizActivity by forwarding each lifecycle, result, permission,
 * intent and memory callback to one FlutterActivityDelegate. The delegate is held in three typed
 * fields that all point to the same object, and the activity passes itself to it as the view
 * factory. Start-up callbacks call super first and then the delegate. onStop and onDestroy call
 * the delegate before super, so Flutter is torn down while the activity is still intact.
 */
package com.solvilix.biz.account.user.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;

import io.flutter.app.FlutterActivityDelegate;
import io.flutter.app.FlutterActivityEvents;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

public class FlutterActivity extends BizActivity implements FlutterActivityDelegate.ViewFactory, PluginRegistry, FlutterView.Provider {
    /**
     * Built with this activity as both the activity and the ViewFactory; the three fields below
     * are this same object seen through its interfaces.
     */
    private final FlutterActivityDelegate flutterDelegate = new FlutterActivityDelegate(this, this);

    private final FlutterActivityEvents lifecycleDelegate = flutterDelegate;
    private final FlutterView.Provider viewProvider = flutterDelegate;
    private final PluginRegistry pluginRegistry = flutterDelegate;

    /**
     * {@code FlutterView.Provider} 实现
     *
     * @return 返回 {@code FlutterView} 实例
     */
    @Override
    public FlutterView getFlutterView() {
        // Returns the view the delegate creates in onCreate, so callers have to wait until after
        // onCreate.
        return viewProvider.getFlutterView();
    }

    /**
     * {@code FlutterActivityDelegate.ViewFactory} 实现
     */
    @Override
    public FlutterView createFlutterView(Context context) {
        // Returning null makes the delegate build its own FlutterView.
        return null;
    }

    /**
     * {@code FlutterActivityDelegate.ViewFactory} 实现
     */
    @Override
    public FlutterNativeView createFlutterNativeView() {
        // Returning null lets the FlutterView create its own native view.
        return null;
    }

    /**
     * {@code FlutterActivityDelegate.ViewFactory} 实现
     */
    @Override
    public boolean retainFlutterNativeView() {
        // False means the native view is not kept when the activity is destroyed.
        return false;
    }

    /**
     * {@code PluginRegistry} 实现.
     */
    @Override
    public final boolean hasPlugin(String pluginKey) {
        return pluginRegistry.hasPlugin(pluginKey);
    }

    @Override
    public final PluginRegistry.Registrar registrarFor(String pluginKey) {
        return pluginRegistry.registrarFor(pluginKey);
    }

    /**
     * @see FlutterActivityDelegate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flutter initialization starts before the delegate's onCreate, which builds the view and
        // needs the engine ready.
        FlutterMain.startInitialization(this);
        lifecycleDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        lifecycleDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The delegate returns true when Flutter consumed the back press; only otherwise does the
        // activity handle it.
        if (!lifecycleDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        lifecycleDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleDelegate.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        lifecycleDelegate.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        lifecycleDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        // Results that the delegate's plugins do not claim go on to BizActivity's own handling.
        if (!lifecycleDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        lifecycleDelegate.onNewIntent(intent);
    }

    @Override
    public void onUserLeaveHint() {
        lifecycleDelegate.onUserLeaveHint();
    }

    @Override
    public void onTrimMemory(int level) {
        lifecycleDelegate.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        lifecycleDelegate.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleDelegate.onConfigurationChanged(newConfig);
    }
}
