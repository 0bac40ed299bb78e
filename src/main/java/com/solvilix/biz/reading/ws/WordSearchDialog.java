/*
 * Shows the results of a word lookup from a reading article as a dialog panel, with a horizontal
 * pager of result pages and a matching tab strip. show() strips quotes and stray characters from
 * the word, and the base dialog then reports a window state to onWindowStateChanged. A collapsed
 * state reloads a plain result list through loadWords. An expanded state refreshes pages with
 * example sentences and vocabulary detail. loadWords builds an Rx pipeline: it tries a
 * special-word lookup or the complex-sense lookup, which is zipped with an optional key point, and
 * then fetches existence, roots and core-word levels in parallel. showWordList turns the finished
 * WordSearchItems into pages and tabs on the main thread. The fields params, keyPoint, windowState
 * and the shared viewModels style holder carry state between these steps, and the dialog also adds
 * or deletes words, opens issue reports and plays pronunciations after a page settles.
 */
package com.solvilix.biz.reading.ws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import rx.functions.Func1;
import rx.functions.Func3;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.misc.issue.WordIssueActivity;
import com.solvilix.biz.reading.api.BizReadingApi;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.api.service.RootService;
import com.solvilix.biz.reading.book.land.ReadingPanelListener;
import com.solvilix.biz.reading.cview.TabSpacingDecoration;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.Exist;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.biz.reading.model.api.KeyPointResp;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.PostWordReq;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.biz.reading.utils.AnimatedIconHelper;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.utils.ColorUtil;
import com.solvilix.biz.reading.ws.model.PostWordRes;
import com.solvilix.biz.reading.ws.model.VocabWrapper;
import com.solvilix.biz.reading.ws.view.CardRealExampleSentence;
import com.solvilix.biz.reading.ws.view.DragHandleHolder;
import com.solvilix.biz.reading.ws.view.EmptySearchPanel;
import com.solvilix.biz.reading.ws.view.ExamplePanel;
import com.solvilix.biz.reading.ws.view.NewsScenesView;
import com.solvilix.biz.reading.ws.view.NewsWordPanelView;
import com.solvilix.biz.reading.ws.view.RootPanel;
import com.solvilix.biz.reading.ws.view.SpecialWordViewHolder.SpecialWordStyle;
import com.solvilix.biz.reading.ws.view.WordRecordPanel;
import com.solvilix.biz.reading.ws.view.WordToolbarPanel;
import com.solvilix.biz.ws.cview.IndicateFrameLayout;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.ui.cview.tl.TabLayout;

import wordcard.WordCardConfig;

import reading.EmptyPanelViewHolder;
import reading.ErrorViewHolder;
import reading.ReadingWordViewHolder;
import reading.SpecialWordViewHolder;
import reading.WordCardViewHolder;

import reading.style.BodyTheme;
import reading.style.BookStyle;
import reading.style.GeneralDefinitionTheme;
import wstheme.NewsPanelTheme;
import reading.style.StyleResolver;
import reading.style.ToolbarTheme;

import app.abtest.AbTestGroup;
import app.analytics2.EventReporter;
import app.common.ui.ErrorUtils;
import app.media.MediaSource;
import app.media.NullPlaybackListener;
import app.media2.Md5Util;
import app.reading.res.ReadingDrawable;
import readingres.ReadingLayouts;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;
import app.resources2.ColorIds;
import commonres.CommonStringIds;
import app.resources2.DimenIds;
import app.schedule.MainThreadSchedulers;
import app.text2.CjkCharUtils;
import app.vocabulary.VocabularyConverter;
import app.vocabulary2.VocabularyOption;

import converter.ExampleConverter;
import wsdata.WordSearchItem;
import vocab.WordTag;
import logging.Logger;
import launcher.LoginLauncher;
import keypoint.ArticleKeyPointHelper;
import router.Router;
import recycler.ListItem;
import reading.tracking.ReadingTracker;
import rx.Observable;
import rx.schedulers.Schedulers;
import examples.ExampleSentenceService;
import applet.AppletService;
import wswindow.BaseWsDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class WordSearchDialog extends BaseWsDialog<WordSearchDialog.SearchParams> implements ReadingPanelListener {
    /**
     * Every debug line of the dialog goes through this single tag so the whole lookup flow can be
     * filtered together in the log.
     */
    private static void logDebug(String msg) {
        Log.d("NewsWordSearchDialog", msg);
    }

    /**
     * Matches the whole string: leading and trailing runs of straight single quotes sit outside
     * the lazy group 1, so show() can keep only the middle. For example 'hello,'' gives group 1
     * hello, and cleanWord then reduces it to hello.
     */
    private static final Pattern QUOTE_PATTERN = Pattern.compile("^'*(.*?)'*$");
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\p{Z}+|\\t|\\r|\\n");
    /**
     * Passed unchanged to the page adapter when createContentView builds it, and not read anywhere
     * else here.
     */
    private final WordCardConfig listenerArgs;

    /**
     * Wraps the drag-handle action bar. Taps on it move the window from collapsed to expanded and
     * then to dismissed, and it also reflects the expanded flag and themed icon colors.
     */
    private DragHandleHolder actionBar;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private ImageView wordBackground;
    private IndicateFrameLayout indicator;

    /**
     * Holds one ListItem per pager page, built in showWordList. Tab positions from the tab strip
     * are used directly as page positions.
     */
    private WsItemAdapter pageAdapter;
    /**
     * Holds the TabItems built alongside the pages in showWordList. onPageSelected only syncs
     * positions below its tab count.
     */
    private WsTabAdapter tabAdapter;
    /**
     * Last state received in onWindowStateChanged. It decides what a drag tap does, whether
     * postWord shows a toast, whether measurePage runs, and whether onSearchWord asks for a fresh
     * expanded search.
     */
    private WindowAttribute windowState;

    /**
     * Animates the speaker icon of the page being played. It is created in createContentView, so
     * playAudio and playSpecialAudio return early while it is still null.
     */
    private AnimatedIconHelper audioHelper;
    private MediaPlayer mediaPlayer;

    /**
     * Set by storeListener, also through onSentenceTapped, and null-checked at every use, so the
     * dialog works without an owner listening.
     */
    private WordSearchListener listener;

    /**
     * Integer.MIN_VALUE marks that no custom indicator color was set. The color is applied only
     * when the content view is created or resetState runs, not when setIndicatorColor is called.
     */
    private int indicatorColor = Integer.MIN_VALUE;

    /**
     * One instance is handed by reference to every list item built in showWordList, so changing
     * its fields in updateState or resetState restyles pages on their next bind.
     */
    private final ViewModels viewModels;
    /**
     * Top margin given to the pager while the tab strip is visible. It is zero when the strip is
     * hidden.
     */
    private final int tabMargin;
    /**
     * The search being shown. It is set in onWindowStateChanged and cleared in onDestroyView and
     * onSearchWord, which is why asynchronous callbacks and tracking calls check it for null.
     */
    private SearchParams params;
    /**
     * Created lazily by getSpecialWords. fetchSpecialWord queries only when its group id and word
     * list are both non-empty.
     */
    private SpecialWords specialWords;
    /**
     * Set by saveKeyPoint during each vocabulary lookup and cleared when special words are found.
     * While it is non-null, showWordList puts an extra key-point tab and page in front of the
     * results.
     */
    private ArticleKeyPoint keyPoint;

    /**
     * Both services are resolved from the Router once in the constructor. appletService is
     * null-checked in addApplet and onRefresh, while collinsService is used without a check.
     */
    private final LoginLauncher appletService;
    private final AppletService collinsService;

    /**
     * Set to true each time a result list is shown. The first tab selection afterwards reports it
     * as a first load in the key-point tab tracking, and then it is cleared.
     */
    private boolean firstLoad = true;

    /**
     * Sets the default tab style, window background and services. resetState later restores the
     * same tab defaults, so both places must stay in step.
     */
    public WordSearchDialog(Activity activity, WordCardConfig args) {
        super(activity);

        listenerArgs = args;
        viewModels = new ViewModels();

        Resources res = activity.getResources();
        WsTabAdapter.TabStyle tabStyle = new WsTabAdapter.TabStyle(res.getDimensionPixelSize(DimenIds.width2), 2);
        viewModels.tabStyle = tabStyle;
        tabStyle.normalTextColor = ContextCompat.getColor(activity, ReadingResourceIds.biz_reading_color_ffffff_60p);
        // Zero is a fully transparent ARGB color, so tabs have no background until a ToolbarTheme
        // supplies one.
        viewModels.tabStyle.normalBackgroundColor = 0;
        tabMargin = res.getDimensionPixelSize(DimenIds.margin20);
        Router component = Router.getInstance();
        this.appletService = component.get(LoginLauncher.class);
        this.collinsService = component.get(AppletService.class);

        // A day/night color resource serves as the default window background. setBackground(null)
        // falls back to the same color.
        this.setWindowBackground(new ColorDrawable(
                ContextCompat.getColor(this.getContext(), ColorIds.color_fff_white_222222_white)
        ));
    }

    /**
     * Switches the indicator to its failure view. onWordFailure installs the retry action first,
     * so a tap on it reruns the same search.
     */
    private void showIndicator() {
        IndicateFrameLayout fl = indicator;
        if (fl != null) {
            fl.showFailure();
        }
    }

    /**
     * Does nothing when there is no wrapper or it carries no id, so no request is sent with an
     * empty vocabulary id.
     */
    private void deleteWordFromWrapper(VocabWrapper wrapper) {
        if (wrapper == null) {
            return;
        }

        if (TextUtils.isEmpty(wrapper.getIdStr())) {
            return;
        }

        deleteWord(wrapper.getIdStr());
    }

    /**
     * Puts the indicator back into its loading view before a reload. stopIndicator hides it again
     * once adding has finished or there was nothing to add.
     */
    private void resetIndicator() {
        IndicateFrameLayout fl = indicator;
        if (fl != null) {
            fl.showLoading();
        }
    }

    /**
     * Removes one word from the user's list. The API takes a list, so the single id is wrapped in
     * a one-element list.
     */
    private void deleteWord(final String vocabId) {
        List<String> vocabIds = new ArrayList<>();

        vocabIds.add(vocabId);

        addSubscription(KtBizReadingApiService.getInstance().deleteWords(vocabIds)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // Reports a VocabularyOption with enabled false, the same event type that
                        // onEventMainThread(VocabularyOption) uses to update the exist flags on
                        // open pages.
                        EventReporter.reportEvent(new VocabularyOption(false, vocabId));

                        if (listener != null) {
                            listener.onWordDeleted(vocabId);
                        }
                        showToast(getContext().getString(ReadingStringIds.biz_reading_is_already_delete_word));
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Failures go through showError, which picks a message from the HTTP
                        // status or the network error before showing a toast.
                        showError(e);
                    }
                }));
    }

    private void showToast(String text) {
        Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs for each page being expanded. A word card re-fetches its example sentences and
     * vocabulary detail, then opens its panel. An empty-search panel or key-point item only flips
     * its flag and is rebound. In both cases an expand event is tracked.
     */
    private void refreshItem(ListItem item, CharSequence word) {
        boolean notifyReload = false;
        if (item instanceof WordCardViewHolder.WordCardItem) {
            WordCardViewHolder.WordCardItem cardItem = (WordCardViewHolder.WordCardItem) item;
            final VocabWrapper wrap = cardItem.vocab;
            // The zip emits once its three sources have emitted. Both fetchers turn their errors
            // into a null value, so a failed example or detail request still lets the card open
            // with empty tags or no detail.
            addSubscription(Observable.zip(
                                Observable.just(wrap),
                                fetchExampleSentences(wrap.getIdStr()),
                                fetchVocabularyDetail(wrap.getIdStr()),
                                new Func3<VocabWrapper, List<WordTag>, VocabularyDetailRes, WordSearchItem>() {
                                    @Override
                                    public WordSearchItem call(VocabWrapper w,
                                                                  List<WordTag> wordTags,
                                                                  VocabularyDetailRes d) {
                                        logDebug("fetchExample res!");
                                        WordSearchItem data = new WordSearchItem();
                                        data.wrapper = w;
                                        data.exampleTags = wordTags;
                                        data.vocabSource = w.getVocabSource();
                                        data.content = w.getContent();
                                        data.aiDefinition = w.getAIDefn();
                                        data.detail = d;
                                        return data;
                                    }
                                }
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(MainThreadSchedulers.mainThread())
                            .subscribe(SBRespController.create(getContext(), new com.solvilix.base.http.resp.v3.sb.SBRespHandler<WordSearchItem>() {
                                @Override
                                public void onSuccess(WordSearchItem data) {
                                    super.onSuccess(data);
                                    WordCardViewHolder.WordCardItem cardItem = (WordCardViewHolder.WordCardItem) item;
                                    // The card's purchased flag follows showKeyPointFirst from the
                                    // current search.
                                    cardItem.purchased = params.showKeyPointFirst;
                                    cardItem.showPanel = true;
                                    cardItem.searchParams = params;
                                    cardItem.tags = data.exampleTags;
                                    cardItem.detail = data.detail;
                                    String vocabContent = cardItem.vocab.getContent();

                                    // Rebinds only this card, so the other pages keep their state
                                    // and scroll position.
                                    pageAdapter.notifyItemChanged(pageAdapter.getItems().indexOf(item));

                                    // params is cleared in onDestroyView and onSearchWord, so the
                                    // tracking call is skipped if either ran while the request was
                                    // in flight.
                                    if (params == null) return;

                                    // Counts as having examples only when the detail response
                                    // carries a non-empty objects list.
                                    boolean hasExample = data.detail != null
                                            && data.detail.objects != null
                                            && !data.detail.objects.isEmpty();
                                    ReadingTracker.getInstance().reportWordSearchDialogExpand(params.articleId,
                                            params.sentenceId,
                                            vocabContent,
                                            false,
                                            params.showKeyPointFirst,
                                            collinsService.getAppletStatus(getContext()),
                                            hasExample);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    super.onFailure(e);
                                }
                            }
                    )));
            // Returns so the card case does not reach the generic rebind and second tracking call
            // below.
            return;
        } else if (item instanceof EmptyPanelViewHolder.EmptyPanelItem) {
            EmptyPanelViewHolder.EmptyPanelItem panelItem = (EmptyPanelViewHolder.EmptyPanelItem) item;
            panelItem.searchable = true;
            // Tracks the panel's own review word rather than the word passed in, since the empty
            // panel may show a different word than the search.
            word = panelItem.reviewWord;
            notifyReload = true;
        } else if (item instanceof ReadingWordViewHolder.WordItem) {
            ReadingWordViewHolder.WordItem wordItem = (ReadingWordViewHolder.WordItem) item;
            wordItem.addable = true;
            notifyReload = true;
        }

        // Only the empty panel and key-point branches set this. An item of any other type is not
        // rebound but is still tracked below.
        if (notifyReload) {
            final int index = pageAdapter.getItems().indexOf(item);
            pageAdapter.notifyItemChanged(index);
        }

        // Non-card items are tracked with hasExample false, because no example request is made for
        // them.
        if (params != null) {
            ReadingTracker.getInstance().reportWordSearchDialogExpand(params.articleId, params.sentenceId,
                    word, false, params.showKeyPointFirst, collinsService.getAppletStatus(getContext()), false);
        }
    }

    @NonNull
    private Observable<List<WordTag>> fetchExampleSentences(String vocabId) {
        return ExampleSentenceService.getInstance(getContext())
                .fetchExamples(vocabId)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.just(null))
                .map(res -> toExampleSentences(res));
    }

    /**
     * Fetches a user applet by id and stores it. With a LoginLauncher it is stored there,
     * otherwise as global config. The saved list holds just this one applet. Afterwards the words
     * are reloaded as an expanded web request so cards pick up the new definitions. Failures only
     * show a toast.
     */
    private void addApplet(String appletId) {
        addSubscription(collinsService.fetchUserApplet(getContext(), appletId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(getContext(), new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserApplet>() {
                    @Override
                    public void onSuccess(UserApplet applet) {
                        if (appletService != null) {
                            appletService.saveUserApplet(getContext(), Model.toJson(applet));
                        } else {
                            AudioTypeResolver.saveGlobeConfig(getContext(), applet);
                        }
                        UserAppletList list = new UserAppletList();
                        list.objects = new ArrayList<>();
                        list.objects.add(applet);
                        collinsService.saveApplets(getContext(), list);
                        loadWords(params, true, true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Toast.makeText(getContext().getApplicationContext(),
                                ErrorUtils.getErrorMessage(e),
                                Toast.LENGTH_SHORT).show();
                    }
                })));
    }

    /**
     * Maps the check response to vocabId → Exist. A null response gives an empty map. With
     * duplicate ids the last entry wins. Errors are not caught here, so a failing check fails the
     * whole zip in fetchVocabularyList and reaches onWordFailure.
     */
    private Observable<Map<String, Exist>> fetchExistence(List<String> vocabIds,
                                                          final String sentenceId, int businessType) {
        return KtBizReadingApiService.getInstance().checkWords(vocabIds, sentenceId, businessType)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ExistListRes, Observable<Map<String, Exist>>>() {
                    @Override
                    public Observable<Map<String, Exist>> call(ExistListRes existListRes) {
                        Map<String, Exist> existMap = new HashMap<>();
                        if (existListRes == null) {
                            return Observable.just(existMap);
                        }
                        for (Exist exist : existListRes.objects) {
                            existMap.put(exist.vocabId, exist);
                        }
                        return Observable.just(existMap);
                    }
                });
    }

    /**
     * Errors become null through emptyOnError, and null or empty lists become an empty map, so
     * missing important-root data never blocks the lookup.
     */
    private Observable<Map<String, VocabWithImportantRoot>> fetchImportantRoots(List<String> vocabularyIds) {
        return ReadingApiService.getInstance(getContext())
                .getImportantRoots(vocabularyIds)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> emptyOnError(e))
                .flatMap(new Func1<List<VocabWithImportantRoot>, Observable<Map<String, VocabWithImportantRoot>>>() {
                    @Override
                    public Observable<Map<String, VocabWithImportantRoot>> call(List<VocabWithImportantRoot> vocabWithImportantRoots) {
                        Map<String, VocabWithImportantRoot> existMap = new HashMap<>();
                        if (vocabWithImportantRoots != null && vocabWithImportantRoots.size() > 0) {
                            for (VocabWithImportantRoot importantRoot : vocabWithImportantRoots) {
                                existMap.put(importantRoot.vocabId, importantRoot);
                            }
                        }
                        return Observable.just(existMap);
                    }
                });
    }

    /**
     * Emits null without a request when the search asks to skip key points or the user is not in
     * the new A/B group. Request errors are logged and also become null, which makes saveKeyPoint
     * clear the key point.
     */
    private Observable<KeyPointResp> fetchKeyPoint(CharSequence word) {
        if (params != null && params.skipKeyPoint) {
            return Observable.just(null);
        } else if (!AbTestGroup.INSTANCE.isNewGroup(getContext())) {
            return Observable.just(null);
        }
        // The key-point request runs on the io scheduler in parallel with the sense lookup it is
        // zipped with.
        return KtBizReadingApiService.getInstance().fetchKeyPoint(word)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> keyPointOnError(e));
    }

    /**
     * Same pattern as the other root fetchers: errors and empty results give an empty map keyed by
     * vocabularyId, so convertVocabs can look up ids without null checks.
     */
    private Observable<Map<String, SingleRoot>> fetchSingleRoots(List<String> vocabIds) {
        return RootService.getInstance(getContext())
                .getSingleRoots(vocabIds)
                .onErrorResumeNext(e -> nullOnError(e))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<SingleRoot>, Observable<Map<String, SingleRoot>>>() {
                    @Override
                    public Observable<Map<String, SingleRoot>> call(List<SingleRoot> singleRoots) {
                        Map<String, SingleRoot> rootMap = new HashMap<>();
                        if (singleRoots == null || singleRoots.isEmpty()) {
                            return Observable.just(rootMap);
                        }
                        for (SingleRoot root : singleRoots) {
                            rootMap.put(root.vocabularyId, root);
                        }
                        return Observable.just(rootMap);
                    }
                });
    }

    /**
     * Emits an empty list unless special words are configured, the word is non-empty and its exact
     * string is in the configured list. List.contains is case-sensitive, so Apple does not match
     * apple. An empty list makes attachSpecialWords fall back to the normal lookup.
     */
    private Observable<List<WordSearchItem>> fetchSpecialWord(final CharSequence word) {
        final List<WordSearchItem> items = new ArrayList<WordSearchItem>();
        if (!hasSpecialWords() || TextUtils.isEmpty(word)) {
            return Observable.just(items);
        }
        final WordSearchItem item = new WordSearchItem();
        if (!specialWords.words.contains(word.toString())) {
            return Observable.just(items);
        }
        return ReadingApiService.getInstance(getContext())
                .getSpecialWord(specialWords.groupId, word)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> specialWordOnError(e))
                .flatMap(new Func1<SpecialWordInfo, Observable<List<WordSearchItem>>>() {
                    @Override
                    public Observable<List<WordSearchItem>> call(SpecialWordInfo specialWordInfo) {
                        item.specialWord = specialWordInfo;
                        item.content = word;
                        items.add(item);
                        return Observable.just(items);
                    }
                });
    }

    /**
     * Zips the complex-sense lookup with fetchKeyPoint. saveKeyPoint stores the key point as a
     * side effect and passes the senses through. Existence, single roots, important roots and
     * core-word levels are then fetched in parallel for all ids and merged into wrappers. The
     * wrappers become WordSearchItems in sense order, with exampleTags left for
     * applyExamplesIfNeeded.
     */
    private Observable<List<WordSearchItem>> fetchVocabularyList(final CharSequence word,
                                                                 final String contextId,
                                                                 final String sentenceId,
                                                                 final int businessType) {
        return Observable.zip(
                ReadingApiService.getInstance(getContext())
                        .getComplexWordSenses(word, contextId, sentenceId, businessType)
                        .subscribeOn(Schedulers.io()),
                fetchKeyPoint(word),
                (res, resp) -> (List<BizReadingApi.VocData>) saveKeyPoint(res, resp))
                .flatMap(new Func1<List<BizReadingApi.VocData>, Observable<List<VocabWrapper>>>() {

                    @Override
                    public Observable<List<VocabWrapper>> call(List<BizReadingApi.VocData> vocDataList) {
                        logDebug("fetchVocabulary res size:" + vocDataList.size());
                        final List<String> vocabIds = new ArrayList<>();
                        for (BizReadingApi.VocData vocab : vocDataList) {
                            // Senses without an id are left out of the id list, so the follow-up
                            // requests never carry empty ids. Their wrappers are still built
                            // below.
                            if (TextUtils.isEmpty(vocab.id)) {
                                continue;
                            }
                            vocabIds.add(vocab.id);
                        }
                        // The key point's vocabulary id is appended so its saved state comes back
                        // with the others. For senses a and b plus key point k, the requests go
                        // out for [a, b, k].
                        if (keyPoint != null) {
                            vocabIds.add(keyPoint.vocabId);
                        }
                        return Observable.zip(
                                Observable.just(vocDataList),
                                fetchExistence(vocabIds, sentenceId, businessType),
                                fetchSingleRoots(vocabIds),
                                fetchImportantRoots(vocabIds),
                                fetchCoreWords(vocabIds),
                                (vocData, exists, singleRoots, importantRoots, coreRoots) -> convertVocabs(vocData, exists, singleRoots, importantRoots, coreRoots)
                        );
                    }

                    // Builds one wrapper per sense, looking each id up in the four maps. If
                    // conversion gives no vocabulary, the empty id matches nothing, so such a word
                    // counts as not added.
                    private List convertVocabs(List vocabs, Map map, Map singleRoots, Map importantRoots, Map coreRoots) {
                        logDebug("fetchVocabulary vocDataList to  VocabWrapper");
                        List<VocabWrapper> list = new ArrayList<>();
                        for (BizReadingApi.VocData vocab : (List<BizReadingApi.VocData>) vocabs) {
                            Vocabulary vocabulary = VocabularyConverter.convertVocabulary(vocab);
                            String vocabId = (vocabulary != null ? vocabulary.getId() : "");
                            Exist exist = null;
                            if (map != null) {
                                exist = (Exist) map.get(vocabId);
                            }
                            // The word counts as existing only when an Exist entry is present and
                            // its exists flag is true. The add status defaults to 0 when no entry
                            // came back.
                            boolean wordExists = exist != null && exist.exists;
                            int addStatus = exist != null ? exist.status : 0;
                            // The single-root and important-root maps are never null here, because
                            // both fetchers map null and errors to empty maps. Only the core-word
                            // map is checked.
                            SingleRoot singleRoot = (SingleRoot) singleRoots.get(vocabId);
                            VocabWithImportantRoot importantRoot = (VocabWithImportantRoot) importantRoots.get(vocabId);
                            CheckCoreWordResItem coreWordResItem = coreRoots != null ? (CheckCoreWordResItem) coreRoots.get(vocabId) : null;
                            String aiDefinition = "";
                            // An AI definition is taken only for source 2 senses that have at
                            // least one Chinese definition, using the first one. showWordList
                            // shows these as empty-search panels.
                            if (vocab.source == 2 && vocab.definitions != null
                                    && vocab.definitions.cn != null && !vocab.definitions.cn.isEmpty()) {
                                BizReadingApi.Definition definition = vocab.definitions;
                                aiDefinition = definition.cn.get(0).def;
                            }

                            // The key point is a separate page, so its saved flag and add status
                            // are copied from the sense with the same id.
                            if (keyPoint != null && TextUtils.equals(keyPoint.vocabId, vocabId)) {
                                keyPoint.wordLogExists = wordExists;
                                keyPoint.addStatus = addStatus;
                            }
                            list.add(new VocabWrapper(getContext(), vocabulary,
                                    vocabulary != null && map != null && map.containsKey(vocabId) && wordExists,
                                    vocab.source,
                                    aiDefinition,
                                    singleRoot,
                                    importantRoot,
                                    coreWordResItem,
                                    addStatus
                            ));
                        }
                        return list;
                    }
                })
                .flatMap(new Func1<List<VocabWrapper>, Observable<VocabWrapper>>() {
                    @Override
                    public Observable<VocabWrapper> call(List<VocabWrapper> wrappers) {
                        return Observable.from(wrappers);
                    }
                })
                .concatMap(new Func1<VocabWrapper, Observable<WordSearchItem>>() {
                    @Override
                    public Observable<WordSearchItem> call(VocabWrapper w) {
                        int vocabSource = (w.getVocabSource());
                        WordSearchItem item = new WordSearchItem();
                        item.wrapper = w;
                        item.exampleTags = null;
                        item.vocabSource = vocabSource;
                        item.content = w.getContent();
                        item.aiDefinition = w.getAIDefn();
                        return Observable.just(item);
                    }
                })
                .toList();
    }

    /**
     * Errors become a null detail, so a card can still open without a vocabulary detail.
     */
    private Observable<VocabularyDetailRes> fetchVocabularyDetail(String vocabId) {
        return ReadingApiService.getInstance(getContext())
                .getVocabularyInfo(vocabId)
                .onErrorResumeNext(e -> vocabDetailOnError(e));
    }

    /**
     * Picks the pipeline: a special-word lookup, which falls back to the vocabulary list when it
     * finds nothing, or the vocabulary list directly. A web request also loads examples and detail
     * for each card before showWordList runs on the main thread. Errors go to onWordFailure, which
     * shows a retry.
     */
    private void loadWords(final SearchParams params, final boolean isWebRequest, final boolean isExpanded) {
        final Observable observer;
        if (params.searchSpecialWord) {
            observer = fetchSpecialWord(params.word)
                    .flatMap(list -> attachSpecialWords(params, list));
        } else {
            observer = fetchVocabularyList(params.word, params.contextId, params.sentenceId, params.businessType);
        }
        addSubscription(
                observer
                        .flatMap((Func1<List, Observable>) list -> applyExamplesIfNeeded(isWebRequest, list))
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(SBRespController.create(getContext(), new com.solvilix.base.http.resp.v3.sb.SBRespHandler<List<WordSearchItem>>() {
                            @Override
                            public void onSuccess(List<WordSearchItem> data) {
                                logDebug("fetchWord result size:" + data.size());
                                showWordList(params, data, isWebRequest, isExpanded);
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                onWordFailure(e, params);
                            }
                        })));
    }

    /**
     * Errors become a null page through nullPageOnError, and a null page gives an empty map, so a
     * failed level check leaves cards without a core-word tag.
     */
    private Observable<Map<String, CheckCoreWordResItem>> fetchCoreWords(List<String> vocabIds) {
        return KtBizReadingApiService.getInstance().fetchWordsLevel(vocabIds, true)
                .onErrorReturn(e -> nullPageOnError(e))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Page<CheckCoreWordResItem>, Observable<Map<String, CheckCoreWordResItem>>>() {
                    @Override
                    public Observable<Map<String, CheckCoreWordResItem>> call(Page<CheckCoreWordResItem> checkCoreWordResItemPage) {
                        final Map<String, CheckCoreWordResItem> coreRes = new HashMap<>();
                        if (checkCoreWordResItemPage == null) {
                            return Observable.just(coreRes);
                        }
                        for (CheckCoreWordResItem res : checkCoreWordResItemPage.objects) {
                            coreRes.put(res.getVocabId(), res);
                        }
                        return Observable.just(coreRes);
                    }
                });
    }

    /**
     * Extracts the first word-like run from a tapped selection. It keeps non-CJK letters, inner
     * hyphens, abbreviation dots, the apostrophe of n't and ellipses. A separator between two
     * letters is kept too, so ice cream stays whole, while two spaces end the word at ice. If
     * nothing is kept, the original text comes back unchanged.
     */
    protected static CharSequence cleanWord(CharSequence word) {
        if (TextUtils.isEmpty(word)) {
            return word;
        }
        int len = word.length();
        StringBuilder sb = new StringBuilder();
        boolean handled = false;
        for (int i = 0; i < len; i++) {
            char c = word.charAt(i);
            // The neighbour tests treat an ellipsis like a letter, so a character between a letter
            // and an ellipsis counts as inside the word.
            boolean prevIsChar = i > 0 ? Character.isLetter(word.charAt(i - 1)) || word.charAt(i - 1) == '…' : false;
            boolean nextIsChar = i < (len - 1) ? Character.isLetter(word.charAt(i + 1)) || word.charAt(i + 1) == '…' : false;
            if (Character.isLetter(c) && !CjkCharUtils.isCjkCodePoint(c)) {
                sb.append(c);
            } else if (c == '-' && sb.length() > 0 && i != len - 1) {
                sb.append(c);
            } else if (c == '.' && (sb.toString().contains(".") || nextIsChar)) {
                sb.append(c);
            } else if ((c == '\''
                    || c == '’') && (i - 1 >= 0 && word.charAt(i - 1) == 'n') && (i + 1 < word.length() && word.charAt(i + 1) == 't')) {
                sb.append(c);
            } else if (c == '…') {
                sb.append(c);
            } else if (prevIsChar && nextIsChar) {
                sb.append(c);
            } else if (Character.isDigit(c)) {
                sb = new StringBuilder();
                break;
            } else if (handled) {
                break;
            } else {
                // leading separators are skipped without marking the word as started
                continue;
            }
            handled = true;
        }
        String cleanWord = sb.toString();
        if (TextUtils.isEmpty(cleanWord)) {
            return word;
        }
        return cleanWord;
    }

    /**
     * Maps business types 0, 1 and 2 to fixed Chinese labels used for tracking and issue reports.
     * Any other type gives an empty name.
     */
    @NotNull
    private String businessName(int type) {
        String name = "";
        switch (type) {
            case 0:
                name = "其他";
                break;
            case 1:
                name = "读书";
                break;
            case 2:
                name = "阅读";
                break;
        }
        return name;
    }

    /**
     * When the applet service is enabled and the wrapper has a Collins definition, a fixed
     * dictionary id is returned. Otherwise the dictionary of the first interpretation whose first
     * content entry is Chinese is used, and an empty string when none matches.
     */
    private String dictionaryId(VocabWrapper wrapper) {
        if (Router.getInstance()
                .get(AppletService.class)
                .isEnabled(getContext())
                && wrapper.getDefinitions() != null
                && wrapper.hasCollinsDefn()) {
            return "ncyli";
        } else {
            if (wrapper.getDefinitions() != null) {
                for (Interpretation interpretation : wrapper.getDefinitions()) {
                    if (interpretation.getContentList() != null && interpretation.getContentList().size() > 0
                            && Interpretation.Content.Language.CN.equals(interpretation.getContentList().get(0).getLanguage())) {
                        return interpretation.getDictionary();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads a declared field of the object's own class by reflection. Any failure is logged and
     * gives null, so the caller must test the type of the result.
     */
    private Object getPrivateField(Object object, String fieldName) {
        Object field = null;
        try {
            Field field1 = object.getClass().getDeclaredField(fieldName);
            field1.setAccessible(true);
            field = field1.get(object);
        } catch (Exception e) {
            Log.e("Ws", "e.getMessage() = " + e.getMessage());
        }
        return field;
    }

    /**
     * Cancels in-flight requests first so late results from the previous search cannot overwrite
     * the new list. It then collapses the bar, shows loading, empties the pages and loads without
     * examples or expansion.
     */
    private void reloadCollapsed(final SearchParams params) {
        clearSubscriptions();
        actionBar.setExpanded(false);
        resetIndicator();
        pageAdapter.setItems(null);
        loadWords(params, false, false);
    }

    /**
     * Turns loaded items into pages and matching tabs. An optional key-point page comes first.
     * Each result then adds a special-word, error, word-card or AI-definition page by its source,
     * and the method finishes with tab styling, tracking, tab visibility, auto-add and the initial
     * page.
     */
    private void showWordList(final SearchParams params,
                              List<WordSearchItem> data,
                              final boolean isLoaded,
                              final boolean isExpanded) {
        final List<ListItem> items = new ArrayList<>();
        final List<WsTabAdapter.TabItem> tabItems = new ArrayList<>();
        if (keyPoint != null) {
            WsTabAdapter.TabItem peruseItem = new WsTabAdapter.TabItem("词汇精讲", WsTabAdapter.WsTabType.KEY_POINT);
            peruseItem.textColors = ContextCompat.getColorStateList(getContext(), ReadingResourceIds.biz_reading_selector_ws_tab_peruse_text);
            peruseItem.background = ContextCompat.getDrawable(getContext(), ReadingDrawable.biz_reading_selector_bg_ws_peruse_tab);
            tabItems.add(peruseItem);
            ReadingWordViewHolder.WordItem wordItem = new ReadingWordViewHolder.WordItem();
            wordItem.articleKeyPoint = keyPoint;
            // The key-point item is addable only when the dialog is expanded now; the isExpanded
            // flag passed in is not used for this.
            wordItem.addable = isExpanded();
            wordItem.purchaseEnabled = this.params.showKeyPointFirst;
            wordItem.styleConfig = viewModels;
            items.add(wordItem);
        }

        for (WordSearchItem item : data) {
            WsTabAdapter.TabItem tabItem = new WsTabAdapter.TabItem(item.content);
            tabItems.add(tabItem);
            // Every tab starts with the placeholder badge 无. A card may replace it with the
            // important-root label and append its core-word tag.
            tabItem.badge = "无";
            if (item.specialWord != null) {
                SpecialWordViewHolder.SpecialWordItem specialItem = new SpecialWordViewHolder.SpecialWordItem(17);
                specialItem.style = viewModels;
                specialItem.wordInfo = item.specialWord;
                logDebug("handleDataList -> specialThemeData:" + specialItem.style);
                items.add(specialItem);
                tabItem.selectable = true;
                continue;
            }
            switch (item.vocabSource) {
                case 0:
                    ErrorViewHolder.ErrorItem errItem = new ErrorViewHolder.ErrorItem(0);
                    errItem.errorState = viewModels.errorStyle;
                    errItem.message = item.content;
                    items.add(errItem);
                    break;
                case 1:
                    WordCardViewHolder.WordCardItem cardItem = new WordCardViewHolder.WordCardItem(1);
                    cardItem.viewModels = viewModels;
                    cardItem.vocab = item.wrapper;
                    cardItem.searchParams = this.params;
                    cardItem.tags = item.exampleTags;
                    cardItem.showPanel = isLoaded;
                    cardItem.detail = item.detail;
                    VocabWithImportantRoot importantRoot = item.wrapper.getVocabImportantRoot();
                    cardItem.hasImportantRoot = importantRoot != null && importantRoot.hasImportantRoot;

                    // An empty list is used when there is no important-root info, so the contains
                    // test below is false for every root.
                    List<String> importantRoots = importantRoot != null ? importantRoot.importantSingleRoots : new ArrayList<>();

                    // 高亮重要词根
                    SingleRoot singleRoot = item.wrapper.getSingleRoot();
                    if (singleRoot != null && singleRoot.singleRoots != null) {
                        // Marks roots important by name and stops at the first match, after
                        // setting the badge. With an important root and a core tag X, the badge
                        // becomes 重要词根;X. With a tag and no important root, it becomes just X.
                        for (SingleRootInfo info : singleRoot.singleRoots) {
                            info.isImportant = importantRoots.contains(info.content);
                            if (info.isImportant) {
                                tabItem.badge = "重要词根;";
                                break;
                            }
                        }
                    }
                    CheckCoreWordResItem coreWordItem = cardItem.vocab.getCheckCoreWordResItem();
                    if (coreWordItem != null && !TextUtils.isEmpty(coreWordItem.getTag())) {
                        // The placeholder is dropped before appending, so a tag alone never shows
                        // as 无X.
                        String old = TextUtils.equals("无", tabItem.badge) ? "" : tabItem.badge;
                        tabItem.badge = old + coreWordItem.getTag();
                    }
                    // The tab is enabled only for words that carry a Collins definition.
                    tabItem.enabled = item.wrapper.hasCollinsDefn();
                    items.add(cardItem);
                    break;
                case 2:
                    EmptyPanelViewHolder.EmptyPanelItem emptyItem = new EmptyPanelViewHolder.EmptyPanelItem(2);
                    emptyItem.reviewWord = item.content;
                    emptyItem.definition = item.aiDefinition;
                    emptyItem.searchable = isLoaded;
                    emptyItem.style = viewModels;
                    // AI-definition pages get a pinned tab, which is also reported in the view
                    // tracking below.
                    tabItem.pinned = true;
                    items.add(emptyItem);
                    break;
                default:
                    break;
            }
        }
        // With a key point and exactly one result there are two tabs, and the normal tab switches
        // to the v2 selector colors and background.
        if (keyPoint != null && data.size() == 1) {
            ColorStateList list = ContextCompat.getColorStateList(getContext(), ReadingResourceIds.biz_reading_selector_ws_tab_text_v2);
            Drawable background = ContextCompat.getDrawable(getContext(), ReadingDrawable.biz_reading_selector_bg_ws_tab_v2);
            int size = tabItems.size();
            for (int i = 0; i < size; i++) {
                WsTabAdapter.TabItem item = tabItems.get(i);
                if (item.tabType == WsTabAdapter.WsTabType.NORMAL) {
                    item.background = background;
                    item.textColors = list;
                }
            }
        }
        // Reading settings are read once and reused for tracking and for autoAddWord.
        final BizReadingSettings settings = AudioTypeResolver.readingSettings(getContext());
        if (this.params != null && !tabItems.isEmpty()) {
            int index = -1;
            // Tracking describes the first normal tab; the key-point tab is skipped. If there are
            // only key-point tabs, nothing is reported.
            for (int i = 0; i < tabItems.size(); i++) {
                WsTabAdapter.TabItem item = tabItems.get(i);
                if (item.tabType == WsTabAdapter.WsTabType.NORMAL) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                final WsTabAdapter.TabItem item = tabItems.get(index);
                String systemType;
                // The tracking source is keypoint when the search came from a key point, wordpoint
                // when a key point was found, and normal otherwise.
                if (this.params.fromKeyPoint) {
                    systemType = "keypoint";
                } else {
                    systemType = keyPoint != null ? "wordpoint" : "normal";
                }
                ReadingTracker.getInstance().reportWordSearchDialogView(false,
                        this.params.articleTitleCn,
                        this.params.articleTitleEn,
                        this.params.articleId,
                        this.params.sentenceId,
                        this.params.word,
                        item.pinned,
                        item.selectable,
                        item.enabled,
                        item.badge,
                        settings != null && settings.autoAddWord,
                        systemType,
                        "yewmg",
                        AbTestGroup.INSTANCE.getAbTestFromLocal(getContext()),
                        ArticleKeyPointHelper.getTrackSource(this.params)
                );
            }
        }
        // A lone special-word page expands the window at once, because it has no collapsed list to
        // browse.
        if (items.size() == 1 && items.get(0) instanceof SpecialWordViewHolder.SpecialWordItem) {
            setWindowAttribute(WindowAttribute.EXPAND);
        }

        // The tab strip is shown only when there is more than one page. The pager's top margin
        // follows, so no gap is left above a single page.
        if (items.size() > 1) {
            tabAdapter.setItems(tabItems);
            tabLayout.setVisibility(View.VISIBLE);
            setPagerTopMargin(this.tabMargin);
        } else {
            tabAdapter.setItems(tabItems);
            tabLayout.setVisibility(View.GONE);
            setPagerTopMargin(0);
        }
        // Runs before setItems, so the action state or add status it writes is already in the
        // items when the adapter binds them.
        autoAddWord(settings, items, isExpanded);

        pageAdapter.setItems(items);
        firstLoad = true;
        // The pager opens on the first search result, which is page 1, only when a key point
        // exists, there are at least two pages and the key point is not meant to come first. For
        // example, a key point with two results and showKeyPointFirst false opens page 1.
        int realPos = this.params.showKeyPointFirst || items.size() <= 1 || keyPoint == null ? 0 : 1;
        viewPager.setCurrentItem(realPos);
    }

    /**
     * Reshows the search while keeping the current expanded or collapsed state.
     */
    private void showSearch(SearchParams params) {
        show(params, isExpanded());
    }

    /**
     * Handles a switch to the expanded state. Requests are cancelled and the bar is expanded
     * first. A special-word display is left as it is. Otherwise a pending fresh search reloads
     * everything, or else the existing pages are refreshed with their full content.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void expandWords(SearchParams params) {
        clearSubscriptions();
        actionBar.applyIconState(null);
        actionBar.setExpanded(true);
        if (params.searchSpecialWord && params.hasSpecialWord) {
            return;
        }
        if (audioHelper != null) {
            audioHelper.stop();
        }
        // A non-negative searchPosition marks a fresh search that onSearchWord or onTranslate
        // requested while expanded. It is reset to -1 at once so a later expand refreshes pages
        // instead of reloading.
        int id = params.searchPosition;
        params.searchPosition = -1;
        if (id >= 0) {
            resetIndicator();
            loadWords(this.params, true, true);
            return;
        }

        final CharSequence word = this.params.word;
        int position = viewPager.getCurrentItem();
        List<ListItem> data = pageAdapter.getItems();
        // Stops when the current page does not exist yet, for example while the list is still
        // empty during loading.
        if (data.size() <= position) {
            return;
        }
        ListItem item = data.get(position);
        // Without a key point only the visible page is refreshed. With one, every page is
        // refreshed, so the key-point page and the cards all open together.
        if (keyPoint == null) {
            refreshItem(item, word);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            refreshItem(data.get(i), word);
        }
    }

    /**
     * Special-word lookups need both a group id and at least one word; missing or empty values
     * mean none is requested.
     */
    private boolean hasSpecialWords() {
        return specialWords != null
                && !TextUtils.isEmpty(specialWords.groupId)
                && specialWords.words != null
                && !specialWords.words.isEmpty();
    }

    private void stopIndicator() {
        if (indicator != null) {
            indicator.hide();
        }
    }

    /**
     * Converts raw example data to WordTags. A null input gives an empty list, and entries the
     * converter returns null for are dropped.
     */
    private List toExampleSentences(List resList) {
        final List<ExampleSentence> list = new ArrayList<>();
        if (resList != null) {
            for (V3ExampleSentenceApi.ExampleData data : (List<V3ExampleSentenceApi.ExampleData>) resList) {
                ExampleSentence sentence = ExampleConverter.convert(data);
                if (sentence != null) {
                    list.add(sentence);
                }
            }
        }
        final List<WordTag> tags = new ArrayList<>();
        for (ExampleSentence sentence : list) {
            tags.add(new WordTag(getContext(), sentence));
        }
        return tags;
    }

    /**
     * Error fallbacks emit a single null instead of failing, so the zips they feed still complete.
     * The key-point one also logs the error message.
     */
    private static Observable emptyOnError(Throwable e) {
        return Observable.just(null);
    }

    private static Observable keyPointOnError(Throwable e) {
        Logger.error("NewsWordSearchDialog", "fetchKeyPoint error:" + e.getMessage());
        return Observable.just(null);
    }

    private static Observable nullOnError(Throwable e) {
        return Observable.just(null);
    }

    private static Observable specialWordOnError(Throwable e) {
        return Observable.just(null);
    }

    /**
     * Runs inside the zip in fetchVocabularyList on its background thread. A response becomes the
     * key point, with article, paragraph and sentence taken from params, so params and its
     * sentence must be non-null whenever a key point comes back. A null response clears the key
     * point. The list is returned untouched.
     */
    private List saveKeyPoint(List list, KeyPointResp data) {
        if (data != null) {
            this.keyPoint = new ArticleKeyPoint();
            keyPoint.id = data.getId();
            keyPoint.htmlNote = data.getHtmlNote();
            keyPoint.tags = data.getTags();
            keyPoint.vocabId = data.getVocabId();
            keyPoint.vocabContent = data.getVocabContent();
            keyPoint.vocabulary = data.getVocabulary();

            keyPoint.articleId = params.articleId;
            keyPoint.articleTitleCn = params.articleTitleCn;
            keyPoint.paragraphId = params.paragraphId;
            keyPoint.sentenceId = params.sentenceId;
            keyPoint.sentenceContent = params.sentence.toString();
        } else {
            keyPoint = null;
        }
        return list;
    }

    private static Observable vocabDetailOnError(Throwable e) {
        return Observable.just(null);
    }

    /**
     * When the special-word lookup finds nothing, the normal vocabulary lookup runs instead.
     * Otherwise the search is marked as a special-word search and the key point is dropped, so no
     * key-point tab appears beside the special word.
     */
    private Observable attachSpecialWords(SearchParams params, List t) {
        if (t == null || t.isEmpty()) {
            // Special word 为空的时候需要继续进行搜索相关的单词。
            return fetchVocabularyList(params.word, params.contextId, params.sentenceId, params.businessType);
        }
        params.hasSpecialWord = true;
        keyPoint = null;
        return Observable.just(t);
    }

    /**
     * Fills the item in place and returns the same instance, so the list order built earlier is
     * kept.
     */
    private static WordSearchItem mergeDetail(WordSearchItem item, List list, VocabularyDetailRes detail) {
        item.exampleTags = list;
        item.detail = detail;
        return item;
    }

    /**
     * Only word cards (source 1) load examples and detail, both in parallel. Other items pass
     * through unchanged.
     */
    private Observable fetchExampleForItem(WordSearchItem item) {
        if (item.vocabSource == 1) {
            return Observable.zip(
                    fetchExampleSentences(item.wrapper.getIdStr()),
                    fetchVocabularyDetail(item.wrapper.getIdStr()),
                    (list, detail) -> mergeDetail(item, list, detail)
            );
        }
        return Observable.just(item);
    }

    /**
     * Loads examples one item at a time with concatMap, so the resulting list keeps the original
     * order. Non-web loads skip the extra requests.
     */
    private Observable applyExamplesIfNeeded(boolean isWebRequest, List<WordSearchItem> list) {
        if (isWebRequest) {
            return Observable.from(list)
                    .concatMap(item -> fetchExampleForItem(item))
                    .toList();
        }
        return Observable.just(list);
    }

    private static Page nullPageOnError(Throwable e) {
        return null;
    }

    /**
     * Retrying reruns the search with the same params and keeps the current expansion.
     */
    private void retryRequest(SearchParams params) {
        showSearch(params);
    }

    /**
     * Runs from the handler 300 ms after a page is selected. Only word cards play, and only when
     * settings exist and auto-pronunciation on lookup is on. The speaker icon is looked up in the
     * pager's inner RecyclerView and stays null if that page view is not laid out.
     */
    private void playAudioAt(int position) {
        ListItem item = pageAdapter.getItem(position);
        if (!(item instanceof WordCardViewHolder.WordCardItem)) {
            return;
        }
        final BizReadingSettings settings = AudioTypeResolver.readingSettings(getContext());
        if (settings == null) {
            return;
        }

        ImageView audioImg = null;
        View rv = viewPager.getChildAt(0);
        if (rv instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) rv).getLayoutManager();
            if (lm != null) {
                View child = lm.findViewByPosition(position);
                if (child != null) {
                    audioImg = child.findViewById(ViewIds.audio);
                }
            }
        }

        WordCardViewHolder.WordCardItem cardItem = (WordCardViewHolder.WordCardItem) item;
        if (settings.autoPronunciationByLookUpDict) {
            // Integer.MIN_VALUE means no tint, and playAudio then leaves the icon's current color.
            int color = Integer.MIN_VALUE;
            if (viewModels.panelTheme != null) {
                color = viewModels.panelTheme.iconTint;
            }
            playAudio(cardItem.vocab.getAudioUrls(), cardItem.vocab.getAudioName(), audioImg, color);
        }
    }

    /**
     * Adds a word using the current search context. On success an enabled VocabularyOption is
     * reported, the listener is told only when the response carries an annotation, and a toast
     * appears only in the expanded state. The indicator is stopped on both outcomes, which ends
     * the loading left running by autoAddWord.
     */
    private void postWord(VocabWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        PostWordReq req = buildPostWordReq(wrapper);
        addSubscription(ReadingApiService.getInstance(getContext()).postWords(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new SBRespHandler<PostWordRes>() {
                            @Override
                            public void onSuccess(PostWordRes postWordRes) {
                                EventReporter.reportEvent(new VocabularyOption(true, wrapper.getIdStr()));

                                if (listener != null && postWordRes.wordIndexAnnotation != null) {
                                    WordGroupInfo annotation = postWordRes.wordIndexAnnotation;
                                    listener.onWordAdded(postWordRes.vocabId, postWordRes.paragraphId, annotation, wrapper);
                                }
                                if (windowState == WindowAttribute.EXPAND) {
                                    showToast(getContext().getString(ReadingStringIds.biz_reading_is_already_add_word));
                                }
                                stopIndicator();
                            }

                            @Override
                            public void onFailure(RespException e) {
                                showError(e);
                                stopIndicator();
                            }
                        }

                        )
        );

    }

    /**
     * The retry listener is replaced on every failure, so it always reruns the most recent failed
     * params.
     */
    private void onWordFailure(Throwable e, final SearchParams params) {
        indicator.setOnHandleFailureListener(() -> retryRequest(params));
        showIndicator();
    }

    /**
     * A null style restores the default window color and hides the background image. Otherwise the
     * image view is shown only when the style has a drawable, and the window takes the style's
     * color.
     */
    private void setBackground(WordSearchDialog.IndicatorStyle style) {
        if (style == null) {
            if (wordBackground != null) {
                wordBackground.setVisibility(View.GONE);
            }
            setWindowBackground(new ColorDrawable(ContextCompat.getColor(getContext(),
                    ColorIds.color_fff_white_222222_white)));
            return;
        }
        wordBackground.setImageDrawable(style.backgroundDrawable);
        wordBackground.setVisibility(style.backgroundDrawable != null ? View.VISIBLE : View.GONE);
        setWindowBackground(new ColorDrawable(style.backgroundColor));
    }

    /**
     * Resizes the pager's inner RecyclerView (its first child) rather than the pager itself. It
     * does nothing before that child exists.
     */
    private void setPagerHeight(int height) {
        View child = viewPager.getChildAt(0);
        if (child == null) return;
        ViewGroup.LayoutParams lps = child.getLayoutParams();
        lps.height = height;
        child.setLayoutParams(lps);
    }

    /**
     * Adds the first page's word automatically, but only on collapsed loads with the auto-add
     * setting on. A card already saved gets action state 2 and goes through addWordUnchecked; a
     * new one gets state 1 and goes through addWord. A key-point first page only updates its add
     * status and notifies the listener.
     */
    private void autoAddWord(BizReadingSettings settings, List<ListItem> items, boolean isExpanded) {
        // Every branch that sends no add request stops the indicator here. Otherwise postWord's
        // callbacks stop it.
        if (settings == null || !settings.autoAddWord || isExpanded || items.isEmpty()) {
            stopIndicator();
            return;
        }
        final ListItem item = items.get(0);
        if (item instanceof WordCardViewHolder.WordCardItem) {
            WordCardViewHolder.WordCardItem cardItem = (WordCardViewHolder.WordCardItem) item;
            boolean isExist = cardItem.vocab.isExist();
            if (isExist) {
                cardItem.actionState = 2;
                addWordUnchecked(cardItem.vocab);
            } else {
                cardItem.actionState = 1;
                addWord(cardItem.vocab);
            }
        } else if (item instanceof ReadingWordViewHolder.WordItem) {
            ReadingWordViewHolder.WordItem wordItem = (ReadingWordViewHolder.WordItem) item;
            ArticleKeyPoint keyPoint = wordItem.articleKeyPoint;
            // The key point's add status follows its saved flag in the same way: 2 when already
            // saved, 1 otherwise.
            if (keyPoint.wordLogExists) {
                wordItem.addStatus = 2;
            } else {
                wordItem.addStatus = 1;
            }
            if (listener != null) {
                listener.onKeyPointAdded(keyPoint);
            }
            stopIndicator();
        } else {
            stopIndicator();
        }
    }

    /**
     * Changes the existing layout params object in place, so the new margin applies when the pager
     * is next laid out.
     */
    private void setPagerTopMargin(int margin) {
        ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        lps.topMargin = margin;
    }

    /**
     * Lets the collapsed pager grow to fit a page taller than it. Expanded windows are skipped.
     * Positions up to the offscreen limit are skipped as well: with ViewPager2's default limit of
     * -1 nothing is skipped, and with a limit of 1 pages 0 and 1 are.
     */
    private void measurePage(int position) {
        if (windowState == WindowAttribute.EXPAND) {
            return;
        }

        final int offLimit = viewPager.getOffscreenPageLimit();
        logDebug("Vp pos:" + position + "\t" + "vp offscreenPageLimit:" + offLimit);

        if (position < offLimit + 1) {
            return;
        }

        // Posted so it runs after the pager has laid out the page. If the page view does not exist
        // yet, the task reposts itself while the dialog is showing and the pager holds that page.
        Runnable refreshViewTask = new Runnable() {
            @Override
            public void run() {
                View rv = viewPager.getChildAt(0);
                if (!(rv instanceof RecyclerView)) {
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) rv;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                View child = layoutManager.findViewByPosition(position);
                // Content width inside the RecyclerView's horizontal padding. The page is measured
                // at exactly this width with an unconstrained height to get its natural height.
                final int width = recyclerView.getWidth()
                        - recyclerView.getPaddingStart()
                        - recyclerView.getPaddingEnd();

                if (child == null) {
                    logDebug("Vp child view is null, pos:" + position);
                    // Reposts itself only while the dialog is showing and the position is still in
                    // the adapter, so the retries end once the dialog closes or the list shrinks.
                    if (isShowing() && position < pageAdapter.getItemCount()) {
                        viewPager.post(this);
                    }
                    return;
                }
                child.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.UNSPECIFIED);
                int childHeight = child.getMeasuredHeight();
                logDebug("Vp child view measured height:" + childHeight + "\t\t" + "vp height:" + recyclerView.getHeight());
                // This task only ever grows the height. onWindowStateChanged and onDestroyView
                // reset it to MATCH_PARENT.
                if (childHeight > recyclerView.getHeight()) {
                    logDebug("Vp child view is more height than vp, pos:" + position);
                    setPagerHeight(childHeight);
                }
            }
        };
        viewPager.post(refreshViewTask);
    }

    /**
     * Without a search, the request carries business type 0 and the wrapper's own content as the
     * word. Otherwise it carries the full article and sentence context from params.
     */
    private PostWordReq buildPostWordReq(VocabWrapper wrapper) {
        if (params == null) {
            return new PostWordReq(wrapper.getIdStr(), 0, wrapper.getContent());

        }
        return new PostWordReq(wrapper.getIdStr(),
                params.businessType, params.word,
                params.articleId,
                params.paragraphId, params.sentenceId, params.sentence, params.sentenceSource);
    }

    /**
     * A 404 shows the server-failure string, a network error the connection string, and any other
     * error its own message. An empty message falls back to a fixed Chinese text.
     */
    private void showError(RespException e) {
        Context context = getContext();
        String message;
        if (e instanceof HttpRespException && ((HttpRespException) e).getHttpCode() == 404) {
            message = context.getResources().getString(CommonStringIds.common_text_msg_server_failure);
        } else if (e instanceof NetworkRespException) {
            message = context.getResources().getString(CommonStringIds.common_text_msg_connect_exception);
        } else {
            String msg = e.getMessage();
            message = msg;
        }
        String text = TextUtils.isEmpty(message) ? "未知错误" : message;
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Plays a special word's UK or US recording, following the configured accent. Any other accent
     * type, missing URLs or an empty audio name play nothing. The source is identified by the MD5
     * of the normalized audio name under the word_search storage directory.
     */
    public void playSpecialAudio(SpecialWordInfo info, ImageView audioImg, int color) {
        if (info == null || audioHelper == null || mediaPlayer == null) {
            return;
        }

        if (color != Integer.MIN_VALUE) {
            audioHelper.tint(color);
        }

        AudioType type = AudioTypeResolver.audioType(getContext());
        List<String> audioUrls = null;
        String audioName = "";
        if (type == AudioType.UK) {
            audioUrls = info.ukAudioUrls;
            audioName = info.ukAudioName;
        } else if (type == AudioType.US) {
            audioUrls = info.usAudioUrls;
            audioName = info.usAudioName;
        }

        if (audioUrls == null || TextUtils.isEmpty(audioName)) {
            return;
        }

        audioHelper.setImageView(audioImg);
        audioName = AudioUtils.getAudioName(audioName, type);
        String cacheDir = StorageUtils.getDirPath(1,
                "word_search");
        MediaSource source =
                new MediaSource.Builder()
                        .addUris(audioUrls)
                        .setUnique(cacheDir, Md5Util.md5(audioName))
                        .build();
        mediaPlayer.play(source);
    }

    /**
     * Sends the add request, then tracks it with the unchecked flag false. Tracking is skipped
     * without a search, and the request is sent either way.
     */
    public void addWord(VocabWrapper wrapper) {
        postWord(wrapper);
        if (this.params == null) {
            return;
        }

        String bookId = businessName(this.params.businessType);

        ReadingTracker.getInstance().reportAddToNewWordFromSource(bookId, false, this.params.articleId, this.params.sentenceId, this.params.word, false);
    }

    public void removeWordFromAudio(VocabWrapper wrapper) {
        deleteWordFromWrapper(wrapper);
    }

    /**
     * Same as addWord but tracked with the flag true. autoAddWord uses it for words the user
     * already had.
     */
    public void addWordUnchecked(VocabWrapper wrapper) {
        postWord(wrapper);
        if (this.params == null) {
            return;
        }

        String bookId = businessName(this.params.businessType);

        ReadingTracker.getInstance().reportAddToNewWordFromSource(bookId, true, this.params.articleId, this.params.sentenceId, this.params.word, false);
    }

    /**
     * Created on first access so callers can fill the group id and word list before a search, and
     * the same object is returned each time.
     */
    public SpecialWords getSpecialWords() {
        if (specialWords == null) {
            specialWords = new SpecialWords();
        }
        return specialWords;
    }

    /**
     * Opens the word issue screen for the wrapper's vocabulary. The variant with sentence context
     * is used only when the word has a Collins definition, the settings use Collins with
     * intelligent sorting, and the current search has a sentence. Otherwise the plain issue screen
     * opens.
     */
    public void openWordIssue(VocabWrapper wrapper) {
        if (wrapper == null) {
            return;
        }

        BizReadingSettings settings = AudioTypeResolver.readingSettings(getContext());
        WordIssueActivity.WordIssueOrder order = new WordIssueActivity.WordIssueOrder();
        order.id = wrapper.mVocabulary.getId();
        order.word = wrapper.mVocabulary.getContent();
        order.dictId = dictionaryId(wrapper);

        if (wrapper.hasCollinsDefn()
                && settings != null
                && settings.collinsOnUse() && settings.descriptionOfIntelligentSort) {
            WordIssueActivity.WsdInfo info = new WordIssueActivity.WsdInfo();
            if (params != null && !TextUtils.isEmpty(params.sentence)) {
                info.businessName = businessName(params.businessType);
                info.businessContentId = params.articleId;
                info.sentenceContentEn = params.sentence.toString();
                info.wordContent = params.word.toString();
                getContext().startActivity(WordIssueActivity.createIntentWithWsd(getContext(), order, info));
                return;
            }
        }
        getContext().startActivity(WordIssueActivity.createIntent(getContext(), order));
    }

    @Override
    public void onTextTagTapped(@NotNull WordSearchDialog.SearchParams params) {
        this.show(params);
    }

    @Override
    public void onSentenceTapped(@NotNull WordSearchDialog.WordSearchListener l) {
        this.storeListener(l);
    }

    /**
     * Registers a window callback, so each time the dialog is shown it makes itself the provider's
     * listener.
     */
    @Override
    public void onFeedbackAttached(@NotNull ReadingPanelListener.Provider provider) {
        this.addWindowCallback(new BaseWsDialog.WindowCallback() {
            @Override
            public void onShown(BaseWsDialog<?> dialog) {
                provider.setListener(WordSearchDialog.this);
            }

            @Override
            public void onWindowStateChanged(BaseWsDialog<?> dialogIns, WindowAttribute windowState) {
            }
        });
    }

    /**
     * Resets the pager height first so a height grown by measurePage for an earlier search does
     * not carry over. Collapsed shows tabs, enables swiping and reloads the list. Expanded
     * disables swiping, hides tabs and expands the pages. Other states only record params and
     * state.
     */
    @Override
    protected void onWindowStateChanged(WindowAttribute state, SearchParams params) {
        setPagerHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        if (params == null) {
            return;
        }
        this.params = params;
        this.windowState = state;
        if (state == WindowAttribute.COLLAPSE) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setUserInputEnabled(true);
            setPagerTopMargin(tabMargin);
            reloadCollapsed(params);
        } else if (state == WindowAttribute.EXPAND) {
            viewPager.setUserInputEnabled(false);
            setPagerTopMargin(0);
            tabLayout.setVisibility(View.GONE);
            expandWords(params);
        }
    }

    /**
     * Keeps the action bar's activated look in step with the word panel's visibility event.
     */
    public void onEventMainThread(NewsWordPanelView.PanelVisibilityEvent event) {
        actionBar.setActivated(event.visible);
    }

    /**
     * Drag taps step the window from collapsed to expanded and from expanded to dismissed. In any
     * other state a tap does nothing.
     */
    @Override
    protected View createActionBar(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(ReadingLayouts.biz_reading_layout_ws_news_actionbar,
                root, false);
        actionBar = new DragHandleHolder(view);
        actionBar.setDragListener(new DragHandleHolder.DragListener() {
            @Override
            public void onDragTap() {
                if (windowState == WindowAttribute.COLLAPSE) {
                    setWindowAttribute(WindowAttribute.EXPAND);
                } else if (windowState == WindowAttribute.EXPAND) {
                    setWindowAttribute(WindowAttribute.DISMISS);
                }
            }
        });
        return view;
    }

    /**
     * Applies one theme object to the shared styles; each theme type fills a different part.
     * NewsPanelTheme restyles everything. GeneralDefinitionTheme is ignored for special-word
     * searches, and BookStyle applies only to them. BodyTheme and ToolbarTheme only set tab
     * colors. Any playing pronunciation animation is stopped first.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateState(StyleResolver style) {
        if (audioHelper != null) {
            audioHelper.stop();
        }
        if (style == null) {
            return;
        }
        if (style instanceof NewsPanelTheme) {

            NewsPanelTheme newsPanelTheme = (NewsPanelTheme) style;
            NewsWordPanelView.PanelTheme stylOfSW = viewModels.panelTheme;
            if (stylOfSW == null) {
                stylOfSW = new NewsWordPanelView.PanelTheme();
            }
            stylOfSW.topTextColor = newsPanelTheme.titleColor;
            stylOfSW.pronColor = newsPanelTheme.subtitleColor;
            // Description text uses the theme's text color at 60 percent alpha, and the toolbar
            // below uses 40 percent.
            stylOfSW.descColor = ColorUtil.INSTANCE.withAlpha(0.6F, newsPanelTheme.textColor);
            stylOfSW.cnColor = newsPanelTheme.textColor;
            stylOfSW.iconTint = newsPanelTheme.audioIconColor;
            stylOfSW.backgroundDrawable = null;
            stylOfSW.panelBgColor = newsPanelTheme.backgroundColor;
            stylOfSW.enColor = newsPanelTheme.textColor;
            viewModels.panelTheme = stylOfSW;

            EmptyPanelViewHolder.TextColorStyle swStyle = new EmptyPanelViewHolder.TextColorStyle();
            swStyle.background = null;
            swStyle.primaryColor = newsPanelTheme.titleColor;
            swStyle.secondaryColor = newsPanelTheme.textColor;
            viewModels.textColorStyle = swStyle;

            WordRecordPanel.WordRecordStyle wordRecordStyle = new WordRecordPanel.WordRecordStyle();
            wordRecordStyle.backgroundColor = newsPanelTheme.backgroundColor;
            wordRecordStyle.textColor = newsPanelTheme.textColor;
            wordRecordStyle.iconColor = newsPanelTheme.titleColor;
            viewModels.wordRecordStyle = wordRecordStyle;


            EmptySearchPanel.EmptyPanelStyle wordErrStyle = new EmptySearchPanel.EmptyPanelStyle();
            wordErrStyle.textColor = newsPanelTheme.textColor;
            viewModels.emptySearchStyle = wordErrStyle;
            DragHandleHolder.IconState iconState = new DragHandleHolder.IconState();
            iconState.iconColor = newsPanelTheme.iconColor;
            iconState.tintColor = newsPanelTheme.handleColor;
            actionBar.applyIconState(iconState);
            final IndicatorStyle wsStyle = new IndicatorStyle();
            wsStyle.backgroundColor = newsPanelTheme.backgroundColor;
            wsStyle.backgroundDrawable = newsPanelTheme.backgroundDrawable;
            setBackground(wsStyle);

            WordToolbarPanel.ToolbarStyle toolbarStyle = new WordToolbarPanel.ToolbarStyle();
            toolbarStyle.textColor = ColorUtil.INSTANCE.withAlpha(0.4F, newsPanelTheme.textColor);
            viewModels.toolbarStyle = toolbarStyle;

            // The loading and failure overlay takes the same background color as the panel, so it
            // covers the pages seamlessly.
            indicator.setIndicateForeground(
                    new ColorDrawable(wsStyle.backgroundColor));

            EmptySearchPanel.EmptyPanelStyle basePanelStyle = new EmptySearchPanel.EmptyPanelStyle();
            basePanelStyle.textColor = newsPanelTheme.textColor;
            basePanelStyle.backgroundColor = newsPanelTheme.backgroundColor;
            viewModels.errorStyle = basePanelStyle;
            WsTabAdapter.TabStyle tabStyle = viewModels.tabStyle;
            tabStyle.selectedBackgroundColor = newsPanelTheme.tabAccentColor;
            if (tabAdapter != null) {
                tabAdapter.setStyle(tabStyle);
            }
        } else if (style instanceof GeneralDefinitionTheme) {
            if (this.params != null && this.params.hasSpecialWord) {
                return;
            }
            GeneralDefinitionTheme generalDefinitionTheme = (GeneralDefinitionTheme) style;
            NewsWordPanelView.PanelTheme stylOfSW = viewModels.panelTheme;
            if (stylOfSW == null) {
                stylOfSW = new NewsWordPanelView.PanelTheme();
            }
            stylOfSW.topTextColor = generalDefinitionTheme.wordTextColor;
            stylOfSW.pronColor = generalDefinitionTheme.phoneticTextColor;
            stylOfSW.descColor = Integer.MIN_VALUE;
            stylOfSW.cnColor = Integer.MIN_VALUE;
            stylOfSW.backgroundDrawable = generalDefinitionTheme.cardBackgroundImage;
            stylOfSW.iconTint = generalDefinitionTheme.speakerIconColor;
            stylOfSW.notebookColor = generalDefinitionTheme.highlightColor;
            viewModels.panelTheme = stylOfSW;

            // The card background styles are created only once per theme cycle. resetState nulls
            // examplePanelStyle, so the next GeneralDefinitionTheme can apply them again. Pages
            // are rebound only when something new was set.
            if (viewModels.examplePanelStyle == null) {
                ExamplePanel.ExamplePanelStyle stylPanel = new ExamplePanel.ExamplePanelStyle();
                stylPanel.background = generalDefinitionTheme.cardBackgroundImage;
                stylPanel.fillColor = generalDefinitionTheme.exampleTextColor;
                viewModels.examplePanelStyle = stylPanel;

                RootPanel.RootBackground background = new RootPanel.RootBackground();
                background.background = generalDefinitionTheme.cardBackgroundImage;
                viewModels.rootBackground = background;

                NewsScenesView.BackgroundHolder scene = new NewsScenesView.BackgroundHolder();
                scene.setDrawable(generalDefinitionTheme.cardBackgroundImage);
                viewModels.scenesBackground = scene;

                CardRealExampleSentence.PanelBackground exampleBackground = new CardRealExampleSentence.PanelBackground(generalDefinitionTheme.cardBackgroundImage);
                viewModels.exampleBackground = exampleBackground;

                pageAdapter.notifyDataSetChanged();
            }
            final IndicatorStyle wsStyle = new IndicatorStyle();
            wsStyle.backgroundColor = generalDefinitionTheme.backgroundColor;
            wsStyle.backgroundDrawable = null;
            setBackground(wsStyle);
        } else if (style instanceof BookStyle) {
            // Returns when a search is shown that is not a special-word search. The style is
            // applied only once until resetState clears specialWordStyle.
            if (this.params != null && !this.params.hasSpecialWord) {
                return;
            }
            if (viewModels.specialWordStyle == null) {
                SpecialWordStyle stylOfSW = new SpecialWordStyle();
                BookStyle bookStyle = (BookStyle) style;
                stylOfSW.backgroundColor = bookStyle.backgroundColor;
                stylOfSW.wordColor = bookStyle.textColor;
                stylOfSW.pronColor = bookStyle.paddingRight;
                stylOfSW.definitionColor = bookStyle.paddingLeft;
                stylOfSW.dividerDrawable = bookStyle.borderImage;
                stylOfSW.otherMeanColor = bookStyle.borderColor;
                stylOfSW.audioTintColor = bookStyle.marginBottom;
                viewModels.specialWordStyle = stylOfSW;
                pageAdapter.notifyDataSetChanged();
            }
            final IndicatorStyle wsStyle = new IndicatorStyle();
            wsStyle.backgroundColor = ((BookStyle) style).backgroundColor;
            wsStyle.backgroundDrawable = null;
            setBackground(wsStyle);
        } else if (style instanceof BodyTheme) {
            viewModels.tabStyle.selectedTextColor = ((BodyTheme) style).textColor;
        } else if (style instanceof ToolbarTheme) {
            viewModels.tabStyle.normalBackgroundColor = ((ToolbarTheme) style).backgroundColor;
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Inflates the panel, wires the pager and the tab strip to their adapters and to each other,
     * routes page callbacks to dialog actions, and creates the media player and icon animator that
     * playback needs.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root) {
        final View rootView = inflater.inflate(ReadingLayouts.biz_reading_layout_ws_news_word_searching, root, false);

        indicator = rootView.findViewById(ViewIds.indicator);
        wordBackground = rootView.findViewById(ViewIds.iv_word_bg);
        viewPager = rootView.findViewById(ViewIds.vp_ws_container);
        pageAdapter = new WsItemAdapter(getContext(), listenerArgs);
        viewPager.setAdapter(pageAdapter);

        tabLayout = rootView.findViewById(ViewIds.ws_tab_layout);
        tabAdapter = new WsTabAdapter(getContext());
        tabLayout.setAdapter(tabAdapter);

        Context context = getContext();
        int len = context.getResources().getDimensionPixelSize(DimenIds.margin5);
        tabLayout.addItemDecoration(new TabSpacingDecoration(len, 0, len * 2, len * 2));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout tabLayout, int position) {
                logDebug("TabLayout onTabSelected : " + position);
                // Tabs can outnumber pages, so a tab without a page is ignored.
                if (position < 0 || position >= pageAdapter.getItemCount()) {
                    return;
                }
                // The page is set only when it differs, so a selection that started from the pager
                // does not select the same page again.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
                // Tab switches are tracked only when there are several pages. The key-point tab
                // also reports whether this is the first selection since the list was shown.
                if (pageAdapter.getItemCount() > 1) {
                    final WsTabAdapter.TabItem item = (WsTabAdapter.TabItem) tabAdapter.getTab(position);
                    ReadingTracker.getInstance().reportWordSearchSwitchInWordList(String.valueOf(item.getText()), item.pinned);
                    if (item.tabType == WsTabAdapter.WsTabType.KEY_POINT) {
                        ReadingTracker.getInstance().reportWordSearchExplainTabClick(keyPoint.vocabContent, params.fromKeyPoint ? "keypoint" : "wordpoint", "yewmg", AbTestGroup.INSTANCE.getAbTestFromLocal(getContext()), firstLoad);
                    }
                }
                firstLoad = false;
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                                   @Override
                                                   public void onPageSelected(int position) {
                                                       logDebug("ViewPager2 onPageSelected ：" + position);
                                                       // Only pages that have a matching tab are handled.
                                                       // Each selection measures the page, syncs the tab
                                                       // and adapter, and reschedules the pronunciation.
                                                       if (position >= 0 && position < tabAdapter.getTabCount()) {
                                                           measurePage(position);
                                                           tabLayout.setCurrentItem(position);
                                                           pageAdapter.setSelectedPosition(position);

                                                           // Pending play messages are dropped first, so while
                                                           // swiping only a page that stays selected for 300 ms
                                                           // plays its audio.
                                                           handler.removeMessages(PANEL_PLAY_AUDIO);
                                                           Message msg = handler.obtainMessage(PANEL_PLAY_AUDIO, position, 0);
                                                           handler.sendMessageDelayed(msg, 300L);
                                                       }
                                                   }
                                               }
        );
        // ViewPager2 keeps its RecyclerView private, so it is read by reflection to turn off
        // change animations. notifyItemChanged from refreshItem then rebinds a page without a
        // crossfade. The cast assumes the animator is a SimpleItemAnimator.
        final Object innerRecyclerView = getPrivateField(viewPager, "mRecyclerView");
        if (innerRecyclerView instanceof RecyclerView) {
            RecyclerView.ItemAnimator animator = ((RecyclerView) innerRecyclerView).getItemAnimator();
            if (animator != null) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        }

        pageAdapter.setCallback(new WsItemAdapter.WsItemCallback() {
            @Override
            public void onSpecialWordClick(SpecialWordInfo info, ImageView audioImg, int color) {
                playSpecialAudio(info, audioImg, color);
            }

            @Override
            public void onRefresh() {
                if (appletService != null) {
                    appletService.openVocabularyList(getContext());
                }
            }

            @Override
            public void onShowImage(List<String> urls, String audioName, ImageView audio, int color) {
                playAudio(urls, audioName, audio, color);
            }

            @Override
            public void onPlayAudio(String appletId) {
                WordSearchDialog.this.addApplet(appletId);
            }

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onNotFoundClick() {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }

            @Override
            public void onImageClick(ImageView audio, String audioName, List<String> urls) {
                if (listener != null) {
                    listener.onAudioClick(audio, audioName, urls);
                }
            }

            @Override
            public void onSentenceClick(int position, String word) {
                WordSearchDialog.this.onSearchWord(position, word);
            }

            @Override
            public void onVocabUpdate(int position, VocabWrapper wrapper) {
                addWordUnchecked(wrapper);
            }

            @Override
            public void onVocabRemove(int position, VocabWrapper wrapper) {
                removeWordFromAudio(wrapper);
            }

            @Override
            public void onVocabAdd(int position, VocabWrapper wrapper) {
                addWord(wrapper);
            }

            @Override
            public void onVocabDetail(VocabWrapper wrapper) {
                openWordIssue(wrapper);
            }

            // Setting searchPosition to 1 makes expandWords do a full reload, and turning off
            // searchSpecialWord sends that reload through the vocabulary lookup.
            @Override
            public void onTranslate(String hintText, String hintWord) {
                params.searchPosition = 1;
                params.searchSpecialWord = false;
                show(params, isExpanded());
            }

            @Override
            public void onKeyPointAdd(ArticleKeyPoint keyPoint) {
                // Deletes the key point's word from the word list through deleteWord.
                deleteWord(keyPoint.vocabId);
            }

            @Override
            public void onKeyPointClick(ArticleKeyPoint keyPoint) {
                if (listener != null) {
                    listener.onKeyPointAdded(keyPoint);
                }
            }
        });

        final Context context2 = getContext();
        audioHelper = new AnimatedIconHelper(context2,
                ReadingDrawable.biz_reading_ws_audio,
                ReadingDrawable.biz_reading_icon_ws_audio_01
        );

        mediaPlayer = new MediaPlayer.Builder(context2)
                .setUsage(16)
                .setLooping(false)
                .build();
        // The icon animates from prepare until playback starts, stops or fails, so it shows only
        // while the audio is loading.
        mediaPlayer.setListener(new NullPlaybackListener() {
            @Override
            public void onPrepared(MediaSource source) {
                audioHelper.start();
            }

            @Override
            public void onStart(MediaSource source) {
                audioHelper.stop();
            }

            @Override
            public void onStop(MediaSource source) {
                audioHelper.stop();
            }

            @Override
            public void onError(Throwable tr) {
                audioHelper.stop();
            }
        });

        // Applies an indicator color that was set before this view existed.
        if (indicatorColor != Integer.MIN_VALUE) {
            indicator.setIndicateForeground(new ColorDrawable(indicatorColor));
        }
        return rootView;
    }

    /**
     * Runs on the main looper, so playAudioAt can touch views. The page position comes in arg1.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == PANEL_PLAY_AUDIO) {
                int position = msg.arg1;
                playAudioAt(position);
            }
        }
    };

    /**
     * Restores the pager height, clears params so late callbacks skip their tracking, stops audio
     * and detaches the icon, empties the pages and hides the keyboard, all before the base class
     * tears the view down.
     */
    @Override
    protected void onDestroyView() {
        setPagerHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        EventReporter.reportLog(this);
        params = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        audioHelper.stop();
        audioHelper.setImageView(null);

        pageAdapter.setItems(null);
        View currentFocus = ((Activity) getContext()).getCurrentFocus();
        Object object = getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (currentFocus != null && object != null) {
            InputMethodManager inputManager = (InputMethodManager) object;
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onDestroyView();
    }

    /**
     * Starts a new search for a word tapped inside the panel. When expanded, the position is
     * passed on so expandWords reloads fully. When collapsed it is -1, so the normal collapsed
     * reload runs. The new params have defaults for everything but the word.
     */
    public void onSearchWord(int position, String word) {
        params = null;
        SearchParams param = new SearchParams();
        param.searchPosition = (windowState != WindowAttribute.EXPAND ? -1 : position);
        param.word = word;
        showSearch(param);
    }

    /**
     * Rewrites params.word in place before showing. Surrounding single quotes are stripped and
     * cleanWord is applied, so 'hello,' becomes hello.
     */
    @Override
    public void show(@NonNull WordSearchDialog.SearchParams params,
                      boolean isService) {
        EventReporter.reportCrash(this);
        if (!TextUtils.isEmpty(params.word)) {
            // clean quotes
            final Matcher matcher = QUOTE_PATTERN.matcher(params.word);
            if (matcher.find()) {
                params.word = matcher.group(1);
            }
            // clean other chars
            params.word = cleanWord(params.word);
        }
        super.show(params, isService);
    }

    /**
     * Only stores the color. It reaches the indicator when the content view is created or
     * resetState runs.
     */
    public void setIndicatorColor(@ColorInt int color) {
        this.indicatorColor = color;
    }

    /**
     * Stops any running icon animation and moves it to the new icon before playing. Null or empty
     * URLs, or missing player objects, play nothing.
     */
    public void playAudio(List<String> urls, String audioName, ImageView audioImg, int color) {
        if (urls == null || urls.isEmpty() || audioHelper == null || mediaPlayer == null) {
            return;
        }
        if(color != Integer.MIN_VALUE) {
            audioHelper.tint(color);
        }
        AudioType type = AudioTypeResolver.audioType(getContext());
        audioHelper.stop();
        audioHelper.setImageView(audioImg);
        audioName = AudioUtils.getAudioName(audioName, type);
        String cacheDir = StorageUtils.getDirPath(1, "word_search");
        MediaSource source =
                new MediaSource.Builder()
                        .addUris(urls)
                        .setUnique(cacheDir, Md5Util.md5(audioName))
                        .build();
        mediaPlayer.play(source);
    }

    /**
     * Updates the saved flag of every card and key-point item whose vocabulary id matches the
     * event, then rebinds all pages. Pages of other words are rebound unchanged.
     */
    public void onEventMainThread(VocabularyOption vocabularyOption) {
        int count = pageAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ListItem item = pageAdapter.getItem(i);
            if (item instanceof WordCardViewHolder.WordCardItem) {
                WordCardViewHolder.WordCardItem cardItem = (WordCardViewHolder.WordCardItem) item;
                if (TextUtils.equals(vocabularyOption.getVocabularyId(), cardItem.vocab.getIdStr())) {
                    cardItem.vocab.setExist(vocabularyOption.getEnabled());
                }
            } else if (item instanceof ReadingWordViewHolder.WordItem) {
                ReadingWordViewHolder.WordItem wordItem = (ReadingWordViewHolder.WordItem) item;
                if (TextUtils.equals(vocabularyOption.getVocabularyId(), wordItem.articleKeyPoint.vocabId)) {
                    wordItem.articleKeyPoint.wordLogExists = vocabularyOption.getEnabled();
                }
            }
        }
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the constructor's tab defaults and the default window, bar and tab styles, then
     * nulls every theme style in viewModels except tabStyle so the next updateState starts fresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void resetState() {
        viewModels.tabStyle.normalTextColor = ContextCompat.getColor(getContext(), ReadingResourceIds.biz_reading_color_ffffff_60p);
        viewModels.tabStyle.normalBackgroundColor = 0;
        setBackground(null);
        if (actionBar != null) {
            actionBar.reset();
        }
        if (tabAdapter != null) {
            tabAdapter.setStyle(null);
        }
        if (indicator != null && indicatorColor != Integer.MIN_VALUE) {
            indicator.setIndicateForeground(new ColorDrawable(indicatorColor));
        }
        viewModels.textColorStyle = null;
        viewModels.specialWordStyle = null;
        viewModels.examplePanelStyle = null;
        viewModels.errorStyle = null;
        viewModels.panelTheme = null;
        viewModels.wordRecordStyle = null;
        viewModels.toolbarStyle = null;
        viewModels.emptySearchStyle = null;
        viewModels.rootBackground = null;
        viewModels.scenesBackground = null;
        viewModels.exampleBackground = null;
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared, mutable styles read by the page view holders. Null fields are left null until a
     * theme sets them.
     */
    public static class ViewModels {
        public SpecialWordStyle specialWordStyle;
        public EmptySearchPanel.EmptyPanelStyle errorStyle;
        public NewsWordPanelView.PanelTheme panelTheme;
        public WordRecordPanel.WordRecordStyle wordRecordStyle;
        public ExamplePanel.ExamplePanelStyle examplePanelStyle;
        public WordToolbarPanel.ToolbarStyle toolbarStyle;
        public EmptySearchPanel.EmptyPanelStyle emptySearchStyle;
        public WsTabAdapter.TabStyle tabStyle;
        public EmptyPanelViewHolder.TextColorStyle textColorStyle;
        public RootPanel.RootBackground rootBackground;
        public NewsScenesView.BackgroundHolder scenesBackground;
        public CardRealExampleSentence.PanelBackground exampleBackground;
    }

    /**
     * Window background for a theme: a solid color plus an optional image shown over it.
     */
    public static class IndicatorStyle {
        public int backgroundColor;
        public Drawable backgroundDrawable;
    }

    /**
     * Owner callbacks; the dialog calls each of them only after checking that a listener is set.
     */
    public interface WordSearchListener {
        void onWordDeleted(String vocabId);

        /**
         * Called only when the add response carries an annotation, which is why that argument is
         * non-null.
         */
        void onWordAdded(String vocabId, String paragraphId, @NonNull WordGroupInfo annotation, VocabWrapper wrapper);

        void onKeyPointAdded(ArticleKeyPoint keyPoint);

        void onMoreClick();

        void onAudioClick(ImageView audioView, String audioName, List<String> audioUrls);
    }

    /**
     * Mutable search request. show() rewrites word, and the dialog itself writes searchPosition,
     * hasSpecialWord and searchSpecialWord while a search runs.
     */
    public static class SearchParams {
        public CharSequence word;
        public int businessType;
        public CharSequence sentence;
        public String sentenceSource;
        public String articleId;
        public String chapterId;
        public String paragraphId;
        public String sentenceId;
        public String articleTitleCn;
        public String articleTitleEn;
        public String contextId;
        public boolean showKeyPointFirst;
        /**
         * -1 means no fresh search is pending for expandWords; any value of 0 or more triggers a
         * full reload there.
         */
        public int searchPosition = -1;
        public boolean hasSpecialWord = false;
        /**
         * True by default, so each search first tries the special-word lookup and falls back to
         * the vocabulary lookup.
         */
        public boolean searchSpecialWord = true;
        public boolean fromKeyPoint = false;
        /**
         * When true, fetchKeyPoint emits null without a request, so no key-point page appears.
         */
        public boolean skipKeyPoint = false;
        /**
         * The article's grade label, and whether the word is one of the article's words-transfer words,
         * as the news reader fills them in.
         */
        public String sourceTitle;
        public boolean isLoading;
    }

    public static class SpecialWords {
        /**
         * 如果为空，不请求。
         */
        @Nullable
        public String groupId;
        /**
         * 如果为空，不请求。
         */
        @Nullable
        public List<String> words;

        public ArrayList<String> extraWords;
        public String name;
    }

    /**
     * Replaces any previous listener; passing null turns the callbacks off.
     */
    public void storeListener(WordSearchListener l) {
        this.listener = l;
    }

    /**
     * Message code used by onPageSelected to schedule the delayed pronunciation and by the handler
     * to recognise it.
     */
    private static final int PANEL_PLAY_AUDIO = 17;
}
