package com.solvilix.biz.broadcast

import android.content.Context
import android.content.Intent
import app.im.ImInitializer
import app.init2.AppInitializer
import bindphone.BindPhoneActivity
import com.solvilix.biz.broadcast.detail.BroadcastDetailActivity
import com.solvilix.biz.broadcast.detail.BroadcastReplayActivity
import com.solvilix.biz.broadcast.home.BroadcastHomeActivity
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import livecourse.LiveCourseService
import router.Router

/**
 * Registers the live broadcasts' services: LiveCourseService (a plan's live list, a live room, a
 * recorded live, as the exam-plan and post-graduate links ask for them) and BindPhoneActivity (the
 * live chat's bind-phone prompt, which opens the account's set-phone page), and starts the IM SDK the
 * live rooms chat through.
 */
class BroadcastInitializer : AppInitializer {

    override fun init(context: Context) {
        ImInitializer.init(context)
        Router.getInstance().register(LiveCourseService::class.java, object : LiveCourseService {
            override fun createLiveIntent(context: Context, planId: String): Intent =
                BroadcastHomeActivity.createIntent(context, planId)

            override fun createLiveRoomIntent(context: Context, planId: String, roomInfo: String): Intent =
                BroadcastDetailActivity.createIntentWithJson(context, planId, roomInfo)

            override fun createRecordLiveIntent(context: Context, planId: String, roomInfo: String): Intent =
                BroadcastReplayActivity.createIntentFromJson(context, planId, roomInfo)
        })
        Router.getInstance().register(BindPhoneActivity::class.java, object : BindPhoneActivity {
            override fun createIntent(context: Context): Intent =
                WebIntentBuilder(context)
                    .url("https://web.app.example/web/account/settings/set-phone?close_on_next=true")
                    .listener(DefaultWebViewListener::class.java)
                    .build()
        })
    }
}
