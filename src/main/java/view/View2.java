package view;

/**
 * Bound for the view side of app.mvp.BaseMvpPresenter.
 */
public interface View2 {
}
