/*
 * Extension functions that keep per-view state in view tags, namely a listener holder created on
 * first use and a pooling-container flag. Other functions here notify those holders across a whole
 * view tree or across a group's direct children.
 */
package view.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.customview.poolingcontainer.R
import androidx.core.view.allViews

private val listenerHolderTag = R.id.pooling_container_listener_holder_tag
private val isPoolingContainerTag = R.id.is_pooling_container_tag

/**
 * Notifies the pooling-container listeners of every view in [allViews].
 */
fun View.disposeTree() {
    // allViews yields this view and all of its descendants.
    allViews.forEach { view ->
        view.poolingContainerListenerHolder.notifyListeners()
    }
}

/**
 * Notifies the pooling-container listeners of the views that this group yields.
 */
fun ViewGroup.disposeChildren() {
    // Only direct children are notified; neither this group nor deeper descendants are.
    children.forEach { view ->
        view.poolingContainerListenerHolder.notifyListeners()
    }
}

/**
 * On first read, this creates a holder and stores it in the tag, so notifying a view that has no
 * holder attaches an empty one.
 */
private val View.poolingContainerListenerHolder: PoolingContainerListenerHolder
    get() = getTag(listenerHolderTag) as PoolingContainerListenerHolder?
        ?: PoolingContainerListenerHolder().also {
            setTag(listenerHolderTag, it)
        }

/**
 * The flag is stored as a boxed Boolean under its own tag, apart from the holder.
 */
fun View.setPoolingContainer(isPoolingContainer: Boolean) {
    setTag(isPoolingContainerTag, isPoolingContainer)
}
