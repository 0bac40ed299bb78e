/*
 * A contract for objects that stand in for an activity. They expose its Activity and Intent, and
 * let listeners be added and removed for its lifecycle, state, result, permission, back-key and
 * menu callbacks. Every listener hook has a default, so an implementer overrides only the events
 * it cares about. The void hooks do nothing by default, and the boolean hooks return false unless
 * overridden.
 */
package app.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 代理获取并监听 activity 的生命周期.
 */
public interface ActivityHost {

    /**
     * Equivalent to {@link Fragment#getActivity()} or {@link Activity}.
     *
     * <pre class="prettyprint">
     * public void onSomeEvent() {
     *     getActivity()
     *          .startActivity(...);
     * }
     * </pre>
     */
    @NonNull
    Activity getActivity();

    /**
     * Equivalent to {@link Activity#getIntent()}
     */
    @Nullable
    Intent getIntent();

    /**
     * 添加监听器
     */
    void addListener(@NonNull ActivityEventListener listener);

    /**
     * 移除监听器
     */
    void removeListener(@NonNull ActivityEventListener listener);

    /**
     * 监听器由 {@link ActivityHost} 直接代理.
     */
    interface ActivityEventListener {

        default void onCreate(Bundle savedInstanceState) {
        }

        default void onSaveState(Bundle outState) {
        }

        default void onStart() {
        }

        default void onResume() {
        }

        default void onNewIntent(Intent intent) {
        }

        default void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        }

        /**
         * By default it ignores the request code and arrays and answers false for every permission
         * result.
         */
        default boolean onRequestPermissionsResult(
                int requestCode,
                @NonNull String[] permissions,
                @NonNull int[] grantResults
        ) {
            return false;
        }

        /**
         * Returns false unless a listener overrides it and answers otherwise.
         */
        default boolean onBackPressed() {
            return false;
        }

        default boolean onCreateOptionsMenu(Menu menu) {
            return false;
        }

        @SensorsDataInstrumented
        default boolean onMenuItemSelected(MenuItem item) {
            // This runs even when a listener does not override the method. Every selection is
            // handed to the analytics auto-track helper, then false is returned.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return false;
        }

        default void onPause() {
        }

        /**
         * Both the intent and the saved state may be null; listeners must check before use.
         */
        default void onStartWithIntent(@Nullable Intent intent, @Nullable Bundle savedInstanceState) {
        }

        default void onDestroy() {
        }

        default void onRestart() {
        }

        default void onStop() {
        }

    }

}
