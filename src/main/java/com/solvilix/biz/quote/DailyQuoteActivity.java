/*
 * Full-screen activity that shows the daily quote: onCreate builds an ActivityResultDelegate, a
 * QuoteViewImpl on the root view, and a PlayerCallbackImpl that is attached to that view, then
 * initialized and started. Activity results and new intents go to the delegate, a granted storage
 * permission for request code 1 is passed to the view, and onDestroy detaches the controller
 * before releasing the delegate.
 */
package com.solvilix.biz.quote;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.ScreenHelper;
import delegate.ActivityResultDelegate;
import reading.player.PlayerCallback;
import playerimpl.PlayerCallbackImpl;
import app.quote.view.QuoteView;
import quoteviewimpl.QuoteViewImpl;

public class DailyQuoteActivity extends BizActivity {

    private ActivityResultDelegate lifecycleHelper;
    private QuoteView quoteView;
    private PlayerCallback adController;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        lifecycleHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created first because the view built below takes it as a constructor argument.
        lifecycleHelper = new ActivityResultDelegate(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(LayoutRes.biz_quote_activity_daily_quote);
        ScreenHelper.setup(this);
        adController = new PlayerCallbackImpl();
        QuoteViewImpl quoteViewImpl = new QuoteViewImpl(this, findViewById(IdRes.root), lifecycleHelper);
        quoteView = quoteViewImpl;
        // The view is attached before init and start so the controller has a view to drive once it
        // starts.
        adController.attachView(quoteViewImpl);
        adController.init();
        adController.start();
    }

    @Override protected void onDestroy() {
        // Detached before the delegate is released and before the superclass tears the activity
        // down.
        adController.detachView();
        lifecycleHelper.release();
        super.onDestroy();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycleHelper.onNewIntent(intent);
    }

    @Override public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array means the request was interrupted, so it is treated as a
            // denial; otherwise one denied permission is enough to show the
            // missing-storage-permission toast and stop.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "没有存储权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // if permission is granted
                quoteView.onStoragePermissionGranted();
            } else {
                Toast.makeText(this, "没有存储权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Left empty, so status bar mode changes have no effect here.
     */
    @Override public void statusBarModeChange() {

    }
}
