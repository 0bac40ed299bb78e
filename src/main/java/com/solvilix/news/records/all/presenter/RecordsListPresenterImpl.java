/*
 * Fills the records screen's notes and reviews pages. Each page has its own paged request of
 * PAGE_SIZE rows, its own accumulated list, its own last-page number and its own more flag.
 * attachView must come before init and start, since both read view. init registers for row-select
 * events and hooks each page's pull and scroll loading. Every response runs on the main thread:
 * page 1 replaces that page's list, and later pages append to it. detachView cancels outstanding
 * requests, so no handler runs against the dropped view.
 */
package com.solvilix.news.records.all.presenter;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.loading.DisplayState;
import com.solvilix.biz.common.cview.loading.LoadMoreIndicator;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.RefreshIndicator;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.common.api.service.NoteApi;
import com.solvilix.news.common.api.service.ReviewApi;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.UserArticleNotePage;
import com.solvilix.news.records.all.RecordItem;
import com.solvilix.news.records.all.event.NoteSelectEvent;
import com.solvilix.news.records.all.event.ReviewSelectEvent;
import com.solvilix.news.records.all.view.RecordsListView;
import com.solvilix.news.records.detail.RecordDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Pages through the user's notes (grouped by article) and reviews; a tapped row opens the record
 * detail on the matching tab.
 */
public class RecordsListPresenterImpl implements RecordsListPresenter {

    /**
     * Rows asked for per request, and also the basis of the more test. With total 25, page 2 gives
     * 20 < 25 so more is true; page 3 gives 30 < 25 so more is false.
     */
    private static final int PAGE_SIZE = 10;

    private RecordsListView view;
    /**
     * Holds every in-flight request so that detachView can cancel them all with one clear.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Rows for the notes page, one per article, kept across pages; the same list object goes to
     * setRecords after every load.
     */
    private final List<RecordItem> notes = new ArrayList<>();
    /**
     * Last page that loaded successfully; it stays 0 until the first success, so the first scroll
     * load would ask for page 1.
     */
    private int notesPage;
    /**
     * False until a response says more rows exist, so a scroll before any success only stops the
     * indicator.
     */
    private boolean notesMore;
    private final List<RecordItem> reviews = new ArrayList<>();
    private int reviewsPage;
    private boolean reviewsMore;

    @Override
    public void attachView(RecordsListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Paired with the register in init, so events stop reaching a presenter that has no view.
        EventBusUtils.unregister(this);
        subscriptions.clear();
        // Done after clear, so any callback still pending was cancelled before view becomes null.
        view = null;
    }

    @Override
    public void init() {
        // Must run after attachView, because both listeners below are set through view.
        EventBusUtils.register(this);
        view.getNotesView().setLoadingListener(new PageListener() {
            @Override
            void load(boolean first) {
                // A pull (first) always reloads page 1; a scroll asks for notesPage + 1 only while
                // notesMore holds, otherwise it just ends the loading indicator. For example,
                // after page 2 with more true, a scroll asks for page 3.
                if (first || notesMore) {
                    loadNotes(first ? 1 : notesPage + 1);
                } else {
                    view.getNotesView().finishLoading();
                }
            }
        });
        view.getReviewsView().setLoadingListener(new PageListener() {
            @Override
            void load(boolean first) {
                // Same rule as the notes page, using the reviews page number and more flag.
                if (first || reviewsMore) {
                    loadReviews(first ? 1 : reviewsPage + 1);
                } else {
                    view.getReviewsView().finishLoading();
                }
            }
        });
    }

    @Override
    public void start() {
        // Both first pages are requested at once; each response updates only its own page.
        loadNotes(1);
        loadReviews(1);
    }

    @Override
    public void onRecordsSearch() {
        // Reloads only the first page of reviews and leaves the notes as they are.
        loadReviews(1);
    }

    @Override
    public void onRecordsRefresh() {
        // Reloads only the first page of notes.
        loadNotes(1);
    }

    public void onEventMainThread(NoteSelectEvent event) {
        openDetail(event.item);
    }

    public void onEventMainThread(ReviewSelectEvent event) {
        openDetail(event.item);
    }

    /**
     * Copies the tapped row's fields into the detail arguments; rows from both pages go through
     * here.
     */
    private void openDetail(RecordItem item) {
        RecordDetailActivity.RecordDetailArgs args = new RecordDetailActivity.RecordDetailArgs();
        args.articleId = item.articleId;
        args.type = item.type;
        args.titleEn = item.titleEn;
        args.createDate = item.date;
        args.gradeInfo = item.gradeInfo;
        view.openRecordDetail(args);
    }

    private void loadNotes(final int page) {
        // The request runs on the io scheduler and the handler on the main thread, so it can touch
        // the views directly.
        subscriptions.add(NoteApi.getInstance(view.getActivity()).fetchMyNotes(page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserArticleNotePage>() {
                    @Override
                    public void onSuccess(UserArticleNotePage data) {
                        // A page-1 response replaces the list, so a pull shows fresh rows instead
                        // of duplicates.
                        if (page == 1) {
                            notes.clear();
                        }
                        // Each returned article becomes one row: noteCount is the size of its
                        // notes list, and content is the first note's text, or "" when the article
                        // has no notes.
                        for (UserArticleNotePage.Article article : data.objects) {
                            RecordItem item = new RecordItem();
                            item.type = RecordItem.TYPE_NOTE;
                            item.articleId = article.id;
                            item.titleEn = article.titleEn;
                            item.date = article.date;
                            item.gradeInfo = article.gradeInfo;
                            item.noteCount = article.notes.size();
                            item.content = article.notes.isEmpty() ? "" : article.notes.get(0).content;
                            notes.add(item);
                        }
                        // Page and more flag change only on success. If page 3 fails, notesPage
                        // stays 2 and the next scroll asks for page 3 again.
                        notesPage = page;
                        notesMore = page * PAGE_SIZE < data.total;
                        view.getNotesView().setRecords(notes);
                        view.getNotesView().finishLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // A failure keeps the rows already shown and only stops the indicator.
                        view.getNotesView().finishLoading();
                    }
                }));
    }

    private void loadReviews(final int page) {
        subscriptions.add(ReviewApi.getInstance(view.getActivity()).fetchMyReviews(page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ArticleReviewPage>() {
                    @Override
                    public void onSuccess(ArticleReviewPage data) {
                        if (page == 1) {
                            reviews.clear();
                        }
                        for (ArticleReview review : data.objects) {
                            RecordItem item = new RecordItem();
                            item.type = RecordItem.TYPE_REVIEW;
                            item.articleId = review.articleId;
                            item.content = review.content;
                            // Without articleInfo the row keeps its id and text but has no title,
                            // date or grade.
                            if (review.articleInfo != null) {
                                item.titleEn = review.articleInfo.titleEn;
                                item.date = review.articleInfo.date;
                                item.gradeInfo = review.articleInfo.gradeInfo;
                            }
                            reviews.add(item);
                        }
                        reviewsPage = page;
                        // Same more test as notes: page 1 with total 10 gives 10 < 10, false, so
                        // further scrolls stop at once.
                        reviewsMore = page * PAGE_SIZE < data.total;
                        view.getReviewsView().setRecords(reviews);
                        view.getReviewsView().finishLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // As with notes, a failed page leaves reviewsPage unchanged so it can be
                        // asked for again.
                        view.getReviewsView().finishLoading();
                    }
                }));
    }

    /**
     * Pull loads the first page, scrolling to the end the next one.
     */
    private abstract static class PageListener implements LoadingListener {

        /**
         * Called with true from a pull and with false from a scroll to the end.
         */
        abstract void load(boolean first);

        @Override
        public void refresh(RefreshIndicator indicator) {
            load(true);
        }

        @Override
        public void loadMore(LoadMoreIndicator indicator) {
            load(false);
        }

        /**
         * Nothing to do when loading finishes; the loads end the indicator themselves with
         * finishLoading.
         */
        @Override
        public void onLoadFinished(DisplayState state) {
        }
    }
}
