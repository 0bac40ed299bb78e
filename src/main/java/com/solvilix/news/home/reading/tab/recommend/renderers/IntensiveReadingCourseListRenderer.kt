/*
 * Shows a list item of intensive reading courses in a nested vertical RecyclerView and picks which
 * subtitle to show from the item's view type. Each course is wrapped in
 * IntensiveReadingCourseRenderer.RendererData together with a click lambda, and a MultiTypeAdapter
 * renders those wrapped items. When a course is clicked, the lambda checks the holder's listener.
 * A ReadingHomeView gets openNews, a MembershipPageListener gets openUrl, and any other listener
 * gets nothing.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.reading.home.ReadingHomeAdapter
import com.solvilix.news.databinding.ItemIntensiveReadingCourseListBinding
import com.solvilix.news.home.reading.tab.model.IntensiveReadingCourse
import membership.page.MembershipPageAdapter
import app.recycler.MultiTypeAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class IntensiveReadingCourseListRenderer(
    private val binding: ItemIntensiveReadingCourseListBinding,
) : BaseViewHolder<IntensiveReadingCourseListRenderer.IntensiveReadingCourseListData, BaseListAdapter.ItemClickListener>(
    binding.root
) {
    override fun bind(data: IntensiveReadingCourseListData) {
        // Item type 22 shows the membership subtitle instead of the recommend one
        if (data.viewType == 22) {
            binding.tvRecommendSubtitle.visibility = View.GONE
            binding.tvMembershipSubtitle.visibility = View.VISIBLE
        } else {
            binding.tvRecommendSubtitle.visibility = View.VISIBLE
            binding.tvMembershipSubtitle.visibility = View.GONE
        }
        // A new layout manager and adapter are built on every bind, so a recycled holder never
        // shows the courses of the item it showed before.
        binding.rvCourseList.layoutManager = LinearLayoutManager(this.context)
        binding.rvCourseList.adapter = MultiTypeAdapter(this.context).also {
            it.setItems(data.intensiveReadingCourseList.map { course ->
                IntensiveReadingCourseRenderer.RendererData(course) {
                    // In this lambda, it is the clicked course passed in by the course renderer,
                    // not the adapter from also; the listener's type is checked at click time.
                    if (listener is ReadingHomeAdapter.ReadingHomeView) {
                        (listener as ReadingHomeAdapter.ReadingHomeView).openNews(it.redirectUrl)
                    } else if (listener is MembershipPageAdapter.MembershipPageListener) {
                        (listener as MembershipPageAdapter.MembershipPageListener).openUrl(it.redirectUrl)
                    }
                }
            })
        }
    }

    /**
     * viewType is passed straight to ListItem, so one renderer serves both item types.
     */
    data class IntensiveReadingCourseListData(
        val viewType: Int,
        val intensiveReadingCourseList: List<IntensiveReadingCourse>
    ) : ListItem(viewType)
}
