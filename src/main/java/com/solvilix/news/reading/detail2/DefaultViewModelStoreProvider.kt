/*
 * Defers reading the activity's ViewModelStore until invoke, since ComponentActivity rejects that
 * read before the activity is attached to its Application.
 */
package com.solvilix.news.reading.detail2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import com.solvilix.lib.anr.mt.MethodTrace

internal class DefaultViewModelStoreProvider(
        private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        MethodTrace.enter(2461)
        val viewModelStore = activity.viewModelStore
        MethodTrace.exit(2461)
        return viewModelStore
    }
}
