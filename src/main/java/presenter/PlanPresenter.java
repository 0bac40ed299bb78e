package presenter;

/**
 * Presenter type a plan list view (app.mvp2.MvpView) is bound to.
 */
public interface PlanPresenter {
}
