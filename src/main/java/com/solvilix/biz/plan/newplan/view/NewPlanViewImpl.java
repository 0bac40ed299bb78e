/*
 * Shows the plan-selection screen: numbered description lines for the current plan type, a switch
 * between the sentence-plan and normal-plan panels, and the join-confirmation screen when a panel
 * reports a chosen period. Both panels are built in the constructor with this object as their
 * listener, so their callbacks land in joinPlan. bindPlans must run before joinPlan can match
 * anything, because joinPlan searches the list that bindPlans copies.
 */
package com.solvilix.biz.plan.newplan.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.plan.PlanUtils;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.activity.JoinPlanConfirmActivity;
import com.solvilix.biz.plan.common.BusinessPlanInfo;
import com.solvilix.biz.plan.common.JoinPlanInfo;
import com.solvilix.biz.plan.newplan.presenter.NewPlanListener;
import com.solvilix.biz.plan.sdk.PlanInfo;

import java.util.ArrayList;
import java.util.List;

public class NewPlanViewImpl extends SBMvpView implements NewPlanListener, PlanItemListener {

    private View rootView;
    private LinearLayout descriptionContainer;

    /**
     * Own copy of the last non-empty list given to bindPlans; joinPlan searches it by period.
     */
    private List<PlanInfo> planInfos = new ArrayList<>();
    private SentencePlanView sentencePlanView;
    private NormalPlanView normalPlanView;

    public NewPlanViewImpl(Activity context) {
        // Inflates with a null parent, so the root gets layout params only when a caller adds it
        // to a container, as PlanViewImpl does.
        this(context, LayoutInflater.from(context).inflate(R.layout.biz_plan_fragment_new_plan, null));
    }

    public NewPlanViewImpl(Activity context, View rootView) {
        super(context);
        this.rootView = rootView;

        descriptionContainer = (LinearLayout) rootView.findViewById(R.id.container_plan_description);

        View normalView = rootView.findViewById(R.id.container_normal_plan);
        normalPlanView = new NormalPlanView(getActivity(), normalView);
        normalPlanView.setListener(this);

        View sentenceView = rootView.findViewById(R.id.container_sentence_plan);
        sentencePlanView = new SentencePlanView(getActivity(), sentenceView);
        sentencePlanView.setListener(this);
    }


    public void bindPlans(List<PlanInfo> planInfos) {
        // A null or empty list returns early, leaving the previous plans, description rows and
        // panel visibility as they were.
        if (planInfos == null || planInfos.isEmpty()) return;
        this.planInfos.clear();
        this.planInfos.addAll(planInfos);

        // The description text and the panel choice depend on the global current plan key, not on
        // the plans passed in.
        String usingPlan = PlanUtils.currentPlanKey;
        BusinessPlanInfo curPlanInfo = PlanUtils.getBusinessPlanInfo(usingPlan);
        // Types 0, 1 and 2 each map to a description array; any other type yields null and the
        // container is left empty.
        String[] descriptions = getDescriptions(curPlanInfo.planType);
        // Cleared first so repeated binds do not stack description rows.
        descriptionContainer.removeAllViews();
        if (descriptions != null) {
            for (int i = 0; i < descriptions.length; i++) {
                View child = LayoutInflater.from(getActivity()).inflate(R.layout.biz_plan_item_plan_description, null);
                TextView pos = (TextView) child.findViewById(R.id.pos);
                TextView content = (TextView) child.findViewById(R.id.content);
                // Rows are numbered from 1, e.g. a three-entry array shows 1, 2 and 3.
                pos.setText(String.valueOf(i + 1));
                content.setText(descriptions[i]);
                descriptionContainer.addView(child);
            }
        }

        // Type 1 shows only the sentence panel; every other type, including ones without
        // descriptions, shows the normal panel.
        if (curPlanInfo.planType == 1) {
            normalPlanView.hide();
            sentencePlanView.show();
        } else {
            normalPlanView.show();
            sentencePlanView.hide();
        }
    }

    private String[] getDescriptions(int planType) {
        if (planType == 0) {
            return getActivity().getResources().getStringArray(R.array.biz_plan_text_read_plan_description);
        } else if (planType == 2) {
            return getActivity().getResources().getStringArray(R.array.biz_plan_text_listen_plan_description);
        } else if (planType == 1) {
            return getActivity().getResources().getStringArray(R.array.biz_plan_text_sentence_plan_description);
        }
        return null;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void joinPlan(int index) {
        for (PlanInfo item : planInfos) {
            if (item.period == index) {
                JoinPlanInfo joinPlanInfo = new JoinPlanInfo();
                joinPlanInfo.id = item.id;
                joinPlanInfo.period = index;
                joinPlanInfo.coins = item.coins;
                joinPlanInfo.price = item.price;
                getActivity().startActivity(JoinPlanConfirmActivity.a(getActivity(), joinPlanInfo));
                break;
            }
        }
    }
}
