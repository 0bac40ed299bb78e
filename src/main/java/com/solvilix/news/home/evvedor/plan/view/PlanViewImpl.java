/*
 * Builds the plan list screen in two stages. A FrameLayout root is ready at once, while the real
 * layout is inflated off the main thread and attached when it is done. Only then is the recycler
 * set up and given the adapter callbacks, which open detail screens, study screens or web pages.
 * The presenter drives the list through showItems, setProgress and setPage. A loader handed in
 * through bindItem is kept in a field, because it may arrive before the recycler exists.
 * hideLoading registers a local refresh receiver, and detach removes it.
 */
package com.solvilix.news.home.evvedor.plan.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.news.readplan.detail.ReadPlanDetailActivity;
import com.solvilix.news.readplan.finished.FinishedPlanActivity;
import com.solvilix.news.study.StudyFirstActivity;
import com.solvilix.news.study.StudyThirdActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.List;

import app.news.plan.PlanAdapter;

import news.bean.BookInfo2;
import news.bean.PlanCardItem;
import news.bean.CountHolder;
import news.bean.PlanDetail;
import news.bean.VocabularyList2;

import recycler.ListItem;
import recycler.LoadMoreListener;

import app.mvp2.MvpView;

import presenter.PlanPresenter;

public class PlanViewImpl extends SBMvpView<PlanPresenter> implements MvpView {

    /**
     * This root is what getView returns, so the host can attach it before the inflated layout is
     * added to it.
     */
    private final ViewGroup rootView;
    private PlanAdapter adapter;
    private Activity activity;
    private LoadingRecyclerView recyclerView;
    private LoadMoreListener loadListener;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;

    public PlanViewImpl(Activity activity) {
        super(activity);
        this.activity = activity;
        rootView = new FrameLayout(activity);
        adapter = new PlanAdapter(activity);
        AsyncLayoutInflater viewInflater = new AsyncLayoutInflater(activity);
        viewInflater.inflate(R.layout.layout_home_plan, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resource, @Nullable ViewGroup parent) {
                rootView.addView(view);
                // recyclerView stays null until this runs, which is why showLoading and bindItem
                // check for null. A loader bound before then is kept and started here.
                initRecyclerView();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv_plan);
        // Turning off change animations lets notifyItemChanged calls, such as those from
        // onTypeChanged and setPage, redraw rows in place without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getView().getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        // A listener is present here only if bindItem ran before inflation finished, and reload
        // starts its first load.
        if (loadListener != null) {
            recyclerView.setListener(loadListener);
            recyclerView.reload();
        }
        adapter.setListener(new PlanAdapter.PlanListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onOfficialPlanClick(int position, String id) {
                // A click on an official plan asks for confirmation first. The delete request goes
                // out only from the dialog's confirm button.
                showDeleteDialog(position, id);
            }

            @Override
            public void onUserPlanClick(String id) {
                LauncherHelper.INSTANCE.openBookDetail(getActivity(), id);
            }

            @Override
            public void onMoreTasksClick() {
                getActivity().startActivity(FinishedPlanActivity.createIntent(getActivity()));
            }

            @Override
            public void onCreatePlanClick() {
                openWebPage("https://sa.reader.example/t/xD");
            }

            @Override
            public void onFinishedPlanClick(String id) {
                getActivity().startActivity(ReadPlanDetailActivity.createIntent(getActivity(), id));
            }

            @Override
            public void onPlanStepClick(String planId, String progressId) {
                getActivity().startActivity(ReadPlanDetailActivity.createIntentWithDeskPlan(getActivity(), planId, progressId));
            }

            @Override
            public void onRecommendClick() {
                openWebPage("https://web.reader.example/reading/user-profile?target=plan&utm_source=reader_app&utm_medium=APP&utm_term=%E4%B9%A6%E6%A1%8C%E8%AE%A1%E5%88%92%E7%A9%BA%E7%8A%B6%E6%80%81&utm_content=%E8%AE%A1%E5%88%92%E6%8E%A8%E8%8D%90%E9%A1%B5Web%E7%89%88&utm_campaign=%E9%98%85%E8%AF%BB%E5%AD%A6%E4%B9%A0%E8%AE%A1%E5%88%92&_channel_track_key=4gN2tn2o");
            }

            @Override
            public void onStepClick() {
                openWebPage("https://sa.reader.example/t/qn");
            }

            @Override
            public void onTaskClick(String progressId) {
                // No first argument is passed; the reading screen is started from the progress id
                // alone.
                LauncherHelper.INSTANCE.startArticleReading(getActivity(), null, progressId);
            }

            @Override
            public void onTodayWordsClick() {
                getActivity().startActivity(StudyThirdActivity.createIntent(getActivity()));
            }

            @Override
            public void onTypeChanged(int position) {
                // Only the row at that position is redrawn, so the rest of the list keeps its
                // state.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onWordReviewClick() {
                getActivity().startActivity(StudyFirstActivity.createIntent(getActivity()));
            }

            @Override
            public void onReloadClick() {
                // The reload reuses the loader attached above, so the retry goes through the same
                // loading path as the first load.
                showLoading();
            }
        });
    }

    private void openWebPage(String url) {
        getActivity().startActivity(new WebIntentBuilder(getActivity())
                .setWebViewListener(NewsWebViewListener.class)
                .setUrl(url)
                .build());
    }

    @Override
    public boolean hasMore() {
        // Always false, so this view never reports more pages.
        return false;
    }

    @Override
    public void showItems(List<ListItem> items, boolean refresh) {
        // A refresh replaces the whole list, and any other call appends to the end.
        if (refresh) {
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }
    }

    @Override
    public void setProgress(int position) {
        // Both neighbours are read before the removal, so they are the rows that sat directly
        // around the deleted one. Example: [BookInfo2, PlanCardItem, BookInfo2] with position 1
        // becomes [BookInfo2, ListItem(1), BookInfo2]. The placeholder keeps the two BookInfo2
        // rows apart, and the change is reported as notifyItemChanged(1) rather than a removal.
        ListItem upper = adapter.getItem(position - 1);
        ListItem lower = adapter.getItem(position + 1);
        ListItem item = adapter.getItems().remove(position);

        if (upper instanceof BookInfo2 && lower instanceof BookInfo2) {
            adapter.getItems().add(position, new ListItem(1));
            adapter.notifyItemChanged(position);
        } else {
            // Otherwise the row is simply gone, and the list shrinks by one.
            adapter.notifyItemRemoved(position);
        }

        // The removed item's type picks the message: a plan card gets the first tip, and any other
        // item gets the second.
        showToast(getActivity().getString(item instanceof PlanCardItem ? R.string.read_plan_delete_success_tip : R.string.read_plan_delete_success_tip_2));
    }

    /**
     * broadcastManager and receiver are only set in hideLoading; before it has run there is
     * nothing to unregister.
     */
    @Override
    public void detach() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showLoading() {
        if (recyclerView != null) {
            recyclerView.reload();
        }
    }

    @Override
    public void hideLoading() {
        // Each call replaces the previous receiver with a new one. A refresh-desk-plan broadcast
        // reloads the list.
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent == null) {
                    return;
                }

                if (TextUtils.equals(intent.getAction(), "com.solvilix.action_refresh_desk_read_plan")) {
                    showLoading();
                }
            }
        };
        // Broadcasts through this manager are delivered only inside this app process. Other apps
        // can neither send them nor receive them.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvilix.action_refresh_desk_read_plan");
        broadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void setPage(int page) {
        // Each row is checked. Page 1 targets VocabularyList2 rows of view type 10, and page 2
        // targets CountHolder rows of view type 11. Any other page value changes nothing.
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            if (page == 1 && type == 10) {
                ListItem item = adapter.getItem(i);
                if (item instanceof VocabularyList2) {
                    ((VocabularyList2) item).hasMore = true;
                    ListItem item2 = adapter.getItem(i - 1);
                    if (item2 instanceof BookInfo2) {
                        BookInfo2 info = ((BookInfo2) item2);
                        info.selected = true;
                        info.subtitle = "";
                    }
                    // The range starts at i - 1 and covers two rows, so the header and the list
                    // row are redrawn together. This happens even when the row above is not a
                    // BookInfo2.
                    adapter.notifyItemRangeChanged(i - 1, 2);
                }
            } else if (page == 2 && type == 11) {
                ListItem item = adapter.getItem(i);
                if (item instanceof CountHolder) {
                    ListItem item2 = adapter.getItem(i - 1);
                    if (item2 instanceof BookInfo2) {
                        ((BookInfo2) item2).selected = true;
                        adapter.notifyItemChanged(i - 1);
                    }
                }
            }
        }
    }

    @Override
    public void bindItem(LoadMoreListener item) {
        // The loader is stored even when the recycler already exists, because initRecyclerView
        // reads the field again after inflation.
        loadListener = item;
        if (recyclerView != null) {
            recyclerView.setListener(item);
        }
    }

    public void showDeleteDialog(int position, String id) {
        // The item is looked up before any dialog is built. If the position has no item, nothing
        // is shown.
        ListItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        EasyDialog dialog = new EasyDialog.EasyDialogBuilder(getActivity())
                .setWidthRatio(0.78f)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOffset(0)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setContentView(R.layout.dialog_user_target_delete)
                .build();

        dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The presenter may be gone if the view was detached while the dialog was open. In
                // that case the dialog only closes.
                if (getPresenter() != null) {
                    getPresenter().onDeletePlan(position, id);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The step count defaults to 0 for item types other than PlanCardItem and PlanDetail. It
        // fills the format argument of the delete tip.
        int step = 0;
        if (item instanceof PlanCardItem) {
            step = ((PlanCardItem) item).count;
        } else if (item instanceof PlanDetail) {
            step = ((PlanDetail) item).count;
        }
        ((TextView) dialog.findViewById(R.id.tv_text)).setText(getActivity().getResources().getString(R.string.read_plan_delete_tip, step));

        // The dialog is not shown on a finishing activity, and it is not shown twice.
        if (!getActivity().isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
