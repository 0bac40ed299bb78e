/*
 * Singleton function that maps a BayLabel to its name as a CharSequence, with the read wrapped in
 * MethodTrace enter and exit calls.
 */
package com.solvilix.news.reading.detail2

import com.solvilix.lib.anr.mt.MethodTrace
import com.solvilix.news.common.model.BayLabel

internal object BayLabelNameSelector : Function1<BayLabel, CharSequence> {

    override fun invoke(label: BayLabel): CharSequence {
        MethodTrace.enter(2762)
        val name = label.name
        MethodTrace.exit(2762)
        return name
    }
}
