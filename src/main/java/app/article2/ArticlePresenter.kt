/*
 * Declares a presenter contract that takes an article identifier as its argument.
 */
package app.article2

import com.solvilix.tools.mvp.Presenter

interface ArticlePresenter : Presenter<ArticlePresenter.ArticleArgs, Void> {
  /**
   * Carries the article identifier that is passed into the presenter.
   */
  class ArticleArgs(val articleId: String)
}
