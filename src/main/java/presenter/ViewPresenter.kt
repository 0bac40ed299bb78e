/*
 * Drives a ViewContract view: on attach it fetches the view, shows loading and then refreshes the
 * content; on detach it releases resources and drops the reference. With the reference null, every
 * later call does nothing. onContextChanged ignores its context and only refreshes.
 */
package presenter

import android.content.Context
import contract.ViewContract
import base.BasePresenter
import com.solvilix.tools.mvp.model.IMvpModel
import com.solvilix.tools.mvp.view.IMvpView
import mvp.MvpPresenter

class ViewPresenter : BasePresenter<Any, ViewContract>(), MvpPresenter<IMvpModel, IMvpView<*>> {
    private var view: ViewContract? = null

    override fun onAttach() {
        // Every step below uses ?. calls, so a null view skips them all.
        view = getView(ViewContract::class.java)
        view?.showLoading()
        // The content loads as soon as the view is attached.
        view?.refreshContent()
    }

    override fun onDetach() {
        view?.releaseResources()
        // Clearing the reference makes a later onContextChanged do nothing.
        view = null
    }

    fun onContextChanged(context: Context) {
        view?.refreshContent()
    }
}
