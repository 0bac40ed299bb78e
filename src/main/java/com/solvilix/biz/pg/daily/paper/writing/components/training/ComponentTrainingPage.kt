/*
 * Shows a list of page data in a ViewPager, one item of T per page, and changes pages only from
 * code. Callers set callbacks with configureListener, load data with showPages or updatePages, and
 * step forward with goToNextPage. The adapter's create and bind hooks forward to those callbacks,
 * and the page change listener records currentPage and reports it. Each showPages call rebuilds
 * the adapter and wires these hooks again.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.cview.ScrollableViewPager
import androidx.viewpager.widget.ViewPager
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.pg.daily.paper.R
import component.BaseComponent

/**
 *
 * 分页进行训练的模版
 *
 */

internal class ComponentTrainingPage<T : Any>(
    context: Context,
    parent: ViewGroup,
    attachRoot: Boolean
) : BaseComponent<List<T>>(
    context = context,
    parent = parent,
    root = parent.inflate(R.layout.biz_pg_daily_paper_component_training_page),
    attachToParent = attachRoot
) {
    /**
     * A fresh builder replaces the old one on every configureListener call.
     */
    inner class ListenerBuilder {
        /**
         * 翻页时触发，参数分别是【页码、总页数、是否最后一页】
         */
        var pageSelectedAction: ((Int, Int, Boolean) -> Unit)? = null
            private set

        /**
         * 待绘制的 itemView
         */
        lateinit var mPageCreatedAction: ((parent: ViewGroup, pageData: T, page: Int) -> View)

        var pageBindAction: ((parent: ViewGroup, pageData: T, page: Int) -> Unit)? = null
            private set

        fun onPageBind(action: (parent: ViewGroup, pageData: T, page: Int) -> Unit) {
            pageBindAction = action
        }

        fun onPageCreated(action: (parent: ViewGroup, pageData: T, page: Int) -> View) {
            mPageCreatedAction = action
        }

        fun onPageSelected(action: (page: Int, total: Int, isLast: Boolean) -> Unit) {
            pageSelectedAction = action
        }
    }

    private lateinit var mListener: ListenerBuilder
    private lateinit var mTrainingPageAdapter: TrainingPageAdapter<T>

    override fun onViewCreated() {
        mTrainingPageAdapter = TrainingPageAdapter()
        val viewPager = mViewRoot.findViewById<ScrollableViewPager>(R.id.training_page_vp)
        // With scrolling off, goToNextPage is the only page change this class makes.
        viewPager.setScrollable(false)
        viewPager.setAdapter(mTrainingPageAdapter)
    }

    override fun onViewEventTriggered() {

        // 将外层的监听代理给 pagerView
        mTrainingPageAdapter.configureListener {
            onPageCreated { parent, data, page ->
                mListener.mPageCreatedAction.invoke(parent, data, page)
            }
            onPageBind { parent, data, page ->
                mListener.pageBindAction?.invoke(parent, data, page)
            }
        }

        // 当前页面监听
        val viewPager = mViewRoot.findViewById<ScrollableViewPager>(R.id.training_page_vp)
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentPage = position
                // A page can be selected before configureListener has run, so mListener is checked
                // first.
                if (this@ComponentTrainingPage::mListener.isInitialized) {
                    mListener.pageSelectedAction?.invoke(position, pages.size, isLastPage())
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    private val pages: MutableList<T> = mutableListOf()
    private var currentPage = 0

    private val mParent = parent

    /** Puts the pages into the screen's container. */
    fun initialize() {
        if (view.parent == null) mParent.addView(view)
    }

    fun isLastPage(): Boolean {
        // With 3 pages, index 2 is the last page; with no pages, size - 1 is -1, so this returns
        // false.
        return currentPage == pages.size - 1
    }

    fun showPages(pages: List<T>) {
        this.pages.clear()
        this.pages.addAll(pages)
        currentPage = 0
        // 重置 ViewPager & adapter
        mTrainingPageAdapter = TrainingPageAdapter()
        onViewEventTriggered()
        val viewPager = mViewRoot.findViewById<ScrollableViewPager>(R.id.training_page_vp)
        viewPager.setAdapter(mTrainingPageAdapter)
        mTrainingPageAdapter.showPages(this.pages)
    }

    fun goToNextPage() {
        val viewPager = mViewRoot.findViewById<ScrollableViewPager>(R.id.training_page_vp)
        // Counts from currentPage, which onPageSelected keeps up to date.
        val nextPage = currentPage + 1
        viewPager.setCurrentItem(nextPage, false)
    }

    /**
     * Unlike showPages, this keeps the adapter and currentPage as they are, and it hands the
     * caller's list to the adapter instead of the contents of pages.
     */
    fun updatePages(viewModel: List<T>) {
        pages.clear()
        pages.addAll(viewModel)
        mTrainingPageAdapter.showPages(viewModel)
    }

    fun configureListener(block: ListenerBuilder.() -> Unit) {
        val builder = ListenerBuilder()
        builder.block()
        this.mListener = builder
    }
}
