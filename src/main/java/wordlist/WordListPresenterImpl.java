/*
 * Presents a paged vocabulary word list, fifteen words per page, built up in wordItems and redrawn
 * through the bound view. The pager builds each page request, enriches the words with root and
 * core-word lookups plus a display flag, and hands results back through its callbacks. Removing
 * words sends a server request, then drops the words from wordItems, lowers total and resets the
 * pager's page position. onBind must run first because it sets the view, and attachActivity must
 * come before any removal because the response handler uses the stored activity.
 */
package wordlist;

import android.app.Activity;

import rx.functions.Func1;
import rx.functions.Func2;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyInfo;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.news.R;
import com.solvilix.news.common.model.VocabularyListWordABModel;
import com.solvilix.news.vocabularybook.wordlist.adapter.VocabularyListAdapter.VocabularyInfoWrapper;
import com.solvilix.news.vocabularybook.wordlist.view.WordListView;

import paging.LoadingPagingPresenter;

import tracking.TrackHelper;

import app.events.VocabularyDeletedEvent;

import app.analytics2.EventReporter;

import qo.WordListModel;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import base.BasePresenter;

import app.common.ui.ErrorUtils;

import app.schedule.MainThreadSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordListPresenterImpl extends BasePresenter<WordListModel, WordListView> implements WordListPresenter {

    /**
     * Words accumulated across every loaded page; the pager trims and refills it, and local
     * removal deletes from it.
     */
    private final List<VocabularyInfoWrapper> wordItems = new ArrayList<>();

    /**
     * Word count last reported by the server, reduced locally as words are removed.
     */
    private int total = 0;

    /**
     * page holds the next page to request; the fourth constructor argument is filled from the
     * display flag of the A/B model in createRequest.
     */
    private static class PageResult {
        private final int page;
        private final int total;
        private final List<VocabularyInfoWrapper> items;
        private final boolean hasMore;

        public PageResult(int page, int total, List<VocabularyInfoWrapper> items, boolean hasMore) {
            this.page = page;
            this.total = total;
            this.items = items;
            this.hasMore = hasMore;
        }

        public List<VocabularyInfoWrapper> getItems() {
            return items;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Its subscriptions go to the presenter's own list so they share the presenter's lifecycle.
     */
    private final LoadingPagingPresenter<PageResult> pager = new LoadingPagingPresenter<PageResult>() {

        @Override
        public void subscribe(Subscription subscription) {
            WordListPresenterImpl.this.addSubscription(subscription);
        }

        @Override
        public Observable<PageResult> createRequest(int page) {
            // First list index of the requested page, e.g. page 3 gives 30. Items from there on
            // are dropped so the reload replaces them; if any existed, the following page is
            // fetched too, so with 40 items pages 3 and 4 are requested.
            final int toPrefetchIndex = (page - 1) * 15;
            boolean prefetch = wordItems.size() > toPrefetchIndex;
            while (wordItems.size() > toPrefetchIndex) {
                wordItems.remove(toPrefetchIndex);
            }
            Observable<VocabularyList> vocabulariesObservable = getModel().fetchVocabularyList(page, 15);
            // A failed prefetch becomes null so the zip still emits with only the main page.
            Observable<VocabularyList> prefetchObservable = prefetch ? getModel().fetchVocabularyList(page + 1, 15).onErrorReturn(e -> emptyVocabularyList(e)) : Observable.just(null);
            return Observable.zip(
                    vocabulariesObservable,
                    prefetchObservable,
                    new Func2<VocabularyList, VocabularyList, VocabularyList>() {
                        @Override
                        public VocabularyList call(VocabularyList vocabularyList, VocabularyList prefetched) {
                            VocabularyList vl = vocabularyList;
                            // Merging takes page and total from the prefetched page, so the next
                            // page computed below skips past it.
                            if (null != prefetched && null != prefetched.objects && prefetched.objects.size() != 0) {
                                vl.objects.addAll(prefetched.objects);

                                vl.page = prefetched.page;
                                vl.total = prefetched.total;
                            }

                            return vl;
                        }

                    }
            ).flatMap(new Func1<VocabularyList, Observable<PageResult>>() {
                @Override
                public Observable<PageResult> call(final VocabularyList vocabularyList) {
                    // Stores the server total as a side effect before the enrichment requests run.
                    total = vocabularyList.total;
                    final List<VocabularyInfo> infos = vocabularyList.objects;
                    if (null == infos || infos.size() == 0) {
                        // An empty page yields next page 1, total 0, no items and a false flag.
                        return Observable.just(new PageResult(1, 0, new ArrayList<VocabularyInfoWrapper>(), false));
                    }
                    List<String> ids = new ArrayList<>();
                    for (VocabularyInfo info : infos) {
                        // Only entries with both a vocabulary and an id are looked up.
                        if (null != info.vocabulary && null != info.vocabulary.vocabularyId) {
                            ids.add(info.vocabulary.vocabularyId);
                        }
                    }
                    // A failed A/B request becomes null and so a false flag, while a failure of
                    // either lookup fails the whole page.
                    return Observable.zip(
                            getModel().getVocabularyListDeleteWordsAB().onErrorReturn(e -> emptyWordAbModel(e)),
                            getModel().fetchVocabWithImportantRoots(ids),
                            getModel().fetchCoreWordCheckResults(ids),
                            (m, m2, m3) -> {
                                final Map<String, VocabWithImportantRoot> roots = m2;
                                final Map<String, CheckCoreWordResItem> coreWordInfos = m3;
                                List<VocabularyInfoWrapper> wrappers = new ArrayList<>();

                                for (VocabularyInfo info : infos) {
                                    // Entries without a vocabulary are skipped. An id missing
                                    // from either map gives null for that part of the wrapper.
                                    if (null == info.vocabulary) {
                                        continue;
                                    }
                                    VocabWithImportantRoot root = roots.get(info.vocabulary.vocabularyId);
                                    CheckCoreWordResItem coreWordInfo = coreWordInfos.get(info.vocabulary.vocabularyId);

                                    VocabularyInfoWrapper wrapper = new VocabularyInfoWrapper(info, root, coreWordInfo);
                                    wrappers.add(wrapper);
                                }
                                VocabularyListWordABModel model = m;
                                boolean delete = model != null ? model.getDisplay() : false;
                                // Next page is one past the last page fetched, so page 3 merged
                                // with prefetched page 4 gives 5.
                                return new PageResult(vocabularyList.page + 1, vocabularyList.total, wrappers, delete);
                            }
                    );
                }
            });
        }

        private VocabularyListWordABModel emptyWordAbModel(Throwable e) {
            return null;
        }

        private VocabularyList emptyVocabularyList(Throwable e) {
            return null;
        }

        // countItems, parseTotal and parseNextPage let the pager track how far loading has got.
        @Override
        public int countItems(PageResult result) {
            return result.getItems().size();
        }

        @Override
        public int parseTotal(PageResult result) {
            return result.getTotal();
        }

        @Override
        public int parseNextPage(PageResult result) {
            return result.page;
        }

        @Override
        public void onPageLoaded(PageResult result) {
            appendItems(result.getItems());
        }

        // A refresh replaces the whole list, and the loading state shows only when the flag is set
        // and the total is nonzero.
        @Override
        public void onRefreshed(PageResult result) {
            wordItems.clear();
            appendItems(result.getItems());
            view.setSelectedCount(this.getTotal());
            view.showLoadingState(result.hasMore && (result.total != 0));
        }
    };

    private Activity activity;
    private WordListView view;

    /**
     * Runs on the io scheduler and reports on the main thread; only a successful response triggers
     * the toast, local removal and tracking with the number of ids.
     */
    private void removeWords(final List<String> ids) {
        Subscription sub = getModel().fetchWordsJson(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        super.onSuccess(response);
                        view.showToast(mContext.getResources().getString(R.string.already_remove_words));
                        removeLocalWords(ids);
                        TrackHelper.getInstance().trackWordRemoveInBatch("\u751f\u8bcd\u672c", ids.size());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        view.showToast(ErrorUtils.getErrorMessage(error));
                    }
                }));
        addSubscription(sub);
    }

    /**
     * A null list adds nothing but the view is still redrawn with the full list.
     */
    private void appendItems(List<VocabularyInfoWrapper> items) {
        if (null != items) {
            wordItems.addAll(items);
        }
        view.showWords(wordItems, false);
    }

    /**
     * total drops by the number of ids requested whether or not each one is found in the list.
     */
    private void removeLocalWords(List<String> ids) {
        total -= ids.size();
        // The index only advances when nothing is removed, because removal shifts the next item
        // into slot i; wrappers without a vocabulary are always kept.
        for (int i = 0; i < wordItems.size(); ) {
            VocabularyInfoWrapper wrapper = wordItems.get(i);
            if (wrapper.getVocabularyInfo().vocabulary == null) {
                i++;
                continue;
            }
            if (ids.contains(wrapper.getVocabularyInfo().vocabulary.vocabularyId)) {
                wordItems.remove(i);
            } else {
                i++;
            }
        }
        // 删除词之后要重新设置分页参数
        int p = wordItems.size() / 15;
        pager.setPaging(p + 1, p * 15);
        view.setSelectedCount(total);
        view.showWords(wordItems, true);
    }

    @Override
    protected void onBind() {
        // The view attached by the screen is taken here, so attachActivity and the event handlers
        // depend on binding having happened first.
        view = getView(WordListView.class);
        // The view receives the pager itself and the listener routes its removal requests into
        // removeWords.
        view.showDeleteWordsAB(pager);
        view.setEventListener(new WordRemoveListener() {
            @Override
            public void onRemoveWords(List<String> ids) {
                removeWords(ids);
            }
        });
        EventReporter.reportCrash(this);
    }

    /**
     * Clearing view makes the deletion event handler ignore later events.
     */
    @Override
    protected void onUnbind() {
        if (null != view) {
            view.release();
        }
        view = null;
        EventReporter.reportLog(this);
    }

    /**
     * Stores the activity used by the removal response handler, then reloads the list and records
     * a page view.
     */
    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
        view.reloadList();
        TrackHelper.getInstance().trackNewWordPv();
    }

    /**
     * Handles a deletion made elsewhere by removing that single id locally, with no server call.
     */
    public void onEventMainThread(VocabularyDeletedEvent event) {
        if (view == null) {
            return;
        }
        if (event != null) {
            List<String> words = new ArrayList<>();
            words.add(event.vocabId);
            removeLocalWords(words);
        }
    }

}
