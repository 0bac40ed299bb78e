package articleview;

import com.solvilix.tools.mvp.MvpPresenter;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * View contract shared by the article screens: the presenter they report to, and the loading
 * state of the page.
 */
public interface BaseArticleView<E extends MvpPresenter> extends IMvpView<E> {

  void startLoading();

  void finishLoading();

  /**
   * Ends loading with the failure state.
   */
  void stopLoading();
}
