/*
 * Holds a single sheet click callback: each onSheetClick replaces the previous one, and
 * sheetClickListener returns null until one is set.
 */
package com.solvilix.biz.exam.plan.lecture.components.sheets

/**
 * Callbacks of the lecture sheet list.
 */
class SheetsConfig {

    private var mSheetClickListener: ((String) -> Unit)? = null

    fun onSheetClick(action: (String) -> Unit) {
        mSheetClickListener = action
    }

    fun sheetClickListener(): ((String) -> Unit)? = mSheetClickListener
}
