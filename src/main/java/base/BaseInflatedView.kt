/*
 * Puts a root view into parent while the object is constructed, inflated from viewId or taken from
 * customView, and can clear the parent first. Then it calls initViews and initListeners. These
 * hooks run from the base class init, so a subclass's own property initializers have not run yet
 * when the hooks are called.
 */
package base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solvilix.tp.base.ktx.inflate

/**
 * 需要inflate布局view的基类
 */
abstract class BaseInflatedView<T>(
    protected val context: Context,
    parent: ViewGroup,
    viewId: Int = -1,
    customView: View? = null,
    isCleanAll: Boolean = true
) {
    protected lateinit var mViewRoot: View

    init {
        inflateAndAttach(parent, viewId, customView, isCleanAll)
    }

    private fun inflateAndAttach(parent: ViewGroup, viewId: Int, customView: View?, isCleanAll: Boolean) {
        // With neither a layout id nor a view, nothing is attached, the hooks are not called and
        // mViewRoot stays unset, so reading it throws.
        if (viewId == -1 && customView == null) return

        if (customView == null && viewId != -1) {
            val inflatedView = parent.inflate(viewId)
            // The layout is inflated before the parent is cleared, and isCleanAll decides whether
            // views already in parent stay beside the new root.
            if (isCleanAll) {
                parent.removeAllViews()
            }
            parent.addView(inflatedView)
            mViewRoot = inflatedView
        }

        if (viewId == -1 && customView != null) {
            mViewRoot = customView
            if (isCleanAll) {
                parent.removeAllViews()
            }
            parent.addView(customView)
        }

        initViews()
        initListeners()
    }

    protected abstract fun initViews()

    protected abstract fun initListeners()
}
