package com.solvilix.tp.base.ktx

import android.widget.TextView

/**
 * Makes this text view the ":" between two clock fields.
 */
fun TextView.applySeparatorStyle() {
    text = ":"
}
