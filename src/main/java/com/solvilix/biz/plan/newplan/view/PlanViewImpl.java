/*
 * Hosts the plan screen. Its container shows either the joined-plan view or the new-plan view,
 * depending on whether the user has any plans, and after each bind a pending plan notice may be
 * shown. Both child views are created here and registered with addInnerView, and a retry on the
 * loading indicator asks the presenter to refresh. Notice buttons and the quit result are routed
 * between the presenter and the activity.
 */
package com.solvilix.biz.plan.newplan.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.common.mvp3.Indicator;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.feedback.sdk.FeedbackSdk;
import com.solvilix.biz.plan.PlanNotices;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.activity.FinishAheadActivity;
import com.solvilix.biz.plan.newplan.presenter.PlanPresenter;
import com.solvilix.biz.plan.sdk.PlanInfo;
import com.solvilix.biz.plan.sdk.UserPlan;

import java.util.List;
import java.util.Locale;

public class PlanViewImpl extends SBMvpView<PlanPresenter> implements PlanView {

    private View rootView;
    private LinearLayout container;
    private UserPlanViewImpl userPlanView;
    private NewPlanViewImpl newPlanView;

    public PlanViewImpl(Activity context) {
        this(context, LayoutInflater.from(context).inflate(R.layout.biz_plan_layout_plan_view, null));
    }

    public PlanViewImpl(Activity context, View rootView) {
        super(context);
        this.rootView = rootView;
        container = (LinearLayout) this.rootView.findViewById(R.id.container);
        // Each child inflates its own layout; bindPlans attaches only one of the two roots to the
        // container at a time.
        userPlanView = new UserPlanViewImpl(context);
        newPlanView = new NewPlanViewImpl(context);

        setOnRetryListener(new Indicator.OnRetryListener() {
            @Override
            public void onRetry() {
                // The presenter may not be attached yet, so every callback here checks it for null
                // first.
                if (getPresenter() != null) {
                    getPresenter().onRefresh();
                }
            }
        });

        addInnerView(userPlanView);
        addInnerView(newPlanView);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.indicator_wrapper_plan_host;
    }

    @Override
    public void showQuitResult(boolean success, int coins) {
        // On failure the user only sees a toast containing the coin count; on success this screen
        // finishes and the finish-ahead screen opens with the same coins.
        if (!success) {
            showToast(String.format(Locale.US, "%d贝壳稍后可在明细中查看", coins));
        } else {
            getActivity().finish();
            getActivity().startActivity(FinishAheadActivity.a(getActivity(), coins));
        }
        // Runs in both branches, so the notice is marked shown whether or not quitting succeeded.
        PlanNotices.setNoticeShown(getActivity(), true);
    }

    @Override
    public void bindPlans(List<UserPlan> userPlans, List<PlanInfo> planInfos) {
        // Removing all children first keeps exactly one child view in the container after each
        // bind.
        container.removeAllViews();
        // An empty user plan list selects the new-plan view with the available plans. Otherwise
        // the user plan view gets both lists and uses planInfos as its recommendations.
        if (userPlans.isEmpty()) {
            container.addView(newPlanView.getRootView());
            newPlanView.bindPlans(planInfos);
        } else {
            container.addView(userPlanView.getRootView());
            userPlanView.bindPlans(userPlans, planInfos);
        }

        boolean showPlanDateExpiredDialog = PlanNotices.hasPendingNotice(getActivity());

        // Skips the notice while the activity is finishing, so no dialog is opened over a closing
        // screen.
        if (!getActivity().isFinishing() && showPlanDateExpiredDialog) {
            PlanNotices.showNotice(getActivity(), new PlanNotices.PlanNoticeListener() {
                @Override
                public void onConfirm() {
                    if (getPresenter() != null) {
                        getPresenter().onNoticeConfirm();
                    }
                }

                @Override
                public void onCancel() {
                    if (getPresenter() != null) {
                        getPresenter().onNoticeCancel();
                    }
                }

                @Override
                public void onFeedback() {
                    // Feedback opens directly through the service manager, without going through
                    // the presenter.
                    FeedbackSdk sdk = ServiceManager.getInstance().getService(FeedbackSdk.class);
                    getActivity().startActivity(sdk.createFeedbackIntent(getActivity()));
                }
            });
        }
    }


}
