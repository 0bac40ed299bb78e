/*
 * Notified with the chosen tab index and whether its badge showed.
 */
package com.solvilix.news.home.bottombar

interface OnTabSelectedListener {
    fun onTabSelected(index: Int, visible: Boolean)
}
