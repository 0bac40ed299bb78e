/*
 * Function object that maps a label to its name for text display.
 */
package com.solvilix.news.reading.detail2

import com.solvilix.news.common.model.BayLabel

internal object LabelNameSelector : (BayLabel) -> CharSequence {
    override fun invoke(label: BayLabel): CharSequence {
        return label.name
    }
}
