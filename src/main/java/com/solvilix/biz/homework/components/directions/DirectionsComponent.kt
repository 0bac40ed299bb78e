/*
 * Shows a homework task's directions, its passage and its picture. Both texts go through
 * showWords, so a tapped word reaches the page's listeners first and then the extra directions
 * listener. A picture is loaded and made tappable only when its address is not blank, and a tap on
 * it goes out as an image event.
 */
package com.solvilix.biz.homework.components.directions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent
import com.solvilix.biz.wordsearching.WordSearchingView

/**
 * The directions of a homework task: their text and passage (words can be looked up) and the
 * task's picture, which opens in the previewer when tapped.
 */
class DirectionsComponent(context: Context, parent: ViewGroup, attachToRoot: Boolean) :
    HomeworkComponent(context, parent, R.layout.biz_homework_component_directions, attachToRoot) {

    /**
     * Called after the base class's listeners for every word tapped in either text.
     */
    private var directionsListener: ((WordSearchingView, String) -> Unit)? = null

    fun setOnDirectionsListener(listener: (WordSearchingView, String) -> Unit) {
        directionsListener = listener
    }

    override fun onWord(view: WordSearchingView, word: String) {
        // The base class is called first, so the word and event listeners hear the tap before
        // directionsListener does.
        super.onWord(view, word)
        directionsListener?.invoke(view, word)
    }

    fun bindData(data: VModelDirections) {
        showWords(rootView.findViewById(R.id.directions_tv_directions), data.directions)
        showWords(rootView.findViewById(R.id.directions_tv_content), data.content)
        val image = rootView.findViewById<ImageView>(R.id.directions_iv_image)
        // A blank address hides the image, so a task without a picture takes no space.
        image.visibility = if (data.imageUrl.isBlank()) View.GONE else View.VISIBLE
        if (data.imageUrl.isNotBlank()) {
            Glide.with(image).load(data.imageUrl).into(image)
            // The tap sends the address through onImage to both the word listener's image action
            // and the event listener.
            image.setOnClickListener { onImage(data.imageUrl) }
        }
    }

    fun setData(data: VModelDirections) = bindData(data)

    fun render(data: VModelDirections) = bindData(data)

    fun bind(data: VModelDirections) = bindData(data)
}
