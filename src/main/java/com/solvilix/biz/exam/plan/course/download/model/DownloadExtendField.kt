package com.solvilix.biz.exam.plan.course.download.model

import com.solvilix.base.http.Model

/**
 * |                   ｜fileName  ｜是否等待      ｜是否下载失败｜是否加密   ｜章节ID     ｜开始时间
 */
data class DownloadExtendField(
        var fileName: String,
        var isWaited: Boolean,
        var isFailed: Boolean,
        var isEncrypt: Boolean,
        var sectionId: String,
        var startTime: Long
) : Model()
