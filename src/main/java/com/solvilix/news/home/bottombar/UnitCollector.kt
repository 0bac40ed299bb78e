/*
 * Ignores every emitted Unit, for collecting a flow only for its side effects.
 */
package com.solvilix.news.home.bottombar

import kotlinx.coroutines.flow.FlowCollector

object UnitCollector : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
    }
}
