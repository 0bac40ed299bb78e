/*
 * Renders one intensive reading course card with its title, description and cover image. A click
 * anywhere on the card passes the course to the callback carried in its data. RendererData carries
 * a BindRenderer annotation that names this class.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers

import com.solvilix.news.databinding.ItemIntensiveReadingCourseBinding
import com.solvilix.news.home.reading.tab.model.IntensiveReadingCourse
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.ui.cview.rv.ext.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.DecoratedItem

class IntensiveReadingCourseRenderer(
    binding: ItemIntensiveReadingCourseBinding,
) : BindingViewHolder<ItemIntensiveReadingCourseBinding, IntensiveReadingCourseRenderer.RendererData>(
    binding
) {
    @BindRenderer(IntensiveReadingCourseRenderer::class)
    data class RendererData(
        val intensiveReadingCourse: IntensiveReadingCourse,
        val onItemClick: (course: IntensiveReadingCourse) -> Unit
    ) : DecoratedItem()

    override fun onBind(data: RendererData) {
        binding.tvTitle.text = data.intensiveReadingCourse.title
        binding.tvDesc.text = data.intensiveReadingCourse.description
        /**
         * A new ImageLoader is created from the holder's context on each bind.
         */
        ImageLoader(context).loadUrl(data.intensiveReadingCourse.coverUrl).into(binding.ivCover)
        /**
         * The click listener is replaced on every bind, so a recycled view calls back with the
         * course it currently shows.
         */
        binding.root.setOnClickListener {
            data.onItemClick.invoke(data.intensiveReadingCourse)
        }
    }
}
