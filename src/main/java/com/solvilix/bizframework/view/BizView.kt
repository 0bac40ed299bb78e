package com.solvilix.bizframework.view

import android.view.View

/**
 * A view a module lends to another screen; refresh reloads what it shows.
 */
interface BizView {
    val view: View?

    fun refresh()
}
