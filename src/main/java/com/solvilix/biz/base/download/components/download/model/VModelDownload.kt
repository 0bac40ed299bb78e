package com.solvilix.biz.base.download.components.download.model

import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.base.http.Model
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.exam.plan.common.util.format.FileSizeFormatter

/**
 * View state for one download row, filled from a downloader task and its extend field.
 */
class VModelDownload : Model() {

    var labelTitle: String = ""
    var labelProgress: String = ""
    var downloadId: String = ""

    var progress: Long = 0
    var max: Long = 0

    var isWaited = false
    var isFailed = false
    var isFinished = false
    var isStarted = false
    var isPaused = false

    var selectVisible = false
    var selected = false

    companion object {

        /** A new row for the task. */
        fun create(entity: DownloadEntity): VModelDownload = fromEntity(entity, VModelDownload())

        /** Refills old from the task; the flags not set here keep their values. */
        fun fromEntity(entity: DownloadEntity, old: VModelDownload): VModelDownload {
            val field = Model.fromJson(entity.str, DownloadExtendField::class.java)
            old.labelTitle = field.fileName
            old.labelProgress = FileSizeFormatter.format(entity.currentProgress) + "/" + FileSizeFormatter.format(entity.fileSize)
            old.progress = entity.currentProgress
            old.max = entity.fileSize
            old.downloadId = entity.key
            old.isFinished = entity.isComplete
            old.isWaited = field.isWaited
            old.isFailed = field.isFailed
            return old
        }
    }
}
