/*
 * Keeps a view's pooling-container listeners and calls onRelease on each, from the last in the
 * list to the first.
 */
package view.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

internal class PoolingContainerListenerHolder {
    private val listeners = ArrayList<PoolingContainerListener>()

    fun notifyListeners() {
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }
}
