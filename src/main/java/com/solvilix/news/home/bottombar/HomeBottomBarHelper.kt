/*
 * Builds the home screen's five-tab bottom bar. AsyncLayoutInflater inflates the layout off the
 * main thread, and the result is placed into the given container. Each tab's icon and label then
 * get click listeners and are handed to NewsHomeBottomBarBaseHelper, which sets the dividers and
 * manages refresh and tab state. A click on a tab's icon or label maps to its index, from 0 for
 * home to 4 for mine. selectItem reports that index to selectListener and then asks the base
 * helper to select the tab. Until inflation finishes, viewBinding and bottomBarHelper are unset.
 */
package com.solvilix.news.home.bottombar

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.common.BizActivity
import com.solvilix.news.R
import com.solvilix.news.databinding.LayoutHomebottmbarBinding
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import zg.TrackHelper

internal class HomeBottomBarHelper(
    val activity: Activity, container: ViewGroup
) {
    /**
     * This is assigned only in onLayoutInflated, so reading it earlier throws, and that includes
     * reading it through the lazy view lists.
     */
    private lateinit var viewBinding: LayoutHomebottmbarBinding
    private var bottomBarHelper: NewsHomeBottomBarBaseHelper? = null

    var selectListener: OnSelectListener? = null

    /**
     * The order of this list must match the indices given to the base helper items, because a
     * view's position here becomes the tab index passed to selectItem.
     */
    private val itemImageViews: ArrayList<ImageView> by lazy {
        arrayListOf(
            viewBinding.ivHome,
            viewBinding.ivDesk,
            viewBinding.ivAcademy,
            viewBinding.ivDiscovery,
            viewBinding.ivMine
        )
    }
    private val itemTextViews: ArrayList<TextView> by lazy {
        arrayListOf(
            viewBinding.tvHome,
            viewBinding.tvDesk,
            viewBinding.tvAcademy,
            viewBinding.tvDiscovery,
            viewBinding.tvMine
        )
    }

    /**
     * For example, a tap on tvAcademy matches none of the five icons, then matches the third
     * label, so selectItem(2) runs. A view found in neither list is only tracked.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener {
        var index = 0
        for (v in itemImageViews) {
            if (it == v) {
                selectItem(index)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
            index++
        }
        index = 0
        for (v in itemTextViews) {
            if (it == v) {
                selectItem(index)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
            index++
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    init {
        val inflater = AsyncLayoutInflater(activity)
        // The callback runs later on the main thread, by which time the activity may already be
        // destroyed.
        inflater.inflate(R.layout.layout_homebottmbar, container) { view, i, viewGroup ->
            onLayoutInflated(view, i, viewGroup)
        }
    }

    private fun onLayoutInflated(view: View, i: Int, viewGroup: ViewGroup?) {
        // Skips attaching and binding when the activity has already been destroyed.
        if (activity.isDestroyed) {
            return
        }
        // Removes whatever the container held before adding the inflated bar.
        viewGroup?.let {
            it.removeAllViews()
            it.addView(view)
        }
        viewBinding = LayoutHomebottmbarBinding.bind(view)
        if (activity.isDestroyed) {
            return
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        viewBinding.ivHome.setOnClickListener(this.clickListener)
        viewBinding.tvHome.setOnClickListener(this.clickListener)
        viewBinding.ivDesk.setOnClickListener(this.clickListener)
        viewBinding.tvDesk.setOnClickListener(this.clickListener)
        viewBinding.ivAcademy.setOnClickListener(this.clickListener)
        viewBinding.tvAcademy.setOnClickListener(this.clickListener)
        viewBinding.ivDiscovery.setOnClickListener(this.clickListener)
        viewBinding.tvDiscovery.setOnClickListener(this.clickListener)
        viewBinding.ivMine.setOnClickListener(this.clickListener)
        viewBinding.tvMine.setOnClickListener(this.clickListener)
        val items = ArrayList<NewsHomeBottomBarBaseHelper.Item>()
        items.add(
            NewsHomeBottomBarBaseHelper.Item(
                0,
                viewBinding.ivHome,
                viewBinding.tvHome,
                viewBinding.tvHomeTag
            )
        )
        items.add(
            NewsHomeBottomBarBaseHelper.Item(
                1,
                viewBinding.ivDesk,
                viewBinding.tvDesk,
                viewBinding.tvDeskTag
            )
        )
        items.add(
            NewsHomeBottomBarBaseHelper.Item(
                2,
                viewBinding.ivAcademy,
                viewBinding.tvAcademy,
                viewBinding.tvAcademyTag
            )
        )
        items.add(
            NewsHomeBottomBarBaseHelper.Item(
                3,
                viewBinding.ivDiscovery,
                viewBinding.tvDiscovery,
                viewBinding.tvDiscoveryTag
            )
        )
        items.add(
            NewsHomeBottomBarBaseHelper.Item(
                4,
                viewBinding.ivMine,
                viewBinding.tvMine,
                viewBinding.tvMineTag
            )
        )

        (activity as? BizActivity)?.let {
            // Only a BizActivity can host the base helper. With any other activity, the null
            // branch throws after the click listeners have already been bound.
            val helper = NewsHomeBottomBarBaseHelper(it, items)
            helper.setTopDividingLine(viewBinding.bottombarContainer)
            helper.setBottomDividingLine(viewBinding.divider)
            helper.refreshBottomBar()
            helper.update()
            bottomBarHelper = helper
            helper.setIconLoadListener(object : NewsHomeBottomBarBaseHelper.OnIconLoadListener {
                override fun onIconLoaded(success: Boolean, when_: Int) {
                    if (success) {
                        TrackHelper.trackTabClick(activity, when_);
                    }
                }
            })
        } ?: kotlin.run {
            throw RuntimeException("Please input the type of BizActivity!")
        }
    }

    internal fun selectItem(index: Int) {
        // Visibility falls back to false while the base helper is missing, for example before
        // inflation has finished.
        selectListener?.onSelected(index, bottomBarHelper?.isTabVisible(index) ?: false)
        bottomBarHelper?.selectTab(index)
    }
}
