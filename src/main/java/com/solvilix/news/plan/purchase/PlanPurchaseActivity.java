/*
 * Shows the user's coin balance next to a plan's price and offers either to join the plan or to go
 * recharge. The caller passes a Plan as JSON in the "plan" extra, which onCreate parses to fill
 * the static views. Both onResume and the failure retry call loadBalance, which fetches the
 * account off the main thread and shows either the confirm view or the charge view. Confirming
 * calls joinPlan; on success the returned UserPlan goes back under the same "plan" key with
 * RESULT_OK and the screen finishes. Both requests are bound to the activity's destroy event.
 */
package com.solvilix.news.plan.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.sdk.coins.UserAccount;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.PlanApiService;
import com.solvilix.news.common.model.Plan;
import com.solvilix.news.common.model.UserPlan;
import com.trello.rxlifecycle.ActivityEvent;

import account.CoinsAccountService;
import app.payapi.PaymentService;
import loading.LoadingStateHelper;
import loading.OnHandleFailureListener;
import router.Router;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;

public class PlanPurchaseActivity extends NewsActivity implements View.OnClickListener {

    /**
     * The plan is serialized to JSON because the extra is a String; onCreate reverses it with
     * Plan.class.
     */
    public static Intent createIntent(Context context, Plan plan) {
        Intent intent = new Intent(context, PlanPurchaseActivity.class);
        intent.putExtra("plan", Model.toJson(plan));
        return intent;
    }

    /**
     * Meant for this activity's result Intent, not its launch Intent: the result carries a
     * UserPlan under the same "plan" key. Returns null when the extra is missing or empty, so
     * callers must check.
     */
    public static UserPlan parsePlan(Intent intent) {
        String planStr = intent.getStringExtra("plan");
        if (TextUtils.isEmpty(planStr)) {
            return null;
        }
        return Model.fromJson(planStr, UserPlan.class);
    }

    /**
     * Parsed once in onCreate; read when comparing against the balance and when joining by id.
     */
    private Plan plan;
    /**
     * Switches the screen between loading, content and failure states; its retry listener calls
     * loadBalance again.
     */
    private LoadingStateHelper loader;

    private TextView coinsText;
    private View confirmView;
    private View chargeView;

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plan_purchase);

        Intent intent = getIntent();
        // Without a plan nothing here can be shown, so the activity closes before any view lookup
        // or request.
        if (intent == null) {
            finish();
            return;
        }

        String planStr = intent.getStringExtra("plan");
        if (TextUtils.isEmpty(planStr)) {
            finish();
            return;
        }

        this.plan = Model.fromJson(planStr, Plan.class);
        loader = LoadingStateHelper.create(this);
        loader.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadBalance();
            }
        });
        coinsText = (TextView) findViewById(R.id.user_coins);
        ((TextView) findViewById(R.id.price)).setText(String.valueOf(plan.price));
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        chargeView = findViewById(R.id.charge);
        chargeView.setOnClickListener(this);

        ((TextView) findViewById(R.id.title))
                .setText(String.format("%d天  短文计划", plan.durationDays));

        // Keeps the loading state until the balance request started from onResume answers.
        loader.showLoading();
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after returning from the charge screen,
        // so the confirm or charge choice reflects the new amount.
        loadBalance();
    }

    private void loadBalance() {

        loader.showLoading();

        // The fetch runs on the io scheduler and its callbacks come back on the main thread
        // because they touch views; bindUntilEvent drops them once the activity is destroyed.
        Router.getInstance().getService(CoinsAccountService.class)
                .fetchUserAccount(this)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.<UserAccount>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserAccount>() {
                    @Override
                    public void onSuccess(UserAccount userAccount) {

                        loader.showContent();
                        coinsText.setText(String.valueOf(userAccount.balance));

                        // Only offer to join when the balance covers the price, otherwise offer to charge
                        if (userAccount.balance >= plan.price) {
                            // Example: balance 30 and price 30 shows confirm, while balance 29
                            // shows charge, because the comparison is inclusive.
                            confirmView.setVisibility(View.VISIBLE);
                            chargeView.setVisibility(View.GONE);
                        } else {
                            confirmView.setVisibility(View.GONE);
                            chargeView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure state exposes the retry path set in onCreate; errors that
                        // handleCommonException does not take are shown as a toast.
                        loader.showFailure();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void startCharge() {
        // Opens the payment screen obtained from the router; the balance is fetched again when
        // this screen resumes.
        startActivity(Router.getInstance().getService(PaymentService.class).createChargeIntent(this));
    }

    private void purchasePlan() {

        // The progress dialog stays up until either callback dismisses it.
        showProgressDialog();

        // Only the plan id is sent; the server's UserPlan, not the local plan, is what gets
        // returned to the caller.
        PlanApiService.getInstance(this)
                .joinPlan(plan.id)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.<UserPlan>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserPlan>() {
                    @Override
                    public void onSuccess(UserPlan userPlan) {

                        dismissProgressDialog();
                        Intent data = new Intent();
                        data.putExtra("plan", Model.toJson(userPlan));
                        // The caller reads this back through parsePlan in its onActivityResult.
                        setResult(RESULT_OK, data);

                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Views are matched by identity; a click from any other view only reaches the tracking
        // call.
        if (chargeView == v) {
            startCharge();
        } else if (confirmView == v) {
            purchasePlan();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
