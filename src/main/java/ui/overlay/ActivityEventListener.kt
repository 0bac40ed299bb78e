/*
 * Callback interface for activity events with no-op defaults, so implementers override only what
 * they need.
 */
package ui.overlay

import android.content.Intent
import android.view.KeyEvent

/**
 * Represent activity event listener
 */
interface ActivityEventListener {

    fun onReady() {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * Returning false reports the event as not handled.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    fun onBackPressed(): Boolean {
        return false
    }
}
