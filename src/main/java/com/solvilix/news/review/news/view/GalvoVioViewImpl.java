/*
 * Renders the article review screen and forwards user actions to the presenter listener. The
 * constructor finds the toolbar menu, the write-review button, the auto check-in bar and the
 * review list in the activity, and attaches a ReviewMultiTypeAdapter. Most adapter callbacks
 * become listener calls behind a null check, while user and report clicks are handled here
 * directly. Presenter-driven methods fill or append the list, show check-in status and dialogs,
 * toggle the write button and open the write, hot-review and check-in screens. A long-pressed row
 * is highlighted and remembered until the report dialog closes.
 */
package com.solvilix.news.review.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.checkin.NewsCheckinActivity;
import com.solvilix.news.common.HomepageIntentFactory;
import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.review.news.activity.HotGalvoVioActivity;
import com.solvilix.news.review.news.activity.WriteGalvoVioActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import app.galvovio.GalvoVioListener;
import app.reading.ui.CheckinDialog;
import app.reading.ui.DeclareDialog;
import app.widget.util.MenuPopup;
import recycler.ListItem;
import recycler.LoadMoreListener;

import kotlin.jvm.functions.Function0;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import news.review2.UgcReviewViewHolder;
import news.review2.ReviewViewHolder;

import review.ReviewMultiTypeAdapter;

import reviewview.NewsReviewView;

import tracking.TrackHelper;

public class GalvoVioViewImpl extends SBMvpView<GalvoVioListener> implements NewsReviewView, View.OnClickListener {

    private final ImageView menuButton;
    private final View autoCheckinBar;
    private final TextView checkinDescView;
    private final LoadingRecyclerView reviewList;
    private final ReviewMultiTypeAdapter adapter;
    private final View writeReviewButton;

    /**
     * Row view of the last long press; the dismiss listener in showReportDialog restores its
     * background.
     */
    private View selectedItemView;

    public GalvoVioViewImpl(Activity activity) {
        super(activity);
        menuButton = activity.findViewById(R.id.id_iv_toolbar_menu);
        menuButton.setOnClickListener(this);
        writeReviewButton = activity.findViewById(R.id.write_review);
        // Hidden until the presenter calls setWriteReviewHidden(false).
        writeReviewButton.setVisibility(View.GONE);
        writeReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no listener is attached.
                if (getListener() != null) {
                    getListener().onWriteReviewClick();
                }
            }
        });
        autoCheckinBar = activity.findViewById(R.id.auto_checkin_bar);
        checkinDescView = activity.findViewById(R.id.id_tv_auto_checkin_desc);
        // A tap on the bar is passed to the presenter as onAutoBarClick.
        autoCheckinBar.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onAutoBarClick();
            }
        });
        adapter = new ReviewMultiTypeAdapter(getActivity());
        adapter.setListener(new ReviewMultiTypeAdapter.ReviewListener() {
            @Override
            public void onItemAction(int position, ReviewViewHolder.ReviewItem item) {
                if (getListener() != null) {
                    getListener().onReviewVote(position, item);
                }
            }

            @Override
            public void onCommentAction(UgcReviewViewHolder.UgcReviewItem item, String content) {
                if (getListener() != null) {
                    getListener().onReplyClick(item, content);
                }
            }

            @Override
            public void onUserClick(String userId) {
                getActivity().startActivity(HomepageIntentFactory.createHomepageIntent(getActivity(), userId));
            }

            // The adapter's load-more callback becomes onHotReviewClick. Paging of the list itself
            // goes through the LoadMoreListener given to setLoadMoreListener.
            @Override
            public void onLoadMore() {
                if (getListener() != null) {
                    getListener().onHotReviewClick();
                }
            }

            @Override
            public void onItemLongClick(View itemView, ReviewViewHolder.ReviewItem item) {
                // Highlights the pressed row; the dismiss listener in showReportDialog resets the
                // colour to the base background.
                itemView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_ddd_gray_000_black));
                selectedItemView = itemView;
                if (getListener() != null) {
                    getListener().onReviewClick(item);
                }
            }

            @Override
            public void onRetry() {
                if (getListener() != null) {
                    getListener().onAchievementClick();
                }
            }

            @Override
            public void onRefresh() {
                if (getListener() != null) {
                    getListener().onRefreshStats();
                }
            }

            @Override
            public void onItemClick(int pos) {
            }

            @Override
            public void onReportClick(View anchor, String reportUrl) {
                // Skips the popup when the activity is finishing.
                if (getActivity().isFinishing()) {
                    return;
                }
                MenuPopup.showPopupMenu(anchor, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        try {
                            String url = "https://www.wordapp.example/web/report?report_url="
                                + URLEncoder.encode(reportUrl, "UTF-8");
                            Intent intent = new WebIntentBuilder(getActivity()).url(url)
                                .webViewListener(DefaultWebViewListener.class).build();
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
            }

            @Override
            public void onCommentVote(int position, UgcReviewViewHolder.UgcReviewItem item) {
                if (getListener() != null) {
                    getListener().onCommentVote(position, item);
                }
            }
        });
        reviewList = activity.findViewById(R.id.review_list);
        // Vertical dividers between rows use the custom drawable when it resolves; otherwise the
        // default divider stays.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.divider_recycler_view_eee);
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider);
        }
        reviewList.getView().addItemDecoration(dividerItemDecoration);
        RecyclerView.ItemAnimator animator = reviewList.getView().getItemAnimator();
        // Turns off change animations so that notifyItemChanged from refreshItem redraws a row in
        // place without the default cross-fade.
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        reviewList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Opening the declaration dialog also switches the menu icon; clicks on any other view id
        // are ignored.
        if (v.getId() == R.id.id_iv_toolbar_menu) {
            DeclareDialog.showDeclareDialog(getActivity());
            menuButton.setImageResource(R.drawable.icon_declare_menu);
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void openCheckin(String checkinSource) {
        getActivity().startActivity(NewsCheckinActivity.createIntentWithSource(getActivity(), checkinSource));
    }

    @Override
    public void openHotNews(HotGalvoVioActivity.ArticleReviewData reviewData) {
        Intent intent = HotGalvoVioActivity.createIntent(getActivity(), reviewData);
        getActivity().startActivity(intent);
    }

    @Override
    public void openWriteReview(WriteGalvoVioActivity.ReviewArgs reviewArgs) {
        getActivity().startActivity(WriteGalvoVioActivity.createIntent(getActivity(), reviewArgs));
    }

    @Override
    public void refreshItem(int position) {
        // Rebinds only that row, for example after a vote changes its count.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setLoadMoreListener(LoadMoreListener listener) {
        reviewList.setListener(listener);
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void refresh() {
        reviewList.startLoading();
    }

    @Override
    public void setWriteReviewHidden(boolean hidden) {
        writeReviewButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCheckinDialog(UserArticleStats stats, boolean modify) {
        // When modify is false, the dialog is skipped for a user who has already checked in; when
        // modify is true, it is shown whatever the checked flag is.
        if (!modify && stats.checked) {
            return;
        }
        // Avoids showing a dialog over a finishing activity.
        if (getActivity().isFinishing()) {
            return;
        }
        // The page view is tracked only after both early returns, when the dialog is about to
        // appear.
        TrackHelper.getInstance().trackCheckinPopupPv();
        CheckinDialog.showCheckinDialog(
            getActivity(), true, stats.amount, stats.requiredAmount,
            stats.status == 1,
            new CheckinDialog.CheckinListener2() {
                @Override
                public void onCheckin() {
                    if (getListener() != null) {
                        getListener().onPopupClick();
                    }
                }
            }
        );
    }

    @Override
    public void showCheckinStatus(int days, int articles) {
        // Locale.US keeps the counts in ASCII digits whatever the device locale; for example, days
        // 5 and articles 3 give "连续打卡 5 天 · 今日读短文 3 篇".
        checkinDescView.setText(String.format(Locale.US, "连续打卡 %d 天 · 今日读短文 %d 篇", days, articles));
        autoCheckinBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingFinished() {
        reviewList.finishLoading();
    }

    @Override
    public void showReportDialog(String content, String reportUrl) {
        // Inflated with a null parent because the dialog supplies the container, so layout params
        // on the root are dropped.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_article_report, null);
        View copyButton = view.findViewById(R.id.tv_article_menu_copy);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the android.text ClipboardManager, whose setText stores plain text.
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(content);
                showToast("读后感已经复制到剪切板");
                dialog.dismiss();
            }
        });
        // Dismissal by any route, copy or cancel, restores the long-pressed row's background.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (selectedItemView != null) {
                    int color = ContextCompat.getColor(getActivity(), R.color.color_base_bg2);
                    selectedItemView.setBackgroundColor(color);
                }
            }
        });
        // The window size is set after show, because the dialog lays out its window when shown and
        // would replace an earlier setLayout.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Adds the window's horizontal padding so the content itself gets the full width97
            // dimension; for example, a 300px dimension with 16px padding on each side gives a
            // 332px window.
            int hPadding = decorView.getPaddingLeft() + decorView.getPaddingRight();
            window.setLayout(getActivity().getResources().getDimensionPixelSize(R.dimen.width97) + hPadding, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        }
    }

    @Override
    public void showReviews(List<ListItem> reviews, boolean refresh) {
        // When refresh is true all items are replaced, otherwise the new page is appended.
        if (refresh) {
            adapter.setItems(reviews);
            return;
        }
        adapter.addItems(reviews);
    }
}
