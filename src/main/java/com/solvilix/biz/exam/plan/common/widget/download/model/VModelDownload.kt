/*
 * VModelDownload holds the display state for one row of a download list. fillViewModel reads an
 * Aria DownloadEntity and the JSON carried in its str field, and writes title, progress text, raw
 * progress numbers, key and state flags onto the view model. isStarted, isPaused, isSelectVisible
 * and isSelected are never written there, so they keep whatever the caller last set.
 */
package com.solvilix.biz.exam.plan.common.widget.download.model

import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.common.util.format.FileSizeFormatter
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField

class VModelDownload : Model() {

    var labelTitle :String = ""
    var labelProgress: String = ""
    var downloadId: String = ""

    var progress: Long = 0
    var max: Long = 0

    var isWaited = false
    var isFailed: Boolean = false
    var isFinished :Boolean = false
    var isStarted :Boolean = false
    var isPaused: Boolean = false

    var isSelectVisible: Boolean = false
    var isSelected: Boolean = false

    companion object {

        /**
         * 把一个【下载Model】转化为【下载视图Model】。
         */
        fun fillViewModel(dataModel: DownloadEntity, viewModel: VModelDownload = VModelDownload()): VModelDownload {
            // The file name and the waiting and failed flags come from this decoded extension
            // data, not from the entity itself.
            val extendDataModel = Model.fromJson(dataModel.str, DownloadExtendField::class.java)

            // 名称:
            viewModel.labelTitle = extendDataModel.fileName

            // 进度:
            viewModel.labelProgress = FileSizeFormatter.format(dataModel.currentProgress) + "/" + FileSizeFormatter.format(dataModel.fileSize)
            // progress and max keep the unformatted numbers, so a progress bar can use them
            // directly.
            viewModel.progress = dataModel.currentProgress
            viewModel.max =dataModel.fileSize

            // id:
            viewModel.downloadId = dataModel.key

            // 其它:
            viewModel.isFinished = dataModel.isComplete
            viewModel.isWaited = extendDataModel.isWaited
            viewModel.isFailed = extendDataModel.isFailed

            return viewModel
        }

    }

}
