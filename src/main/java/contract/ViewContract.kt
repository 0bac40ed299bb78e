package contract

import com.solvilix.tools.mvp.BaseModel
import mvpbase.BaseView

/**
 * ViewPresenter calls showLoading on attach, refreshContent when ready, and releaseResources on
 * detach.
 */
interface ViewContract : BaseView<BaseModel> {
    fun showLoading()
    fun refreshContent()
    fun releaseResources()
}
