package actions;

import com.solvilix.tools.mvp.MvpView;

/**
 * Route the home screen's host registers to hear that the home screen has resumed; called with null.
 */
public interface HomeResumeAction extends MvpView<Void, Void> {
}
