package com.solvilix.biz.base.ktx

import android.view.View

/** Hides views until the screen's data shows them. */
object ViewHider {

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
