/*
 * Supplies the activity's default ViewModel factory as a function value, read at the moment it is
 * invoked.
 */
package com.solvilix.news.reading.detail2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 获取默认的ViewModel构造器
 */
class ViewModelFactoryProducer(private val owner: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
