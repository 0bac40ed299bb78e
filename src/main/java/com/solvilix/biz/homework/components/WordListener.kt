package com.solvilix.biz.homework.components

import android.view.View

/**
 * The listeners the homework components take as builders: a word tapped in one of their texts and
 * an image tapped.
 */
class WordListener {
    internal var wordAction: ((View, String) -> Unit)? = null
    internal var imageAction: ((String) -> Unit)? = null

    fun onWordSearch(action: (View, String) -> Unit) {
        wordAction = action
    }

    fun onWordLongClick(action: (View, String) -> Unit) {
        wordAction = action
    }

    fun onImageClick(action: (String) -> Unit) {
        imageAction = action
    }
}
