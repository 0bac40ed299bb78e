/*
 * Bottom-sheet dialog that lists the user's plans and lets one be picked. On confirm, it replaces
 * that plan with one for the book passed to newInstance. initView loads the plans into the
 * adapter, moving the indicator through its loading, content and failure states, with a retry on
 * failure. Picking a row enables confirm. Confirm sends the delete and add requests together, and
 * on success it notifies the added listener and closes. All requests run on the io scheduler,
 * deliver on the main thread and are dropped when the fragment is destroyed.
 */
package plan;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Func2;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.news.R;
import com.solvilix.news.common.api.service.ReadPlanApiService;
import com.solvilix.news.common.model.UserDeskPlanRes;
import com.solvilix.news.misc.cview.BaseDialogFragment;
import com.trello.rxlifecycle.FragmentEvent;

import app.common.ui.ErrorUtils;
import app.schedule.MainThreadSchedulers;
import com.solvilix.biz.common.cview.IndicatorWrapper.OnHandleFailureListener;
import rx.Observable;
import rx.schedulers.Schedulers;

public class UserPlanDialog extends BaseDialogFragment implements View.OnClickListener {

    private IndicatorWrapper indicator;
    private ImageView closeButton;
    private TextView confirmButton;
    private UserPlanAdapter adapter;

    private String bookId;

    /**
     * Shows loading first. On success it fills the adapter and shows the content; on failure it
     * shows the failure state and a toast. The failure retry handler calls it again.
     */
    private void loadPlans() {
        indicator.showLoading();
        ReadPlanApiService.getInstance(getContext())
                .fetchUserDeskPlan()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(SBRespController.create(getContext(), new SBRespHandler<UserDeskPlanRes>() {
                    @Override
                    public void onSuccess(UserDeskPlanRes data) {
                        indicator.showContent();
                        adapter.setItems(data.getObjects());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        indicator.showFailure();
                        showToastText(ErrorUtils.getErrorMessage(e));
                    }
                }));
    }

    /**
     * The dialog must be created here, because onActivityCreated reads the book id from these
     * arguments and getArguments() would otherwise return null.
     */
    public static UserPlanDialog newInstance(String bookId) {
        UserPlanDialog dialog = new UserPlanDialog();
        Bundle args = new Bundle();
        args.putString("extra_book_id", bookId);
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * Only the postUserDeskPlans response is passed on. The deleteUserDeskPlan response is dropped
     * by the combiner.
     */
    private void addPlan(String planID, String bookId) {
        // zip waits for one item from each request before emitting. An error from either request
        // ends the stream and goes to onFailure, so onSuccess means both calls succeeded.
        Observable.zip(
                ReadPlanApiService.getInstance(getContext())
                        .deleteUserDeskPlan(planID),
                ReadPlanApiService.getInstance(getContext())
                        .postUserDeskPlans(bookId, 1),
                new Func2<JsonElement, JsonElement, JsonElement>() {
                    @Override
                    public JsonElement call(JsonElement deleteResult,
                            JsonElement addResult) {
                        return addResult;
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(SBRespController.create(getContext(), new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        showToast(R.string.read_plan_add_success_v2);
                        if (addedListener != null) {
                            addedListener.onSuccess();
                        }
                        // dismissAllowingStateLoss closes the dialog even if the host state has
                        // already been saved.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showToastText(ErrorUtils.getErrorMessage(e));
                    }
                }));
    }

    private OnPlanAddedListener addedListener;
    public void setAddedListener(OnPlanAddedListener listener) {
        this.addedListener = listener;
    }
    public interface OnPlanAddedListener {
        void onSuccess();
    }

    @Override
    protected void initView(@NonNull View view) {
        indicator = view.findViewById(com.arialyy.aria.R.id.indicator);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(com.arialyy.aria.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row, including the last one, gets a bottom gap of the margin8 dimension.
                outRect.bottom = (int) getResources().getDimension(com.arialyy.aria.R.dimen.margin8);
            }
        });
        adapter = new UserPlanAdapter(getContext());
        adapter.setSelectionListener(new UserPlanAdapter.OnPlanSelectedListener() {
            @Override
            public void onPlanSelected(int position) {
                // Confirm is enabled only while a row is selected. The adapter does not redraw
                // itself, so notifyDataSetChanged updates all the checkboxes. confirmButton is
                // looked up further down, but it is only read here, after a click.
                confirmButton.setEnabled(position >= 0);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        loadPlans();
        // The first load starts before this handler is set; tapping retry on the failure state
        // runs loadPlans again.
        indicator.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadPlans();
            }
        });
    }

    /**
     * The dialog slides in with the bottom-sheet animation and is anchored to the bottom at full
     * width.
     */
    @Override
    protected int getWindowAnimationRes() {
        return com.arialyy.aria.R.style.Animation_Design_BottomSheetDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bookId is only read later, when confirm is tapped.
        bookId = getArguments().getString("extra_book_id");
    }

    /**
     * Every branch records the click exactly once; the early return records it itself because it
     * skips the call at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == closeButton) {
            dismissAllowingStateLoss();
        } else if (v == confirmButton) {
            String id = adapter.getSelectedPlanId();
            // With no selection there is no id, so confirm does nothing.
            if (TextUtils.isEmpty(id)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            addPlan(id, bookId);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_plan_replace;
    }

    @Override
    public int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
