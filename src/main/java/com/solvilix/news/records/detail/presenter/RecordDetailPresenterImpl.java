/*
 * Runs the record detail for one article. loadRecords stores the article id, shows the requested
 * tab, and fetches page 1 of the user's notes and the user's review at the same time. init, after
 * attachView, registers for the detail's events and hooks the notes tab's pull and scroll paging.
 * All of these read articleId, so loadRecords must come before them. The notes list is shared
 * state: its positions are sent to the note editor and checked again when the editor reports back.
 * The last fetched review backs both voting and the review editor.
 */
package com.solvilix.news.records.detail.presenter;

import com.google.gson.JsonElement;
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
import com.solvilix.news.common.model.DetailReadingNotePage;
import com.solvilix.news.records.detail.NotesAdapter;
import com.solvilix.news.records.detail.ReviewModel;
import com.solvilix.news.records.detail.event.AddNoteEvent;
import com.solvilix.news.records.detail.event.NoteEditEvent;
import com.solvilix.news.records.detail.event.ReviewEditEvent;
import com.solvilix.news.records.detail.event.VoteEvent;
import com.solvilix.news.records.detail.view.IRecordDetailView;
import com.solvilix.news.records.edit.WriteNoteRecordActivity;
import com.solvilix.news.review.news.activity.WriteGalvoVioActivity;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The notes tab pages through the user's notes on the article and opens the note editor; the
 * review tab shows the user's review, votes on it and opens the review editor. Add opens the
 * article on the notes tab and the review editor on the review tab.
 */
public class RecordDetailPresenterImpl implements RecordDetailPresenter {

    /**
     * Notes asked for per request, and the basis of the more test in loadNotes.
     */
    private static final int PAGE_SIZE = 10;

    private IRecordDetailView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Null until loadRecords; every request and editor argument uses it.
     */
    private String articleId;
    /**
     * Notes of this article across all loaded pages; an entry's index is the layoutPos sent to the
     * note editor.
     */
    private final List<NotesAdapter.NoteItem> notes = new ArrayList<>();
    private int notesPage;
    private boolean notesMore;
    /**
     * The last fetched review: null before the fetch, after a failure, or when the server returned
     * none. Voting needs it to be non-null.
     */
    private ArticleReview review;

    @Override
    public void attachView(IRecordDetailView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        EventBusUtils.unregister(this);
        subscriptions.clear();
        view = null;
    }

    @Override
    public void init() {
        EventBusUtils.register(this);
        view.getNotesView().setLoadingListener(new LoadingListener() {
            @Override
            public void refresh(RefreshIndicator indicator) {
                // A pull always reloads from page 1.
                loadNotes(1);
            }

            @Override
            public void loadMore(LoadMoreIndicator indicator) {
                // A scroll asks for the next page only while the last response said more exist;
                // otherwise it just stops the indicator.
                if (notesMore) {
                    loadNotes(notesPage + 1);
                } else {
                    view.getNotesView().stopRefresh();
                }
            }

            @Override
            public void onLoadFinished(DisplayState state) {
            }
        });
    }

    @Override
    public void setHeader(String title, String date, String grade) {
        view.showHeader(title, date, grade);
    }

    @Override
    public void loadRecords(String articleId, int tab) {
        this.articleId = articleId;
        // The tab switches right away; its content arrives when the requests finish.
        view.showTab(tab);
        loadNotes(1);
        loadReview();
    }

    public void onEventMainThread(AddNoteEvent event) {
        // Tab 0 is the notes tab, so add opens the article to write a note there; any other tab
        // opens the review editor.
        if (view.getCurrentTab() == 0) {
            view.openArticle(articleId);
        } else {
            openWriteReview();
        }
    }

    public void onEventMainThread(NoteEditEvent event) {
        // The first note with an equal paraId wins (two nulls count as equal). If none matches,
        // nothing opens.
        for (int i = 0; i < notes.size(); i++) {
            NotesAdapter.NoteItem note = notes.get(i);
            if (StringUtils.equals(note.paraId, event.paraId)) {
                WriteNoteRecordActivity.NoteRecordArgs args = new WriteNoteRecordActivity.NoteRecordArgs();
                args.layoutPos = i;
                args.noteId = note.noteId;
                args.paraId = note.paraId;
                args.noteContent = note.content;
                args.articleContent = note.paraContent;
                args.articleId = articleId;
                view.getNotesView().openWriteNote(args);
                return;
            }
        }
    }

    /**
     * The note editor sent a note: its row shows the text the server kept.
     */
    public void onEventMainThread(com.solvilix.news.misc.event.NoteEditEvent event) {
        // Applies the text only if the position is still in range and still holds the same noteId.
        // For example, if the editor opened on row 3 and a reload left 2 rows, the result is
        // ignored instead of landing on the wrong note.
        if (event.layoutPos >= 0 && event.layoutPos < notes.size()
                && StringUtils.equals(notes.get(event.layoutPos).noteId, event.noteId)) {
            notes.get(event.layoutPos).content = event.content;
            view.getNotesView().showNotes(notes);
        }
    }

    public void onEventMainThread(ReviewEditEvent event) {
        openWriteReview();
    }

    public void onEventMainThread(VoteEvent event) {
        // With no fetched review there is nothing to vote on, so the tap is ignored.
        if (review == null) {
            return;
        }
        // The object is captured now, so the success step updates the review the vote was sent for
        // even if review is reassigned meanwhile.
        final ArticleReview voted = review;
        // Sends the opposite of the current state: a voted review is sent false, which removes the
        // vote.
        subscriptions.add(ReviewApi.getInstance(view.getActivity()).voteReview(voted.id, !voted.isVotedUp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // Local state flips only after the server accepts; this handler defines no
                        // failure step. For example, 5 votes and not voted becomes voted with 6.
                        voted.isVotedUp = !voted.isVotedUp;
                        voted.numVoteUp += voted.isVotedUp ? 1 : -1;
                        showReview(voted);
                    }
                }));
    }

    private void openWriteReview() {
        // A review counts as written only if it exists and its text is not blank. The editor then
        // gets that text and true; otherwise it gets null and false.
        boolean reviewed = review != null && StringUtils.isNotBlank(review.content);
        view.getReviewView().openWriteReview(
                new WriteGalvoVioActivity.ReviewArgs(articleId, reviewed ? review.content : null, reviewed));
    }

    private void loadNotes(final int page) {
        subscriptions.add(NoteApi.getInstance(view.getActivity()).fetchMyArticleNotes(articleId, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<DetailReadingNotePage>() {
                    @Override
                    public void onSuccess(DetailReadingNotePage data) {
                        // Page 1 replaces the list, so a pull does not duplicate notes.
                        if (page == 1) {
                            notes.clear();
                        }
                        for (DetailReadingNotePage.ArticleInfo article : data.objects) {
                            // Articles other than the current one in the response are skipped, so
                            // only this article's notes are kept.
                            if (!StringUtils.equals(article.id, articleId)) {
                                continue;
                            }
                            for (DetailReadingNotePage.ArticleInfo.NoteInfo info : article.notes) {
                                NotesAdapter.NoteItem item = new NotesAdapter.NoteItem();
                                item.noteId = info.id;
                                item.paraId = info.paraId;
                                item.paraContent = info.paraContent;
                                item.content = info.content;
                                item.voteCount = info.numVoteUp;
                                item.voted = info.isVotedUp;
                                notes.add(item);
                            }
                        }
                        notesPage = page;
                        // Same test as the records list: page 2 with total 15 gives 20 < 15,
                        // false, which ends paging.
                        notesMore = page * PAGE_SIZE < data.total;
                        // Page 1 redraws the tab with showNotes; later pages call appendNotes,
                        // both with the whole accumulated list.
                        if (page == 1) {
                            view.getNotesView().showNotes(notes);
                        } else {
                            view.getNotesView().appendNotes(notes);
                        }
                        // The indicator stops on success here and on failure below.
                        view.getNotesView().stopRefresh();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view.getNotesView().stopRefresh();
                    }
                }));
    }

    private void loadReview() {
        subscriptions.add(ReviewApi.getInstance(view.getActivity()).fetchMyReview(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ArticleReview>() {
                    @Override
                    public void onSuccess(ArticleReview data) {
                        // Stored even when null or blank; openWriteReview then treats a blank
                        // review as not written.
                        review = data;
                        if (data == null || StringUtils.isBlank(data.content)) {
                            view.getReviewView().showEmpty();
                        } else {
                            showReview(data);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Clearing it makes later votes do nothing and opens the editor empty.
                        review = null;
                        view.getReviewView().showEmpty();
                    }
                }));
    }

    /**
     * Copies the review's id, text and votes into the model the review tab displays.
     */
    private void showReview(ArticleReview data) {
        ReviewModel model = new ReviewModel();
        model.id = data.id;
        model.content = data.content;
        model.voteCount = data.numVoteUp;
        model.voted = data.isVotedUp;
        view.getReviewView().showReview(model);
    }
}
