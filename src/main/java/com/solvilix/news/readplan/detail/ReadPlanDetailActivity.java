/*
 * Shows one user's reading plan. On create it reads the plan id and an optional desk plan id from
 * the intent and builds the views. It then fetches the plan detail and the reminder setting
 * together, and binds both once both have arrived. Binding fills the header, progress, book list
 * and settings rows, and points the click handlers at the plan just loaded. Plan-changed events
 * and retries reload the same plan, while returning from the reminder web page reloads only the
 * reminder text. Deleting removes the desk plan by its id, posts change events and closes the
 * screen.
 */
package com.solvilix.news.readplan.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.EventReporter;
import app.schedule.MainThreadSchedulers;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.api.service.ReadPlanApiService;
import com.solvilix.news.common.model.WechatRemindSetting;
import com.solvilix.news.common.web.NewsWebActivity;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.news.readplan.edit.PlanEditActivity;
import com.solvilix.news.readplan.model.BookAuthor;
import com.solvilix.news.readplan.model.UserReadPlan;
import com.solvilix.news.readplan.model.UserReadPlanItem;
import com.solvilix.ui.cview.HorizontalProgressView;
import com.trello.rxlifecycle.ActivityEvent;

import decoration.SpaceItemDecoration;

import events.TopicEvent;

import events.ReadPlanChangedEvent;

import loading.LoadingStateHelper;

import rx.Observable;

import rx.schedulers.Schedulers;

import tracking.TrackHelper;

import java.util.List;

public class ReadPlanDetailActivity extends NewsActivity {

    // bind views
    private View badgeLightView;
    private ImageView badgeImage;
    private ImageView badgeLabelImage;
    private ImageView coverImage;
    private TextView planInfoView, planTitleView, leftDaysView, progressTextView;
    private HorizontalProgressView progressView;
    private View removePlanView;
    private View shareButton;
    private View editView;
    private TextView dailyAmountView, editAmountView, dailyReminderView, editReminderView;
    private ReadPlanBookAdapter bookAdapter;

    private LoadingStateHelper stateManager;

    private ImageLoader imageLoader;

    private static final String KEY_USER_PLAN_ID = "key_user_plan_id";

    private static final String KEY_USER_DESK_PLAN_ID = "key_user_desk_plan_id";

    /**
     * Filled from the intent in onCreate; every reload, retry and plan-changed event uses this
     * same id.
     */
    private String userPlanId = "";

    /**
     * Null when the screen is opened through createIntent. While it is empty the remove button
     * stays hidden, so the delete path cannot be reached from the screen.
     */
    private String deskPlanId;

    /**
     * Used, with its alpha byte masked off, as the hex font color in the HTML-styled settings
     * text.
     */
    private int themeColor;

    /**
     * Set when the reminder page is opened and cleared in onResume, so the setting reloads once
     * for each return from that page.
     */
    private boolean needRefreshRemind = false;

    /**
     * Opens the detail without a desk plan id, so the screen offers no remove action.
     */
    public static Intent createIntent(Context ctx, String userPlanId /*计划 id*/) {
        Intent intent = new Intent(ctx, ReadPlanDetailActivity.class);
        intent.putExtra(KEY_USER_PLAN_ID, userPlanId);
        return intent;
    }

    /**
     * Also passes the desk plan id, which enables the remove button for unfinished plans and is
     * the id that deletePlan sends.
     */
    public static Intent createIntentWithDeskPlan(Context ctx, String userPlanId /*计划 id*/, String userDeskPlanId) {
        Intent intent = new Intent(ctx, ReadPlanDetailActivity.class);
        intent.putExtra(KEY_USER_PLAN_ID, userPlanId);
        intent.putExtra(KEY_USER_DESK_PLAN_ID, userDeskPlanId);
        return intent;
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_read_plan_detail);

        // The toolbar's title text is hidden; the plan title appears in planTitleView instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The ids must be read before initViews, which sets the remove button's first visibility
        // from deskPlanId.
        final Intent intent = getIntent();
        if (null != intent) {
            userPlanId = intent.getStringExtra(KEY_USER_PLAN_ID);
            deskPlanId = intent.getStringExtra(KEY_USER_DESK_PLAN_ID);
        }

        this.stateManager = LoadingStateHelper.from(this);
        this.imageLoader = new ImageLoader(this);
        this.themeColor = ContextCompat.getColor(this, R.color.color_base_theme);

        initViews();

        // A retry re-enters the loading state before it loads again, just as the first load does
        // here.
        this.stateManager.setOnRetryListener(this::retryLoad);
        this.stateManager.showLoading();
        loadPlan(userPlanId);

        // Paired with reportLog in onDestroy.
        EventReporter.reportCrash(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventReporter.reportLog(this);
    }

    /**
     * Reloads without switching to the loading state, so the current content stays on screen until
     * new data binds or the error state replaces it.
     */
    public void onEventMainThread(ReadPlanChangedEvent ev) {
        // 收到事件后重新加载计划
        loadPlan(userPlanId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果点击了微信提醒，从网页返回，则重新加载提醒设置。
        if (needRefreshRemind) {
            needRefreshRemind = false;
            loadRemindSetting();
        }
    }

    private void retryLoad() {
        stateManager.showLoading();
        loadPlan(userPlanId);
    }

    private void initViews() {
        badgeLightView = findViewById(R.id.iv_badge_light);
        badgeImage = findViewById(R.id.iv_badge);
        badgeLabelImage = findViewById(R.id.iv_badge_label);
        // All three badge views start hidden; bindPlan decides which to show once the plan is
        // known.
        badgeLightView.setVisibility(View.GONE);
        badgeImage.setVisibility(View.GONE);
        badgeLabelImage.setVisibility(View.GONE);

        coverImage = findViewById(R.id.iv_cover);
        planInfoView = findViewById(R.id.tv_plan_info);
        planTitleView = findViewById(R.id.tv_plan_title);
        leftDaysView = findViewById(R.id.tv_plan_left_days);
        progressView = findViewById(R.id.hp_plan_task_progress);
        progressView.setMaxProgress(100);
        progressTextView = findViewById(R.id.tv_plan_task_progress);
        removePlanView = findViewById(R.id.iv_remove_plan);
        // A first setting based only on the intent; bindPlan also hides the button for finished
        // plans.
        removePlanView.setVisibility(TextUtils.isEmpty(deskPlanId) ? View.GONE : View.VISIBLE);
        shareButton = findViewById(R.id.layout_share_btn);
        // Stays hidden until bindPlan sees a finished plan of type 0.
        shareButton.setVisibility(View.GONE);
        editView = findViewById(R.id.ll_edit);

        dailyAmountView = findViewById(R.id.tv_daily_task_amount);
        editAmountView = findViewById(R.id.tv_edit_task_amount);
        dailyReminderView = findViewById(R.id.tv_daily_reminder);
        editReminderView = findViewById(R.id.tv_edit_reminder);

        RecyclerView bookListView = findViewById(R.id.rv_plan_books);

        bookListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        final int marginHuge = getResources().getDimensionPixelSize(R.dimen.margin10);
        final int marginNormal = getResources().getDimensionPixelSize(R.dimen.margin7);
        bookListView.addItemDecoration(new SpaceItemDecoration(marginNormal, marginHuge, marginHuge));


        bookListView.setAdapter(this.bookAdapter = new ReadPlanBookAdapter(this));
        // Item clicks arrive as adapter positions and are resolved in onBookClick.
        this.bookAdapter.setOnItemClickListener(this::onBookClick);
    }

    /**
     * Holds both results of the zipped requests so that one callback can bind them together.
     */
    static class PlanWithSetting {
        WechatRemindSetting setting;
        UserReadPlan plan;
    }

    private static PlanWithSetting combinePlanAndSetting(UserReadPlan userReadPlan, WechatRemindSetting setting) {
        PlanWithSetting planWithSetting = new PlanWithSetting();
        planWithSetting.plan = userReadPlan;
        planWithSetting.setting = setting;
        return planWithSetting;
    }

    private void loadPlan(String userPlanId) {
        // zipWith emits only after both the plan and the reminder setting have arrived, and an
        // error from either reaches onFailure, so the page binds with both or not at all. The
        // setting request has its own subscribeOn on the IO scheduler, so it need not wait behind
        // the plan request.
        Observable<PlanWithSetting> planWithSettingObservable = fetchUserPlan(userPlanId)
                .zipWith(ReadV3ApiService.getInstance().getWechatRemindSetting().subscribeOn(Schedulers.io()),
                        ReadPlanDetailActivity::combinePlanAndSetting);

        // Bound to DESTROY so the callbacks stop once the activity is destroyed. Results are
        // delivered on the main thread, where the views are touched.
        planWithSettingObservable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<PlanWithSetting>() {
                    @Override
                    public void onSuccess(PlanWithSetting planWithSetting) {
                        stateManager.showContent();
                        bindPlan(planWithSetting.plan, planWithSetting.setting);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The error state offers the retry that calls retryLoad. The toast appears
                        // only when the common handler does not take the exception.
                        stateManager.showError();
                        if (!handleCommonException(e))
                            showToast(e.getMessage());
                    }
                });
    }

    /**
     * No scheduler is set here; the subscribeOn in loadPlan moves this request onto the IO
     * scheduler.
     */
    private Observable<UserReadPlan> fetchUserPlan(String userPlanId) {
        return ReadPlanApiService.getInstance(this).fetchPlanDetail(userPlanId);
    }

    private void onBookClick(int position) {
        final UserReadPlanItem book = bookAdapter.getItems().get(position);
        String bookId = null;
        // Only objectType 1 passes its object id as the book id; for any other type the article
        // opens with a null book id.
        if (book.objectType == 1) {
            bookId = book.objectId;
        }
        // The article to open comes from the item's current-read record.
        LauncherHelper.INSTANCE.startArticleReading(this, bookId, book.currentRead.articleId);
    }

    @SensorsDataInstrumented
    private void onEditClick(final UserReadPlan plan, View _view) {
        startActivity(PlanEditActivity.createIntent(this, plan));
        SensorsDataAutoTrackHelper.trackViewOnClick(_view);
    }

    @SensorsDataInstrumented
    private void onWechatRemindClick(View _view) {
        startActivity(new WebIntentBuilder(this)
                .setListenerClass(NewsWebViewListener.class)
                .setUrl("https://web.reader.example/reading/app/wechat-ding?codename=readerapp")
                .build()
        );
        // Set after the web page is started, so the next onResume reloads the reminder text.
        needRefreshRemind = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(_view);
    }

    @SensorsDataInstrumented
    private void onDeleteClick(final UserReadPlan plan, View _view) {
        showDeleteDialog(plan);
        SensorsDataAutoTrackHelper.trackViewOnClick(_view);
    }

    /**
     * Opens the achievements page for this plan's userPlanId and makes a poster-share tracking
     * call.
     */
    @SensorsDataInstrumented
    private void onAchievementsClick(UserReadPlan userReadPlan, View _view) {
        startActivity(NewsWebActivity.newIntent(
                this,
                "https://web.reader.example/reading/plan/user-achievements/" + userReadPlan.userPlanId
        ));
        TrackHelper.getInstance().trackStudyPlanSuccessPosterShare(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(_view);
    }

    /**
     * Refreshes only the reminder row, using the same status rule and text as bindPlan. A failure
     * leaves the current content on screen instead of switching to the error state.
     */
    private void loadRemindSetting() {
        ReadV3ApiService.getInstance().getWechatRemindSetting()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<WechatRemindSetting>() {
                    @Override
                    public void onSuccess(WechatRemindSetting setting) {
                        // Status 1 means the reminder is on. The remind time is wrapped in a font
                        // tag in the theme color; for example, a theme color of 0xFF3A8FE0 masks
                        // to 0x3A8FE0 and prints as #3a8fe0.
                        if (setting.getStatus() == 1) {
                            dailyReminderView.setText(Html.fromHtml("每日提醒已开启：" + "<font color=\"#" +
                                    Integer.toHexString(themeColor & 0x00FFFFFF) + "\">" + setting.getRemindTime() +
                                    "</font>"));
                        } else {
                            dailyReminderView.setText("每日提醒未开启");
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("DefaultLocale")
    private void bindPlan(final UserReadPlan plan, WechatRemindSetting setting) {
        // With badge info, the remote badge and its label are both shown, and status 1 switches
        // the label to the obtained image and adds the light. Without badge info, only a local
        // seal image is used, and it shows only for status 1.
        if (plan.badgeInfo != null) {
            badgeImage.setVisibility(View.VISIBLE);
            badgeLabelImage.setVisibility(View.VISIBLE);
            this.imageLoader.loadUrl(plan.badgeInfo.badgeImageUrl).into(badgeImage);
            badgeLabelImage.setImageResource(plan.status == 1 ?
                    R.drawable.img_badge_label_obtained : R.drawable.img_badge_label);
            badgeLightView.setVisibility(plan.status == 1 ? View.VISIBLE : View.GONE);
        } else {
            badgeImage.setVisibility(plan.status == 1 ? View.VISIBLE : View.GONE);
            badgeImage.setImageResource(R.drawable.img_badge_seal);
        }

        String coverUrl = plan.coverUrl;
        String author = "";
        // Plan type 1 takes its cover and author from its first object. It keeps the plan cover
        // when there are no objects, and an empty author when there are no objects or the first
        // object has no authors.
        if (plan.planType == 1 && !plan.objects.isEmpty()) {
            coverUrl = plan.objects.get(0).coverUrl;
            final List<BookAuthor> authors = plan.objects.get(0).authors;
            if (!authors.isEmpty()) {
                author = authors.get(0).nameCn;
            }
        }
        this.imageLoader.loadUrl(coverUrl)
                .into(coverImage);

        // Type 0 shows level, exam level and goal; for example "A", "B" and "C" give "A（B） · C".
        // Other types show the author.
        planInfoView.setText(plan.planType == 0 ?
                String.format(
                        "%s（%s） · %s",
                        plan.sbayLevelName,
                        plan.examLevelName,
                        plan.goal
                ) : author);
        planTitleView.setText(plan.title);
        // Both strings are formatted with leftDays; status 1 picks the congratulation text.
        leftDaysView.setText(getString(plan.status == 1 ?
                R.string.read_plan_finished_congratulation : R.string.read_plan_left_days, plan.leftDays));
        progressView.setProgress(plan.finishedPercent);
        // For example, 42 gives "42%", since %% prints a literal percent sign.
        progressTextView.setText(String.format("%d%%", plan.finishedPercent));
        // Set before setItems, because the adapter setters do not rebind; the rows bound for the
        // new items then use the current id and label flag.
        bookAdapter.setCurrentBookId(plan.currentBookId);
        bookAdapter.setShowLabel(plan.status == 0);
        bookAdapter.setItems(plan.objects);
        // Remove needs an unfinished plan and a desk plan id, share needs a finished plan of type
        // 0, and edit shows only for unfinished plans.
        removePlanView.setVisibility((plan.status == 1 || TextUtils.isEmpty(deskPlanId)) ? View.GONE : View.VISIBLE);
        shareButton.setVisibility((plan.status != 1 || plan.planType != 0) ? View.GONE : View.VISIBLE);
        editView.setVisibility(plan.status == 1 ? View.GONE : View.VISIBLE);

        // Daily amount in the theme color, using the same alpha-masked hex as the reminder text.
        dailyAmountView.setText(Html.fromHtml("每日学习量：" +
                "<font color=\"#" + Integer.toHexString(themeColor & 0x00FFFFFF) + "\">" +
                plan.dailyAmount +
                "</font> 篇"));
        if (setting.getStatus() == 1) {
            dailyReminderView.setText(Html.fromHtml("每日提醒已开启：" + "<font color=\"#" +
                    Integer.toHexString(themeColor & 0x00FFFFFF) + "\">" + setting.getRemindTime() +
                    "</font>"));
        } else {
            dailyReminderView.setText("每日提醒未开启");
        }

        // The listeners are replaced on each bind, so the lambdas use the plan just loaded rather
        // than an earlier one.
        editAmountView.setOnClickListener(view -> onEditClick(plan, view));
        editReminderView.setOnClickListener(this::onWechatRemindClick);
        removePlanView.setOnClickListener(view -> onDeleteClick(plan, view));
        shareButton.setOnClickListener(view -> onAchievementsClick(plan, view));
    }

    private void showDeleteDialog(final UserReadPlan plan) {
        // There is nothing to delete without a plan.
        if (plan == null) return;
        // Centered dialog with a width ratio of 0.78 and wrapped height, which can be cancelled by
        // back or by touching outside it.
        final EasyDialog dialog = new EasyDialog.EasyDialogBuilder(this)
                .setWidthRatio(0.78f)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setStyle(0)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setContentLayout(R.layout.dialog_user_target_delete)
                .build();
        dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The delete request starts before the dialog is dismissed; the plan type only
                // chooses the success message.
                deletePlan(plan.planType);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final TextView infoView = (TextView) dialog.findViewById(R.id.tv_text);
        // The tip is formatted with the plan's remaining days.
        infoView.setText(getResources().getString(R.string.read_plan_delete_tip, plan.leftDays));
        // Showing is skipped while the activity is finishing or when the dialog is already up.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void deletePlan(final int planType) {
        // The progress dialog stays up until either callback dismisses it.
        showProgressDialog();
        // The deletion targets the desk plan id from the intent, not the user plan id.
        ReadPlanApiService.getInstance(this)
                .deleteUserDeskPlan(deskPlanId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        EventReporter.reportEvent(new ReadPlanChangedEvent());
                        EventReporter.reportEvent(new TopicEvent());
                        dismissProgressDialog();
                        showToast(getString(planType == 0 ? R.string.read_plan_delete_success_tip : R.string.read_plan_delete_success_tip_2));
                        // Runs the reverse of the enter transition where the platform supports it;
                        // otherwise it finishes directly.
                        ActivityCompat.finishAfterTransition(ReadPlanDetailActivity.this);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // On failure the screen stays open with the plan still shown.
                        dismissProgressDialog();
                        if (!handleCommonException(e))
                            showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void statusBarModeChange() {
        // Puts the soft bar into light mode, applied against the white toolbar.
        getSoftBar().lightMode().applyTo(getToolbar());
    }
}
