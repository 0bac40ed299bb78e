package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens (with its height) or closes, from how much of the window the
 * root view still sees.
 */
class SoftKeyboardWatcher(private val activity: Activity, private val rootView: View) : ViewTreeObserver.OnGlobalLayoutListener {

    interface Listener {
        fun onSoftKeyboardOpened(keyboardHeight: Int)
        fun onSoftKeyboardClosed()
    }

    private var listener: Listener? = null
    private var opened = false

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val screenHeight = activity.window.decorView.height
        val keyboardHeight = screenHeight - visible.bottom
        // A keyboard covers more than a sixth of the screen; less is the navigation bar.
        if (keyboardHeight > screenHeight / 6) {
            if (!opened) {
                opened = true
                listener?.onSoftKeyboardOpened(keyboardHeight)
            }
        } else if (opened) {
            opened = false
            listener?.onSoftKeyboardClosed()
        }
    }
}
