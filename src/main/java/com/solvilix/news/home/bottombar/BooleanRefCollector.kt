/*
 * Stores each emitted Boolean in the shared ref, so the last value stays there once collection
 * ends.
 */
package com.solvilix.news.home.bottombar

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class BooleanRefCollector<T>(private val ref: Ref.BooleanRef) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        ref.element = value
    }
}
