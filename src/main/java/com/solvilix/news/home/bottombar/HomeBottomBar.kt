/*
 * Builds the five-tab bottom navigation bar for the home activity: it swaps the container's
 * contents for the inflated layout and wires each tab's icon and title to one click listener. A
 * tap resolves to a tab index, which selectTab records, reports to the listener and passes to
 * updateSelection. IconItem holds each tab's views, selection flag and bounce animation. Styles
 * arrive on two Rx streams that are observed on the main thread and bound to the activity's
 * destroy event. applyStyle then lets each style entry adjust each item in turn.
 */
package com.solvilix.news.home.bottombar

import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.databinding.LayoutHomebottmbarBinding
import com.solvilix.news.home.styles.HomePageStyle
import com.solvilix.news.home.thiz.activity.HomeActivity
import com.trello.rxlifecycle.ActivityEvent
import rx.Observer
import rx.Subscription
import rx.schedulers.Schedulers
import app.schedule.MainThreadSchedulers
import tinting.TintUtils

class HomeBottomBar(private val activity: HomeActivity, container: ViewGroup) {

    private var listener: OnTabSelectedListener? = null

    private var binding: LayoutHomebottmbarBinding
    /**
     * Kept in tab order so a list position equals the tab index; lazy so that binding is already
     * assigned in init before first use.
     */
    private val itemImageViews by lazy {
        arrayListOf<ImageView>(binding.ivHome, binding.ivDesk, binding.ivAcademy, binding.ivDiscovery, binding.ivMine)
    }
    /**
     * Same order as itemImageViews, so a tapped title maps to the same index as its icon.
     */
    private val itemTextViews by lazy {
        arrayListOf<TextView>(binding.tvHome, binding.tvDesk, binding.tvAcademy, binding.tvDiscovery, binding.tvMine)
    }

    /**
     * Starts at -100, which matches no tab. The first selectTab call therefore still notifies the
     * listener, even for tab 0, which init has already highlighted.
     */
    private var selectedIndex = -100
    private lateinit var itemList: MutableList<IconItem>
    /**
     * Held so that a remote style can cancel the still pending fast fetch.
     */
    private var styleSubscription: Subscription? = null

    /**
     * Last applied style. It stays null until one arrives, and while null, updateSelection skips
     * style entries.
     */
    private var style: BottomBarEntry? = null
    /**
     * Finds the tab by view identity, checking icons first and then titles; every path reports the
     * click to the analytics helper exactly once.
     */
    private val clickListener = View.OnClickListener {

        itemImageViews.forEachIndexed { index, image ->
            if (it == image) {
                selectTab(index)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
        }
        itemTextViews.forEachIndexed { index, tv ->
            if (it == tv) {
                selectTab(index)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
        }
        // Reached only for a view that is in neither list.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    init {
        binding = LayoutHomebottmbarBinding.inflate(activity.layoutInflater, container, false)
        // Any previous child is dropped so the container holds only this bar.
        container.removeAllViews()
        container.addView(binding.root)

        binding.ivHome.setOnClickListener(clickListener)
        binding.tvHome.setOnClickListener(clickListener)
        binding.ivDesk.setOnClickListener(clickListener)
        binding.tvDesk.setOnClickListener(clickListener)
        binding.ivAcademy.setOnClickListener(clickListener)
        binding.tvAcademy.setOnClickListener(clickListener)
        binding.ivDiscovery.setOnClickListener(clickListener)
        binding.tvDiscovery.setOnClickListener(clickListener)
        binding.ivMine.setOnClickListener(clickListener)
        binding.tvMine.setOnClickListener(clickListener)

        // The index given to each IconItem matches its position in both view lists.
        itemList = ArrayList<IconItem>().also {
            it.add(IconItem(0, binding.ivHome, binding.tvHome, binding.tvHomeTag))
            it.add(IconItem(1, binding.ivDesk, binding.tvDesk, binding.tvDeskTag))
            it.add(IconItem(2, binding.ivAcademy, binding.tvAcademy, binding.tvAcademyTag))
            it.add(IconItem(3, binding.ivDiscovery, binding.tvDiscovery, binding.tvDiscoveryTag))
            it.add(IconItem(4, binding.ivMine, binding.tvMine, binding.tvMineTag))
        }
        // Highlights tab 0 without setting selectedIndex or notifying the listener.
        updateSelection(0)
        styleSubscription = BottomBarSyncSystem.fetchBottomBarStyleFast()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Observer<BottomBarEntry?> {
                    override fun onCompleted() {

                    }

                    override fun onNext(t: BottomBarEntry?) {
                        if (t == null) return
                        // The fast style is applied only while no style exists, so it never
                        // replaces one already applied.
                        if (style != null) {
                            Log.w("HomeBottomBar", "fetchBottomBarStyleFast but already has style.")
                            return
                        }
                        applyStyle(t)
                    }

                    // Failures are ignored and the bar keeps its current look.
                    override fun onError(e: Throwable?) {

                    }

                })
        // Stops any running bounce when the activity is destroyed.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                cancelAnimations()
            }
        })
        subscribeStyleUpdates()
    }

    private fun applyStyle(style: BottomBarEntry) {
        // An entry equal in total to the current style is skipped, so repeated emissions do no
        // work.
        if (style.isSameTotal(this.style)) {
            return
        }
        this.style = style

        // Lets the style act on the root and divider before the per-item pass.
        style.clickListener.onClick(activity, binding.root, binding.divider)

        val items = style.items
        itemList.forEach { iconItem ->
            // 依次尝试，直到某一项处理了该图标
            for (entry in items) {
                val result = entry.shouldIntercept(activity, iconItem)
                if (result) {
                    break
                }
            }
        }

    }

    /**
     * Only items whose selection flag flips get their views updated and style entries rerun. The
     * selected item replays its bounce on every call, even when it was already selected. Example:
     * moving from tab 1 to tab 3 touches items 1 and 3 and animates 3.
     */
    private fun updateSelection(index: Int) {
        for (i in 0 until itemList.size) {
            val isSelected = i == index
            val item = itemList[i]
            if (item.isSelected != isSelected) {
                item.isSelected = isSelected
                item.icon.isSelected = isSelected
                item.title.isSelected = isSelected
                // Reruns the style entries so that the selected and unselected looks can differ.
                style?.let {
                    for (data in it.items) {
                        val result = data.shouldIntercept(activity, item)
                        if (result) {
                            break
                        }
                    }
                }
            }
            if (isSelected) item.animator.start()
        }
    }

    private fun subscribeStyleUpdates() {
        BottomBarSyncSystem.fetchRemoteBottomBarStyle()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Observer<BottomBarEntry?> {

                    override fun onCompleted() {

                    }

                    override fun onNext(t: BottomBarEntry?) {
                        if (t == null) return
                        // A remote style wins: the fast fetch is cancelled so its result cannot
                        // arrive later, then the style is applied unless it equals the current
                        // one.
                        styleSubscription?.unsubscribe()
                        styleSubscription = null
                        applyStyle(t)
                    }

                    override fun onError(e: Throwable?) {

                    }

                })
    }

    /**
     * Reading animator creates it if it was never used, so this also builds an idle animator for
     * each untouched item.
     */
    fun cancelAnimations() {
        itemList.forEach { item ->
            item.animator.cancel()
        }
    }

    fun isItemVisible(index: Int): Boolean {
        // False when the item has no badge view. The index must be 0 to 4, or the list access
        // throws.
        return itemList[index].tag?.visibility == View.VISIBLE
    }

    fun applyPageStyle(style: HomePageStyle) {
        // Color.parseColor throws IllegalArgumentException for an unparsable string, so every
        // color field of the page style must be valid.
        binding.root.setBackgroundColor(Color.parseColor(style.bottomBackgroundColor))
        val normalColor = Color.parseColor(style.bottomMenuNormalColor)
        val selectedColor = Color.parseColor(style.bottomMenuSelectedColor)
        // Titles and icons share one state list, so the selected tab shows the selected color
        // through the isSelected flags set in updateSelection.
        val colorList = TintUtils.createColorStateList(normalColor, selectedColor)
        val tagTextColor = Color.parseColor(style.bottomMenuBubbleTextColor)
        val tagBackgroundColor = Color.parseColor(style.bottomMenuBubbleBackgroundColor)

        itemList.forEach {
            it.title.setTextColor(colorList)

            it.icon.setImageTintList(colorList)

            it.tag?.apply {
                setTextColor(tagTextColor)
                background.setTint(tagBackgroundColor)
            }
        }
        binding.divider.setBackgroundColor(Color.parseColor(style.bottomDividerColor))
    }

    fun selectTab(index: Int) {
        // A repeated tap on the current tab does nothing.
        if (selectedIndex == index) return
        this.selectedIndex = index
        // The listener gets the badge state before it is cleared below, so it learns whether a
        // badge was showing.
        listener?.onTabSelected(index, isItemVisible(index))
        updateSelection(index)

        // Selecting a tab hides its badge, and nothing in this class shows it again.
        itemList[index].apply {
            tag?.visibility = View.GONE
            isVisible = false
        }
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        this.listener = listener
    }

    /**
     * 设置选中项，不通知监听器
     */
    fun restoreSelection(index: Int) {
        // Setting selectedIndex means a later tap on the same tab does not notify the listener.
        selectedIndex = index
        updateSelection(index)
    }
}
