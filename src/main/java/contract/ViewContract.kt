/*
 * Declares the calls ViewPresenter makes on its view: loading, content refresh and release.
 */
package contract

import com.solvilix.tools.mvp.MvpPresenter
import mvp.MvpView

interface ViewContract : MvpView<MvpPresenter> {
    fun showLoading()
    fun refreshContent()
    fun releaseResources()
}
