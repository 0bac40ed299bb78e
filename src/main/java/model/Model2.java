package model;

/**
 * Bound for the model side of app.mvp.BaseMvpPresenter.
 */
public interface Model2 {
}
