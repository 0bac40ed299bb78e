/*
 * Declares a presenter contract whose argument and result types are both Nothing.
 */
package app.article2

import com.solvilix.tools.mvp.Presenter

interface ArticleActionPresenter : Presenter<Nothing, Nothing>
