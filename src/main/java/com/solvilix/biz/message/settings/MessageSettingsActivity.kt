/*
 * Shows a screen of per-item message switches plus an optional WeChat reminder switch and daily
 * reminder time, and sends every user change to MessageSettingsViewModel. onCreate reads the
 * launch flag, binds views, builds the view model through a private factory that passes that flag
 * on, starts collecting its state and then asks it to load. Each state emission redraws the
 * loading view, shows any error once, rebuilds the switch list only when it changed, and syncs the
 * reminder controls. Switch listeners are detached while the code sets a switch itself, so only
 * user taps reach the view model.
 */
package com.solvilix.biz.message.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.SBClient
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.message.common.api.MessageApi
import com.solvilix.biz.message.common.api.MessageRepository

import model.MessageSetting

import kotlinx.coroutines.launch

import com.solvilix.news.R

/**
 * 消息设置页 Activity。
 *
 * 包含微信提醒开关与提醒时间，以及消息开关列表。
 */
class MessageSettingsActivity : BizActivity() {

    private lateinit var viewModel: MessageSettingsViewModel

    /**
     * Set in onCreate before initViewModel, because the factory reads it when it builds the view
     * model.
     */
    private var showWechatReminder: Boolean = false

    // View refs
    private lateinit var llSettingsList: LinearLayout
    private lateinit var layoutWechatSection: View
    private lateinit var switchWechat: SwitchCompat
    private lateinit var layoutTimeRow: View
    private lateinit var tvReminderTime: TextView
    private lateinit var viewLoading: View

    /**
     * The list last drawn by renderSettings. It starts as null, so the first emission always
     * draws, even an empty list.
     */
    private var settings: List<MessageSetting>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_message_activity_message_settings)

        // A missing extra or a null intent both fall back to true, so the WeChat section shows by
        // default.
        showWechatReminder = intent?.getBooleanExtra(EXTRA_KEY_SHOW_WECHAT_REMINDER, true) ?: true

        // Order matters: initViews must bind the views before observeUiState's collector touches
        // them, and loadSettings runs last so its results find a collector ready.
        setupActionBar()
        initViews()
        initViewModel()
        observeUiState()
        viewModel.loadSettings()
    }

    /**
     * The toolbar home arrow acts as back. Every path reports the item to analytics after handling
     * it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        }
        val result = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return result
    }

    private fun setupActionBar() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = "消息设置"
        }
    }

    private fun initViews() {
        llSettingsList = findViewById(R.id.ll_message_settings_list)
        layoutWechatSection = findViewById(R.id.layout_wechat_section)
        switchWechat = findViewById(R.id.switch_wechat_reminder)
        layoutTimeRow = findViewById(R.id.layout_time_row)
        tvReminderTime = findViewById(R.id.tv_reminder_time)
        viewLoading = findViewById(R.id.view_loading)

        // Wechat reminder section
        layoutWechatSection.visibility = if (showWechatReminder) View.VISIBLE else View.GONE
        // This listener is replaced on every state emission and after a cancelled enable, always
        // by one that calls the same code.
        switchWechat.setOnCheckedChangeListener { buttonView, isChecked ->
            applyWechatReminder(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }

        layoutTimeRow.setOnClickListener {
            showTimePicker()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initViewModel() {
        // ViewModelProvider uses the factory only when no view model exists yet, so after a
        // configuration change the old view model is kept and this new repository is not used.
        val api = SBClient.getInstanceV3(this).client.create(MessageApi::class.java)
        val repository = MessageRepository(api)
        val factory = ViewModelFactory(repository, this)
        viewModel = ViewModelProvider(this, factory)[MessageSettingsViewModel::class.java]
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                viewLoading.visibility = if (state.loading) View.VISIBLE else View.GONE

                // The error is cleared after its toast so that later emissions do not show it
                // again.
                state.error?.let {
                    showToast(it)
                    viewModel.clearError()
                }

                // Render settings list
                renderSettings(state.settings)

                // Update wechat reminder UI
                if (showWechatReminder) {
                    val wechatEnabled = state.wechatReminder?.enabled ?: false
                    // The listener is removed while isChecked is set, so a change driven by state
                    // does not call applyWechatReminder and send a request back to the view model.
                    switchWechat.setOnCheckedChangeListener(null)
                    switchWechat.isChecked = wechatEnabled
                    switchWechat.setOnCheckedChangeListener { buttonView, isChecked ->
                        applyWechatReminder(isChecked)
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                    }

                    // The time row is hidden while the reminder is off, so the time text is only
                    // refreshed when it is enabled.
                    layoutTimeRow.visibility = if (wechatEnabled) View.VISIBLE else View.GONE

                    state.wechatReminder?.let {
                        if (it.enabled) {
                            tvReminderTime.text = formatTime(it.reminderMinutes)
                        }
                    }
                }
            }
        }
    }

    private fun renderSettings(items: List<MessageSetting>) {
        // List equals compares the elements, so emissions that only change loading or error skip
        // rebuilding the views and keep the switches as they are.
        if (items == settings) return
        settings = items

        llSettingsList.removeAllViews()
        val inflater = LayoutInflater.from(this)

        items.forEach { setting ->
            val itemView = inflater.inflate(R.layout.biz_message_item_setting, llSettingsList, false)

            val titleView = itemView.findViewById<TextView>(R.id.tv_setting_title)
            val switchView = itemView.findViewById<SwitchCompat>(R.id.switch_setting)

            titleView.text = setting.title
            switchView.setOnCheckedChangeListener(null)
            // A switch is on when its setting is not disabled.
            switchView.isChecked = !setting.isDisabled
            // The new checked value is ignored. The view model is given the setting captured here
            // and decides the new value itself.
            switchView.setOnCheckedChangeListener { buttonView, _ ->
                viewModel.toggleColumnBlock(setting)
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }

            llSettingsList.addView(itemView)
        }
    }

    private fun showTimePicker() {
        val state = viewModel.state.value

        // Default to 8:00 (480 min)
        val currentMinutes = state.wechatReminder?.reminderMinutes ?: 480

        // Second argument: 0 for a full hour, 1 otherwise
        val sheet = TimePickerBottomSheet.newInstance(
            currentMinutes / 60,
            if (currentMinutes % 60 == 0) 0 else 1
        ) { hour, minute ->
            val totalMinutes = hour * 60 + minute
            // For example, 8 and 30 give 510 minutes.
            viewModel.updateReminderTime(totalMinutes)
        }
        sheet.show(supportFragmentManager, "TimePickerBottomSheet")
    }

    private fun applyWechatReminder(isWantEnable: Boolean) {
        val currentState = viewModel.state.value
        if (isWantEnable) {
            // With no reminder data the switch goes back to off, without a listener call, and a
            // help page opens instead of sending a request.
            if (currentState.wechatReminder == null) {
                // 没有微信提醒信息时，恢复开关为关闭状态并打开帮助页
                switchWechat.setOnCheckedChangeListener(null)
                switchWechat.isChecked = false
                switchWechat.setOnCheckedChangeListener { buttonView, isChecked ->
                    applyWechatReminder(isChecked)
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                }
                UrlRouter.open(
                    this,
                    "https://web.example/opp/checkin/wechat/reminder-help"
                )
            } else {
                // A stored time of 0 or less falls back to 480 minutes.
                val currentMinutes =
                    currentState.wechatReminder.reminderMinutes.takeIf { it > 0 } ?: 480
                viewModel.enableWechatReminder(currentMinutes)
            }
        } else {
            viewModel.toggleWechatReminder(false)
        }
    }

    private class ViewModelFactory(
        private val repository: MessageRepository,
        private val activity: MessageSettingsActivity
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because this factory only ever builds MessageSettingsViewModel,
         * whatever class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MessageSettingsViewModel(
                repository,
                activity.showWechatReminder
            ) as T
        }
    }

    companion object {
        private const val EXTRA_KEY_SHOW_WECHAT_REMINDER = "showWechatReminder"

        fun createIntent(context: Context, showWechatReminder: Boolean = true): Intent {
            return Intent(context, MessageSettingsActivity::class.java).apply {
                putExtra(EXTRA_KEY_SHOW_WECHAT_REMINDER, showWechatReminder)
            }
        }

        /**
         * Any minutes not on a full hour show as 30. For example, 510 gives hour 8 and "每天8:30".
         */
        fun formatTime(minutes: Int): String {
            val hour = minutes / 60
            val min = if (minutes % 60 == 0) "00" else "30"
            return "每天$hour:$min"
        }
    }
}
