package presenter

import android.content.Context
import callback.ResultCallback
import contract.ViewContract
import mvp.MvpPresenter
import mvpbase.BasePresenter

class ViewPresenter : BasePresenter<Any, ViewContract>(), MvpPresenter {
    private var view: ViewContract? = null

    override fun onAttachView() {
        view = resolveView(ViewContract::class.java)
        view?.showLoading()
        // The callback may run after detach, so it only reaches the view through the nullable
        // field. It returns null because ResultCallback<Void?> expects a value.
        onReady(ResultCallback<Void?> { result: Void? ->
            view?.refreshContent()
            null
        })
    }

    override fun onDetachView() {
        view?.releaseResources()
        // Cleared after release so any later callback or context change does nothing.
        view = null
    }

    fun onContextChanged(context: Context) {
        view?.refreshContent()
    }
}
