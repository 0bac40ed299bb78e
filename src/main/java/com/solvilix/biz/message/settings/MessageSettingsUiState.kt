package com.solvilix.biz.message.settings

import model.MessageSetting
import model.WechatReminder

/**
 * 消息设置页面 UI 状态数据类。
 */
data class MessageSettingsUiState(
    val settings: List<MessageSetting> = emptyList(),
    val wechatReminder: WechatReminder? = null,
    val loading: Boolean = true,
    val operating: Boolean = false,
    val error: String? = null
)
