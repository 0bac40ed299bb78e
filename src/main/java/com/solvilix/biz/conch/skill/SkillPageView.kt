/*
 * Shows a two-tab list of skills, and each row opens a detail screen for its skill. The selected
 * tab index is passed straight through as the type argument of fetchSkillListByType. The list
 * reloads when the view is attached, when the tab changes, and when the window regains focus, at
 * most once per 800 ms for focus. Each load runs in the view tree's lifecycle scope when one
 * exists and otherwise in a scope on the main thread owned by this view. A result that arrives
 * after its tab has been deselected is dropped, and the adapter's rows are replaced as a whole on
 * each accepted result.
 */
package com.solvilix.biz.conch.skill

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import resources.ConchIds
import resources.ConchLayouts

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.conch.api.model.Skill
import com.solvilix.biz.conch.common.ViewUtils

import services.ServiceLocator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 技能页：两个 Tab，按当前 Tab 对应的 type（0/1）请求 fetchSkillListByType(type) 并展示列表。
 */
class SkillPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 先填充布局，下面的子 View 属性才能找到对应控件
    init {
        LayoutInflater.from(context).inflate(
            ConchLayouts.conch_view_skill_page,
            this,
            true
        )
        orientation = VERTICAL
    }

    private val tab0 = findViewById<View>(ConchIds.skill_tab_0)
    private val tab0Text = findViewById<TextView>(ConchIds.skill_tab_0_text)
    private val tab0Indicator = findViewById<View>(ConchIds.skill_tab_0_indicator)
    private val tab1 = findViewById<View>(ConchIds.skill_tab_1)
    private val tab1Text = findViewById<TextView>(ConchIds.skill_tab_1_text)
    private val tab1Indicator = findViewById<View>(ConchIds.skill_tab_1_indicator)
    private val recyclerView = findViewById<RecyclerView>(ConchIds.skill_recycler)

    /** 当前 Tab，直接作为请求参数 type */
    private var currentTab = 0

    /**
     * Starts at 0, so the first focus gain always passes the throttle check.
     */
    private var lastFocusTimeMillis = 0L

    private companion object {
        const val REFRESH_INTERVAL_MS = 800L
    }

    private val adapter = SkillAdapter()
    /**
     * This fallback scope uses the main dispatcher, so adapter updates run on the UI thread.
     * SupervisorJob keeps one failed load from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        ViewUtils.setUp(this, 0)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        tab0.setOnClickListener { selectTab(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        tab1.setOnClickListener { selectTab(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it) }

        // This only draws the initial tab state; the first request is made later in
        // onAttachedToWindow.
        updateTabs()
    }

    private fun updateTabs() {
        tab0Text.alpha = if (currentTab == 0) 1f else 0.5f
        tab1Text.alpha = if (currentTab == 1) 1f else 0.5f
        // INVISIBLE rather than GONE keeps the hidden indicator's space, so the tab layout does
        // not shift when the selection changes.
        tab0Indicator.visibility = if (currentTab == 0) View.VISIBLE else View.INVISIBLE
        tab1Indicator.visibility = if (currentTab == 1) View.VISIBLE else View.INVISIBLE
    }

    private fun selectTab(index: Int) {
        // Tapping the tab that is already selected neither redraws nor reloads.
        if (currentTab == index) return
        currentTab = index
        updateTabs()
        loadList(index)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so a view that is detached and attached again fetches the
        // list again. It does not update lastFocusTimeMillis.
        loadList(currentTab)
    }

    /** 800ms 内多次 onWindowFocusChanged 只触发一次列表刷新 */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus) return

        val now = System.currentTimeMillis()
        // For example, with the last refresh at 500 ms, a focus gain at 1000 ms is skipped (500 <
        // 800), and one at 1400 ms refreshes (900 ≥ 800).
        if (now - lastFocusTimeMillis < REFRESH_INTERVAL_MS) return
        lastFocusTimeMillis = now
        loadList(currentTab)
    }

    /** 以 type 请求列表 */
    private fun loadList(type: Int) {
        // With the lifecycle scope, pending loads are cancelled along with the owner. With the
        // fallback scope, they are not tied to any lifecycle.
        val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: this.scope
        scope.launch {
            try {
                val skillApi = ServiceLocator.skillApi(context)
                val skillList = skillApi.fetchSkillListByType(type)
                // currentTab is read after the request suspends. If the user switched tabs
                // meanwhile, this stale result is discarded, so a slow tab-0 response cannot
                // overwrite tab 1's list.
                if (type != currentTab) return@launch

                // A null objects field clears the list instead of keeping the old rows.
                adapter.setSkills(skillList.objects ?: emptyList())
            } catch (t: Throwable) {
                Log.w("SkillPageView", "loadList(type=$type) failed", t)
                // 失败只记录日志，不弹错
            }
        }
    }

    // --- Adapter ---

    private inner class SkillAdapter : RecyclerView.Adapter<SkillViewHolder>() {

        private val skills = mutableListOf<Skill>()

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): SkillViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(ConchLayouts.conch_view_skill_list_item, parent, false)
            return SkillViewHolder(view)
        }

        override fun onBindViewHolder(holder: SkillViewHolder, position: Int) {
            holder.bind(skills[position])
        }

        override fun getItemCount(): Int = skills.size

        /**
         * The backing list is cleared and refilled with a copy of the entries, then the whole data
         * set is redrawn.
         */
        fun setSkills(list: List<Skill>) {
            skills.clear()
            skills.addAll(list)
            notifyDataSetChanged()
        }
    }

    private inner class SkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTv = itemView.findViewById<TextView>(ConchIds.tv_title)
        private val doneIcon = itemView.findViewById<ImageView>(ConchIds.iv_done)

        fun bind(skill: Skill) {
            titleTv.text = skill.title ?: ""
            // Only status 2 shows the done icon. Any other value removes the icon with GONE.
            doneIcon.visibility = if (skill.status == 2) View.VISIBLE else View.GONE
            // The listener is set again on every bind, so a recycled holder opens the skill it
            // currently shows.
            itemView.setOnClickListener { onItemClick(skill, it)
                SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        }

        private fun onItemClick(skill: Skill, view: View) {
            // context here is the enclosing SkillPageView's context, reached through the inner
            // class.
            context.startActivity(SkillDetailActivity.createIntent(context, skill.id))
        }
    }

    /**
     * Fills the adapter directly, without a network request or the current-tab check.
     */
    fun setSkillsForTest(skills: List<Skill>) {
        adapter.setSkills(skills)
    }
}
