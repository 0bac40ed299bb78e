/*
 * Declares the contract for a bilingual reading panel: a host attaches it to a container, sets its
 * behaviour flags, view state and sentence listener, then shows, hides or dismisses it, while
 * PanelDefaults offers a static focus hook.
 */
package com.solvilix.biz.reading.bilingual

import android.view.ViewGroup

interface BilingualPanel {

    fun attachTo(container: ViewGroup)

    fun setCancelable(flag: Boolean)

    fun setTouchOutside(flag: Boolean)

    fun setFocusable(flag: Boolean)

    fun setAnimated(enabled: Boolean)

    fun setDimBackground(enabled: Boolean)

    fun isShowing(): Boolean

    fun setConfig(config: BilingualViewState?)

    fun setListener(listener: BilingualSentenceListener?)

    fun setVisibleAnimated(visible: Boolean)

    fun dismiss()

    object PanelDefaults {
        // Default implementation does nothing.
        @JvmStatic
        fun applyFocusable(panel: BilingualPanel, focusable: Boolean) {
        }
    }
}
