/*
 * Shows one live broadcast screen, but only after READ_PHONE_STATE is granted, either at once or
 * through a rationale dialog and the system prompt. Once permission is held, startBroadcast
 * decodes a BroadcastItem from intent JSON and builds four components: player, announcement, chat
 * room and text input. Their callbacks talk to each other through the activity and share state:
 * mBroadcastItem.status, liveEnded, sensitiveWords and startTime. Player status changes update the
 * input and rebind the chat room, and sending needs a bound phone. Pressing back first leaves
 * fullscreen, then may show a one-time rating dialog after ten minutes of viewing, and onDestroy
 * reports the view duration and stops the chat and the stream.
 */
package com.solvilix.biz.broadcast.detail

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.solvilix.base.http.Model
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.*
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.detail.components.chatroom.ComponentChatRoom
import com.solvilix.biz.broadcast.detail.components.streaming.ComponentStreamingPlayer
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.home.components.dialog.BindPhoneWarningDialog
import com.solvilix.biz.common.BizActivity
import bindstate.BindPhoneHelper
import announcement.AnnouncementComponent
import broadcast.viewmodel.toAnnouncement
import broadcast.viewmodel.toChatRoom
import broadcast.viewmodel.toStreamingPlayer
import mapper.BroadcastMapper
import bindphone.BindPhoneActivity
import com.solvilix.biz.common.utils.ScreenHelper
import textinput.ComponentTextInput
import tracker.EventTracker
import broadcast.R
import account.AccountHelper
import service.ServiceManager
import com.solvilix.biz.account.user.http.v3bay.UserApi
import user.hasPhoneLogin
import api.BroadcastApi
import androidx.appcompat.app.AlertDialog
import com.solvilix.biz.base.ktx.hasBeenShown as hasShownOnce
import com.solvilix.biz.base.ktx.subscribeBy as subscribeWithError

class BroadcastDetailActivity : BizActivity() {

    /**
     * Links the rationale dialog's two buttons to either the system permission request or closing
     * the screen.
     */
    interface PermissionCallback {
        fun onRequestPermission()
        fun onDenied()
    }

    /**
     * All four component fields are assigned only in setupComponents, which runs from
     * startBroadcast after permission is held; reading them earlier throws, which is why onDestroy
     * checks isInitialized.
     */
    private lateinit var mCmpStreamingPlayer: ComponentStreamingPlayer
    private lateinit var mCmpAnnouncement: AnnouncementComponent
    private lateinit var mCmpChatRoom: ComponentChatRoom
    private lateinit var mCmpTextInput: ComponentTextInput
    /**
     * Decoded from the intent JSON; its status is rewritten in place by the staff override and by
     * player status changes, and the input listener reads it back for the INCOMING override.
     */
    private lateinit var mBroadcastItem: BroadcastItem
    /**
     * Set only by the player's onEnded callback and never cleared; once true, both the
     * enabled-change listener and onSend force the input disabled.
     */
    private var liveEnded = false

    /**
     * Default list handed to the chat room view model; initStatusConstants replaces its contents
     * in place when the server request succeeds, and every rebind passes this same list instance.
     */
    private val sensitiveWords = mutableListOf(
        "考虫", "有道", "流利说", "百词斩", "淘宝", "垃圾", "辣鸡", "烂", "忽悠", "傻逼", "直播烂", "直播垃圾", "直播辣鸡", "直播傻逼", "差劲"
    )

    /**
     * Created once and reused; handleBindPhone reconfigures its confirm action on each call.
     */
    private val mBindPhoneDialog: BindPhoneWarningDialog by lazy { BindPhoneWarningDialog(this) }

    /**
     * Stays empty unless the intent carries KEY_PLAN_ID, and startBroadcast stops early without
     * it.
     */
    private var planId = ""

    /**
     * The agree path requests READ_PHONE_STATE with code 0x1001, which onRequestPermissionsResult
     * must match; the refuse path toasts and closes the activity.
     */
    private val mPermissionEventListener: PermissionCallback by lazy {
        object : PermissionCallback {
            override fun onRequestPermission() {
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 0x1001)
            }

            override fun onDenied() {
                //权限被禁用，无法继续流程
                Toast.makeText(this@BroadcastDetailActivity, "权限开启失败", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * onCreate uses this to choose between starting at once and showing the rationale dialog
     * first.
     */
    private fun hasPhonePermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Not cancelable, so the user must pick a button; each button dismisses the dialog before
     * calling back.
     */
    private fun showPermissionDialog(callback: PermissionCallback) {
        val content = "亲爱的同学，为了保证直播在流量模式下能正常观看，我们需要一些基本权限：\n\n【电话权限与设备信息】获取网络类型\n\n未来你也可以自主选择是否开启以上权限"
        val style = SpannableStringBuilder(content)
        // The span ranges are fixed character offsets into content; if the message text changes
        // without updating 37..48 and 58..66, the wrong characters are highlighted, or setSpan
        // throws if an offset passes the text length.
        style.setSpan(
            StyleSpan(Typeface.BOLD),
            37,
            48,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val color = ContextCompat.getColor(this, R.color.biz_broadcast_color_216c64)
        style.setSpan(ForegroundColorSpan(color), 37, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.setSpan(
            StyleSpan(Typeface.BOLD),
            58,
            66,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        style.setSpan(ForegroundColorSpan(color), 58, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        AlertDialog
            .Builder(this)
            .setTitle("权限申请：")
            .setMessage(style)
            .setNegativeButton("不同意", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    callback.onDenied()
                }
            })
            .setPositiveButton("同意", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    callback.onRequestPermission()
                }
            })
            .setCancelable(false)
            .show()
    }

    /**
     * Confirming launches the bind-phone screen with code 0x1111, and onActivityResult records the
     * bound flag on RESULT_OK. The isShowing check stops repeated sends from showing the dialog
     * again while it is open.
     */
    private fun handleBindPhone() {
        mBindPhoneDialog.configure {
            // 去绑定手机
            onConfirm {
                // The service lookup is force-unwrapped, so a missing registration throws here.
                val intent = ServiceManager
                    .getInstance()
                    .getService(BindPhoneActivity::class.java)!!
                    .createIntent(this@BroadcastDetailActivity)
                startActivityForResult(intent, 0x1111)
            }
        }
        if (!mBindPhoneDialog.isShowing) {
            mBindPhoneDialog.show()
        }
    }

    /**
     * Called from onCreate when permission is already held, or after the grant arrives. The order
     * matters: the layout must be set before setupComponents looks views up by id, and components
     * must exist before bindComponents. startTime is stamped last, so duration tracking and the
     * rating timer start only once the screen is built.
     */
    private fun startBroadcast() {
        ScreenHelper.setup(this)
        // 键盘顶起布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(R.layout.biz_broadcast_activity_broadcast_detail)
        // A null intent or a missing KEY_PLAN_ID returns before keep-screen-on and component
        // setup, leaving the components unassigned.
        intent?.let {
            title = it.getStringExtra(KEY_TITLE)
            planId = it.getStringExtra(KEY_PLAN_ID) ?: return
            mBroadcastItem = Model.fromJson(
                it.getStringExtra(KEY_BROADCAST_ITEM),
                BroadcastItem::class.java
            )
            // The staff override runs before binding, so every component receives the STREAMING
            // raw status whatever the server sent.
            if (AccountHelper.getUser(this).isStaff) {
                // 员工账号强行设置为直播中状态
                mBroadcastItem.status = BroadcastMapper.toRawStatus(BroadcastStatus.STREAMING)
            }
        } ?: return

        // Window Flag: 保持屏幕长亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setupComponents()
        initStatusConstants()
        bindComponents(mBroadcastItem)
        // Until this line runs, startTime stays -1, which trackViewDuration and
        // showEvaluationDialog both treat as never started.
        startTime = System.currentTimeMillis()
    }

    /**
     * The chat room gets the mapped status and the sensitive word list along with the item;
     * applyStatus then sets the input to match the same status.
     */
    private fun bindComponents(broadcastItem: BroadcastItem) {
        mCmpStreamingPlayer.bindViewModel(broadcastItem.toStreamingPlayer(this))

        mCmpAnnouncement.bind(broadcastItem.toAnnouncement(this, planId))

        mCmpChatRoom.bindViewModel(
            broadcastItem.toChatRoom(this, BroadcastMapper.fromRawStatus(broadcastItem.status), sensitiveWords)
        )

        applyStatus(BroadcastMapper.fromRawStatus(broadcastItem.status))
    }

    /**
     * Statuses other than these three leave the input exactly as it was.
     */
    private fun applyStatus(status: BroadcastStatus) {
        when (status) {
            BroadcastStatus.INCOMING -> {
                mCmpTextInput.resetInput()
                mCmpTextInput.setInputEnabled(false)
                mCmpTextInput.setHintText("直播还没开始哟～暂不支持互动")
            }
            BroadcastStatus.STREAMING -> {
                mCmpTextInput.resetInput()
                mCmpTextInput.setInputEnabled(true)
                mCmpTextInput.setHintText("请输入聊天消息~")
            }
            BroadcastStatus.REVIEWING -> {
                mCmpTextInput.showReviewingState()
            }
            else -> {}
        }
    }

    /**
     * Only a successful return from the bind-phone screen sets the flag; a cancel leaves it unset,
     * so the next send prompts again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x1111 && resultCode == Activity.RESULT_OK) {
            BindPhoneHelper.setBound(this, true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, counts as a denial and closes
        // the screen.
        if (requestCode == 0x1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startBroadcast()
            } else {
                //权限被禁用，无法继续流程
                Toast.makeText(this, "权限开启失败", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Nothing else is built here; without permission, the whole screen setup waits on the dialog
     * and the system prompt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasPhonePermission()) {
            startBroadcast()
        } else {
            //权限通知框
            showPermissionDialog(mPermissionEventListener)
        }
    }

    /**
     * The first step that handles the press consumes it: leaving fullscreen, then showing the
     * one-time rating dialog. The activity closes only when neither applies.
     */
    override fun onBackPressed() {
        // 全屏状态，退出全屏
        // 非全屏状态，直接退出
        if (mCmpStreamingPlayer.exitFullScreen()) {
            return
        }

        // 弹出课评
        if (showEvaluationDialog()) {
            return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view duration is reported before leaving the chat room; the guards cover the paths
        // where permission was refused or the plan id was missing, since components were never
        // created on those paths.
        if (::mCmpChatRoom.isInitialized) {
            trackViewDuration()
            mCmpChatRoom.removeNewMsgListener()
            mCmpChatRoom.exitChatRoom()
        }
        if (::mCmpStreamingPlayer.isInitialized) {
            mCmpStreamingPlayer.stopStreaming()
        }
    }

    /**
     * The player and chat room callbacks refer to mCmpTextInput, which is built last; they only
     * read it when they fire, after this method has assigned it.
     */
    private fun setupComponents() {
        // 视频播放器组件
        mCmpStreamingPlayer = ComponentStreamingPlayer(
            context = this,
            parent = findViewById(R.id.streaming_view_root)
        ) {
            // Keeps mBroadcastItem.status in raw form so the input listener and later rebinds see
            // the new status, then rebinds the chat room with it.
            onStatusChanged {
                mBroadcastItem.status = BroadcastMapper.toRawStatus(it)
                applyStatus(it)
                mCmpChatRoom.bindViewModel(
                    mBroadcastItem.toChatRoom(this@BroadcastDetailActivity, it, sensitiveWords)
                )
            }

            // true means the player went fullscreen: the toolbar is hidden and the input is put in
            // its reviewing state; false restores both.
            onToolbarVisibility {
                // 播放器全屏状态 toolbar 状态
                if (it) {
                    findViewById<View>(R.id.streaming_view_toolbar).visibility = View.GONE
                    mCmpTextInput.showReviewingState()
                } else {
                    findViewById<View>(R.id.streaming_view_toolbar).visibility = View.VISIBLE
                    mCmpTextInput.resetInput()
                }
            }

            onEnded {
                liveEnded = true
                mCmpTextInput.setInputEnabled(false)
                mCmpTextInput.setHintText("直播已结束")
            }
        }

        // 公告组件
        mCmpAnnouncement = AnnouncementComponent(
            activity = this,
            root = findViewById(R.id.announcement_view_root)
        )

        // 评论列表组件
        mCmpChatRoom = ComponentChatRoom(
            context = this,
            parent = findViewById(R.id.chat_list_view_root)
        ) {
            onJoin {
                mCmpTextInput.disableInput()
            }

            onLeave {
                mCmpTextInput.hideInput()
            }

            onMemberCount {
                mCmpStreamingPlayer.updateMemberCount(it)
            }

            // Each message the chat room sends is reported through trackLiveMessage.
            onSend {
                trackLiveMessage(it)
            }
        }

        // 聊天输入框组件
        mCmpTextInput = ComponentTextInput.Builder(this)
            .hint("请输入聊天消息")
            .hintColor(getColorCompat(R.color.color_base_text5))
            .textColor(getColorCompat(R.color.color_base_text1))
            .alpha(0f)
            .sendIcon(getDrawableCompat(R.drawable.biz_broadcast_icon_submit_enable))
            .disabledSendIcon(getDrawableCompat(R.drawable.biz_broadcast_icon_submit_disable))
            .showSend(true)
            .listener(object : ComponentTextInput.Listener {
                // The enabled flag is applied first, then two overrides run in order: an ended
                // live forces the input disabled with the ended hint, then INCOMING status forces
                // the not-started hint. Example: enabled=true, liveEnded=false, status INCOMING
                // leaves the input disabled, while loading stays visible because loading follows
                // only the flag.
                override fun onEnabledChanged(enabled: Boolean) {
                    if (!enabled) {
                        mCmpTextInput.dismissKeyboard()
                        mCmpTextInput.setInputEnabled(false)
                        Toast.makeText(this@BroadcastDetailActivity, "评论已关闭", Toast.LENGTH_SHORT).show()
                        mCmpTextInput.setHintText("评论已关闭")
                        mCmpChatRoom.setLoadingVisible(false)
                    } else {
                        mCmpTextInput.dismissKeyboard()
                        mCmpTextInput.setInputEnabled(true)
                        mCmpTextInput.setHintText("请输入聊天消息")
                        mCmpChatRoom.setLoadingVisible(true)
                    }
                    // 直播已结束或未开始时，覆盖输入框状态
                    if (liveEnded) {
                        mCmpTextInput.dismissKeyboard()
                        mCmpTextInput.setInputEnabled(false)
                        mCmpTextInput.setHintText("直播已结束")
                    }
                    if (BroadcastMapper.fromRawStatus(mBroadcastItem.status) == BroadcastStatus.INCOMING) {
                        mCmpTextInput.dismissKeyboard()
                        mCmpTextInput.setInputEnabled(false)
                        mCmpTextInput.setHintText("直播还没开始哟～暂不支持互动")
                    }
                }

                override fun onTextChanged(textInputWidget: ComponentTextInput, content: String) {
                }

                override fun onFocusChanged(focused: Boolean) {
                    if (focused) {
                        // Gaining focus (the keyboard opens) scrolls the chat to its last message.
                        mCmpChatRoom.refreshScroll()
                    }
                }

                // The checks run in order: an ended live blocks sending, and an unbound phone
                // opens the bind prompt and hides the input without sending, so the user must send
                // again after binding. Otherwise the trimmed text goes to the chat room.
                override fun onSend(widget: ComponentTextInput, content: String) {
                    if (liveEnded) {
                        mCmpTextInput.dismissKeyboard()
                        mCmpTextInput.setInputEnabled(false)
                        mCmpTextInput.setHintText("直播已结束")
                        return
                    }
                    if (!BindPhoneHelper.isBound(this@BroadcastDetailActivity)) {
                        handleBindPhone()
                        mCmpTextInput.hideInput()
                        return
                    }
                    mCmpChatRoom.sendIMMessage(content.trim())
                }
            })
            .build(findViewById(R.id.detail_view_root))

        // 初始隐藏
        mCmpTextInput.showReviewingState()
    }

    /**
     * -1 means the screen never finished startBroadcast.
     */
    private var startTime = -1L
    /**
     * The key combines the user id and the broadcast id, so the rating dialog shows at most once
     * per user per broadcast; the first read needs mBroadcastItem already set.
     */
    private val mUniqueId by lazy { "${AccountHelper.getUserId(this)}_${mBroadcastItem.id}_evaluation_live" }
    private val mEvaluationDialog by lazy { CommonEvaluationDialog(this) }

    /**
     * Returns true only when it shows the dialog, which is what lets onBackPressed consume the
     * press.
     */
    private fun showEvaluationDialog(): Boolean {
        // 只弹出单次
        if (hasShownOnce(this, mUniqueId)) {
            return false
        }

        // 若播放时长 < 10min, 不处理

        val startInSecond = (System.currentTimeMillis() - startTime) / 1000
        // Example: started 9 minutes ago gives 540 s < 600, so no dialog; 10 min 5 s gives 605 s
        // and passes. The startTime < 0 test covers a screen that never started.
        if (startTime < 0 || startInSecond < 10 * 60) {
            return false
        }

        // 弹出课评
        markShown(this, mUniqueId, true)
        mEvaluationDialog.bindEvaluation(
            CommonEvaluation(
                title = "这节直播课你感觉怎么样？",
                selectionTitles = listOf(
                    "非常不满意",
                    "不太满意",
                    "一般般",
                    "还不错",
                    "非常满意"
                )
            )
        )
        // Submitting a rating calls trackEvaluation, which also finishes the activity.
        mEvaluationDialog.configureListener {
            action { grade, comment ->
                trackEvaluation(grade, comment)
            }
        }
        mEvaluationDialog.show()
        return true
    }

    /**
     * Integer division truncates: 125,900 ms elapsed is reported as 125 s. Nothing is sent if the
     * screen never started.
     */
    private fun trackViewDuration() {
        if (startTime < 0) {
            return
        }
        val viewDuration = (System.currentTimeMillis() - startTime) / 1000
        EventTracker
            .getInstance()
            .event("tp_video_view")
            .put("plan_id", planId)
            .put("type", "直播")
            .put("part_title", "直播")
            .put("resource_id", mBroadcastItem.id)
            .put("resource_title", mBroadcastItem.title)
            .put("view_duration", viewDuration)
            .send()
    }

    /**
     * Sends the message text as the user typed it, before trimming, along with plan and resource
     * ids.
     */
    private fun trackLiveMessage(message: String) {
        EventTracker
            .getInstance()
            .event("tp_LiveMsg")
            .put("plan_id", planId)
            .put("resource_id", mBroadcastItem.id)
            .put("resource_title", mBroadcastItem.title)
            .put("comment", message)
            .put("is_safe", false)
            .send()
    }

    /**
     * Finishes the activity after reporting, so submitting the rating is what closes the screen
     * after the dialog consumed the back press.
     */
    private fun trackEvaluation(rate: Int, content: String) {
        EventTracker
            .getInstance()
            .event("tp_video_RemarkClick")
            .put("plan_id", planId)
            .put("grade", rate)
            .put("resource_id", mBroadcastItem.id)
            .put("resource_title", mBroadcastItem.title)
            .put("comment", content)
            .put("type", "直播")
            .put("part_title", "直播")
            .send()
        finish()
    }

    /**
     * Gives the base activity the toolbar found in the inflated layout.
     */
    override fun getToolbar(): Toolbar? {
        return findViewById(R.id.toolbar_white)
    }

    /**
     * Starts two independent async requests each time the screen is set up.
     */
    private fun initStatusConstants() {
        // 未绑定手机号时，调接口判断用户身份，符合条件则视为已绑定
        if (!BindPhoneHelper.isBound(this)) {
            // Runs only while not bound. A staff account, or one that signs in with its phone, is
            // then marked bound, so sending skips the bind-phone prompt.
            UserApi.getInstance(this)
                .getUserDetail()
                .subscribeSafely {
                    // isStaff here is numeric, and any nonzero value counts as staff.
                    if (it.isStaff != 0 || it.hasPhoneLogin) {
                        BindPhoneHelper.setBound(this, true)
                    }
                }
        }

        // On success the server list replaces the defaults in the shared list; on error the empty
        // handler keeps the defaults.
        BroadcastApi.getInstance(this)
            .fetchSensitiveWords()
            .subscribeWithError({
                sensitiveWords.clear()
                sensitiveWords.addAll(it.objects)
            }, {})
    }

    companion object {
        private const val KEY_PLAN_ID = "key_plan_id"
        private const val KEY_BROADCAST_ITEM = "key_broadcast_item"
        private const val KEY_TITLE = "key_title"

        /**
         * Serializes with Model.toJson so that startBroadcast can decode the item with
         * Model.fromJson.
         */
        fun createIntent(context: Context, planId: String, broadcastItem: BroadcastItem): Intent =
            createIntentWithJson(context, planId, Model.toJson(broadcastItem))

        /**
         * The string must be JSON that Model.fromJson can turn into a BroadcastItem.
         */
        fun createIntentWithJson(context: Context, planId: String, broadcastItem: String): Intent =
            Intent(context, BroadcastDetailActivity::class.java).apply {
                putExtra(KEY_PLAN_ID, planId)
                putExtra(KEY_BROADCAST_ITEM, broadcastItem)
            }
    }
}
