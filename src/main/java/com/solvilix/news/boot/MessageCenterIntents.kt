/*
 * Builds message centre intents: the category screen, opened with the source tag and style flag,
 * and the notification settings screen as the default.
 */
package com.solvilix.news.boot

import android.content.Context
import android.content.Intent
import com.solvilix.biz.message.center.MessageCategoryActivity
import com.solvilix.news.setting.notification.NotificationSettingActivity
import app.intent.IntentFactory

class MessageCenterIntents : IntentFactory {
    /**
     * Nothing in this class changes it, so the category screen always opens with true.
     */
    private var showNewStyle = true

    override fun createIntent(context: Context, from: String): Intent {
        return MessageCategoryActivity.createIntent(context, from, showNewStyle)
    }

    override fun createDefaultIntent(context: Context): Intent {
        return NotificationSettingActivity.createIntent(context)
    }
}
