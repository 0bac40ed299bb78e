/*
 * Defers reading the activity's default ViewModelProvider.Factory until invoke, so each call
 * returns what the activity currently provides; calling before the activity is attached to its
 * Application fails.
 */
package com.solvilix.news.reading.detail2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import com.solvilix.lib.anr.mt.MethodTrace

internal class DefaultViewModelFactoryProvider(
        private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        MethodTrace.enter(2956)
        val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory
        MethodTrace.exit(2956)
        return defaultViewModelProviderFactory
    }
}
