/*
 * Supplies the activity's ViewModelStore as a function value, so ViewModels are scoped to that
 * activity.
 */
package com.solvilix.news.reading.detail2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 获取ViewModelStore
 */
class ViewModelStoreProducer(private val owner: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.viewModelStore
}
