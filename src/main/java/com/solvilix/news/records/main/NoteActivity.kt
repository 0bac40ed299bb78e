/*
 * Shows a two-tab screen in which each ViewPager page is built by its own view holder and tracked
 * with a page-view event. NoteTabAdapter creates the holders when the pager first asks for each
 * page and stores them in nullable fields. The activity then forwards resume, back-press and
 * activity results to whichever holders exist. The tab strip takes its count and titles from the
 * same pager adapter, and ViewPagerHelper keeps strip and pager in step.
 */
package com.solvilix.news.records.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.databinding.ActivityNoteBinding
import com.solvilix.news.records.main.view.MarkedViewHolder
import com.solvilix.news.records.main.view.NoteViewHolder
import com.solvilix.ui.cview.tab.navigator.CommonNavigator
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator
import com.solvilix.ui.cview.tab.navigator.titles.SimplePagerTitleView
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter
import com.solvilix.ui.cview.tab.indicator.PagerIndicator
import tabunit.DensityUtils
import com.solvilix.ui.cview.tab.ViewPagerHelper
import tracking.TrackHelper

class NoteActivity : NewsActivity() {

    /**
     * The navigator callbacks read this lateinit field, so it must be assigned before those
     * callbacks run.
     */
    lateinit var adapter: NoteTabAdapter

    private lateinit var binding: ActivityNoteBinding

    /**
     * Null until the pager instantiates page 0, so every use goes through a null-safe check.
     */
    private var noteHolder: NoteViewHolder? = null

    private var markedHolder: MarkedViewHolder? = null

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NoteActivity::class.java)
        }
    }

    override fun findToolbarById(): Toolbar {
        return this.findViewById(R.id.toolbar_white)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 111 reaches the second page's holder, and all other
        // results stop after super.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            markedHolder?.handleUpdateResult(data)
        }
    }

    override fun onBackPressed() {
        // The current page gets the first chance to consume the back press
        val position = binding.viewPager.currentItem
        // A true return from the first page's holder consumes the press, and a holder that is not
        // yet created falls through.
        if (position == 0 && noteHolder != null && noteHolder!!.onBackPressed()) {
            return
        }

        // On the second page a true return from loadInitialData consumes the press, and otherwise
        // the default back handling closes the activity.
        if (position == 1 && markedHolder != null && markedHolder!!.loadInitialData()) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created before setupTabs because the tab strip's getCount and getTitleView read this
        // field.
        adapter = NoteTabAdapter(this)
        setupTabs()
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(PageSelectListener())

        // The opening tab is reported here because PageSelectListener reports only later page
        // changes.
        TrackHelper.getInstance().trackMyNotesPv("笔记")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, but only once page 0 has been instantiated.
        noteHolder?.refreshPermission()
    }

    private fun setupTabs() {
        val titleTypeface = Typeface.create("sans-serif", Typeface.BOLD)
        val commonNavigator = CommonNavigator(this)

        val normalColor = ContextCompat.getColor(this, R.color.color_base_text3)
        val selectedColor = ContextCompat.getColor(this, R.color.color_base_theme)
        val indicatorColor = ContextCompat.getColor(this, R.color.color_base_theme)

        commonNavigator.apply {
            setAdjustMode(true)
            adapter = object : NavigatorAdapter() {

                // Count and titles come from the pager adapter, so tabs and pages always match one
                // to one.
                override fun getCount(): Int = this@NoteActivity.adapter.count

                override fun getTitleView(context: Context, index: Int): PagerTitleView {
                    val simplePagerTitleView = SimplePagerTitleView(context).apply {
                        typeface = titleTypeface
                        text = this@NoteActivity.adapter.getPageTitle(index)
                        textSize = 15f
                        setNormalColor(normalColor)
                        setSelectedColor(selectedColor)
                        setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Tapping a title moves the pager to that index, and the bound
                                // helper moves the indicator with it.
                                binding.viewPager.currentItem = index
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        })
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): PagerIndicator {
                    return LinePagerIndicator(context).apply {
                        setMode(LinePagerIndicator.MODE_EXACTLY)
                        // Sizes are given in dp and converted to pixels: a 16 dp line, 3 dp high,
                        // with 2 dp rounded corners.
                        setLineWidth(DensityUtils.dip2px(this@NoteActivity, 16.0).toFloat())
                        setColors(indicatorColor)
                        setLineHeight(DensityUtils.dip2px(this@NoteActivity, 3.0).toFloat())
                        setRoundRadius(DensityUtils.dip2px(this@NoteActivity, 2.0).toFloat())
                    }
                }
            }
        }

        binding.magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    inner class NoteTabAdapter(private val context: Context) : PagerAdapter() {

        /**
         * The array length fixes the page count at two, matching the two positions instantiateItem
         * can build.
         */
        private val titles = arrayOf("笔记", "划线")

        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page's key object is its root view, as returned from instantiateItem.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = when(position) {
                // The holder is kept so the activity can forward back presses and resume events to
                // it.
                0 -> NoteViewHolder(context, container).let {
                    noteHolder = it
                    it.getView()
                }
                1 -> MarkedViewHolder(context, container).let {
                    markedHolder = it
                    it.getView()
                }
                else -> {
                    // No position beyond 1 is valid, because getCount returns the titles array
                    // size.
                    throw IllegalArgumentException("Error pos: $position")
                }
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            log("destroyItem pos:$position")
            when(position) {
                // The holder fields are not cleared here, so a later instantiateItem replaces them
                // with new holders.
                0 ->noteHolder?.onDetach()
                1 -> markedHolder?.onDetach()
            }
        }

    }
}
