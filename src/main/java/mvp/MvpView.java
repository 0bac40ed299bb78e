package mvp;

import com.solvilix.tools.mvp.view.IMvpView;

import mvpcore.EventListener;

/**
 * The view side of a screen whose user events go to the listener E its presenter sets.
 */
public interface MvpView<E extends EventListener> extends IMvpView<E> {
}
