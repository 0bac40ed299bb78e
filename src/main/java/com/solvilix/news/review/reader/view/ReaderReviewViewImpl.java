/*
 * The Android view half of the reader-review screen. The constructor wires the write-review and
 * next-chapter buttons and builds the review list adapter, whose row listener forwards user
 * actions to the presenter. The presenter calls back into the public methods to fill the list,
 * show dialogs, log events and start other activities. Two fields carry state between calls:
 * popupHelper holds the word popup currently on screen, and highlightedView holds the row last
 * long-pressed. That row stays highlighted until the copy dialog's dismiss listener restores its
 * background.
 */
package com.solvilix.news.review.reader.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.WordPopup;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.news.checkin.ReadCheckinActivity;
import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.common.utils.ViewActionHelper;
import com.solvilix.news.home.main.adapter.DelegateAdapter;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.reading.ReadingEventLogger;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;
import com.solvilix.news.review.dialog.ReviewProgressDialog;
import com.solvilix.news.review.reader.activity.SharingWebActivity;
import com.solvilix.news.review.reader.activity.WriteReaderReviewActivity;
import com.solvilix.news.review.reader.delegate.MockDelegate;
import com.solvilix.news.review.reader.delegate.ReviewDelegate;
import com.solvilix.news.review.reader.delegate.ReviewEmptyDelegate;
import com.solvilix.news.review.reader.delegate.ReviewItemListener;
import com.solvilix.news.review.reader.delegate.SentenceDelegate;
import com.solvilix.news.review.reader.presenter.ReaderReviewPresenter;
import com.solvilix.tools.logger.trace.BayTraceLogger;

import java.net.URLEncoder;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.apache.commons.lang.StringUtils;

public class ReaderReviewViewImpl extends SBMvpView<ReaderReviewPresenter> implements ReaderReviewView {

    /**
     * Renders the List<Item> passed to setReviewItems, using the four delegate types registered in
     * the constructor, and sends row events to the ReviewItemListener set there.
     */
    private DelegateAdapter<ReviewItemListener> reviewAdapter;
    private LoadingRecyclerView reviewList;
    private final View nextChapterLayout;
    /**
     * The most recent word-lookup popup, or null before the first lookup; each new lookup
     * dismisses it and replaces it.
     */
    private WordPopup popupHelper;
    /**
     * The root view of the row last long-pressed, or null before any long press; showCopyDialog's
     * dismiss listener resets its background.
     */
    private View highlightedView;
    private final TextView nextChapterText;

    public ReaderReviewViewImpl(Activity activity) {
        super(activity);
        nextChapterLayout = activity.findViewById(R.id.id_layout_next_chapter);
        activity.findViewById(R.id.write_review).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Every forwarding call checks for a presenter; without one the click does nothing
                // on screen, but it is still passed to the analytics tracker on the next line.
                if (getPresenter() != null) getPresenter().onWriteReviewClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nextChapterText = (TextView) activity.findViewById(R.id.id_tv_next_chapter);
        nextChapterText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The trace is written before the presenter check, so it is recorded even when no
                // presenter is attached.
                BayTraceLogger.getInstance(getActivity()).trace(getActivity().getClass().getSimpleName(), "read_next_chapter", UserHelper.getUserId(getActivity()), "");
                if (getPresenter() != null) getPresenter().onNextChapterClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        reviewAdapter = new DelegateAdapter<>(getActivity());
        reviewAdapter.registerDelegate(SentenceDelegate.class);
        reviewAdapter.registerDelegate(MockDelegate.class);
        reviewAdapter.registerDelegate(ReviewDelegate.class);
        reviewAdapter.registerDelegate(ReviewEmptyDelegate.class);
        reviewAdapter.setListener(new ReviewItemListener() {
            @Override
            public void onSentenceClick(SentenceDelegate.Sentence aSentence) {
                if (getPresenter() != null) getPresenter().onSentenceClick(aSentence);
            }

            @Override
            public void onWordLookup(String text) {
                // Null or empty text is ignored. Any open popup is dismissed before a new one is
                // created, so at most one lookup popup is on screen.
                if(!TextUtils.isEmpty(text)) {
                    if (popupHelper != null) {
                        popupHelper.dismiss();
                    }
                    popupHelper = new WordPopup();
                    popupHelper.show(ReaderReviewViewImpl.this, getActivity(), text);
                }
            }

            @Override
            public void onMockClick(MockDelegate.Mock aMock) {
                if (getPresenter() != null) getPresenter().onMockClick(aMock);
            }

            @Override
            public void onArticleDictClick(String aWord) {
                if (getPresenter() != null) getPresenter().onArticleDictClick(aWord);
            }

            @Override
            public void onShareClick() {
                if (getPresenter() != null) getPresenter().onShareClick();
            }

            @Override
            public void onBookDetailClick() {
                if (getPresenter() != null) getPresenter().onBookDetailClick();
            }

            @Override
            public void onReviewLongClick(View root, String senid) {
                // The row is highlighted before the presenter is told, and the view is remembered
                // so the copy dialog can restore it later.
                root.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_eeeeee_white));
                highlightedView = root;
                if (getPresenter() != null) getPresenter().onReviewLongClick(senid);
            }

            @Override
            public void onReportClick(View root, final String aReview) {
                // No report action is shown once the activity is finishing.
                if (getActivity().isFinishing()) {
                    return;
                }
                // The Function0 passed here opens the report page when invoked and returns null as
                // its Unit result.
                ViewActionHelper.showReportAction(root, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return openReportPage();
                    }

                    private Unit openReportPage() {
                        try {
                            // The review text is URL-encoded as UTF-8 so it fits in one query
                            // parameter. For example, "a b&c" becomes "a+b%26c", and its '&' no
                            // longer splits the query.
                            String url = "https://www.news-app.example/web/report?report_url="+
                                    URLEncoder.encode(aReview, "UTF-8");
                            Intent intent = new WebIntentBuilder(getActivity())
                                    .setUrl(url)
                                    .addWebViewListener(DefaultWebViewListener.class)
                                    .build();
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                });
            }
        });

        reviewList = (LoadingRecyclerView) activity.findViewById(R.id.review_list);
        reviewList.setAdapter(reviewAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_recycler_view_eee));
        // Adds a vertical divider drawable between rows of the inner RecyclerView.
        reviewList.getView().addItemDecoration(divider);
        reviewList.setColorSchemeResourcesImpl(R.color.color_base_theme);
    }

    @Override
    protected int getIndicatorWrapperId() {
        return com.solvilix.biz.ws.R.id.indicator_wrapper;
    }

    @Override
    public void openArticleDict(String aWord) {
        // Opens the reading screen to highlight the paragraph for aWord, then finishes this screen
        // after its transition.
        getActivity().startActivity(BookReadingActivity.newIntentHighlightParagraph(getActivity(), aWord, null, false));
        ActivityCompat.finishAfterTransition(getActivity());
    }

    @Override
    public void showNextChapter(String nextChapterTitle, boolean isBook) {
        // Non-books always show the row; books show it only when a non-blank next-chapter title
        // exists. For example, isBook=true with title "" gives GONE, and isBook=false with title
        // "" gives VISIBLE.
        nextChapterLayout.setVisibility(!isBook || StringUtils.isNotBlank(nextChapterTitle) ? View.VISIBLE : View.GONE);
        // A non-blank title gets the next-chapter label and a blank one gets the buy-book label.
        // The title text itself is never displayed.
        nextChapterText.setText(StringUtils.isNotBlank(nextChapterTitle) ? "下一章" : "购买本书");
    }

    @Override
    public void openBookDetail(String bookId) {
        Activity activity = getActivity();
        activity.startActivity(BookDetailActivityV2.createIntent(activity, bookId));
        // Finishes this screen after launching book detail, so Back does not return here.
        activity.finish();
    }

    @Override
    public void openSharingWeb(String openUrl) {
        Intent i = SharingWebActivity.createIntent(getActivity(), openUrl);
        getActivity().startActivity(i);
    }

    @Override
    public void logReadingEvent(String id, String type) {
        ReadingEventLogger.log(getActivity(), id, type);
    }

    /**
     * 关闭词典解释的弹窗
     */
    @Override
    public void dismissWordPopup() {
        if (popupHelper != null) {
            popupHelper.dismiss();
        }
    }

    @Override
    public void setReviewItems(List<DelegateAdapter.Item> data) {
        reviewAdapter.setData(data);
    }

    @Override
    public void showReviewProgress(UserArticleStats stats) {
        // No dialog is shown while the activity is finishing.
        if (getActivity().isFinishing()) return;
        // The comparison status == 1 is passed to the dialog as a boolean, and amount and
        // requiredAmount are passed unchanged. Its action button is routed to the presenter.
        ReviewProgressDialog.show(getActivity(), false,
                stats.amount, stats.requiredAmount, stats.status == 1,
                new ReviewProgressDialog.Callback() {
                    @Override
                    public void onAction() {
                        if (getPresenter() != null) getPresenter().onDialogActionClick();
                    }
                });
    }

    @Override
    public void reloadReviews() {
        reviewList.reload();
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        reviewList.setListener(listener);
    }

    @Override
    public void showCopyDialog(final String senten) {
        final EasyDialog eDialog = new EasyDialog
                .EasyDialogBuilder(getActivity())
                .setStyle(0)
                .setLayout(R.layout.dialog_article_review)
                .setGravity(Gravity.CENTER)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        eDialog.setOnClickListener(R.id.tv_article_menu_copy, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // If the clipboard service is unavailable, nothing is copied and no toast appears,
                // but the dialog is still dismissed below.
                if (clipboard != null) {
                    // The clip has a null label and holds the plain sentence text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, senten));
                    showToast("读后感已经复制到剪切板");
                }
                eDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        eDialog.setOnDismissListener(new EasyDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the one triggered by the copy button. It
                // restores the last long-pressed row to its normal background colour.
                if(highlightedView != null){
                    highlightedView.setBackgroundColor(
                            ContextCompat.getColor(getActivity(), R.color.color_fff_white_222222_white));
                }
            }
        });
        eDialog.show();
    }

    @Override
    public void openWriteReview(WriteReaderReviewActivity.ReviewArgs params) {
        Activity activity = getActivity();
        activity.startActivity(WriteReaderReviewActivity.createIntent(activity, params));
    }

    @Override
    public void openCheckin() {
        Activity activity = getActivity();
        activity.startActivity(ReadCheckinActivity.newIntent(activity));
    }
}
