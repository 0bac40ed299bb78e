/*
 * Hosts a two-tab screen whose home and skill pages share one container and are switched only by
 * visibility, so neither page is rebuilt when the tab changes. onCreate binds the tab views, wires
 * the home view model and then picks the starting tab from an intent extra. The view model's UI
 * state drives just the home page's loading indicator, while its navigation stream either opens
 * the task list or shows a toast. A flag in private preferences hides the skill tab's red dot once
 * that tab has been shown.
 */
package com.solvilix.biz.conch.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ViewUtils
import com.solvilix.biz.conch.home.HomeNavigation
import com.solvilix.biz.conch.home.HomePageView
import com.solvilix.biz.conch.home.HomeRepositoryImpl
import com.solvilix.biz.conch.home.HomeUiState
import com.solvilix.biz.conch.home.HomeViewModel
import com.solvilix.biz.conch.skill.SkillPageView
import com.solvilix.biz.conch.task.TaskListActivity
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

class ConchMainActivity : BaseConchActivity() {

    enum class Tab { HOME, SKILL }

    private lateinit var container: FrameLayout
    private lateinit var tabHomeItem: View
    private lateinit var tabSkillItem: View
    private lateinit var iconHome: ImageView
    private lateinit var iconSkill: ImageView
    private lateinit var labelHome: TextView
    private lateinit var labelSkill: TextView
    private lateinit var skillRedDot: View
    private lateinit var homePage: HomePageView
    private lateinit var skillPage: SkillPageView
    private var currentTab = Tab.HOME
    private lateinit var prefs: SharedPreferences
    private lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conch_activity_main)
        // Holds the red-dot flag that refreshRedDot reads and showTab writes.
        prefs = getSharedPreferences("conch_pref", Context.MODE_PRIVATE)

        container = findViewById(R.id.conch_tab_container)
        tabHomeItem = findViewById(R.id.conch_tab_item_home)
        tabSkillItem = findViewById(R.id.conch_tab_item_skill)
        iconHome = findViewById(R.id.conch_tab_home_icon)
        iconSkill = findViewById(R.id.conch_tab_skill_icon)
        labelHome = findViewById(R.id.conch_tab_home_label)
        labelSkill = findViewById(R.id.conch_tab_skill_label)
        skillRedDot = findViewById(R.id.conch_tab_skill_red_dot)

        // Both pages stay attached for the activity's lifetime; showTab only toggles which one is
        // visible.
        homePage = HomePageView(this)
        skillPage = SkillPageView(this)
        container.addView(homePage)
        container.addView(skillPage)

        // Must follow page creation, because it registers a click listener on homePage and
        // collects state into it.
        bindHomeViewModel()

        // Evaluated before showTab, so a launch straight onto SKILL sees the dot visible and
        // clears it at once.
        refreshRedDot()
        // Missing or unmatched names fall back to HOME: "SKILL" gives Tab.SKILL, while "skill"
        // makes valueOf throw, runCatching turns that into null, and HOME is used.
        val initial = intent.getStringExtra(EXTRA_INITIAL_TAB)?.let {
            runCatching { Tab.valueOf(it) }.getOrNull()
        } ?: Tab.HOME
        showTab(initial)

        tabHomeItem.setOnClickListener { showTab(Tab.HOME) }
        tabSkillItem.setOnClickListener { showTab(Tab.SKILL) }

        ViewUtils.applyWindowInsets(findViewById(R.id.conch_tab_bar), 0)
    }

    private fun bindHomeViewModel() {
        // The provider is scoped to this activity and returns the existing instance after a
        // configuration change; the factory is used only when none exists yet.
        homeViewModel = ViewModelProvider(
            this,
            HomeViewModel.Factory(HomeRepositoryImpl.create(this))
        )[HomeViewModel::class.java]

        homePage.setOnCourseClickListener { courseId -> homeViewModel.onCourseClick(courseId) }

        // collect suspends until the scope ends, so each stream needs its own launch to be
        // collected at the same time as the other.
        lifecycleScope.launch {
            homeViewModel.uiState.collect {
                // Success and Error both just clear the indicator; the course list itself is not
                // passed to the page here.
                homePage.setLoading(it is HomeUiState.Loading)
            }
        }
        lifecycleScope.launch {
            homeViewModel.navigation.collect { effect ->
                when (effect) {
                    is HomeNavigation.GoTaskList ->
                        startActivity(TaskListActivity.createIntent(this@ConchMainActivity, effect.courseId))
                    HomeNavigation.NotOwned ->
                        Toast.makeText(this@ConchMainActivity, "你尚未拥有此课程", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Runs on every onCreate, including when a retained view model is returned after
        // recreation.
        homeViewModel.loadCourses()
    }

    /** 技能页尚未打开过时显示红点。 */
    private fun refreshRedDot() {
        // Defaults to false, so the dot shows until the skill tab has been opened once.
        val firstShown = prefs.getBoolean("key_skill_show_first", false)
        skillRedDot.visibility = if (firstShown) View.GONE else View.VISIBLE
    }

    private fun showTab(tab: Tab) {
        currentTab = tab
        homePage.visibility = if (tab == Tab.HOME) View.VISIBLE else View.GONE
        skillPage.visibility = if (tab == Tab.SKILL) View.VISIBLE else View.GONE
        ViewUtils.setStatusBarStyle(this, tab == Tab.HOME)

        iconHome.setImageResource(
            if (tab == Tab.HOME) R.drawable.conch_tab_home_active else R.drawable.conch_tab_home
        )
        iconSkill.setImageResource(
            if (tab == Tab.SKILL) R.drawable.conch_tab_skill_active else R.drawable.conch_tab_skill
        )
        labelHome.setTextColor(getColor(if (tab == Tab.HOME) R.color.conch_tab_active else R.color.conch_tab_inactive))
        labelSkill.setTextColor(getColor(if (tab == Tab.SKILL) R.color.conch_tab_active else R.color.conch_tab_inactive))

        // Checking visibility limits the preference write to the first skill visit rather than
        // every tap.
        if (tab == Tab.SKILL && skillRedDot.visibility == View.VISIBLE) {
            prefs.edit().putBoolean("key_skill_show_first", true).apply()
            skillRedDot.visibility = View.GONE
        }
    }

    companion object {
        private const val EXTRA_INITIAL_TAB = "extra_initial_tab"

        /**
         * The returned intent carries no initial-tab extra, so the screen opens on HOME.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, ConchMainActivity::class.java)
    }
}
