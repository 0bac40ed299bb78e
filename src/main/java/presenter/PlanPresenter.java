package presenter;

import mvpcore.EventListener;

/**
 * Presenter type a plan list view (app.mvp2.MvpView) is bound to.
 */
public interface PlanPresenter extends EventListener {
    void onDeletePlan(int position, String userPlanId);
}
