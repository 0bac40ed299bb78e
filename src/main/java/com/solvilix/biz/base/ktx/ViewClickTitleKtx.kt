package com.solvilix.biz.base.ktx

import android.view.View
import android.widget.TextView

/**
 * The view runs the action when tapped (ViewSizer.setOnClick).
 */
fun View.setOnClick(action: (View) -> Unit) = ViewSizer.setOnClick(this, action)

/**
 * Title style of a list row: bold like a label (TextStyleKtx.applyLabelStyle).
 */
fun TextView.setupTitleStyle() = TextStyleKtx.applyLabelStyle(this)
