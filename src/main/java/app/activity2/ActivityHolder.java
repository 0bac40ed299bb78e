/*
 * Declares a Renderable that exposes its host Activity, plus a nested callback interface that
 * mirrors Activity lifecycle, menu, permission and result events. Every callback has an empty
 * default body, so an implementer overrides only the events it needs.
 */
package app.activity2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.runtime.ui.Renderable;

public interface ActivityHolder extends Renderable {

    Activity getActivity();

    /**
     * Each method takes the Activity it concerns as its first argument, so an implementation can
     * act on that Activity without holding its own reference.
     */
    interface LifecycleCallbacks {

        default void onCreate(Activity activity, Bundle savedInstanceState) {

        }

        default void onStart(Activity activity) {

        }

        /**
         * Both the intent and the options may be null, so overrides must check them before use.
         */
        default void onStartActivity(Activity activity, @Nullable Intent intent, @Nullable Bundle options) {

        }

        default void onResume(Activity activity) {

        }

        default void onPause(Activity activity) {

        }

        /**
         * The default returns false without reading the permissions or grant results; the boolean
         * callbacks below do the same.
         */
        default boolean onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            return false;
        }

        default void onNewIntent(Activity activity, Intent intent) {

        }

        default boolean onBackPressed(Activity activity) {
            return false;
        }

        default boolean onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
            return false;
        }

        default void onStop(Activity activity) {

        }

        default void onDestroy(Activity activity) {

        }

        default boolean onMenuItemSelected(Activity activity, MenuItem menuItem){
            return false;
        }

        default boolean onCreateOptionsMenu(Activity activity, Menu menu){
            return false;
        }

        default void onSaveInstanceState(Activity activity, Bundle outState) {

        }
    }
}
