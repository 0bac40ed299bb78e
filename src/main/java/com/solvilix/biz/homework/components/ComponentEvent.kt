package com.solvilix.biz.homework.components

import android.view.View

/**
 * What a homework component hands to its screen: a word to look up in a view, or an image to show.
 */
sealed class ComponentEvent {
    class WordSearch(val view: View, val word: String) : ComponentEvent()
    class ImagePreview(val url: String) : ComponentEvent()
}
