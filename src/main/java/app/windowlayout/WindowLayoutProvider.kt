/*
 * Declares how callers subscribe to window layout updates for a context, delivered on a given
 * executor, and unsubscribe by passing the same consumer.
 */
package app.windowlayout

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

interface WindowLayoutProvider {

    fun addWindowLayoutInfoListener(
        context: Context,
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>
    )

    fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>)
}
