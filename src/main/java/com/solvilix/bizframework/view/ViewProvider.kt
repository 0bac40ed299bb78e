package com.solvilix.bizframework.view

import android.content.Context

/**
 * The views of a module, by name (for example "BIZ_VIEW_WORDS_COUNT").
 */
interface ViewProvider {
    fun getView(context: Context, name: String): BizView?
}
