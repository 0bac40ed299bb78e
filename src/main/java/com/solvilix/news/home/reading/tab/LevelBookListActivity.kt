/*
 * Shows the books of one level group as a three-column paged grid, with a row of level tabs above
 * it. onCreate reads the tag id, the group id and the title from the extras that createIntent
 * sets, wires up the grid and the tabs, and then loads the levels. Picking a tab stores its id in
 * levelId and refreshes the grid. The grid's pageListener fetches each page with getGroupBooks,
 * using tagId, groupId and whatever levelId holds at that moment. Page subscriptions are collected
 * and released in onDestroy, while the level request is bound to the destroy event.
 */
package com.solvilix.news.home.reading.tab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.BookApi
import com.solvilix.news.common.readingmodel.api.LevelGroupsRes
import com.solvilix.news.common.readingmodel.api.LevelsRes
import com.solvilix.news.home.reading.tab.adapter.BookAdapter
import com.solvilix.news.home.reading.tab.adapter.TabAdapter
import com.solvilix.news.home.reading.tab.adapter.TabSpaceDecoration
import com.solvilix.news.home.reading.tab.model.BookItem
import com.solvilix.news.home.reading.tab.model.LevelTabItem
import com.solvilix.news.misc.cview.loading.LoadingCallback
import com.solvilix.news.misc.decoration.SpacingItemDecoration2
import com.solvilix.news.reading.detail2.BookDetailActivityV2
import com.solvilix.ui.cview.indicator.OnHandleFailureListener
import com.solvilix.ui.cview.rv.BaseRvAdapter
import com.trello.rxlifecycle.ActivityEvent
import kotlinx.android.synthetic.main.activity_level_book_list.*
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.internal.util.SubscriptionList
import rx.schedulers.Schedulers

class LevelBookListActivity : NewsActivity() {
    companion object {
        private const val EXTRA_TAG_ID = "extra_tag_id"
        private const val EXTRA_LEVEL_GROUP_ID = "extra_level_group_id"
        private const val EXTRA_LEVEL_GROUP_NAME = "extra_level_group_name"

        @JvmStatic
        fun createIntent(context: Context, tagId: String, levelGroupId: String, levelGroupName: String): Intent {
            return Intent(context, LevelBookListActivity::class.java).apply {
                putExtra(EXTRA_TAG_ID, tagId)
                putExtra(EXTRA_LEVEL_GROUP_ID, levelGroupId)
                putExtra(EXTRA_LEVEL_GROUP_NAME, levelGroupName)
            }
        }
    }

    /**
     * Set in onCreate from the extras, and empty when an extra is missing.
     */
    private lateinit var tagId: String
    private lateinit var groupId: String

    // 当前选中的等级id
    private var levelId: String = ""

    private lateinit var tabAdapter: TabAdapter
    private lateinit var bookAdapter: BookAdapter

    /**
     * Holds the page-load subscriptions handed over through pageListener.onSubscribe, so onDestroy
     * can cancel them together.
     */
    private val subscriptions = SubscriptionList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_book_list)

        tagId = intent?.getStringExtra(EXTRA_TAG_ID) ?: ""
        groupId = intent?.getStringExtra(EXTRA_LEVEL_GROUP_ID) ?: ""
        // The title falls back to "书籍列表" when no group name was passed.
        val groupName = intent?.getStringExtra(EXTRA_LEVEL_GROUP_NAME) ?: "书籍列表"
        supportActionBar?.title = groupName

        // recyclerView
        content_recycler_view.setLayoutManager(GridLayoutManager(this, 3))
        content_recycler_view.setListener(pageListener)
        content_recycler_view.setColorSchemeResourcesImpl(R.color.color_base_theme)
        val margin7 = resources.getDimensionPixelSize(R.dimen.margin7)
        val margin5 = resources.getDimensionPixelSize(R.dimen.margin5)
        // Two margin sizes are used: margin5 once and margin7 twice.
        content_recycler_view.view.addItemDecoration(SpacingItemDecoration2(margin5, margin7, margin7))
        bookAdapter = BookAdapter(this)
        content_recycler_view.setAdapter(bookAdapter)

        // level tabs
        tabAdapter = TabAdapter(this)
        indicator_tab_layout.setAdapter(tabAdapter)

        val tabMargin4 = resources.getDimensionPixelSize(R.dimen.margin4)
        val tabMargin7 = resources.getDimensionPixelSize(R.dimen.margin7)
        indicator_tab_layout.addDecoration(TabSpaceDecoration(tabMargin4, 0, tabMargin7, tabMargin7))

        // The position indexes straight into tabAdapter's data, so position 0 is always the "全部"
        // tab with an empty id.
        indicator_tab_layout.addOnHeaderItemSelectedListener { tab, positon ->
            this.levelId = tabAdapter.getData(positon).id
            content_recycler_view.refresh()
        }
        bookAdapter.setOnItemClickListener(object : BaseRvAdapter.OnItemClickListener {
            override fun onItemClicked(position: Int) {
                // The cast is to a nullable type, so a null item leads to an empty book id instead
                // of a crash on the cast.
                val item = bookAdapter.getData(position) as BookItem?
                val bookId = item?.book?.bookId ?: ""
                startActivity(BookDetailActivityV2.createIntent(this@LevelBookListActivity, bookId))
            }
        })
        // The levels are requested once on create, and the tabs appear only after that request
        // succeeds.
        loadLevels(groupId, tagId)
        // The failure indicator's retry repeats the same level request with the same ids.
        indicator_wrapper.setOnHandleFailureListener(object : OnHandleFailureListener {
            override fun onTryAgain() {
                loadLevels(groupId, tagId)
            }
        })
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onDestroy() {
        // Cancels the page requests before the activity is torn down.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    private fun loadLevels(levelGroupId: String, tagId: String) {
        // This indicator is hidden by buildTabs on success, or swapped for the failure indicator
        // when the request fails.
        indicator_wrapper.showIndicator()
        // The request runs on the io scheduler and delivers on the main thread; bindUntilEvent
        // stops delivery once the activity is destroyed.
        BookApi.getInstance(this)
            .getLevels(levelGroupId, tagId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : SBRespHandler<LevelsRes>() {
                override fun onSuccess(levelsRes: LevelsRes?) {
                    buildTabs(levelsRes)
                }

                override fun onFailure(e: RespException?) {
                    // The toast depends on shouldShowError, but the failure indicator is shown
                    // either way so the user can retry.
                    if (shouldShowError(e)) {
                        showToast(e?.message)
                    }
                    indicator_wrapper.showFailureIndicator()
                }

                // "全部" is always prepended, so levels A and B give the tabs 全部(""), A, B; a null
                // response or a null objects list gives only 全部.
                fun buildTabs(levelsRes: LevelsRes?) {
                    val tabItems: MutableList<LevelTabItem> = mutableListOf()
                    tabItems.add(LevelTabItem("全部").apply {
                        id = ""
                    })
                    levelsRes?.apply {
                        objects?.forEach { levelInfo ->
                            tabItems.add(LevelTabItem(levelInfo.name).apply {
                                id = levelInfo.id
                            })
                        }
                    }
                    // The call is qualified because it runs inside the anonymous response handler.
                    this@LevelBookListActivity.setTabs(tabItems)
                    indicator_wrapper.hideIndicator()
                }
            })
    }

    private fun setTabs(tabItems: List<LevelTabItem>) {
        tabAdapter.setData(tabItems)
        // Selects the first tab after the tab data has been replaced.
        indicator_tab_layout.setCurrentItem(0)
    }

    private val pageListener = object : LoadingCallback<LevelGroupsRes> {
        override fun getTotal(data: LevelGroupsRes?): Int {
            // A null response counts as a total of 0.
            return data?.total ?: 0
        }

        override fun getCount(data: LevelGroupsRes?): Int {
            // The number of books in this page, or 0 if the page or its list is null.
            return data?.objects?.size ?: 0
        }

        override fun appendBooks(data: LevelGroupsRes?) {
            renderBooks(data, false)
        }

        override fun replaceBooks(data: LevelGroupsRes?) {
            renderBooks(data, true)
        }

        override fun onSubscribe(subscription: Subscription?) {
            subscriptions.add(subscription)
        }

        // The page index is passed through unchanged, along with the current tag, group and level
        // ids.
        override fun loadPage(index: Int): Observable<LevelGroupsRes> {
            return BookApi.getInstance(this@LevelBookListActivity)
                .getGroupBooks(tagId, groupId, levelId, index)
        }
    }

    /**
     * Each object is mapped through BookItem.from. Null data gives an empty list, so a refresh
     * clears the grid and an append adds nothing.
     */
    private fun renderBooks(data: LevelGroupsRes?, isRefresh: Boolean) {
        val bookItems: MutableList<BookItem> = mutableListOf()
        data?.objects?.forEach {
            bookItems.add(BookItem.from(it))
        }
        if (isRefresh) {
            bookAdapter.replaceData(bookItems)
        } else {
            bookAdapter.appendData(bookItems)
        }
    }

}
