/*
 * Loads one vocabulary word's detail and handles adding the word to, or removing it from, the
 * user's word book. attachView must run first: it caches the view and registers the retry and
 * action listeners. setVocabId then stores the id and calls loadDetail, which zips seven RxJava
 * requests run on io threads into one ViewState. It marks on the main thread whether the word is
 * collected and hands the state to the view. The load and applet callbacks check the cached view,
 * so results that arrive after detachView are dropped.
 */
package news.vocabulary.detail;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import rx.functions.Func1;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.Exist;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.vocabularybook.worddetail.view.VocabularyDetailView;

import app.analytics2.EventReporter;
import app.api.model.ReadingApiModel;
import app.common.ui.ErrorUtils;
import com.solvilix.biz.common.error.RespErrorHandler;
import app.events.VocabularyDeletedEvent;
import base.BasePresenter;
import app.schedule.MainThreadSchedulers;
import app.vocabulary2.VocabularyOption;

import java.util.ArrayList;
import java.util.List;

import readingdata.SourceKeyPoint;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VocabularyDetailPresenterImpl extends BasePresenter<ReadingApiModel, VocabularyDetailView>
        implements VocabularyDetailPresenter {

    /**
     * Set in attachView and nulled in detachView; a null here means the screen is gone.
     */
    private VocabularyDetailView view;

    /**
     * Set only by setVocabId and read by retry, both book actions, the applet reload and the
     * collected check.
     */
    private String vocabId;

    @Override
    protected void attachView() {
        view = getView(VocabularyDetailView.class);

        // Retry reloads with the stored vocabId, not an id captured at attach time.
        view.setOnRetryListener(() -> reloadDetail());

        // This anonymous listener implements the local action interface, whose name matches the
        // imported view type, which is why it is fully qualified.
        view.setEventListener(new news.vocabulary.detail.VocabularyDetailView() {
            @Override
            public void removeFromBook() {
                view.showProgressDialog();

                // submitWords takes a list, so the single id is wrapped in a one-element list.
                List<String> list = new ArrayList<>();
                list.add(vocabId);

                // The request runs on an io thread and results come back on the main thread, so
                // the view can be touched in the callbacks.
                addSubscription(getModel().submitWords(list)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new com.solvilix.base.http.SBRespHandler<JsonElement>() {
                            @Override
                            public void onSuccess(JsonElement jsonElement) {
                                view.dismissProgressDialog();
                                // Listeners get both a deletion event carrying the id and a
                                // VocabularyOption with false for removal.
                                VocabularyDeletedEvent test = new VocabularyDeletedEvent();
                                test.vocabId = vocabId;
                                EventReporter.reportEvent(test);
                                EventReporter.reportEvent(new VocabularyOption(false, vocabId));
                                view.showToast("删除成功");
                                // The screen closes only after a successful delete; on failure it
                                // stays open with an error toast.
                                view.finish();
                            }

                            @Override
                            public void onFailure(RespException e) {
                                view.dismissProgressDialog();
                                RespErrorHandler.handle(e);
                                view.showToast("删除失败");
                            }
                        })
                );
            }

            @Override
            public void addToBook() {
                view.showProgressDialog();
                // Passes status 0 with the id; on success the menu is shown and a VocabularyOption
                // with true is reported.
                addSubscription(getModel().updateStatus(0, vocabId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new com.solvilix.base.http.SBRespHandler<JsonElement>() {
                            @Override
                            public void onSuccess(JsonElement jsonElement) {
                                view.setMenuVisible(true);
                                view.dismissProgressDialog();
                                EventReporter.reportEvent(new VocabularyOption(true, vocabId));
                            }

                            @Override
                            public void onFailure(RespException e) {
                                RespErrorHandler.handle(e);
                                view.dismissProgressDialog();
                                view.showToast("添加失败");
                            }
                        })
                );

            }

            @Override
            public void openApplet(String objectId) {
                fetchApplet(objectId);
            }
        });

    }

    /**
     * Fetches the user's applet for the id with the true flag, saves it through the model, then
     * reloads the detail so the view reflects the new applet.
     */
    private void fetchApplet(String objectId) {
        addSubscription(getModel().fetchUserApplet(objectId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<UserApplet>() {
                    @Override
                    public void onSuccess(UserApplet userApplet) {
                        getModel().saveApplet(userApplet);
                        // The reload runs only while a view is attached, since loadDetail calls
                        // the view directly.
                        if (view != null) {
                            loadDetail(vocabId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (view != null){
                            view.showToast(ErrorUtils.getErrorMessage(e));
                        }
                    }
                }))
        );
    }

    @Override
    protected void detachView() {
        if (view != null) {
            view.release();
        }
        view = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    // Combines the zipped results into one state and flags the important single roots.
    private static VocabularyDetailView.ViewState buildViewState(
            VocabularyDetailView.ViewState state,
            List sentences,
            Membership membership,
            SingleRoot singleRoot,
            VocabWithImportantRoot rootInfo,
            ExistListRes existListRes,
            CheckCoreWordResItem coreWordResItem) {
        // Arguments arrive in the order of the zip sources in loadDetail, and the state passed in
        // is the one the detail stream filled.
        state.exampleSentences = sentences;

        state.membership = membership;

        state.singleRoot = singleRoot;

        // rootInfo is read without a null check, so the important-root request must emit a
        // non-null value.
        state.canShowRoots = rootInfo.hasImportantRoot;

        // Each root is flagged if its content appears in the important list; a null list flags
        // none. Example: important ["spect"] with roots "spect" and "tion" gives true and false.
        if(singleRoot!=null) {
            List<SingleRootInfo> singleRoots = singleRoot.singleRoots;
            if(singleRoots !=null&&!singleRoots.isEmpty()) {
                for (SingleRootInfo root : singleRoot.singleRoots) {
                    List<String> importantSingleRoots = rootInfo.importantSingleRoots;
                    root.isImportant = importantSingleRoots != null && importantSingleRoots.contains(root.content);
                }
            }
        }

        state.existList = existListRes;

        state.coreWord = coreWordResItem;

        return state;
    }

    /**
     * Precondition: the view is attached, because showLoading is called without a null check.
     */
    private void loadDetail(String vocabId) {

        view.showLoading();

        // A single ViewState is shared: the detail stream writes vocabulary and definitions into
        // it, then buildViewState fills the rest of that same object.
        final VocabularyDetailView.ViewState viewState = new VocabularyDetailView.ViewState();


        Observable<VocabularyDetailView.ViewState> detailInfoObs = getModel()
                .fetchVocabularyInfo(vocabId)
                .flatMap(new Func1<VocabularyDetailRes, Observable<Source>>() {
                    @Override
                    public Observable<Source> call(final VocabularyDetailRes res) {
                        final Vocabulary vocab = res.vocabulary;
                        if (vocab != null) {
                            viewState.vocabulary = vocab;
                        } else {
                            // A missing vocabulary becomes an error that fails the whole zip, so
                            // the view shows the load failure instead of partial content.
                            throw new RuntimeException("VocabularyDetailPresenterImpl vocabulary is null!");
                        }

                        return Observable.from(res.objects);
                    }
                })
                .flatMap(new Func1<Source, Observable<SourceKeyPoint>>() {
                    @Override
                    public Observable<SourceKeyPoint> call(final Source source) {
                        final SourceKeyPoint sourceKeyPoint = new SourceKeyPoint();
                        sourceKeyPoint.source = source;
                        // A source without an objective is kept as a definition with no key point,
                        // and no extra request is made for it.
                        if (source.objective == null) {
                            return Observable.just(sourceKeyPoint);
                        }
                        // flatMap merges the inner key point calls, so definitions come in the
                        // order those calls emit, which may differ from the order of res.objects.
                        return getModel()
                                .fetchArticleKeyPoints(source.vocabId,
                                        source.objective.getSentenceCode(),
                                        source.businessId == 1
                                )
                                .flatMap(new Func1<ArticleKeyPoint, Observable<SourceKeyPoint>>() {
                                    @Override
                                    public Observable<SourceKeyPoint> call(ArticleKeyPoint articleKeyPoint) {
                                        sourceKeyPoint.keyPoint = articleKeyPoint;
                                        return Observable.just(sourceKeyPoint);
                                    }
                                });
                    }
                })
                .toList()
                .flatMap(new Func1<List<SourceKeyPoint>, Observable<VocabularyDetailView.ViewState>>() {
                    @Override
                    public Observable<VocabularyDetailView.ViewState> call(List<SourceKeyPoint> items) {
                        viewState.definitions = items;
                        return Observable.just(viewState);
                    }
                });
        // The same one-element id list feeds both the exist check and the core word check.
        List<String> params = new ArrayList<>();
        params.add(vocabId);
        addSubscription(
                Observable
                        .zip(
                                detailInfoObs.subscribeOn(Schedulers.io()),
                                getModel().fetchExampleSentences(vocabId).subscribeOn(Schedulers.io()),
                                getModel().fetchMembership().subscribeOn(Schedulers.io()),
                                getModel().fetchSingleRoot(vocabId).subscribeOn(Schedulers.io()),
                                getModel().fetchVocabWithImportant(vocabId).subscribeOn(Schedulers.io()),
                                getModel().fetchExistList(params).subscribeOn(Schedulers.io()),
                                getModel().fetchCheckCoreWords(params).subscribeOn(Schedulers.io()),
                                VocabularyDetailPresenterImpl::buildViewState
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        // Marks whether the current word is already collected.
                        .map(new Func1<VocabularyDetailView.ViewState, VocabularyDetailView.ViewState>() {
                            @Override
                            public VocabularyDetailView.ViewState call(VocabularyDetailView.ViewState viewState) {
                                ExistListRes existList = viewState.existList;
                                if(existList !=null){
                                    // The loop does not stop at the first match, so if several
                                    // entries match the id, the last one sets collected; with no
                                    // match, collected keeps its default.
                                    for(Exist exist: existList.objects){
                                        if(TextUtils.equals(VocabularyDetailPresenterImpl.this.vocabId,exist.vocabId)){
                                            viewState.collected = exist.exists;
                                        }
                                    }
                                }
                                return viewState;
                            }
                        })
                        .subscribe(
                                SBRespController
                                        .create(null, new SBRespHandler<VocabularyDetailView.ViewState>() {
                                            @Override
                                            public void onSuccess(VocabularyDetailView.ViewState state) {
                                                if (view == null) {
                                                    return;
                                                }
                                                // The whole state is bound first, then roots,
                                                // definitions and example sentences are shown, and
                                                // the content is revealed only after all three are
                                                // in place.
                                                view.bindState(state);
                                                view.showRoots(
                                                        state.singleRoot,
                                                        state.canShowRoots,
                                                        state.membership);
                                                view.showDefinitions(state.definitions, state.membership);

                                                view.showExampleSentences(
                                                        state.exampleSentences
                                                );

                                                view.showContent();
                                            }

                                            @Override
                                            public void onFailure(Throwable error) {
                                                if (view == null) {
                                                    return;
                                                }
                                                // The view switches to its failure state, which
                                                // makes the retry listener reachable, and also shows
                                                // the error message.
                                                view.showLoadFailure();
                                                view.showToast(ErrorUtils.getErrorMessage(error));
                                            }
                                        })
                        )
        );
    }

    /**
     * Uses the stored field, so it reloads whichever word setVocabId last set.
     */
    private void reloadDetail() {
        loadDetail(vocabId);
    }


    @Override
    public void setVocabId(final String vocabId) {
        // The id is stored before loading so that later retries and actions use the same word.
        this.vocabId = vocabId;
        loadDetail(vocabId);
    }

    @Override
    public void onPauseView() {
        // Only the progress is dismissed, and only while a view is attached.
        if (view != null) {
            view.dismissProgress();
        }
    }
}
