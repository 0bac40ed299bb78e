package com.solvilix.biz.base.ktx

import android.view.View
import app.ext.ViewVisibilityHelper

/**
 * VISIBLE when visible is true, else GONE.
 */
fun View.setVisible(visible: Boolean) = ViewVisibilityHelper.setViewVisibility(this, visible)
