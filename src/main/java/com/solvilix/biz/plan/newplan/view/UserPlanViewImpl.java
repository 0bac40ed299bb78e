/*
 * Shows a user's joined plan: either progress for a plan in process, or a completion panel listing
 * recommended plans. It also asks for confirmation before quitting. Both panels wrap child
 * containers of the inflated layout and are reset on every bind, so only the panel chosen for the
 * first plan holds data. A positive answer in the quit dialog is reported to the presenter.
 */
package com.solvilix.biz.plan.newplan.view;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.newplan.presenter.UserPlanPresenter;
import com.solvilix.biz.plan.sdk.PlanInfo;
import com.solvilix.biz.plan.sdk.UserPlan;
import com.solvilix.biz.plan.widget.UserPlanCompleteView;
import com.solvilix.biz.plan.widget.UserPlanProcessView;

import java.util.List;

public class UserPlanViewImpl extends SBMvpView<UserPlanPresenter> implements UserPlanView {

    private View rootView;
    private UserPlanProcessView processView;
    private UserPlanCompleteView completeView;

    public UserPlanViewImpl(Activity context) {
        this(context, LayoutInflater.from(context).inflate(R.layout.biz_plan_fragment_user_plan, null));
    }

    public UserPlanViewImpl(Activity context, View rootView) {
        super(context);
        this.rootView = rootView;
        processView = new UserPlanProcessView(getActivity(), this.rootView.findViewById(R.id.container_userplan_process));
        completeView = new UserPlanCompleteView(getActivity(), this.rootView.findViewById(R.id.container_userplan_complete));
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Only the first plan decides the state. Failed and finished plans both show the
     * recommendations, and an in-process plan shows progress. The flag passed to the progress
     * panel is true when more than one plan exists, e.g. two plans give true.
     */
    private void showPlanStatus(List<UserPlan> userPlans, List<PlanInfo> recommends) {
        // Resetting both panels keeps data from a previous bind out of the panel that is not used
        // this time.
        processView.reset();
        completeView.reset();
        // With an empty list, or a first plan in none of the three states, both panels stay reset.
        if (!userPlans.isEmpty()) {
            UserPlan userPlan = userPlans.get(0);
            if (userPlan.isFailed()) {
                completeView.bindPlanInfos(recommends);
            } else if (userPlan.isFinished()) {
                completeView.bindPlanInfos(recommends);
            } else if (userPlan.isInProcess()) {
                processView.bindPlan(userPlan, userPlans.size() > 1);
            }
        }
    }

    public void bindPlans(List<UserPlan> plans, List<PlanInfo> recommends) {
        showPlanStatus(plans, recommends);
    }

    @Override
    public void showQuitDialog(boolean alreadyStarted, int restRefund) {
        String message = "确认退出计划？";
        // The generic confirmation text is used unless the plan has not started and a nonzero
        // refund remains. In that case the resource template is filled with restRefund, e.g. 50,
        // through String.format.
        if (!alreadyStarted && restRefund != 0) {
            message = String.format(getActivity().getResources().getString(R.string.biz_plan_text_plan_quit), restRefund);
        }
        // The message goes through Html.fromHtml, so the template may carry markup; the negative
        // button has no listener and just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(Html.fromHtml(message))
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getPresenter() != null) {
                            getPresenter().onQuitConfirm();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
