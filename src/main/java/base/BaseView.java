package base;

import com.solvilix.tools.mvp.view.IMvpView;

import mvpcore.EventListener;

/**
 * View of a screen that loads its content: a loading state, a failure state and short messages.
 * User events go to the listener E its presenter sets.
 */
public interface BaseView<E extends EventListener> extends IMvpView<E> {

    void showLoading();

    void hideLoading();

    void showFailure();

    void showToast(String message);
}
