/*
 * Shows and edits two reminder settings: a WeChat reminder handled through the routed
 * CheckinService, and a system reminder stored through KtNewsV3ApiService under the key "cuckoo".
 * onCreate loads both in parallel and stores the combined result in settings. Only after that are
 * the row click listeners attached, so every later click handler can read settings. Each save
 * sends a request, replaces the matching field with the server's reply and redraws that row.
 * Request codes 1 (WeChat binding page) and 2 (system notification settings) bring the user back
 * through onActivityResult, which reloads or retries. Times are chosen in a bottom-sheet picker
 * with hour and half-hour wheels.
 */
package com.solvilix.news.setting.notification

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.WechatRemindStatus
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.KtNewsV3ApiService
import com.solvilix.news.common.model.SystemRemindSetting
import com.solvilix.news.databinding.ActivityNotificationSettingBinding
import com.solvilix.news.databinding.DialogNotificationTimePickerBinding
import com.solvilix.news.setting.notification.view.WheelPicker
import com.solvilix.news.setting.notification.view.WheelPickerAdapter
import logging.Logger
import java.util.Locale
import app.schedule.MainThreadSchedulers
import router.Router
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.schedulers.Schedulers
import tracking.TrackHelper
import dialogs.AlertDialogBuilder

class NotificationSettingActivity : NewsActivity(), View.OnClickListener {

    private lateinit var binding: ActivityNotificationSettingBinding
    /**
     * Assigned only by the initial load's onSuccess. Because bindSettings attaches the click
     * listeners after that, onClick never sees it uninitialized; onActivityResult must still check
     * it explicitly.
     */
    private lateinit var settings: Settings

    /**
     * Holds at most one picker: each opening cancels the previous instance before creating a new
     * one.
     */
    private var timeDialog: TimePickerDialog? = null

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, NotificationSettingActivity::class.java)
        }
    }

    /**
     * Mutable pair of both results. A null wechatRemindStatus means no WeChat binding exists yet.
     * Each successful save replaces the matching field, so later toggles start from the server's
     * latest values.
     */
    private class Settings(
        var wechatRemindStatus: WechatRemindStatus?,
        var systemRemindSetting: SystemRemindSetting
    ) {
        override fun toString(): String {
            return "Settings(wechatRemindStatus=$wechatRemindStatus, systemRemindSetting=$systemRemindSetting)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Settings) return false

            if (wechatRemindStatus != other.wechatRemindStatus) return false
            if (systemRemindSetting != other.systemRemindSetting) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier combination. A null status contributes 0, which matches
         * equals treating two null statuses as equal.
         */
        override fun hashCode(): Int {
            var result = wechatRemindStatus?.hashCode() ?: 0
            result = 31 * result + systemRemindSetting.hashCode()
            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every path below dismisses this progress dialog, in both onSuccess and onFailure.
        showProgressDialog()
        // Both requests run on the io scheduler, and zip emits once both have produced a value. A
        // failure in either one, other than the WeChat 404 that is recovered as null, goes to
        // onFailure. In that case settings stays unassigned and bindSettings, which makes the
        // container visible, is never called.
        val wechatRemindStatus = fetchWechatStatus()
            .subscribeOn(Schedulers.io())
        val systemRemindSetting =
            KtNewsV3ApiService.instance
                .fetchSystemRemindSetting("cuckoo")
                .subscribeOn(Schedulers.io())
        Observable.zip(wechatRemindStatus, systemRemindSetting) { t1, t2 ->
            Settings(t1, t2)
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(this,
                object : SBRespHandler<Settings>() {
                    override fun onSuccess(data: Settings) {
                        dismissProgressDialog()
                        settings = data
                        bindSettings(data)
                    }

                    override fun onFailure(throwable: Throwable) {
                        dismissProgressDialog()
                        val errorMsg = throwable.message
                        // Falls back to a fixed prompt when the throwable carries a null or empty
                        // message.
                        val errorPrompt = if (TextUtils.isEmpty(errorMsg)) "获取数据失败" else errorMsg
                        showToast(errorPrompt)
                    }

                }))
    }

    private fun cancelCheckinRemind() {
        showProgressDialog()
        KtNewsV3ApiService
            .instance.deleteSystemRemindSetting(
                "cuckoo"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(this,
                object :
                    SBRespHandler<JsonElement>() {
                    override fun onSuccess(data: JsonElement) {
                        dismissProgressDialog()
                        // The delete reply body is not used. The status is set to 0 locally so the
                        // redraw shows the switch off and hides the time row.
                        settings.systemRemindSetting.status = 0
                        updateSystemRemindView(settings.systemRemindSetting)
                    }

                    override fun onFailure(e1: Throwable?) {
                        dismissProgressDialog()
                        val errorMsg = e1?.message ?: "操作失败"
                        showToast(errorMsg)
                    }
                }))
    }

    /**
     * Used for both the initial load and the reload after the binding page returns. The 404
     * recovery means callers get null rather than an error when nothing is bound.
     */
    private fun fetchWechatStatus() =
        Router.getInstance().getService(CheckinService::class.java)!!
            .fetchWechatRemindStatus(this)
            .onErrorResumeNext { error -> recoverWechatStatus(error) }

    // A 404 means no WeChat binding yet, reported as a null status
    private fun recoverWechatStatus(error: Throwable): Observable<WechatRemindStatus> =
        when {
            // RxJava 1 allows emitting a null item, so onSuccess receives null here.
            error is HttpException && error.code() == 404 -> Observable.just(null)
            else -> Observable.error(error)
        }

    private fun showEnableNotificationDialog() {
        val dialog =
            AlertDialogBuilder.with(this)
                .setTitle("开启系统通知权限")
                .setMessage("请前往“设置”，打开通知开关")
                .setPositiveButton("去设置") { di, i -> openNotificationSettings(di, i) }
                .create()
        dialog.show()
    }

    /**
     * Button handler for the permission dialog. It launches with request code 2 so that
     * onActivityResult can recheck the permission when the user comes back.
     */
    private val openNotificationSettings = { di: DialogInterface, i: Int ->
        di.dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName)
            startActivityForResult(intent,
                2)
        } else {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${packageName}")
            startActivityForResult(intent,
                2)
        }
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }

    /**
     * Click listeners are attached only here, after settings has been assigned.
     */
    private fun bindSettings(settings: Settings) {
        binding.container.visibility = View.VISIBLE
        binding.containerWechat.setOnClickListener(this)
        binding.containerWechatTime.setOnClickListener(this)
        binding.containerCheckin.setOnClickListener(this)
        binding.containerCheckinTime.setOnClickListener(this)

        val wechatRemindStatus = settings.wechatRemindStatus
        // 也有可能为 null
        wechatRemindStatus?.let { updateWechatRemindView(it) }
        updateSystemRemindView(settings.systemRemindSetting)
    }

    private fun updateSystemRemindView(setting: SystemRemindSetting) {
        // The switch shows on only if system notifications are allowed and status is 1. For
        // example, with status 1 but notifications blocked, the switch appears off and the time
        // row is hidden.
        val systemEnable = NotificationManagerCompat.from(this).areNotificationsEnabled()
        // 学习提醒总开关
        val enable = if (!systemEnable) {
            false
        } else {
            setting.status == 1
        }
        binding.checkinSwitch.isSelected = enable
        binding.containerCheckinTime.visibility =
            if (enable) View.VISIBLE else View.GONE
        binding.checkinTimePad.text = setting.remind_time
    }

    private fun updateWechatRemindView(wechatRemindStatus: WechatRemindStatus) {
        binding.wechatSwitch.isSelected = wechatRemindStatus.isEnable
        binding.containerWechatTime.visibility =
            if (wechatRemindStatus.isEnable) View.VISIBLE else View.GONE
        binding.wechatTimePad.text = formatTimePoint(wechatRemindStatus.timePoint)
    }

    /**
     * Treats timePoint as a count of minutes. For example, 1290 gives hour 21 and minute 30,
     * formatted as "21:30".
     */
    private fun formatTimePoint(timePoint: Long): String {
        val hour = timePoint / 60
        val minute = timePoint % 60
        return String.format("%02d:%02d", hour, minute)
    }

    private fun toggleCheckin() {
        // The selected state is the current state, so tracking reports the state the user is
        // switching to.
        val enable = binding.checkinSwitch.isSelected

        // 埋点
        TrackHelper.getInstance().trackStudyNotificationClick(!enable)

        // Turning off needs confirmation. Only the negative button actually cancels; the positive
        // one just closes the dialog.
        if (enable) {
            val dialog =
                AlertDialogBuilder.with(this)
                    .setTitle("确认关闭提醒")
                    .setMessage("关闭后将无法收到学习提醒")
                    .setPositiveButton("保留提醒") { di, i -> onKeepRemindClick(di, i) }
                    .setNegativeButton("确认关闭") { di, i ->
                        onDisableCheckinClick(di, i)
                    }
                    .create()
            dialog.show()
        } else {
            // Turning on requires system notification permission. Without it, the dialog leads to
            // settings, and request code 2 retries the save on return.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                showEnableNotificationDialog()
                return
            }
            // 保留原先的提醒时间
            val remindTime = settings.systemRemindSetting.remind_time
            // Re-enables with status 1 and the time already stored, so the previous time is kept.
            saveRemindTime(remindTime, 1)
        }
    }

    private val onKeepRemindClick = { di: DialogInterface, i: Int ->
        di.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }

    private val onDisableCheckinClick = { di: DialogInterface, i: Int ->
        cancelCheckinRemind()
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }

    /**
     * Reached only when wechatRemindStatus is non-null: onClick checks for null first, and
     * onActivityResult checks data != null. It flips isEnable and keeps timePoint.
     */
    private fun toggleWechatRemind() {
        saveWechatTime(settings.wechatRemindStatus!!.timePoint, !settings.wechatRemindStatus!!.isEnable)
    }

    /**
     * The server's reply replaces the local copy, so the view shows the time and status the server
     * actually stored.
     */
    private fun saveRemindTime(timeString: String, status: Int) {
        showProgressDialog()
        KtNewsV3ApiService
            .instance.updateSystemRemindSetting(
                "cuckoo",
                timeString,
                status
            )
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(this,
                object :
                    SBRespHandler<SystemRemindSetting>() {
                    override fun onSuccess(data: SystemRemindSetting) {
                        dismissProgressDialog()
                        settings.systemRemindSetting = data
                        updateSystemRemindView(data)
                    }

                    override fun onFailure(e1: Throwable?) {
                        dismissProgressDialog()
                        val errorMsg = e1?.message ?: "操作失败"
                        showToast(errorMsg)
                    }
                }))
    }

    /**
     * Mirrors saveRemindTime for WeChat. The reply replaces settings.wechatRemindStatus before the
     * row is redrawn.
     */
    private fun saveWechatTime(timePoint: Long, active: Boolean) {
        showProgressDialog()
        Router.getInstance()
            .getService(CheckinService::class.java)!!
            .updateWechatRemindStatus(this, timePoint, active)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create(
                    this,
                    object : SBRespHandler<WechatRemindStatus>() {
                        override fun onSuccess(data: WechatRemindStatus) {
                            dismissProgressDialog()
                            settings.wechatRemindStatus = data
                            updateWechatRemindView(data)
                        }

                        override fun onFailure(e1: Throwable?) {
                            dismissProgressDialog()
                            val errorMsg = e1?.message ?: "操作失败"
                            showToast(errorMsg)

                        }

                    }
                )
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result can arrive while the initial load is still running or after it failed. Reading
        // settings then would throw UninitializedPropertyAccessException.
        if (!::settings.isInitialized) {
            return
        }
        when (requestCode) {
            // 通知权限检测
            2 -> {
                // If the user comes back without enabling notifications, nothing is saved and the
                // switch stays off.
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()) { // 通知权限是否开启
                    val remindTime = settings.systemRemindSetting.remind_time
                    saveRemindTime(
                        remindTime,
                        1
                    )
                }
            }
            // 绑定微信回调事
            1 -> {
                showProgressDialog()
                // After the binding page closes, the status is reloaded. If a binding now exists
                // but is disabled, it is switched on at once, keeping the returned time.
                fetchWechatStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(SBRespController.create(this,
                        object : SBRespHandler<WechatRemindStatus>() {
                            override fun onSuccess(data: WechatRemindStatus?) {
                                dismissProgressDialog()
                                settings.wechatRemindStatus = data
                                if (data != null) {
                                    updateWechatRemindView(data)
                                    if (!data.isEnable) {
                                        toggleWechatRemind()
                                    }
                                }
                            }

                            override fun onFailure(e1: Throwable?) {
                                dismissProgressDialog()
                                val errorMsg = e1?.message ?: "操作失败"
                                showToast(errorMsg)
                            }

                        }))
            }
        }
    }

    override fun onDestroy() {
        // Cancels any open picker before the activity goes away.
        timeDialog?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first closes an open picker and only leaves the screen when none is showing.
        if (timeDialog != null && timeDialog!!.isShowing) {
            timeDialog?.cancel()
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v) {
            binding.containerWechat -> {
                // With no binding, opens the web binding page with request code 1 and returns
                // early. Because the shared tracking call at the end is skipped, the click is
                // tracked here instead.
                if (settings.wechatRemindStatus == null) {
                    startActivityForResult(
                        WebIntentBuilder(this@NotificationSettingActivity)
                            .url("https://www.reminder-help.example/web/wechat/reminder-help/")
                            .webViewListener(DefaultWebViewListener::class.java)
                            .build(),
                        1
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                toggleWechatRemind()
            }

            binding.containerWechatTime -> {
                // Replacing the picker each time means each instance carries only one of the two
                // callbacks.
                timeDialog?.cancel()
                timeDialog =
                    TimePickerDialog(this)
                timeDialog?.run {
                    // The picker reports a minute count. The current enabled flag is passed
                    // unchanged, so picking a time never toggles the reminder.
                    showAtTime(settings.wechatRemindStatus!!.timePoint) { timeStringInt ->
                        saveWechatTime(timeStringInt, settings.wechatRemindStatus!!.isEnable)
                    }
                }
            }

            binding.containerCheckin -> {
                toggleCheckin()
            }

            binding.containerCheckinTime -> {
                timeDialog?.cancel()
                timeDialog =
                    TimePickerDialog(this)
                timeDialog?.run {
                    val time = settings.systemRemindSetting.remind_time
                    // Passes the current status unchanged, so editing the time keeps the reminder
                    // on or off as it was.
                    showAtTimeString(time) { timeString ->
                        saveRemindTime(timeString, settings.systemRemindSetting.status)
                    }
                }
            }
        }
        // Tracks the click for every branch except the early return above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Bottom sheet with an hour wheel (0–23) and a minute wheel (00/30). showAtTime and
     * showAtTimeString preset the wheels and store different callbacks, and onSaveClick invokes
     * whichever one is set.
     */
    private inner class TimePickerDialog(context: Context) : BottomSheetDialog(context,
        com.solvilix.news.R.style.SolvilixBase_Dialog_NoTitle) {

        private val binding =
            DialogNotificationTimePickerBinding.inflate(layoutInflater)

        private var onTimeSelected: ((Long) -> Unit)? = null
        private var onTimeStringSelected: ((String) -> Unit)? = null

        init {
            setContentView(binding.root)
            setCanceledOnTouchOutside(true)
            // Posted to the root view so it runs after this init block finishes. With hideable
            // off, swiping down cannot hide the sheet, while touching outside still cancels it.
            binding.root.post {
                disableHideable()
            }
            binding.hour.setAdapter(HourPickerAdapter())
            binding.minute.setAdapter(MinutePickerAdapter())
            binding.save.setOnClickListener { onSaveClick(it) }
        }

        private fun disableHideable() {
            behavior.isHideable = false
        }

        private fun onSaveClick(view: View) {
            // With no callback stored, the click is only tracked and the sheet stays open.
            if (onTimeSelected == null && onTimeStringSelected == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            onTimeSelected?.let {
                val hourIndex = binding.hour.currentItemIndex
                val minuteIndex = binding.minute.currentItemIndex
                Logger.log("NotificationTsDialog",
                    "hourIndex: $hourIndex, minuteIndex: $minuteIndex")
                // For example, hour index 21 and minute index 1 give 21*60 + 1*30 = 1290.
                it.invoke(hourIndex * 60L + minuteIndex * 30L)
            }
            onTimeStringSelected?.let {
                val hours = binding.hour.getCurrentItem()
                val minutes = binding.minute.getCurrentItem()
                Logger.log("NotificationTsDialog",
                    "hours: $hours, minutes: $minutes")
                // Joins the wheels' current items with a colon.
                it.invoke("$hours:$minutes")
            }

            // The sheet is dismissed only after the callback has started its save request.
            dismiss()

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        fun showAtTime(time: Long, onTimeSelected: (Long) -> Unit) {
            // For example, 1290 selects hour 21 and (1290 % 60) / 30 = 1, which is "30". Minutes
            // that are not a multiple of 30 round down, so 1295 also selects index 1.
            binding.hour.setSelectedIndex((time / 60).toInt())
            binding.minute.setSelectedIndex(((time % 60) / 30).toInt())
            this.onTimeSelected = onTimeSelected
            super.show()
        }

        fun showAtTimeString(time: String, onTimeStringSelected: (String) -> Unit) {
            // Expects an "H:M" string. Fewer than two parts throws IndexOutOfBoundsException, and
            // non-numeric parts throw NumberFormatException. For example, "08:30" selects hour 8
            // and minute index 30 / 30 = 1.
            val timeParts = time.split(":")
            val hours = timeParts[0].toInt()
            val minutes = timeParts[1].toInt()
            binding.hour.setSelectedIndex(hours)
            binding.minute.setSelectedIndex(minutes / 30)
            this.onTimeStringSelected = onTimeStringSelected
            super.show()
        }

        inner class HourPickerAdapter : WheelPickerAdapter() {
            override fun getItemText(position: Int): String {
                // Zero-pads hours, so position 7 shows "07". Locale.US keeps the digits ASCII
                // whatever the device locale.
                return String.format(Locale.US, "%02d", position)
            }

            override fun getMaxValue(): Int? {
                return 23
            }

            override fun getMinValue(): Int {
                return 0
            }

            /**
             * Parses a label back to its position: "07" gives 7, since each hour's position equals
             * its value.
             */
            override fun indexOfItem(vale: String): Int {
                return vale.toInt()
            }

            override fun getItemCount(): Int {
                return 24
            }

            override fun getLabel(): String {
                return "00"
            }
        }

        // Minutes are picked in half-hour steps
        inner class MinutePickerAdapter : WheelPickerAdapter() {
            /**
             * Index 0 shows "00", and every other index shows "30".
             */
            override fun getItemText(position: Int): String {
                return if (position == 0) "00" else "30"
            }

            override fun getMaxValue(): Int {
                return 1
            }

            override fun getMinValue(): Int {
                return 0
            }

            override fun indexOfItem(vale: String): Int {
                return vale.toInt()
            }

            override fun getItemCount(): Int {
                return 2
            }

            override fun getLabel(): String {
                return "00"
            }
        }
    }
}
