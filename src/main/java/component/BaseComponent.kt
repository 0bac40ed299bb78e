package component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A part of a screen with its own view: the root view is given as root (or inflated from
 * layoutId) and, with attachToParent, added to parent. onViewCreated then onViewEventTriggered
 * run once the view exists; bindViewModel shows the data of type T.
 */
abstract class BaseComponent<T>(
    context: Context?,
    parent: ViewGroup?,
    @LayoutRes layoutId: Int = 0,
    root: View? = null,
    attachToParent: Boolean = true
) {

    protected lateinit var mContext: Context
    protected lateinit var mViewRoot: View

    val context: Context
        @JvmName("context") get() = mContext

    val view: View
        @JvmName("view") get() = mViewRoot

    init {
        val hostContext = context ?: parent?.context
        hostContext?.let { mContext = it }
        val rootView = root ?: if (layoutId != 0 && hostContext != null) {
            LayoutInflater.from(hostContext).inflate(layoutId, parent, false)
        } else {
            null
        }
        if (rootView != null) {
            mViewRoot = rootView
            if (attachToParent && parent != null && rootView.parent == null) {
                parent.addView(rootView)
            }
            onViewCreated()
            onViewEventTriggered()
        }
    }

    fun getContext(): Context = mContext

    fun getView(): View = mViewRoot

    /**
     * The view exists: find its children and set them up.
     */
    protected open fun onViewCreated() {
    }

    /**
     * Set up the listeners of the view.
     */
    protected open fun onViewEventTriggered() {
    }

    open fun bindViewModel(viewModel: T) {
    }
}
