/*
 * Hosts the message centre as a screen built in code: a row of tabs, a status line and a scrolling
 * message list. onCreate builds the views and the repository, then loadColumns fetches the column
 * settings and showColumns turns the unblocked ones into tabs. Selecting a tab creates a fresh
 * MessageListViewModel for that column and renders each state it emits, rebuilding the whole list
 * every time. Row taps, long presses, the "more" row and the menu all act on the current
 * viewModel, which stays null until the first column is selected.
 */
package com.solvilix.biz.message.center

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.SBClient
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.message.common.api.MessageApi
import com.solvilix.biz.message.common.api.MessageRepository
import com.solvilix.biz.message.detail.MessageDetailActivity
import com.solvilix.biz.message.list.MessageListUiState
import com.solvilix.biz.message.list.MessageListViewModel
import com.solvilix.biz.message.settings.MessageSettingsActivity
import com.solvilix.news.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import model.Message2
import model.MessageSetting

/**
 * 消息中心。
 *
 * The columns the user has not blocked are listed as tabs (new style) or only the first one is
 * shown (old style); the selected column's messages are listed below, newest page first, with
 * "load more" at the end. A tap marks a message read and opens its link, or its detail when it
 * has none. The menu marks the column read or opens the message settings.
 */
class MessageCategoryActivity : BizActivity() {

    private lateinit var repository: MessageRepository
    private lateinit var tabsView: LinearLayout
    private lateinit var listView: LinearLayout
    private lateinit var stateView: TextView
    /**
     * Read once from the intent extra in onCreate; the old style keeps only the first column.
     */
    private var showNewStyle = true
    /**
     * Replaced on each tab selection; before any column is selected, menu and row actions on it do
     * nothing.
     */
    private var viewModel: MessageListViewModel? = null
    /**
     * The running collection of the current model's state, kept so it can be cancelled when
     * another tab is selected.
     */
    private var collectJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the new style when the extra is absent or the intent is null.
        showNewStyle = intent?.getBooleanExtra(EXTRA_KEY_NEW_STYLE, true) ?: true
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = "消息中心"
        }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val tabsScroll = HorizontalScrollView(this)
        tabsView = LinearLayout(this)
        tabsView.orientation = LinearLayout.HORIZONTAL
        tabsScroll.addView(tabsView)
        root.addView(tabsScroll)
        stateView = TextView(this)
        stateView.setPadding(dp(16), dp(16), dp(16), dp(16))
        root.addView(stateView)
        val listScroll = ScrollView(this)
        listView = LinearLayout(this)
        listView.orientation = LinearLayout.VERTICAL
        listScroll.addView(listView)
        // A height of 0 with weight 1 lets the list take all the space left below the tabs and the
        // status line.
        root.addView(listScroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        repository = MessageRepository(SBClient.getInstanceV3(this).client.create(MessageApi::class.java))
        loadColumns()
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled when the activity is destroyed. On
     * failure the status line keeps "加载失败" and no tabs are shown.
     */
    private fun loadColumns() {
        stateView.visibility = View.VISIBLE
        stateView.text = "加载中…"
        lifecycleScope.launch {
            val columns = try {
                // Blocked columns are left out before the style decides how many are shown.
                repository.fetchSettings().filter { !it.isDisabled }
            } catch (e: Exception) {
                stateView.text = "加载失败"
                return@launch
            }
            showColumns(if (showNewStyle) columns else columns.take(1))
        }
    }

    /**
     * Existing tabs are cleared first, so that a repeated call does not duplicate them. With no
     * columns the status line shows "暂无消息" and no model is created.
     */
    private fun showColumns(columns: List<MessageSetting>) {
        tabsView.removeAllViews()
        if (columns.isEmpty()) {
            stateView.text = "暂无消息"
            return
        }
        columns.forEach { column ->
            val tab = TextView(this)
            tab.text = column.title
            // The color state list reacts to isSelected, which selectColumn sets on each tab.
            tab.setTextColor(ContextCompat.getColorStateList(this, R.color.biz_message_selector_tab_text))
            tab.setPadding(dp(16), dp(12), dp(16), dp(12))
            tab.setOnClickListener {
                selectColumn(column, tab)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            tabsView.addView(tab)
        }
        // The first column starts out selected, which also creates the first view model.
        selectColumn(columns[0], tabsView.getChildAt(0))
    }

    /**
     * Each selection builds a new model, so the column's list restarts from a fresh state.
     */
    private fun selectColumn(column: MessageSetting, tab: View) {
        for (i in 0 until tabsView.childCount) {
            // Exactly one tab is marked selected, found by identity with the tapped view.
            tabsView.getChildAt(i).isSelected = tabsView.getChildAt(i) == tab
        }
        // Cancelling the old collection keeps a previous column's late states from being drawn
        // over the new column.
        collectJob?.cancel()
        val model = MessageListViewModel(column.id, repository, lifecycleScope)
        viewModel = model
        collectJob = lifecycleScope.launch {
            model.state.collect { render(it) }
        }
        // Called after the collection is launched on the new model.
        model.loadMessages()
    }

    /**
     * Rebuilds the whole list from the state, with no diffing.
     */
    private fun render(state: MessageListUiState) {
        // The status line is shown while loading, when the list is empty or on an error, and
        // hidden otherwise.
        stateView.visibility = if (state.isLoading || state.isEmpty || state.error != null) View.VISIBLE else View.GONE
        // Loading takes priority over an error, and an error over the empty text: a state with
        // isLoading true and an error set shows "加载中…".
        stateView.text = when {
            state.isLoading -> "加载中…"
            state.error != null -> state.error
            else -> "暂无消息"
        }
        listView.removeAllViews()
        state.messages.forEach { message -> listView.addView(createRow(message)) }
        // The "more" row appears only under a non-empty list, and its label switches while the
        // next page is loading.
        if (state.hasMore && state.messages.isNotEmpty()) {
            val more = TextView(this)
            more.text = if (state.isLoadingMore) "加载中…" else "加载更多"
            more.setPadding(dp(16), dp(16), dp(16), dp(16))
            more.setOnClickListener {
                viewModel?.loadMore()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            listView.addView(more)
        }
    }

    private fun createRow(message: Message2): View {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.VERTICAL
        row.setPadding(dp(16), dp(12), dp(16), dp(12))
        val title = TextView(this)
        title.text = message.title
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // Unread messages are shown in bold.
        title.paint.isFakeBoldText = message.isUnread
        row.addView(title)
        val time = TextView(this)
        time.text = message.createdAt
        row.addView(time)
        row.setOnClickListener {
            openMessage(message)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // A long press deletes the message at once, without asking. Returning true consumes the
        // press, so no click follows it.
        row.setOnLongClickListener {
            viewModel?.deleteMessage(message)
            true
        }
        return row
    }

    /**
     * The message is marked read before navigating, whichever target is opened.
     */
    private fun openMessage(message: Message2) {
        viewModel?.markMessageRead(message)
        val url = message.redirectUrl
        // A null or empty redirectUrl falls back to the detail screen, opened by the message id.
        if (!url.isNullOrEmpty()) {
            UrlRouter.open(this, url)
        } else {
            startActivity(MessageDetailActivity.createIntent(this, message.id))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, MENU_READ_ALL, 0, "全部已读").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, MENU_SETTINGS, 1, "设置").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes back like the back button; "read all" does nothing until a column's model
        // exists.
        val handled = when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            MENU_READ_ALL -> {
                viewModel?.markAllRead()
                true
            }
            MENU_SETTINGS -> {
                startActivity(MessageSettingsActivity.createIntent(this))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
        // Every menu selection is tracked, including items passed on to super.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return handled
    }

    /**
     * Converts dp to pixels and truncates: 16 dp at a density of 2.75 gives 44 px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        private const val EXTRA_KEY_FROM = "from"
        private const val EXTRA_KEY_NEW_STYLE = "showNewStyle"
        private const val MENU_READ_ALL = 1
        private const val MENU_SETTINGS = 2

        /**
         * from names the entry that opened the centre, for tracking.
         */
        @JvmStatic
        fun createIntent(context: Context, from: String, showNewStyle: Boolean): Intent {
            // Both values travel as intent extras; onCreate reads EXTRA_KEY_NEW_STYLE.
            return Intent(context, MessageCategoryActivity::class.java).apply {
                putExtra(EXTRA_KEY_FROM, from)
                putExtra(EXTRA_KEY_NEW_STYLE, showNewStyle)
            }
        }
    }
}
