/*
 * Holds the display state of one download row, and the Mapper companion copies that state field by
 * field from a VModelDownload.
 */
package download.item

import com.solvilix.biz.exam.plan.common.widget.download.model.VModelDownload

class DownloadItem : DownloadItemBase() {
    var labelTitle: String = ""
    var labelProgress: String = ""
    var progress: Long = 0L
    /**
     * progress is read against max, so a fresh item counts 0 of 100.
     */
    var max: Long = 100L
    var downloadId: String = ""
    var failed: Boolean = false
    var finished: Boolean = false
    var paused: Boolean = false
    var selected: Boolean = false
    var started: Boolean = false
    var selectVisible: Boolean = false
    /**
     * waited is the only flag that starts true, so an item that was never filled counts as
     * waiting.
     */
    var waited: Boolean = true

    companion object Mapper {
        /**
         * Overwrites every field on the given item and returns that same instance, so an existing
         * item can be refilled in place; with no argument it fills a new one.
         */
        fun fillItem(viewModel: VModelDownload, dataItem: DownloadItem = DownloadItem()): DownloadItem {
            dataItem.labelTitle = viewModel.labelTitle
            dataItem.labelProgress = viewModel.labelProgress
            dataItem.failed = viewModel.isFailed
            dataItem.finished = viewModel.isFinished
            dataItem.paused = viewModel.isPaused
            dataItem.waited = viewModel.isWaited
            dataItem.started = viewModel.isStarted
            dataItem.progress = viewModel.progress
            dataItem.max = viewModel.max
            dataItem.selectVisible = viewModel.isSelectVisible
            dataItem.selected = viewModel.isSelected
            dataItem.downloadId = viewModel.downloadId
            return dataItem
        }
    }
}
