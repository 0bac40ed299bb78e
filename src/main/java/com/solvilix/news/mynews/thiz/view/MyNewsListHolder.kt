/*
 * Builds a paged news list for one user list type and wires it to a RecyclerView wrapper from
 * LayoutMyNewsListBinding. Pages come from NewsApiService through a PagedLoader. updateList turns
 * each page into timeline header items plus NewsCardData cards, grouped by latestOperationDate.
 * Clicks open article or category screens and report the selected article to an optional callback.
 * After registerBus, ArticleEvent updates a card's finished mark. unregisterBus releases the
 * loader and unregisters the bus.
 */
package com.solvilix.news.mynews.thiz.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.common.model.NewsArticle
import com.solvilix.news.databinding.LayoutMyNewsListBinding
import com.solvilix.news.home.reading.CategoryNewsActivity
import com.solvilix.news.home.reading.newscard.NewsCardData
import com.solvilix.biz.common.utils.EventBusUtil
import articleevents.ArticleEvent
import recycler.ListItem
import paging.PagedLoader
import rx.Observable
import app.news.timeline.NewsTimeLineAdapter
import app.news.timeline.TimeLineViewHolder

class MyNewsListHolder(context: Context) {

    private var type: String? = null
    private var callback: OnArticleSelectedListener? = null
    private val binding = LayoutMyNewsListBinding.inflate(LayoutInflater.from(context))
    /**
     * The date of the last header added. It is kept across pages so that a page continuing the
     * previous page's date adds no duplicate header.
     */
    private var lastDate: String? = null
    private val adapter = NewsTimeLineAdapter(context)

    /**
     * Lazy, so it is created on first access inside init, when it is handed to the recycler view.
     */
    private val loadingListener: PagedLoader<List<NewsArticle>> by lazy {
        object : PagedLoader<List<NewsArticle>>() {
            protected override fun requestPage(page: Int): Observable<List<NewsArticle>> {
                // Reads type when each page is requested, so a type set later through setType
                // applies to every page loaded after that.
                return NewsApiService.getInstance(context).fetchUserNewsList(type, page)
            }

            override fun onLoadMore(list: List<NewsArticle>?) {
                updateList(list, false)
            }

            override fun onRefresh(list: List<NewsArticle>?) {
                updateList(list, true)
            }

            protected override fun isEmpty(list: List<NewsArticle>?): Boolean {
                return list.isNullOrEmpty()
            }
        }
    }

    init {
        binding.recyclerView.setListener(loadingListener)
        (binding.recyclerView.view.itemAnimator as? SimpleItemAnimator)?.apply {
            // Turning off change animations lets notifyItemChanged in onEventMainThread rebind the
            // row without a cross-fade.
            supportsChangeAnimations = false
        }
        binding.recyclerView.setAdapter(adapter)
        adapter.setListener(object : NewsTimeLineAdapter.NewsTimeLineListener {
            override fun onSourceTagClick(categoryId: String?, sourceId: String?) {
                context.startActivity(
                    CategoryNewsActivity.createIntent(context, categoryId, sourceId, true)
                )
            }

            override fun onItemClick(
                articleId: String?,
                tag: String?,
                read: Boolean,
                position: Int,
                expanded: Boolean
            ) {
                context.startActivity(
                    NewsArticleWebActivity.createIntent(
                        context, articleId
                    )
                )
                // The callback gets the id of the first card whose articleId matches. If no card
                // matches, it is not called.
                if (callback != null) {
                    val list: List<ListItem> = adapter.getItems()
                    for (item in list) {
                        if (item is NewsCardData && TextUtils.equals(
                                (item as NewsCardData).articleId, articleId
                            )
                        ) {
                            callback!!.onArticleSelected((item as NewsCardData).articleId)
                            break
                        }
                    }
                }
            }

            override fun onItemClick(position: Int) {}
            override fun onLevelClick(id: String?) {}
            override fun onCategoryClick(categoryId: String?, sourceId: String?) {
                context.startActivity(
                    CategoryNewsActivity.createIntent(context, categoryId, sourceId, false)
                )
            }
        })
    }

    private fun updateList(list: List<NewsArticle>?, replace: Boolean) {
        val items: MutableList<ListItem> = ArrayList()
        if (replace) {
            // A refresh resets the header tracking, so the first article of the new list always
            // opens a header unless its date is null.
            lastDate = null
            if (list.isNullOrEmpty()) {
                // On an empty refresh the list is replaced by a single ListItem(4) and no cards.
                items.add(ListItem(4))
                adapter.setItems(items)
                return
            }
        }
        list?.also {
            for (article in it) {
                // A header is added whenever the date changes. For example, dates A, A, B produce
                // header A, two cards, header B, one card.
                if (lastDate != article.latestOperationDate) {
                    lastDate = article.latestOperationDate
                    items.add(TimeLineViewHolder.TimeLineItem(2, article.latestOperationDate))
                }
                val item = NewsCardData(3).fromArticle(article)
                items.add(item)
            }
        }
        if (replace) {
            adapter.setItems(items)
        } else {
            // Later pages are appended, keeping the existing items and their headers.
            adapter.addItems(items)
        }
    }

    fun registerBus() {
        EventBusUtil.register(this)
    }

    fun unregisterBus() {
        // The loader is released before the holder leaves the bus. registerBus does not recreate
        // it.
        loadingListener.release()
        EventBusUtil.unregister(this)
    }

    val view: View get() = binding.root

    fun setType(type: String) {
        this.type = type
        // The type is stored before the reload, so the pages requested afterwards use it.
        binding.recyclerView.reload()
    }

    fun setCallback(callback: OnArticleSelectedListener?) {
        this.callback = callback
    }

    /**
     * Receives ArticleEvent once registerBus has run. It updates the finished mark on the first
     * matching card and refreshes only that row.
     */
    fun onEventMainThread(event: ArticleEvent) {
        val articleId: String = event.articleId
        val list: List<ListItem>? = adapter.getItems()
        if (list != null) {
            for (i in list.indices) {
                val item: ListItem = list.get(i)
                if (item is NewsCardData && TextUtils.equals((item as NewsCardData).articleId, articleId)) {
                    (item as NewsCardData).finished = event.isFinished
                    adapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Receives the articleId of the card clicked in the list, after the article screen has been
     * started.
     */
    interface OnArticleSelectedListener {
        fun onArticleSelected(id: String?)
    }
}
