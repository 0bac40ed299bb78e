/*
 * Shows an article's topics as a wrapping row of items in a RecyclerView inside a layout segment,
 * and passes a tapped topic to the listener when that listener also handles article actions. The
 * view binding is created on the first bind and reused after that. The layout manager and adapter
 * are built again on every bind, so the list always reflects the segment's fixed topicList.
 */
package com.solvilix.news.article.texas.segment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.reading.article.ArticleSegmentBuilder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.solvilix.biz.reading.texas.BaseMarkRenderer
import com.solvilix.lib.texas.text.LayoutSegment
import com.solvilix.news.R
import com.solvilix.news.common.model.TopicsBean
import com.solvilix.news.databinding.LayoutTexasSegmentTopicBinding
import app.topic.TopicAdapter

class TopicListSegment(
    private val context: Context,
    private val topicList: List<TopicsBean>,
    private val mListener: BaseMarkRenderer.Callbacks,
) :
    LayoutSegment(R.layout.layout_texas_segment_topic) {
  private lateinit var binding: LayoutTexasSegmentTopicBinding

  override fun onBindView(view: View) {
    // A view that is not a ViewGroup is left unbound.
    if (view !is ViewGroup) {
      return
    }
    // Later binds reuse the binding made from the first view passed in.
    if (!this::binding.isInitialized) {
      binding = LayoutTexasSegmentTopicBinding.bind(view)
    }

    // Row direction with wrapping places topics left to right and starts a new line when a row is
    // full.
    val layoutManager = FlexboxLayoutManager(context)
    layoutManager.flexDirection = FlexDirection.ROW
    layoutManager.flexWrap = FlexWrap.WRAP
    binding.rvTopicList.layoutManager = layoutManager

    binding.rvTopicList.adapter =
        TopicAdapter(context).apply {
          setData(topicList)
          setOnItemClickListener { dispatchTopicClick(it) }
        }
  }

  /**
   * The adapter's click index is used directly on topicList. The click is dropped when the
   * listener is not an ArticleActionListener.
   */
  private fun dispatchTopicClick(index: Int) {
    (mListener as? ArticleSegmentBuilder.ArticleActionListener)?.onTopicClicked(topicList[index])
  }
}
