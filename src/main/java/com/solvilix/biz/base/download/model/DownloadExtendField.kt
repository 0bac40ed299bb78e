package com.solvilix.biz.base.download.model

import com.solvilix.base.http.Model

/**
 * The extra data kept as JSON with each download task: its name, wait/fail/encrypt flags, start
 * time and the business it belongs to.
 */
data class DownloadExtendField(
        var fileName: String = "",
        var isWaited: Boolean = false,
        var isFailed: Boolean = false,
        var isEncrypt: Boolean = false,
        var startTime: Long = 0,
        var bizName: String = ""
) : Model()
