package actions;

import com.solvilix.tools.mvp.MvpView;

/**
 * Route the home screen's host registers to hear that the home screen has reloaded its data; called with null.
 */
public interface HomeLoadAction extends MvpView<Void, Void> {
}
