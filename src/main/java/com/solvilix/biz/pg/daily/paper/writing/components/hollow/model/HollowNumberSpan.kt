/*
 * Span model implementing ISpan that carries only an immutable integer index set at construction.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow.model

import androidx.annotation.Keep

import com.solvilix.lib.anr.mt.MethodTrace

@Keep
class HollowNumberSpan(val index: Int): ISpan {
    init {
        MethodTrace.enter(16349)
        MethodTrace.exit(16349)
    }
}
