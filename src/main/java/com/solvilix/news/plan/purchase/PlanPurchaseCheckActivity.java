/*
 * Shows a plan's terms as five checkboxes that must all be ticked before the user can go on to
 * payment. onCreate parses the Plan from the "plan" JSON extra, fills the title, price and
 * description texts, and wires each checkbox and its row through bindCheckItem. Every check change
 * runs onCheckedChanged, which works out again whether the confirm button is enabled. Confirm
 * opens PlanPurchaseActivity with request code 1317. When that returns OK with a UserPlan, this
 * activity passes it on as its own result and finishes.
 */
package com.solvilix.news.plan.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.model.Plan;
import com.solvilix.news.common.model.UserPlan;

import java.util.ArrayList;
import java.util.List;

public class PlanPurchaseCheckActivity extends NewsActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Uses the same JSON extra key as PlanPurchaseActivity, so the plan passes unchanged to the
     * next screen.
     */
    public static Intent createIntent(Context context, Plan plan) {
        Intent intent = new Intent(context, PlanPurchaseCheckActivity.class);
        intent.putExtra("plan", Model.toJson(plan));
        return intent;
    }

    /**
     * Filled by bindCheckItem during onCreate; onCheckedChanged scans this list, so only boxes
     * registered here gate the button.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    private Button confirmButton;

    /**
     * Takes two resource ids: tapping anywhere on the row toggles the box, and toggle fires
     * onCheckedChanged just like a direct tap.
     */
    private void bindCheckItem(int container, int button) {

        View containerView = findViewById(container);

        final CheckBox checkBox = (CheckBox) findViewById(button);
        checkBox.setOnCheckedChangeListener(this);

        containerView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                checkBox.toggle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Adding the box here is what makes it count toward enabling confirm.
        checkBoxes.add(checkBox);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plan_purchase_check);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String planStr = intent.getStringExtra("plan");
        if (TextUtils.isEmpty(planStr)) {
            finish();
            return;
        }

        // Declared final so the confirm click listener below can capture it.
        final Plan plan = Model.fromJson(planStr, Plan.class);

        ((TextView) findViewById(R.id.title))
                .setText(String.format("连续短文 %d 天", plan.durationDays));

        bindCheckItem(R.id.container_1, R.id.check1);
        bindCheckItem(R.id.container_2, R.id.check2);
        bindCheckItem(R.id.container_3, R.id.check3);
        bindCheckItem(R.id.container_4, R.id.check4);
        bindCheckItem(R.id.container_5, R.id.check5);

        confirmButton = (Button) findViewById(R.id.confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Request code 1317 must match the check in onActivityResult, or the purchase
                // result is ignored.
                startActivityForResult(PlanPurchaseActivity.createIntent(v.getContext(), plan), 1317);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The description format uses %d for both price and prize coins, so both must be integral
        // values or String.format throws.
        confirmButton.setText(String.format("%s贝壳加入", plan.price));
        ((TextView) findViewById(R.id.description))
                .setText(Html.fromHtml(String.format("1. 保证金<font color=\"#209e85\"><strong>%1$d</strong></font>贝壳，完成计划返回<font color=\"#209e85\"><strong>%2$d</strong></font>贝壳", plan.price, plan.prizeCoins)));

        ((TextView) findViewById(R.id.tv_check3))
                .setText(Html.fromHtml("3. 「短文计划」加入当天开始生效。如果我<font color=\"#209e85\"><strong>当天（0：00–23：59）</strong></font>没有完成短文任务，计划第二天就会失效"));

        ((TextView) findViewById(R.id.tv_check4))
                .setText(Html.fromHtml("4. 加入「短文计划」后，海螺打卡不再受「短文计划」限制，<font color=\"#209e85\"><strong>海螺打卡成功不代表「短文计划」成功</strong></font>，我会自己每天检查「短文计划」进度"));
    }

    @Override
    protected Toolbar findToolbarById() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result from the purchase screen counts; a cancel leaves this screen
        // open so the user can try again.
        if (requestCode == 1317 && resultCode == Activity.RESULT_OK && data != null) {
            // parsePlan returns null when the extra is missing; then nothing is forwarded and the
            // screen stays.
            UserPlan plan = PlanPurchaseActivity.parsePlan(data);
            if (plan == null) {
                return;
            }
            Intent result = new Intent();
            // Serialized again under the same "plan" key so this activity's caller can read it the
            // same way.
            result.putExtra("plan", Model.toJson(plan));
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The confirm button is enabled only when every item is checked
        for (CheckBox checkBox : checkBoxes) {
            // Example: with boxes 1 to 4 checked and box 5 unchecked, the loop stops at box 5 and
            // disables confirm; checking box 5 lets the loop finish and enables it.
            if (!checkBox.isChecked()) {
                confirmButton.setEnabled(false);
                // Tracking is called on both paths because this early return skips the call at the
                // end.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
        }

        confirmButton.setEnabled(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
