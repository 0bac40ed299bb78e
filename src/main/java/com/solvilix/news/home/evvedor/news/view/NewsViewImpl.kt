/*
 * Builds a three-tab pager of article lists, each tab backed by its own MyNewsListHolder. The
 * layout is inflated asynchronously into a FrameLayout that getView returns at once, so
 * tabIndicator and viewPager stay null until the inflate callback wires up the adapter and the tab
 * navigator. showLoading registers each holder on its bus and attaches a listener that sends a
 * tracking event tagged with the tab title. releaseResources unregisters the holders, and
 * refreshContent gives each holder its list type.
 */
package com.solvilix.news.home.evvedor.news.view

import app.analytics.Tracker
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.solvilix.biz.base.ktx.updateMargins
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.news.R
import com.solvilix.news.mynews.thiz.view.MyNewsListHolder
import com.solvilix.tools.mvp.MvpPresenter
import com.solvilix.ui.cview.tab.MagicIndicator
import com.solvilix.ui.cview.tab.navigator.CommonNavigator
import com.solvilix.ui.cview.tab.navigator.titles.SimplePagerTitleView
import contract.ViewContract
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.solvilix.ui.cview.tab.ViewPagerHelper
import com.solvilix.ui.cview.tab.indicator.PagerIndicator
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView
import tabunit.DensityUtils

class NewsViewImpl(activity: Activity) : SBMvpView<MvpPresenter>(activity), ViewContract {

    private var tabIndicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null

    /**
     * Returned by getView before inflation finishes; the inflated layout is added to it later.
     */
    private val container: ViewGroup = FrameLayout(activity)

    /**
     * Holders are only read when the pager instantiates a page, so declaring the adapter before
     * them does not touch them during construction.
     */
    private val pagerAdapter: TabPagerAdapter? = TabPagerAdapter()

    private val selectedColor = ContextCompat.getColor(activity, R.color.color_657986)

    private val normalColor = ContextCompat.getColor(activity, R.color.color_cc657986)

    /**
     * Backs page 0; finishedHolder backs page 1 and viewedHolder page 2.
     */
    private val favoriteHolder = MyNewsListHolder(activity)

    private val finishedHolder = MyNewsListHolder(activity)

    private val viewedHolder = MyNewsListHolder(activity)

    init {
        // The callback runs after background inflation. Everything in initMagicIndicator that uses
        // !! depends on being called only from here, after both views are found.
        AsyncLayoutInflater(activity).inflate(R.layout.layout_news, null) { view, i, vg ->
            container.addView(view)
            tabIndicator = container.findViewById(R.id.tabs_container)
            viewPager = container.findViewById(R.id.id_view_pager)
            // The adapter must be set before initMagicIndicator, because the navigator's count and
            // ViewPagerHelper.bind read from it.
            viewPager!!.adapter = pagerAdapter
            initMagicIndicator()
        }
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(getContext())
        commonNavigator.setAdjustMode(false)
        commonNavigator.setAdapter(object : NavigatorAdapter() {
            override fun getCount(): Int {
                return pagerAdapter?.count ?: 0
            }

            // No indicator line is drawn; the selected tab is marked only by the background that
            // onSelected sets.
            override fun getIndicator(context: Context): PagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, i: Int): PagerTitleView {
                val simplePagerTitleView = object : SimplePagerTitleView(context) {
                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        // This override clears the background, and onSelected sets the tab-selected
                        // drawable.
                        background = null
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        background = ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_news_tab_selected,
                        )
                    }
                }
                // Index i is both the title position and the page index that the click listener
                // below selects.
                simplePagerTitleView.text = pagerAdapter!!.getPageTitle(i)
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.normalColor = normalColor
                simplePagerTitleView.selectedColor = selectedColor
                val paddingHorizontal = DensityUtils.dip2px(context, 12.0)
                simplePagerTitleView.setPadding(
                    paddingHorizontal,
                    0,
                    paddingHorizontal,
                    0,
                )
                // A click moves the pager; the bind call further down carries page swipes back to
                // the tab strip.
                simplePagerTitleView.setOnClickListener {
                    viewPager!!.currentItem = i
                }
                return simplePagerTitleView
            }
        })
        tabIndicator!!.navigator = commonNavigator
        // Only the first two titles get a 4 dp right margin, so the last tab has none. The is
        // check also fails when no view exists at that index.
        if (commonNavigator.getPagerTitleView(0) is SimplePagerTitleView) {
            val tv = commonNavigator.getPagerTitleView(0) as SimplePagerTitleView
            tv.updateMargins(right = DensityUtils.dip2px(getContext(), 4.0))
        }
        if (commonNavigator.getPagerTitleView(1) is SimplePagerTitleView) {
            val tv = commonNavigator.getPagerTitleView(1) as SimplePagerTitleView
            tv.updateMargins(right = DensityUtils.dip2px(getContext(), 4.0))
        }

        ViewPagerHelper.bind(tabIndicator, viewPager)
        viewPager!!.currentItem = 0
    }

    /**
     * The type strings must stay in the same page order as getTabView and the tab_name values sent
     * by the listeners.
     */
    override fun refreshContent() {
        favoriteHolder.setType("liked")
        finishedHolder.setType("finished")
        viewedHolder.setType("viewed")
    }

    fun getView(): View {
        return container
    }

    /**
     * Reverses the registerBus calls made in showLoading.
     */
    override fun releaseResources() {
        favoriteHolder.unregisterBus()
        finishedHolder.unregisterBus()
        viewedHolder.unregisterBus()
    }

    override fun showLoading() {
        favoriteHolder.registerBus()
        favoriteHolder.setCallback(FavoriteClickListener())
        finishedHolder.registerBus()
        finishedHolder.setCallback(FinishedClickListener())
        viewedHolder.registerBus()
        viewedHolder.setCallback(ViewedClickListener())
    }

    private inner class TabPagerAdapter : PagerAdapter() {
        /**
         * Its size sets the page count for both the pager and the navigator.
         */
        private val titles = arrayOf("收藏", "读完", "看过")
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only detaches the view; the holder keeps it, so instantiateItem can add the same
            // view back later.
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = getTabView(position)
            container.addView(view)
            return view
        }

        /**
         * instantiateItem returns the page view itself as the key, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        fun getTabView(position: Int): View {
            // Any position other than 0 or 1 falls through to the viewed list.
            return when (position) {
                0 -> {
                    favoriteHolder.view
                }
                1 -> {
                    finishedHolder.view
                }
                else -> {
                    viewedHolder.view
                }
            }
        }
    }

    /**
     * Sends the click event with the article title and the tab name; the three listener classes
     * differ only in that tab name.
     */
    class FavoriteClickListener : MyNewsListHolder.OnArticleSelectedListener {
        override fun onArticleSelected(title: String?) {
            Tracker.getDefault().createEvent("RDreading_Shelf_New_Click")
                .put("title", title)
                .put("tab_name", "收藏")
                .send()
        }
    }

    class FinishedClickListener : MyNewsListHolder.OnArticleSelectedListener {
        override fun onArticleSelected(title: String?) {
            Tracker.getDefault().createEvent("RDreading_Shelf_New_Click")
                .put("title", title)
                .put("tab_name", "读完")
                .send()
        }
    }

    class ViewedClickListener : MyNewsListHolder.OnArticleSelectedListener {
        override fun onArticleSelected(title: String?) {
            Tracker.getDefault().createEvent("RDreading_Shelf_New_Click")
                .put("title", title)
                .put("tab_name", "看过")
                .send()
        }
    }
}
