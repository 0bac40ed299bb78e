/*
 * Forwards each activity callback from ActivityHolder (lifecycle, menu, permission, result and
 * saved state) to one BayWebViewContainer, so the container follows the activity's life. Every
 * method ignores the activity argument and talks only to the container. Calls reach the container
 * in whatever order ActivityHolder delivers them.
 */
package com.solvilix.biz.reading.book.article

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import app.activity2.ActivityHolder

import com.solvilix.biz.web.container.BayWebViewContainer

class ActivityLifecycleCallbacks(
        private val container: BayWebViewContainer
) : ActivityHolder.LifecycleCallbacks {

    override fun onCreate(activity: Activity?, bundle: Bundle?) {
        // The bundle is passed on as received, including null.
        container.restoreState(bundle)
    }

    override fun onStart(activity: Activity?) {
        container.start()
    }

    /**
     * The container is created here rather than in onCreate, which only restores state.
     */
    override fun onStartActivity(activity: Activity?, intent: Intent?, bundle: Bundle?) {
        container.create(intent, bundle)
    }

    override fun onResume(activity: Activity?) {
        container.resume()
    }

    override fun onPause(activity: Activity?) {
        container.pause()
    }

    override fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        container.handlePermissionResult(requestCode, permissions, grantResults)
        // Always returns false after forwarding, whatever the container did with the result.
        return false
    }

    override fun onNewIntent(activity: Activity?, intent: Intent?) {
        container.onNewIntent(intent)
    }

    override fun onBackPressed(activity: Activity?): Boolean {
        // The container decides the back-press result, unlike the permission and activity-result
        // callbacks.
        return container.handleBackPressed()
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        container.onActivityResult(requestCode, resultCode, data)
        // Always returns false, as for permission results.
        return false
    }

    override fun onStop(activity: Activity?) {
        container.stop()
    }

    override fun onDestroy(activity: Activity?) {
        container.destroy()
    }

    override fun onMenuItemSelected(activity: Activity?, menuItem: MenuItem?): Boolean {
        return container.onMenuItemSelected(menuItem)
    }

    override fun onCreateOptionsMenu(activity: Activity?, menu: Menu?): Boolean {
        return container.createOptionsMenu(menu)
    }

    override fun onSaveInstanceState(activity: Activity?, bundle: Bundle?) {
        container.saveState(bundle)
    }

}
