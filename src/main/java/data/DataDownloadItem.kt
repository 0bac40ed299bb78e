/*
 * Holds one download's state as a plain row of the download list, copied from a VModelDownload.
 * from builds a new row and update overwrites an existing one in place and returns that same
 * object. Both paths go through update, which sets every field.
 */
package data

import com.solvilix.biz.base.download.components.download.model.VModelDownload

/**
 * Download row of the download list, copied from its view model.
 */
class DataDownloadItem : DataDownload() {
    var downloadId: String = ""
    var labelTitle: String = ""
    var labelProgress: String = ""
    var progress: Long = 0
    var max: Long = 0
    var isWaited = false
    var isFailed = false
    var isFinished = false
    var isStarted = false
    var isPaused = false
    var isCheckVisible = false
    var isChecked = false

    companion object {

        /**
         * A new row starts with the defaults above, and update then overwrites all of them.
         */
        fun from(viewModel: VModelDownload): DataDownloadItem = update(viewModel, DataDownloadItem())

        /** Copies every field of viewModel onto item and returns it. */
        fun update(viewModel: VModelDownload, item: DataDownloadItem): DataDownloadItem {
            item.downloadId = viewModel.downloadId
            item.labelTitle = viewModel.labelTitle
            item.labelProgress = viewModel.labelProgress
            item.progress = viewModel.progress
            item.max = viewModel.max
            item.isWaited = viewModel.isWaited
            item.isFailed = viewModel.isFailed
            item.isFinished = viewModel.isFinished
            item.isStarted = viewModel.isStarted
            item.isPaused = viewModel.isPaused
            // The view model's selectVisible and selected are stored here as isCheckVisible and
            // isChecked.
            item.isCheckVisible = viewModel.selectVisible
            item.isChecked = viewModel.selected
            return item
        }
    }
}
