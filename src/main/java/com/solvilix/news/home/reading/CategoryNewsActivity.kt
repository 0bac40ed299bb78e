/*
 * Shows a paged list of news cards, filtered either by a category id or by a source id, as chosen
 * by the "is_source_tag" extra written in createIntent. A PagedLoader fetches each page through
 * NewsApiService, turns the articles into NewsCardData and either replaces or appends the
 * adapter's items. LoadingRecyclerView drives that loader after setListener and refresh. Card
 * clicks open the article web page, or start this activity again in the other mode. A fully
 * visible card is reported once per article id until the next refresh, and ArticleEvent updates
 * the finished flag of the matching card.
 */
package com.solvilix.news.home.reading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics2.EventReporter
import app.news.ui.NewsCardAdapter
import com.solvilix.news.R
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.common.model.NewsArticle
import com.solvilix.news.home.reading.newscard.NewsCardCallback
import com.solvilix.news.home.reading.newscard.NewsCardData
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import paging.PagedLoader
import io.ExposureTracker
import io.ExposureListener
import articleevents.ArticleEvent
import kotlin.jvm.JvmStatic
import recycler.ListItem
import rx.Observable
import tracking.TrackHelper

class CategoryNewsActivity : NewsActivity() {

    /**
     * Assigned in onCreate before the recycler view gets its listener, since the loader callbacks
     * and the exposure listener both use it.
     */
    private lateinit var mAdapter: NewsCardAdapter
    /**
     * Only one of categoryId and sourceId is set, depending on isSourceTag; the other stays null
     * and is sent to the API as null.
     */
    private var categoryId: String? = null
    private var sourceId: String? = null
    private var isSourceTag = false
    /**
     * Article ids already reported as exposed; it allows null, so all cards with a null id share
     * one entry.
     */
    private val trackedIds = HashSet<String?>()

    private val loadCallback = object : PagedLoader<List<NewsArticle>>() {

        override fun requestPage(page: Int): Observable<List<NewsArticle>> {
            val apiService = NewsApiService.getInstance(this@CategoryNewsActivity)
            // The page number is passed through, and the second argument is always null here.
            return apiService.fetchRetrievedArticles(page, null, categoryId, sourceId)
        }

        override fun onLoadMore(articles: List<NewsArticle>?) {
            mAdapter.addItems(toCardItems(articles))
        }

        override fun onRefresh(articles: List<NewsArticle>?) {
            // Clearing on refresh lets cards in the reloaded list be reported again.
            trackedIds.clear()
            mAdapter.setItems(toCardItems(articles))
        }

        override fun isEmpty(articles: List<NewsArticle>?): Boolean {
            return articles == null || articles.isEmpty()
        }
    }

    /**
     * One NewsCardData per article, in the same order; a null list gives an empty list.
     */
    private fun toCardItems(articles: List<NewsArticle>?): List<ListItem> {
        val newsCardItems: MutableList<ListItem> = ArrayList()
        if (articles != null) {
            for (article in articles) {
                val cardItem = NewsCardData(1)
                cardItem.fromArticle(article)
                newsCardItems.add(cardItem)
            }
        }
        return newsCardItems
    }

    override fun findToolbarById(): Toolbar {
        return findViewById<Toolbar>(
            R.id.toolbar_white
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_news)
        val intent = intent
        if (intent != null) {
            // For example, createIntent(ctx, "abc", name, true) sets sourceId to "abc" and leaves
            // categoryId null.
            isSourceTag = intent.getBooleanExtra("is_source_tag", false)
            if (isSourceTag) {
                sourceId = intent.getStringExtra("extra_id")
            } else {
                categoryId = intent.getStringExtra("extra_id")
            }
            val name = intent.getStringExtra("extra_name")
            // The toolbar title comes from "extra_name" and is null if that extra is missing.
            supportActionBar?.title = name;
        }
        mAdapter = NewsCardAdapter(this).apply {
            setCallback(object : NewsCardCallback {
                override fun onItemClick(position: Int) {}

                override fun onLevelClick(id: String?) {}

                // Only articleId is used; targetUrl, read, position and isOpenAuth are ignored.
                override fun onItemClick(articleId: String?, targetUrl: String?, read: Boolean, position: Int, isOpenAuth: Boolean) {
                    startActivity(NewsArticleWebActivity.createIntent(this@CategoryNewsActivity, articleId))
                }

                override fun onSourceTagClick(id: String?, name: String?) {
                    // A source tag click opens the source list only from category mode, and is
                    // ignored inside a source list.
                    if (!isSourceTag) {
                        //召回列表下点击同源推荐
                        startActivity(createIntent(this@CategoryNewsActivity.context, id, name, true))
                    }
                }

                override fun onCategoryClick(id: String?, name: String?) {
                    // A category click opens the category list only from source mode, the reverse
                    // of onSourceTagClick.
                    if (isSourceTag) {
                        //同源列表下点击短文分类tag
                        startActivity(createIntent(this@CategoryNewsActivity.context, id, name, false))
                    }
                }

            })
        }
        // The layout manager, adapter and listener are all set before the first refresh call.
        val recyclerView = findViewById<LoadingRecyclerView>(R.id.rv_news_container).apply {
            setLayoutManager(LinearLayoutManager(this@CategoryNewsActivity))
            setAdapter(mAdapter)
            setListener(loadCallback)
            refresh()
        }
        // This cast assumes the animator is a SimpleItemAnimator. Turning off change animations
        // stops the cross-fade when onEventMainThread calls notifyItemChanged.
        val rvEffect: RecyclerView.ItemAnimator? = recyclerView.view.itemAnimator
        (rvEffect as SimpleItemAnimator).setSupportsChangeAnimations(false)
        val sourceTagHint = findViewById<View>(R.id.tv_source_tag_hint)
        // The hint is shown only in source mode.
        sourceTagHint.visibility = if (isSourceTag) View.VISIBLE else View.GONE
        //曝光
        val exposureHelper = ExposureTracker()
        exposureHelper.setVisibleRatio(1f)
        exposureHelper.attach(recyclerView.view, object : ExposureListener {
            override fun onExposure(exposure: Boolean, position: Int) {
                if (exposure) {
                    // Positions with no item, or with an item that is not a NewsCardData, are
                    // skipped.
                    val item: Any = mAdapter.getItem(position) ?: return
                    if (item is NewsCardData) {
                        if (trackedIds.contains(item.articleId)) {
                            return
                        }
                        trackedIds.add(item.articleId)
                        // Null level and category values are sent as empty strings, and the last
                        // argument is a page label chosen by isSourceTag.
                        TrackHelper.getInstance().trackNewsCardExposeDefault(
                                item.articleId,
                                item.titleEn,
                                item.titleCn,
                                item.length,
                                item.sbayLevel?.name ?: "",
                                item.category?.name ?: "",
                                item.date,
                                item.sourceName,
                                item.freeForMembership,
                                item.suitableLevel,
                                item.weight,
                                item.examLevel?.name ?: "",
                                if (isSourceTag) "同源短文列表页" else "短文分类列表页"
                        )
                    }

                }
            }
        })
        EventReporter.reportCrash(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the loader when the activity is destroyed.
        loadCallback.release()
        EventReporter.reportLog(this)
    }

    fun onEventMainThread(event: ArticleEvent) {
        val articleId = event.articleId
        val count = mAdapter.itemCount
        // Linear scan that stops at the first card with the event's id; TextUtils.equals treats
        // two nulls as equal, and only that position is refreshed.
        for (i in 0 until count) {
            val item: ListItem? = mAdapter.getItem(i)
            if (item is NewsCardData) {
                if (TextUtils.equals(item.articleId, articleId)) {
                    item.finished = event.isFinished
                    mAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, id: String?, name: String?, isSourceTag: Boolean): Intent {
            val intent = Intent(context, CategoryNewsActivity::class.java)
            intent.putExtra("extra_id", id)
            intent.putExtra("extra_name", name)
            intent.putExtra("is_source_tag", isSourceTag)
            return intent
        }
    }
}
