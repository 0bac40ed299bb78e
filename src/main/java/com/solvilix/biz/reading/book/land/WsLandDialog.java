/*
 * Shows a right-docked panel, 40% of the screen wide, that looks up a tapped word or phrase and
 * shows its senses, an optional key point and an optional special word as tabs over a ViewPager2
 * of cards. A caller stores the search in onTextTagTapped and shows the dialog. onStart then calls
 * onRefresh, which runs loadWordsForArticle: a special-word lookup or the sense chain
 * (loadWordItems, loadVocabPageData, buildVocabWrappers), then examples and details per word card,
 * then buildWsTabs and submitTabs on the main thread. The keyPoint and currentArgs fields are
 * shared by these steps, so applyKeyPoint must run before loadVocabPageData and buildWsTabs read
 * keyPoint. Card callbacks add or remove notebook words, play audio, follow applets and start new
 * searches, and every Rx chain is kept in one SubscriptionList that dismissal cancels.
 */
package com.solvilix.biz.reading.book.land;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import rx.functions.Func1;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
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
import com.solvilix.biz.reading.cview.TabSpacingDecoration;
import com.solvilix.biz.reading.databinding.BizReadingDialogLandWsBinding;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.Exist;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.biz.reading.model.api.KeyPointResp;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.PostWordReq;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.biz.reading.utils.AnimatedIconHelper;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.ws.WsItemAdapter;
import com.solvilix.biz.reading.ws.WsTabAdapter;
import com.solvilix.biz.reading.ws.model.PostWordRes;
import com.solvilix.biz.reading.ws.model.VocabWrapper;
import com.solvilix.biz.reading.ws.WordSearchDialog.SearchParams;
import com.solvilix.biz.reading.ws.WordSearchDialog.SpecialWords;
import com.solvilix.biz.reading.ws.WordSearchDialog.ViewModels;
import com.solvilix.biz.reading.ws.WordSearchDialog.WordSearchListener;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.ui.cview.tl.TabLayout;

import app.abtest.AbTestGroup;
import app.analytics2.EventReporter;
import app.common.ui.ErrorUtils;
import app.media.MediaSource;
import app.media.NullPlaybackListener;
import app.media2.Md5Util;
import app.reading.dialog.ConfirmDialog;
import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ReadingStringIds;
import app.reading.res.ReadingStyleIds;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ViewIds;
import app.resources2.DimenIds;
import app.schedule.MainThreadSchedulers;
import app.vocabulary.VocabularyConverter;
import app.vocabulary2.VocabularyOption;

import converter.ExampleConverter;

import wordcard.WordCardConfig;

import wsdata.WordSearchItem;
import vocab.WordTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keypoint.ArticleKeyPointHelper;

import org.jetbrains.annotations.NotNull;

import router.Router;

import reading.EmptyPanelViewHolder;
import reading.ErrorViewHolder;
import reading.ReadingWordViewHolder;
import reading.SpecialWordViewHolder;
import reading.WordCardViewHolder;
import reading.tracking.ReadingTracker;

import recycler.ListItem;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

import examples.ExampleSentenceService;

import applet.AppletService;

import launcher.LoginLauncher;

/**
 * Acts as a ReadingPanelListener, so the reading screen drives it through onTextTagTapped,
 * onSentenceTapped, onFeedbackAttached and release rather than through its constructor.
 */
public class WsLandDialog extends Dialog implements ReadingPanelListener {
    private final Activity activity;
    private final LoginLauncher appletStore;
    private final int tabTopMargin;
    private final ViewModels layoutConfig;
    private final WordCardConfig viewConfig;
    private final AppletService appletService;
    /**
     * Delays auto-pronunciation. Message 17 carries the page index in arg1, and every sender
     * removes pending 17s first, so only the last page selected within 300 ms is spoken. For
     * example, paging 0 to 1 to 2 quickly speaks only page 2.
     */
    private final Handler pageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 17) {
                int index = msg.arg1;
                autoPronounce(index);
            }
        }
    };

    /**
     * Created in onCreate. Methods that touch views (setupWsPager, onStart, setTopMargin,
     * submitTabs) assume onCreate has already run.
     */
    private BizReadingDialogLandWsBinding binding;
    /**
     * Built in setupWsPager and set to null by release. The play methods return early when it is
     * null, so audio stops working after release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds every running Rx chain from addSubscription. unsubscribeAll swaps in a fresh list,
     * because an RxJava 1 SubscriptionList that has been unsubscribed cancels anything added to it
     * afterwards.
     */
    private SubscriptionList subscriptions;
    /**
     * The active search. It is set before show() by onTextTagTapped and replaced by reloadWords.
     * resetState clears it on dismiss, so onStart needs it set again before each show.
     */
    private SearchParams currentArgs;
    private WordSearchListener listener;
    private WsTabAdapter tabAdapter;
    private WsItemAdapter wordPagerAdapter;
    private SpecialWords specialWords;
    /**
     * Passed to tracking as a first-selection flag. submitTabs sets it to true after each load,
     * and onTabSelected clears it after the first in-range selection.
     */
    private boolean tabReportPending = true;
    /**
     * Written by applyKeyPoint on the loading thread and cleared by the special-word path. It is
     * read later by buildVocabWrappers, buildWsTabs, submitTabs and onTabSelected.
     */
    private ArticleKeyPoint keyPoint;
    private AnimatedIconHelper audioIcon;
    /**
     * The provider from onFeedbackAttached. On each dismiss, resetState hands this dialog back to
     * it through setListener.
     */
    private ReadingPanelListener.Provider dismissListener;
    /**
     * startTranslationX, downRawX and isDragging carry one swipe gesture from ACTION_DOWN through
     * ACTION_UP. resetViewState zeroes them on stop.
     */
    private float startTranslationX = 0f;
    private float downRawX = 0f;

    private boolean isDragging = false;

    /**
     * At most one slide animation is kept. Each new one cancels a running one first, and the
     * listeners null this field when they finish.
     */
    private ObjectAnimator slideAnimator = null;

    /**
     * Only builds configuration and looks up services here. Views are created later in onCreate,
     * and the dismiss listener is set now so that every way of closing the panel runs resetState.
     */
    public WsLandDialog(@NonNull Activity activity) {
        super(activity, ReadingStyleIds.TransparentDialog);
        this.activity = activity;
        viewConfig = new WordCardConfig();
        // These WordCardConfig flags are handed to WsItemAdapter in setupWsPager, so every word
        // card in this dialog shares them.
        viewConfig.showAiEntry = true;
        viewConfig.isMembershipMode = false;
        viewConfig.skipRemoteCheck = true;

        layoutConfig = new ViewModels();
        Resources resources = activity.getResources();
        int width = resources.getDimensionPixelSize(DimenIds.width2);
        // The tab style uses a width from the width2 dimension and a second argument of 2.
        // Selected tab text uses the white-60% color, and unselected tabs have a transparent
        // background.
        layoutConfig.tabStyle = new WsTabAdapter.TabStyle(width, 2);
        layoutConfig.tabStyle.selectedTextColor = ContextCompat.getColor(activity, ReadingResourceIds.biz_reading_color_ffffff_60p);
        layoutConfig.tabStyle.normalBackgroundColor = Color.TRANSPARENT;

        // Applied as the pager's top margin only when the tab strip is visible (more than one
        // card); otherwise the margin is set to 0.
        tabTopMargin = resources.getDimensionPixelSize(DimenIds.margin20);

        Router router = Router.getInstance();
        appletService = router.getService(AppletService.class);
        this.setOnDismissListener(this::onDismissed);
        // The LoginLauncher may be absent. onRefresh and followApplet check it for null before
        // use.
        appletStore = router.getService(LoginLauncher.class);
    }

    /**
     * Wires the card adapter callbacks to this dialog's actions, links the tab strip and pager
     * both ways, and creates the shared audio icon and player. It is called from onCreate after
     * the binding is inflated.
     */
    private void setupWsPager() {
        wordPagerAdapter = new WsItemAdapter(activity, viewConfig);
        wordPagerAdapter.setItemLayoutRes(ReadingResourceIds2.biz_reading_layout_ws_vp_item_old_api_v2);
        binding.vpWsContainer.setAdapter(wordPagerAdapter);
        wordPagerAdapter.setCallback(new WsItemAdapter.WsItemCallback() {
            @Override
            public void onVocabAdd(int position, VocabWrapper data) {
                onAddWordClick(data);
            }

            @Override
            public void onVocabRemove(int position, VocabWrapper data) {
                onRemoveWordClick(data);
            }

            @Override
            public void onRefresh() {
                // Opens the vocabulary list screen through the LoginLauncher when that service
                // exists; otherwise the callback does nothing.
                if (appletStore != null) {
                    appletStore.openVocabularyList(WsLandDialog.this.getContext());
                }
            }

            @Override
            public void onVocabDetail(VocabWrapper data) {
                openWordIssue(data);
            }

            @Override
            public void onItemClick(int currentPos) {
            }

            @Override
            public void onKeyPointClick(ArticleKeyPoint point) {
                if (listener != null) {
                    listener.onKeyPointAdded(point);
                }
            }

            @Override
            public void onVocabUpdate(int position, VocabWrapper data) {
                onExistingWordClick(data);
            }

            @Override
            public void onPlayAudio(String applet) {
                WsLandDialog.this.followApplet(applet);
            }


            @Override
            public void onShowImage(List<String> urls, String text, ImageView view, int textColor) {
                playAudioUrls(urls, text, view, textColor);
            }

            @Override
            public void onNotFoundClick() {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }

            @Override
            public void onImageClick(ImageView view, String sentence, List<String> urls) {
                if (listener != null) {
                    listener.onAudioClick(view, sentence, urls);
                }
            }

            @Override
            public void onSentenceClick(int position, String sentence) {
                // Starts a new search for the tapped text at the given position. The new
                // SearchParams carries only the position and the word, and reloadWords makes it
                // the current search.
                currentArgs = null;
                SearchParams args = new SearchParams();
                args.searchPosition = position;
                args.word = sentence;
                reloadWords(args);
            }

            @Override
            public void onKeyPointAdd(ArticleKeyPoint point) {
                deleteWord(point.vocabId);
            }

            @Override
            public void onTranslate(String sourceTitle, String sentenceId) {
                // Re-runs the current search as a retry from position 1 without the special-word
                // lookup. As a retry it skips auto-adding the first word. It changes the existing
                // currentArgs object in place.
                currentArgs.searchPosition = 1;
                currentArgs.searchSpecialWord = false; // 不需要刷新。
                loadWordsForArticle(currentArgs, true);
            }

            @Override
            public void onSpecialWordClick(SpecialWordInfo wordInfo, ImageView audio, int textColor) {
                playWordAudio(wordInfo, audio, textColor);
            }
        });
        tabAdapter = new WsTabAdapter(activity);
        binding.wsTabLayout.setAdapter(tabAdapter);
        // Adds margin5 on both sides of each tab, with a right spacing of twice that value.
        int vs = activity.getResources().getDimensionPixelSize(DimenIds.margin5);
        binding.wsTabLayout.addItemDecoration(new TabSpacingDecoration(vs, 0, 0, vs * 2));
        binding.wsTabLayout.setOnTabSelectedListener((layout, position) -> onTabSelected(layout, position));

        // When the user pages, the tab strip and the adapter's selected position follow, and
        // auto-pronounce is rescheduled for the new page. Positions outside the tab count are
        // ignored, so tabs and pages move together only while both lists are the same length.
        binding.vpWsContainer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position >= 0 && position < tabAdapter.getTabCount()) {
                    binding.wsTabLayout.setCurrentItem(position);
                    wordPagerAdapter.setSelectedPosition(position);
                    pageHandler.removeMessages(17);
                    pageHandler.sendMessageDelayed(pageHandler.obtainMessage(17, position, 0), 300);
                }
            }
        });

        // ViewPager2 keeps its pages in an inner RecyclerView as child 0. Turning off change
        // animations there lets full rebinds, such as the one in onEventMainThread, redraw cards
        // without the change cross-fade.
        View child = binding.vpWsContainer.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView.ItemAnimator animator = ((RecyclerView) child).getItemAnimator();
            if (animator != null) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        }
        // One animated icon is shared by all cards. The play methods point it at whichever
        // ImageView started the sound, and the player listener below starts and stops its
        // animation.
        audioIcon = new AnimatedIconHelper(
                activity, ReadingDrawable.biz_reading_ws_audio, ReadingDrawable.biz_reading_icon_ws_audio_01);
        // The player is built with flag value 16 and no looping, so each media source plays once.
        mediaPlayer = new MediaPlayer.Builder(activity).setFlags(16)
                .setLooping(false).build();
        // The shared audio icon follows the player: it animates from start until stop or error.
        mediaPlayer.setPlaybackListener(new NullPlaybackListener() {
            @Override
            public void onStart(MediaSource media) {
                audioIcon.start();
            }

            @Override
            public void onStop(MediaSource media) {
                audioIcon.stop();
            }

            @Override
            public void onError(Throwable t) {
                audioIcon.stop();
            }
        });
    }

    /**
     * Copies the wrapper's source, content and AI definition into a new WordSearchItem, and
     * attaches the example tags and vocabulary detail from the zipped loaders.
     */
    private static WordSearchItem buildWordItem(VocabWrapper w, List<WordTag> examples, VocabularyDetailRes detail) {
        WordSearchItem item = new WordSearchItem();
        item.wrapper = w; item.exampleTags = examples;
        item.vocabSource = w.getVocabSource(); item.content = w.getContent(); item.aiDefinition = w.getAIDefn();
        item.detail = detail;
        return item;
    }

    /**
     * Writes the loaded examples and detail back into the same card object that is already in
     * submitTabs' card list, so the pager sees them without rebuilding the list. It also sets
     * purchased from showKeyPointFirst and reads currentArgs, which must not be null.
     */
    private ListItem bindWordItem(WordCardViewHolder.WordCardItem toInsert, WordSearchItem vocabItem) {
        toInsert.purchased = currentArgs.showKeyPointFirst;
        toInsert.showPanel = true;
        toInsert.searchParams = currentArgs;
        toInsert.tags = vocabItem.exampleTags;
        toInsert.detail = vocabItem.detail;
        return toInsert;
    }

    /**
     * Used by submitTabs for each card. Cards other than word cards pass through unchanged. A word
     * card gets its examples and its detail (loadWordDetailCached) in parallel, and then
     * bindWordItem fills them in.
     */
    private Observable loadWordDetails(ListItem wordCard) {
        if (!(wordCard instanceof WordCardViewHolder.WordCardItem)) {
            return Observable.just(wordCard);
        }
        WordCardViewHolder.WordCardItem toInsert = (WordCardViewHolder.WordCardItem) wordCard;
        VocabWrapper tmp = toInsert.vocab;
        return Observable
                .zip(Observable.just(tmp), loadExampleSentences(tmp.getIdStr()), loadWordDetailCached(tmp.getIdStr()),
                        (w, a, b) -> buildWordItem(w, a, b))
                .map(vocabItem -> bindWordItem(toInsert, vocabItem));
    }

    /**
     * Turns raw example data into WordTag items. A null list (the error fallback of
     * loadExampleSentences) gives an empty list, and entries that ExampleConverter returns as null
     * are dropped; for example, 3 examples with one unconvertible one give 2 tags.
     */
    private List toExampleItems(List data) {
        List<ExampleSentence> ends = new ArrayList<>();
        if (data != null) {
            for (Object item : data) {
                V3ExampleSentenceApi.ExampleData example = (V3ExampleSentenceApi.ExampleData) item;
                ExampleSentence converted = ExampleConverter.convert(example);
                if (converted != null) ends.add(converted);
            }
        }
        List<WordTag> results = new ArrayList<>();
        for (ExampleSentence theSen : ends) {
            results.add(new WordTag(getContext(), theSen));
        }
        return results;
    }

    /**
     * Each of these fallbacks turns a failed request into one null item, so the zip it joins still
     * completes. The following flatMap then maps that null to an empty map or list.
     */
    private static Observable fallbackVocabRoots(Throwable ignored) {
        return Observable.just(null);
    }


    private static Observable fallbackKeyPoint(Throwable ignored) {
        return Observable.just(null);
    }

    private static Observable fallbackSingleRoots(Throwable ignored) {
        return Observable.just(null);
    }

    /**
     * Collects the non-empty sense ids, plus the key point's vocabId when applyKeyPoint has set
     * one. It then asks four services in parallel for notebook status, single roots, important
     * roots and core-word level. The zip waits for all four, and buildVocabWrappers joins the
     * results by id.
     */
    private Observable loadVocabPageData(String paraId, int sentenceVoc, List data) {
        List<String> vocIdArray = new ArrayList<>();
        for (Object item : data) {
            BizReadingApi.VocData tmpVoc = (BizReadingApi.VocData) item;
            if (TextUtils.isEmpty(tmpVoc.id)) {
                continue;
            }
            vocIdArray.add(tmpVoc.id);
        }
        // The key point's id is added so its notebook status is requested too. buildVocabWrappers
        // copies that status onto keyPoint only when a sense has the same id.
        if (keyPoint != null) {
            vocIdArray.add(keyPoint.vocabId);
        }
        return Observable
                .zip(Observable.just(data),
                        loadExistStatus(vocIdArray, paraId, sentenceVoc), loadSingleRoots(vocIdArray),
                        loadVocabRoots(vocIdArray), loadCoreWordChecks(vocIdArray),
                        (p, l, m, v, n) -> buildVocabWrappers(p, l, m, v, n));
    }


    private static Observable fallbackSpecialWord(Throwable ignored) {
        return Observable.just(null);
    }

    /**
     * Runs inside the zip in loadWordItems, before loadVocabPageData reads keyPoint. A non-null
     * response builds a new key point that carries the article, paragraph and sentence of
     * currentArgs; a null response clears the field. The sense list passes through unchanged.
     */
    private List applyKeyPoint(List p, KeyPointResp l) {
        if (l != null) {
            keyPoint = new ArticleKeyPoint();
            keyPoint.id = l.getId();
            keyPoint.htmlNote = l.getHtmlNote();
            keyPoint.tags = l.getTags();
            keyPoint.vocabId = l.getVocabId();
            keyPoint.vocabContent = l.getVocabContent();
            keyPoint.vocabulary = l.getVocabulary();
            keyPoint.articleId = currentArgs.articleId;
            keyPoint.articleTitleCn = currentArgs.articleTitleCn;
            keyPoint.paragraphId = currentArgs.paragraphId;
            keyPoint.sentenceId = currentArgs.sentenceId;
            // Requires currentArgs.sentence to be non-null whenever a key point is returned.
            keyPoint.sentenceContent = currentArgs.sentence.toString();
        } else {
            keyPoint = null;
        }

        return p;
    }

    /**
     * Builds one VocabWrapper per sense, in input order. p holds the senses; l, m, v and n map
     * vocab ids to notebook status, single root, important roots and core-word level. Missing
     * entries become null, and a missing status means not in the notebook with addStatus 0.
     */
    private List buildVocabWrappers(List p, Map l, Map m, Map v, Map n) {
        List<VocabWrapper> dataList = new ArrayList<>();
        for (Object item : p) {
            BizReadingApi.VocData tmp = (BizReadingApi.VocData) item;
            Vocabulary voc = VocabularyConverter.convertVocabulary(tmp);
            // If conversion fails, the id is empty, so every map lookup for that sense misses and
            // the wrapper gets a null vocabulary.
            String id = voc != null ? voc.getId() : "";

            boolean isExist;
            int addStatus;
            Exist e = (l != null) ? (Exist) l.get(id) : null;
            isExist = (e != null && e.exists);
            addStatus = e != null ? e.status : 0;

            // m and v are never null here, because loadSingleRoots and loadVocabRoots turn both
            // errors and empty responses into empty maps.
            SingleRoot root = (SingleRoot) m.get(id);
            VocabWithImportantRoot vRoot = (VocabWithImportantRoot) v.get(id);
            CheckCoreWordResItem coreWord = n != null ? (CheckCoreWordResItem) n.get(id) : null;
            String definition = "";
            // Only senses with source 2 get a definition here: the first Chinese definition. Other
            // senses pass an empty string.
            if (tmp.source == 2) {
                if (tmp.definitions != null && tmp.definitions.cn != null && !tmp.definitions.cn.isEmpty()) {
                    definition = tmp.definitions.cn.get(0).def;
                }
            }
            // The sense that matches the key point's vocabulary supplies its notebook flag and add
            // status, so the key-point card shows the same state as the word tab.
            if (keyPoint != null && TextUtils.equals(keyPoint.vocabId, id)) {
                keyPoint.wordLogExists = isExist;
                keyPoint.addStatus = addStatus;
            }

            dataList.add(new VocabWrapper(
                    getContext(), voc, voc != null && l != null && l.containsKey(id) && isExist, tmp.source, definition,
                    root, vRoot, coreWord, addStatus));
        }
        return dataList;
    }

    /**
     * Requests important-root data for the ids and indexes it by vocabId. A failure or an empty
     * reply gives an empty map, so the enclosing zip never fails because of roots.
     */
    private Observable<Map<String, VocabWithImportantRoot>> loadVocabRoots(List<String> vocIds) {
        return ReadingApiService.getInstance(getContext())
                .getImportantRoots(vocIds)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> fallbackVocabRoots(e))
                .flatMap(new Func1<List<VocabWithImportantRoot>, Observable<Map<String, VocabWithImportantRoot>>>() {
                    @Override
                    public Observable<Map<String, VocabWithImportantRoot>> call(
                            List<VocabWithImportantRoot> vocabWithImportantRoots) {
                        Map<String, VocabWithImportantRoot> map = new HashMap<>();
                        if (vocabWithImportantRoots != null && vocabWithImportantRoots.size() > 0) {
                            for (VocabWithImportantRoot item : vocabWithImportantRoots) {
                                map.put(item.vocabId, item);
                            }
                        }
                        return Observable.just(map);
                    }
                });
    }


    /**
     * The key point is fetched only for users in the new A/B test group. Everyone else gets null
     * right away, which makes applyKeyPoint clear keyPoint, so no key-point tab appears.
     */
    private Observable<KeyPointResp> loadKeyPoint(CharSequence word) {
        if (AbTestGroup.INSTANCE.isNewGroup(getContext())) {
            return KtBizReadingApiService
                    .getInstance()
                    .fetchKeyPoint(word)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext(e -> fallbackKeyPoint(e));
        } else {
            return Observable.just(null);
        }
    }

    /**
     * Same pattern as loadVocabRoots, keyed by vocabularyId. A failure maps to an empty map
     * instead of failing the zip.
     */
    private Observable<Map<String, SingleRoot>> loadSingleRoots(List<String> vocIds) {
        return RootService.getInstance(getContext())
                .getSingleRoots(vocIds)
                .onErrorResumeNext(e -> fallbackSingleRoots(e))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<SingleRoot>, Observable<Map<String, SingleRoot>>>() {
                    @Override
                    public Observable<Map<String, SingleRoot>> call(List<SingleRoot> data) {
                        Map<String, SingleRoot> map = new HashMap<>();
                        if (data == null || data.isEmpty()) {
                            return Observable.just(map);
                        }
                        for (SingleRoot root : data) {
                            map.put(root.vocabularyId, root);
                        }
                        return Observable.just(map);
                    }
                });
    }

    /**
     * Emits an empty list unless special words are configured and the word's text is in the
     * configured set (exact string match). It also emits an empty list when the request fails or
     * returns null, and in that case loadWordsForArticle falls back to the normal sense search.
     */
    private Observable<List<WordSearchItem>> loadSpecialWord(CharSequence word) {
        List<WordSearchItem> items = new ArrayList<>();
        if (!hasSpecialWords() || TextUtils.isEmpty(word)) {
            return Observable.just(items);
        }
        final WordSearchItem item = new WordSearchItem();

        if (!specialWords.words.contains(word.toString())) {
            return Observable.just(items);
        }

        return ReadingApiService.getInstance(getContext()).getSpecialWord(specialWords.groupId, word)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> fallbackSpecialWord(e))
                .flatMap(new Func1<SpecialWordInfo, Observable<List<WordSearchItem>>>() {
                    @Override
                    public Observable<List<WordSearchItem>> call(final SpecialWordInfo wordInfo) {
                        if (wordInfo == null) {
                            return Observable.just(items);
                        }
                        // The item keeps the tapped text as its content, so buildWsTabs titles the
                        // tab with the word as the user tapped it.
                        item.specialWord = wordInfo;
                        item.content = word;
                        items.add(item);
                        return Observable.just(items);
                    }
                });


    }

    /**
     * Fetches senses and the key point together, then enriches the senses with notebook status,
     * roots and core-word level, and emits one WordSearchItem per sense. Examples and detail stay empty
     * here; loadWordsForArticle fills them in.
     */
    private Observable<List<WordSearchItem>> loadWordItems(CharSequence word, String src, String sentenceIdStr, final int businessType) {

        // The senses and the key point load in parallel, and applyKeyPoint runs only when both
        // have arrived. concatMap then keeps the wrapped senses in server order, which becomes the
        // tab order.
        return Observable.zip(
                        ReadingApiService
                                .getInstance(getContext())
                                .getComplexWordSenses(word, src, sentenceIdStr, businessType)
                                .subscribeOn(Schedulers.io()), loadKeyPoint(word),
                        (p, l) -> applyKeyPoint(p, l))
                .flatMap(p -> loadVocabPageData(sentenceIdStr, businessType, p))
                .flatMap(new Func1<List<VocabWrapper>, Observable<VocabWrapper>>() {
                    @Override
                    public Observable<VocabWrapper> call(List<VocabWrapper> data) {
                        return Observable.from(data);
                    }
                }).concatMap(new Func1<VocabWrapper, Observable<WordSearchItem>>() {
                    @Override
                    public Observable<WordSearchItem> call(VocabWrapper vocabWrapper) {
                        int source = vocabWrapper.getVocabSource();
                        WordSearchItem item = new WordSearchItem();
                        item.wrapper = vocabWrapper;
                        item.exampleTags = null;
                        item.vocabSource = source;
                        item.content = vocabWrapper.getContent();
                        item.aiDefinition = vocabWrapper.getAIDefn();
                        return Observable.just(item);
                    }
                })
                .toList();
    }

    /**
     * Adds the subscription to the live list, creating a new list when there is none or the old
     * one was unsubscribed, so new chains are not cancelled on arrival.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionList();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onTextTagTapped(SearchParams searchParams) {
        // currentArgs must be set before show(), because onStart passes it straight to onRefresh.
        this.currentArgs = searchParams;
        show();
    }

    @Override
    public void onSentenceTapped(WordSearchListener listener) {
        // Stores the listener that receives word-added, word-deleted, key-point and more-click
        // events; every call to it checks for null.
        this.listener = listener;
    }

    /**
     * Plays the first usable of the given URLs and moves the shared icon onto this view.
     * Integer.MIN_VALUE as textColor means no tint. The cache file name is the MD5 of the audio
     * name for the current accent, so the same word and accent reuse one file in the word_search
     * directory.
     */
    public void playAudioUrls(List<String> urls, String text, ImageView icon, int textColor) {
        if (urls == null || urls.isEmpty() || audioIcon == null || mediaPlayer == null) {
            return;
        }
        if (textColor != Integer.MIN_VALUE) {
            audioIcon.tint(textColor);
        }
        AudioType type = AudioTypeResolver.audioType(getContext());
        // Stops the icon on the previous view before moving it, so an earlier card does not keep
        // animating.
        audioIcon.stop();
        audioIcon.setImageView(icon);
        String url = AudioUtils.getAudioName(text, type);
        String dirPath = StorageUtils.getDirPath(1, "word_search");
        MediaSource media = new MediaSource.Builder()
                .addUris(urls)
                .setUnique(dirPath, Md5Util.md5(url))
                .build();
        mediaPlayer.play(media);
    }

    @Override
    public void onFeedbackAttached(ReadingPanelListener.Provider provider) {
        this.dismissListener = provider;
    }

    /**
     * Plays a special word's UK or US audio, chosen by the user's accent setting. Other accent
     * types, a null URL list or an empty audio name play nothing. Caching works as in
     * playAudioUrls.
     */
    public void playWordAudio(SpecialWordInfo wordInfo, ImageView icon, int textColor) {
        if (wordInfo == null || audioIcon == null || mediaPlayer == null) {
            return;
        }
        if (textColor != Integer.MIN_VALUE) {
            audioIcon.tint(textColor);
        }
        AudioType type = AudioTypeResolver.audioType(getContext());
        List<String> urls = null;
        String text = "";
        if (type == AudioType.UK) {
            urls = wordInfo.ukAudioUrls;
            text = wordInfo.ukAudioName;
        } else if (type == AudioType.US) {
            urls = wordInfo.usAudioUrls;
            text = wordInfo.usAudioName;
        }
        if (urls == null || TextUtils.isEmpty(text)) {
            return;
        }
        audioIcon.setImageView(icon);
        String url = AudioUtils.getAudioName(text, type);
        String dirPath = StorageUtils.getDirPath(1, "word_search");
        MediaSource media = new MediaSource.Builder()
                .addUris(urls)
                .setUnique(dirPath, Md5Util.md5(url))
                .build();
        mediaPlayer.play(media);
    }

    /**
     * Cancels every running chain and starts a fresh list. Later callbacks from cancelled loads
     * never reach views that belong to another search.
     */
    protected void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = new SubscriptionList();
        }
    }

    /**
     * Sends the add request and reports a tracking event flagged as a new add. The source label
     * comes from the search's businessType through tabTitleOf, and the event is skipped when there
     * is no current search.
     */
    public void onAddWordClick(VocabWrapper wrapper) {
        addWordToNotebook(wrapper);
        SearchParams args = currentArgs;
        if (args != null) {
            String sourceTab = tabTitleOf(args.businessType);
            ReadingTracker.getInstance().reportAddToNewWordFromSource(sourceTab,
                    false, args.articleId, args.sentenceId, args.word, false);
        }
    }

    /**
     * Asks for confirmation first; only the right-hand button calls removeWordFromNotebook, and
     * both buttons close the confirm dialog.
     */
    public void onRemoveWordClick(VocabWrapper wrapper) {
        if (wrapper == null) return;

        ConfirmDialog.ConfirmConfig config = new ConfirmDialog.ConfirmConfig(
                getContext().getString(ReadingStringIds.biz_reading_remove_from_notebook)+"？",
                ReadingResourceIds.biz_reading_color_222222,
                null,
                ReadingResourceIds.biz_reading_color_222222,
                "取消",
                ReadingResourceIds.biz_reading_color_222222,
                "确认",
                ReadingResourceIds.biz_reading_color_fe4c4c_db4444);
        ConfirmDialog removeWordConfirmDialog = new ConfirmDialog(activity, config, new ConfirmDialog.SimpleConfirmListener() {
            @Override
            public void onRightClick(ConfirmDialog dialog) {
                dialog.dismiss();
                removeWordFromNotebook(wrapper);
            }

            @Override
            public void onLeftClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        });
        removeWordConfirmDialog.show();
    }

    /**
     * Same request as onAddWordClick, but the tracking event is flagged true for a word that is
     * already in the notebook.
     */
    public void onExistingWordClick(VocabWrapper wrapper) {
        addWordToNotebook(wrapper);
        SearchParams args = currentArgs;
        if (args != null) {
            String sourceTab = tabTitleOf(args.businessType);
            ReadingTracker.getInstance().reportAddToNewWordFromSource(sourceTab,
                    true, args.articleId, args.sentenceId, args.word, false);
        }
    }

    /**
     * The order matters: the binding must exist before setupWsPager, and the window is configured
     * after the content is set. The swipe handler listens on the action bar but moves the whole
     * root view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = BizReadingDialogLandWsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupWsPager();

        configureWindow();

        bindSwipe(binding.actionBar, binding.getRoot());

        EventReporter.reportCrash(this);
    }

    /**
     * 整个对话框宽度是屏幕的40%，靠右对齐。
     */
    private void configureWindow() {
        // The window is borderless and undimmed, and draws under a transparent status bar, so only
        // the docked panel is seen over the reading page.
        Window window = getWindow();
        if (window == null) return;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WindowManager.LayoutParams attrs = window.getAttributes();
        // 靠右对齐
        attrs.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        // 水平方向占比40%
        attrs.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.4);
        // With a 2400-pixel-wide display, the panel is 960 pixels wide and fills the full height.
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;

        // 处理P及以上水滴屏/刘海屏问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        window.setAttributes(attrs);
        window.setWindowAnimations(ReadingStyleIds.RightSlideAnimation);
    }

    /**
     * 绑定滑动关闭事件
     */
    private void bindSwipe(View swipeView, View content) {
        // Only the action bar starts a swipe, so scrolling inside the cards does not drag the
        // panel.
        swipeView.setOnTouchListener((v, event) ->
                onSwipeTouch(content, v, event)
        );
    }

    /**
     * 滑动处理逻辑
     */
    private boolean onSwipeTouch(View contentView, View v, MotionEvent event) {
        // Returning true on ACTION_DOWN is what makes the view receive the MOVE and UP events that
        // follow. Other actions return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的初始位置
                startTranslationX = contentView.getTranslationX();
                // Raw screen coordinates are used because the view under the finger moves during
                // the drag, which would skew view-relative x values.
                downRawX = event.getRawX();
                isDragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                // 计算滑动距离
                float deltaX = event.getRawX() - downRawX;
                // 只允许向右滑动
                float newTranslation = startTranslationX + deltaX;
                // The clamp at 0 keeps the panel from moving left past its docked position. Only a
                // rightward drag moves it.
                if (newTranslation < 0) {
                    newTranslation = 0;
                }
                contentView.setTranslationX(newTranslation);
                isDragging = true;
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no move leaves isDragging false, so nothing is animated, though the
                // event is still consumed.
                if (isDragging) {
                    // 计算滑动的百分比
                    float dialogWidth = contentView.getWidth();
                    float translationX = contentView.getTranslationX();
                    // The visible fraction is (width − translation) / width. For a 400-pixel panel
                    // dragged 100 pixels this is 0.75, which dismisses; dragged 60 pixels it is
                    // 0.85, which snaps back.
                    float percentage = (dialogWidth - translationX) / dialogWidth;

                    // 如果可见部分少于80%，则关闭对话框
                    if (percentage < 0.8f) {
                        animateDismiss(contentView, dialogWidth);
                    } else {
                        // 否则返回原位
                        animateBack(contentView, 0);
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * Runs on every dismiss. It cancels loads, stops audio, detaches the icon, empties the pager
     * and gives the dialog back to the feedback provider, so the next show starts from an empty
     * state.
     */
    private void resetState() {
        unsubscribeAll();
        currentArgs = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (audioIcon != null) {
            audioIcon.stop();
            audioIcon.setImageView(null);
        }
        if (wordPagerAdapter != null) {
            wordPagerAdapter.setItems(null);
        }
        if (dismissListener != null) {
            dismissListener.setListener(this);
        }
    }

    private void onDismissed(final DialogInterface dialog) {
        resetState();
    }

    /**
     * Called by the failure indicator. It reloads with the same params as a fresh search, not a
     * retry, so auto-add can run again.
     */
    private void retryLoad(final SearchParams args) {
        reloadWords(args);
    }

    /**
     * Moves the pager to the selected tab and reports clicks on the key-point tab when more than
     * one card is shown. Out-of-range positions are ignored and leave tabReportPending unchanged.
     */
    private void onTabSelected(TabLayout layout, int position) {
        if (position >= 0 && position < wordPagerAdapter.getItemCount()) {
            if (binding.vpWsContainer.getCurrentItem() != position) {
                binding.vpWsContainer.setCurrentItem(position);
            }
            if (wordPagerAdapter.getItemCount() > 1) {
                WsTabAdapter.TabItem item = (WsTabAdapter.TabItem) tabAdapter.getTab(position);
                if (item.tabType == WsTabAdapter.WsTabType.KEY_POINT) {
                    // keyPoint and currentArgs must be non-null here; a key-point tab exists only
                    // when buildWsTabs saw a key point.
                    ReadingTracker.getInstance().reportWordSearchExplainTabClick(keyPoint.vocabContent,
                            currentArgs.fromKeyPoint ? "keypoint" : "wordpoint",
                            "yewmg", AbTestGroup.INSTANCE.getAbTestFromLocal(getContext()), tabReportPending);
                }
            }
            tabReportPending = false;
        }
    }

    /**
     * Picks the dictionary id for a word report. The fixed id is used when the applet service is
     * enabled and the word hasCollinsDefn. Otherwise it uses the dictionary of the first
     * interpretation whose first content is Chinese, and an empty string when there is none.
     */
    private String chooseDictId(VocabWrapper vocabWrapper) {
        String dictId = "";
        if (Router.getInstance().getService(AppletService.class).isEnabled(getContext())
                && vocabWrapper.getDefinitions() != null
                && vocabWrapper.hasCollinsDefn()) {
            dictId = "ncyli";
        } else if (vocabWrapper.getDefinitions() != null) {
            for (Interpretation interpretation : vocabWrapper.getDefinitions()) {
                if (interpretation.getContentList() == null || interpretation.getContentList().size() <= 0) {
                    continue;
                }
                if (Interpretation.Content.Language.CN.equals(((Interpretation.Content) interpretation.getContentList()
                        .get(0))
                        .getLanguage())) {
                    dictId = interpretation.getDictionary();
                    break;
                }
            }
        }
        return dictId;
    }

    /**
     * Builds parallel tab and card lists: the key point first if there is one, then one entry per
     * WordSearchItem in order.
     */
    private void buildWsTabs(SearchParams args, List<WordSearchItem> vocabList, boolean isRetry) {
        // For the handled sources, each tab is added together with one card, so tab i and page i
        // describe the same entry.
        List<ListItem> cardList = new ArrayList<>();
        List<WsTabAdapter.TabItem> tabList = new ArrayList<>();

        // 词汇精讲
        if (keyPoint != null) {
            // The key-point tab and card always come first when keyPoint is set. submitTabs may
            // still start on index 1 when showKeyPointFirst is false.
            WsTabAdapter.TabItem item = new WsTabAdapter.TabItem("词汇精讲", WsTabAdapter.WsTabType.KEY_POINT);
            // 该 Tab 需要单独设置样式
            item.textColors = ContextCompat.getColorStateList(getContext(), ReadingResourceIds.biz_reading_selector_ws_tab_peruse_text);
            item.background = ContextCompat.getDrawable(getContext(), ReadingDrawable.biz_reading_selector_bg_ws_peruse_tab);
            tabList.add(item);

            ReadingWordViewHolder.WordItem cardItem = new ReadingWordViewHolder.WordItem();
            cardItem.articleKeyPoint = keyPoint;
            cardItem.addable = true;
            cardItem.purchaseEnabled = currentArgs.showKeyPointFirst;
            cardList.add(cardItem);
        }

        for (WordSearchItem vocab : vocabList) {
            WsTabAdapter.TabItem tabItem = new WsTabAdapter.TabItem(vocab.content);
            tabList.add(tabItem);
            // Every tab starts with the badge 无, which the important-root and core-word checks may
            // replace.
            tabItem.badge = "无";

            // A special-word item becomes a special-word card and a selectable tab, and skips the
            // source switch.
            if (vocab.specialWord != null) {
                SpecialWordViewHolder.SpecialWordItem item = new SpecialWordViewHolder.SpecialWordItem(17);
                item.style = layoutConfig;
                item.wordInfo = vocab.specialWord;
                cardList.add(item);
                tabItem.selectable = true;
                continue;
            }

            // The source value picks the card: 0 gives an error card showing the content, 2 gives
            // a pinned empty panel with the AI definition, and 1 gives a full word card.
            switch (vocab.vocabSource) {
                case 0:
                    ErrorViewHolder.ErrorItem cpItem = new ErrorViewHolder.ErrorItem(0);
                    cpItem.errorState = layoutConfig.errorStyle;
                    cpItem.message = vocab.content;
                    cardList.add(cpItem);
                    break;
                case 2:
                    EmptyPanelViewHolder.EmptyPanelItem recitePanelItem = new EmptyPanelViewHolder.EmptyPanelItem(2);
                    recitePanelItem.reviewWord = vocab.content;
                    recitePanelItem.definition = vocab.aiDefinition;
                    recitePanelItem.searchable = true;
                    recitePanelItem.style = layoutConfig;
                    tabItem.pinned = true;
                    cardList.add(recitePanelItem);
                    break;
                case 1:
                    WordCardViewHolder.WordCardItem cardItem = new WordCardViewHolder.WordCardItem(1);
                    cardItem.viewModels = layoutConfig;
                    cardItem.vocab = vocab.wrapper;
                    cardItem.searchParams = currentArgs;
                    cardItem.tags = vocab.exampleTags;
                    cardItem.showPanel = true;
                    cardItem.detail = vocab.detail;
                    VocabWithImportantRoot vocabImportantRoot = cardItem.vocab.getVocabImportantRoot();
                    if (vocabImportantRoot != null && vocabImportantRoot.hasImportantRoot) {
                        cardItem.hasImportantRoot = true;
                    } else {
                        cardItem.hasImportantRoot = false;
                    }
                    // With no important-root data, the list of important roots is empty, so every
                    // single root is marked not important.
                    List<String> importantRoots = vocabImportantRoot != null ? vocabImportantRoot.importantSingleRoots : new ArrayList<>();
                    // patch 重要词根信息
                    SingleRoot valueSingleRoot = vocab.wrapper.getSingleRoot();
                    if (valueSingleRoot != null && valueSingleRoot.singleRoots != null) {
                        for (SingleRootInfo temp : valueSingleRoot.singleRoots) {
                            // Each root's isImportant flag is set until the first important one.
                            // That root sets the badge to 重要词根; and ends the loop, so roots after
                            // it keep their old flags.
                            temp.isImportant = importantRoots.contains(temp.content);
                            if (temp.isImportant) {
                                tabItem.badge = "重要词根;";
                                break;
                            }
                        }
                    }

                    // 词语级别
                    CheckCoreWordResItem coreWord = cardItem.vocab.getCheckCoreWordResItem();
                    // The core-word tag is appended after the root badge, or replaces the default
                    // 无. With an important root and tag X the badge is 重要词根;X; without a root it
                    // is X.
                    if (coreWord != null && !TextUtils.isEmpty(coreWord.getTag())) {
                        tabItem.badge = (TextUtils.equals("无", tabItem.badge) ? "" : tabItem.badge) + coreWord.getTag();
                    }
                    // The tab's enabled flag follows whether the wrapper hasCollinsDefn, and it is
                    // also sent with the view report.
                    tabItem.enabled = vocab.wrapper.hasCollinsDefn();

                    cardList.add(cardItem);
                    break;
            }
        }

        // 词汇精讲适配
        if (keyPoint != null && vocabList.size() == 1) {
            // With a key point and exactly one word, normal tabs switch to the paired tab style.

            ColorStateList tabColor = ContextCompat.getColorStateList(getContext(), ReadingResourceIds.biz_reading_selector_ws_tab_text_v2);
            Drawable tabBg = ContextCompat.getDrawable(getContext(), ReadingDrawable.biz_reading_selector_bg_ws_tab_v2);
            for (int i = 0; i < tabList.size(); i++) {
                WsTabAdapter.TabItem item = tabList.get(i);
                if (item.tabType == WsTabAdapter.WsTabType.NORMAL) {
                    item.background = tabBg;
                    item.textColors = tabColor;
                }
            }
        }

        // Reports one dialog-view event, using the first normal tab's flags and badge. The dialog
        // type is keypoint for searches started from a key point, wordpoint when a key point was
        // found, and normal otherwise.
        BizReadingSettings settings = AudioTypeResolver.readingSettings(getContext());
        if (currentArgs != null && !tabList.isEmpty()) {
            for (int i = 0; i < tabList.size(); i++) {
                WsTabAdapter.TabItem item = tabList.get(i);
                if (item.tabType == WsTabAdapter.WsTabType.NORMAL) {
                    String dialogType = currentArgs.fromKeyPoint ? "keypoint" : (keyPoint != null ? "wordpoint" : "normal");
                    ReadingTracker.getInstance().reportWordSearchDialogView(false, currentArgs.articleTitleCn, currentArgs.sourceTitle,
                            currentArgs.articleId, currentArgs.sentenceId, currentArgs.word,
                            item.pinned, item.selectable, item.enabled, item.badge,
                            settings != null && settings.autoAddWord, dialogType,
                            "yewmg", AbTestGroup.INSTANCE.getAbTestFromLocal(getContext()),
                            ArticleKeyPointHelper.getTrackSource(currentArgs));
                    break;
                }
            }
        }
        // The lists are not shown yet. submitTabs first loads card details and then fills both
        // adapters.
        submitTabs(tabList, cardList, isRetry);
    }

    /**
     * Makes args the current search before loading, because later steps such as bindWordItem and
     * buildPostWordReq read currentArgs rather than the params passed in.
     */
    private void reloadWords(SearchParams args) {
        currentArgs = args;
        loadWordsForArticle(args, false);
    }

    /**
     * 展示关键词列表。
     */
    private void loadWordsForArticle(SearchParams params, boolean isRetry) {
        // The loading indicator stays up until submitTabs finishes or an error replaces it with
        // the failure view.
        binding.indicator.showLoading();
        Observable data = null;
        // The special-word lookup runs first when requested. An empty result falls through to the
        // normal sense search.
        if (params.searchSpecialWord) {
            data = loadSpecialWord(params.word)
                    .flatMap(p -> {
                        if (p != null && !p.isEmpty()) {
                            // Finding a special word marks the params so onRefresh skips reloading
                            // it. keyPoint is cleared so no key-point tab goes with the
                            // special-word card.
                            params.hasSpecialWord = true;
                            keyPoint = null;
                            return Observable.just(p);
                        } else {
                            return loadWordItems(params.word, params.contextId, params.sentenceId, params.businessType);
                        }
                    });
        } else {
            data = loadWordItems(params.word, params.contextId, params.sentenceId, params.businessType);
        }

        // For each sense with source 1, examples and detail load in parallel. concatMap keeps the
        // items in order, and items with other sources pass through unchanged. Work runs on the io
        // scheduler, and results and failures arrive on the main thread.
        addSubscription(
                data.flatMap((Func1<List<WordSearchItem>, Observable<List<WordSearchItem>>>) items -> {
                            return Observable
                                    .from(items)
                                    .concatMap(new Func1<WordSearchItem, Observable<WordSearchItem>>() {
                                        @Override
                                        public Observable<WordSearchItem> call(final WordSearchItem item) {
                                            if (item.vocabSource == 1) {
                                                return Observable.zip(
                                                        loadExampleSentences(item.wrapper.getIdStr()),
                                                        loadWordDetail(item.wrapper.getIdStr()),
                                                        (examples, detail) -> {
                                                            item.exampleTags = examples;
                                                            item.detail = detail;
                                                            return item;
                                                        });
                                            }
                                            return Observable.just(item);
                                        }
                                    }).toList();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(SBRespController.create(getContext(),
                                new com.solvilix.base.http.resp.v3.sb.SBRespHandler<List<WordSearchItem>>() {
                            @Override
                            public void onSuccess(List<WordSearchItem> newData) {
                                buildWsTabs(params, newData, isRetry);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // Any failure in the chain, including a failed notebook-status
                                // check, shows the retry view for these params.
                                showLoadError(t, params);
                            }
                        })));
    }

    /**
     * Used with onErrorReturn, so a failed level request yields a null page, and the mapping below
     * turns that into an empty map.
     */
    private static Page fallbackPage(Throwable ignored) {
        return null;
    }

    /**
     * 为 Tab 填入单词级别信息
     *
     * @param vocabIds 需要获取级别的单词ID列表
     * @return Map ID到级别信息对象的映射
     */
    private Observable<Map<String, CheckCoreWordResItem>> loadCoreWordChecks(List<String> vocabIds) {
        return KtBizReadingApiService
                .getInstance()
                .fetchWordsLevel(vocabIds, true)
                .onErrorReturn(e -> fallbackPage(e))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Page<CheckCoreWordResItem>, Observable<Map<String, CheckCoreWordResItem>>>() {
                    @Override
                    public Observable<Map<String, CheckCoreWordResItem>> call(Page<CheckCoreWordResItem> data) {
                        Map<String, CheckCoreWordResItem> map = new HashMap<>();
                        // A null page gives an empty map, so no tab gets a core-word badge.
                        if (data == null) {
                            return Observable.just(map);
                        }
                        for (CheckCoreWordResItem item : data.objects) {
                            map.put(item.getVocabId(), item);
                        }
                        return Observable.just(map);
                    }
                });
    }

    /**
     * Maps businessType to the source label used in tracking and in the word report's business
     * name. Unknown types give an empty string.
     */
    @NotNull
    private String tabTitleOf(int type) {
        switch (type) {
            case 0:
                return "其他";
            case 1:
                return "读书";
            case 2:
                return "阅读";
            default:
                return "";
        }
    }

    /**
     * Loads details for the cards and then shows both lists on the main thread. flatMap may finish
     * cards in any order, but the collected list is ignored, and onCompleted uses cardList, whose
     * word cards were filled in place by bindWordItem.
     */
    private void submitTabs(final List<WsTabAdapter.TabItem> tabList,
                            final List<ListItem> cardList,
                            final boolean isRetry) {
        addSubscription(
                Observable
                        .from(cardList)
                        .flatMap(this::loadWordDetails)
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new Subscriber<List<ListItem>>() {
                            @Override
                            public void onNext(List<ListItem> listItems) {

                            }

                            @Override
                            public void onCompleted() {
                                // The tab strip and its top margin appear only when there is more
                                // than one card. A single card is shown full-height with no tabs.
                                if (cardList.size() > 1) {
                                    tabAdapter.setItems(tabList);
                                    binding.wsTabLayout.setVisibility(View.VISIBLE);
                                    setTopMargin(tabTopMargin);
                                } else {
                                    tabAdapter.setItems(tabList);
                                    binding.wsTabLayout.setVisibility(View.GONE);
                                    setTopMargin(0);
                                }
                                wordPagerAdapter.setItems(cardList);
                                tabReportPending = true;
                                // Starts on the first word instead of the key point when a key
                                // point leads the list and showKeyPointFirst is false. For
                                // example, with a key point and two words, page 1 is shown first.
                                int pendingIndex = 0;
                                if (!currentArgs.showKeyPointFirst && cardList.size() > 1 && keyPoint != null) {
                                    pendingIndex = 1;
                                }
                                binding.wsTabLayout.setCurrentItem(pendingIndex);
                                // Auto-pronunciation for the starting page is scheduled like a
                                // page change. Any message still pending from the previous search
                                // is removed first.
                                pageHandler.removeMessages(17);
                                pageHandler.sendMessageDelayed(pageHandler.obtainMessage(17, pendingIndex, 0), 300);
                                // 重新检查自动加单词配置
                                BizReadingSettings settings = AudioTypeResolver.readingSettings(getContext());
                                // Settings are read again at this point, so a change made while
                                // the panel was closed applies to this load.
                                autoAddWords(settings, cardList, isRetry);
                                binding.indicator.showContent();
                            }

                            @Override
                            public void onError(Throwable t) {
                                showLoadError(t, currentArgs);
                            }
                        })
        );
    }

    /**
     * Acts only on the first card, and only when auto-add is on and the load is not a retry. This
     * keeps follow-up loads such as onTranslate and followApplet from adding the word again.
     */
    private void autoAddWords(BizReadingSettings settings, List<ListItem> cardList, boolean isRetry) {
        if (settings == null || !settings.autoAddWord || isRetry || cardList.isEmpty()) {
            return;
        }
        // A word card is marked with actionState 2 when it is already in the notebook, or 1 when
        // it is new, and then it is posted again through the matching click handler.
        ListItem listItem = cardList.get(0);
        if (listItem instanceof WordCardViewHolder.WordCardItem) {
            WordCardViewHolder.WordCardItem item = (WordCardViewHolder.WordCardItem) listItem;
            if (item.vocab.isExist()) {
                item.actionState = 2;
                onExistingWordClick(item.vocab);
            } else {
                item.actionState = 1;
                onAddWordClick(item.vocab);
            }
        } else if (listItem instanceof ReadingWordViewHolder.WordItem) {
            // A key-point card is only marked here, and then passed to the listener's
            // onKeyPointAdded; this method sends no request for it.
            ReadingWordViewHolder.WordItem item = (ReadingWordViewHolder.WordItem) listItem;
            ArticleKeyPoint pt = item.articleKeyPoint;
            if (pt.wordLogExists) {
                item.addStatus = 2;
            } else {
                item.addStatus = 1;
            }
            if (listener != null) {
                listener.onKeyPointAdded(pt);
            }
        }
    }

    /**
     * Plays the word audio for the page at index when it is a word card and the look-up
     * auto-pronunciation setting is on. Other card types stay silent.
     */
    private void autoPronounce(int index) {
        ListItem listItem = wordPagerAdapter.getItem(index);
        if (listItem instanceof WordCardViewHolder.WordCardItem) {
            // 重新读一次配置
            BizReadingSettings settings = AudioTypeResolver.readingSettings(getContext());
            if (settings == null) return;

            RecyclerView recyclerView;
            // The audio button is found in the page view held by ViewPager2's inner RecyclerView.
            // If that page is not laid out yet, audioView stays null and is passed on as is.
            View child = binding.vpWsContainer.getChildAt(0);
            View curPage = null;
            ImageView audioView = null;
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager != null) {
                    curPage = manager.findViewByPosition(index);
                }
                if (curPage != null) {
                    audioView = curPage.findViewById(ViewIds.audio);
                }
            }
            WordCardViewHolder.WordCardItem item = (WordCardViewHolder.WordCardItem) listItem;
            if (settings.autoPronunciationByLookUpDict) {
                // Integer.MIN_VALUE tells playAudioUrls not to tint. A panel theme, when set,
                // supplies the icon tint instead.
                int textColor = Integer.MIN_VALUE;
                if (layoutConfig.panelTheme != null) {
                    textColor = layoutConfig.panelTheme.iconTint;
                }
                playAudioUrls(item.vocab.getAudioUrls(), item.vocab.getAudioName(), audioView, textColor);
            }
        }
    }

    private void showLoadError(Throwable e, SearchParams currentSearchParams) {
        // The retry handler captures these params, so a retry repeats the search that failed even
        // if currentArgs has changed since.
        binding.indicator.setOnHandleFailureListener(() -> retryLoad(currentSearchParams));
        binding.indicator.showFailure();
    }

    /**
     * 添加单词加生词本
     */
    private void addWordToNotebook(final VocabWrapper wrapper) {
        // A null wrapper does nothing. On success the VocabularyOption event is reported;
        // onEventMainThread takes the same event type and updates matching cards.
        if (wrapper == null) return;
        PostWordReq req = buildPostWordReq(wrapper);
        addSubscription(
                ReadingApiService.getInstance(getContext())
                        .postWords(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new SBRespHandler<PostWordRes>() {
                            @Override
                            public void onSuccess(PostWordRes resp) {
                                EventReporter.reportEvent(new VocabularyOption(true, wrapper.getIdStr()));
                                // The listener hears about the add only when the server returns a
                                // word-index annotation, since the reading page needs it to mark
                                // the word.
                                if (listener != null && resp.wordIndexAnnotation != null) {
                                    listener.onWordAdded(resp.vocabId, resp.paragraphId, resp.wordIndexAnnotation, wrapper);
                                }
                                String msg = getContext().getString(ReadingStringIds.biz_reading_is_already_add_word);
                                showToast(msg);
                                hideIndicator();
                            }

                            @Override
                            public void onFailure(RespException e) {
                                // The server's error message is shown, or the fixed fallback text
                                // when it is empty.
                                String errorMessage = e.getMessage();
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = "未知错误";
                                }
                                showToast(errorMessage);
                                hideIndicator();
                            }
                        }));
    }

    /**
     * 构建post request
     */
    private PostWordReq buildPostWordReq(final VocabWrapper wrapper) {
        // Without a current search, only the id, business type 0 and the word's own content are
        // sent.
        if (currentArgs == null) {
            return new PostWordReq(wrapper.getIdStr(),
                    0, wrapper.getContent());
        }
        return new PostWordReq(
                wrapper.getIdStr(),
                currentArgs.businessType,
                currentArgs.word, currentArgs.articleId, currentArgs.paragraphId,
                currentArgs.sentenceId, currentArgs.sentence, currentArgs.sentenceId);
    }

    /**
     * Wrappers that are null or have an empty id are ignored without a request.
     */
    private void removeWordFromNotebook(final VocabWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        if (TextUtils.isEmpty(wrapper.getIdStr())) {
            return;
        }
        deleteWord(wrapper.getIdStr());
    }

    /**
     * Deletes a single vocabulary id. On success it reports a disabled VocabularyOption and tells
     * the listener, so the reading page can unmark the word.
     */
    private void deleteWord(final String vocabId) {
        List<String> toDelete = new ArrayList<>();
        toDelete.add(vocabId);
        addSubscription(
                KtBizReadingApiService.getInstance().deleteWords(toDelete)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new SBRespHandler<JsonElement>() {
                            @Override
                            public void onSuccess(JsonElement data) {
                                EventReporter.reportEvent(new VocabularyOption(false, vocabId));
                                if (listener != null)
                                    listener.onWordDeleted(vocabId);
                                String msg = getContext().getString(ReadingStringIds.biz_reading_is_already_delete_word);
                                showToast(msg);
                            }

                            @Override
                            public void onFailure(RespException e) {
                                String errorMessage = e.getMessage();
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = "未知错误";
                                }
                                showToast(errorMessage);
                            }
                        }));
    }

    /**
     * Applies a notebook change to the loaded cards. Word cards match on their vocab id and
     * key-point cards on the key point's vocabId. All pages are then rebound, since the adapter is
     * not told which ones changed.
     */
    public void onEventMainThread(VocabularyOption option) {
        for (int i = 0; i < wordPagerAdapter.getItemCount(); i++) {
            ListItem listItem = wordPagerAdapter.getItem(i);
            if (listItem instanceof WordCardViewHolder.WordCardItem) {
                WordCardViewHolder.WordCardItem item = (WordCardViewHolder.WordCardItem) listItem;
                if (TextUtils.equals(option.getVocabularyId(), item.vocab.getIdStr())) {
                    item.vocab.setExist(option.getEnabled());
                }
            } else if (listItem instanceof ReadingWordViewHolder.WordItem) {
                ReadingWordViewHolder.WordItem item = (ReadingWordViewHolder.WordItem) listItem;
                if (TextUtils.equals(option.getVocabularyId(), item.articleKeyPoint.vocabId)) {
                    item.articleKeyPoint.wordLogExists = option.getEnabled();
                }
            }
        }

        wordPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the application context, so the toast does not keep a reference to the dialog's context
     * and can outlive the panel.
     */
    private void showToast(String msg) {
        Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on every show. Paging by swipe is turned off, so pages change only through tabs, and
     * the tab strip stays hidden until submitTabs decides whether it is needed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        binding.vpWsContainer.setUserInputEnabled(false); // 关闭页面切换
        setTopMargin(0);
        binding.wsTabLayout.setVisibility(View.GONE);
        // Starts the load for the search stored by onTextTagTapped; that search must be non-null.
        onRefresh(currentArgs);
    }

    /**
     * Audio is paused rather than stopped here; resetState stops it if the dialog is dismissed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // A swipe dismiss leaves the root translated by its full width. Resetting it here is what
        // lets the next show appear docked again.
        resetViewState();
    }

    /**
     * 重置状态
     */
    private void resetViewState() {
        // 取消动画
        if (slideAnimator != null && slideAnimator.isRunning()) {
            // Cancelling stops the dismiss animation from reaching its end, and the field is
            // cleared for the next gesture.
            slideAnimator.cancel();
            slideAnimator = null;
        }

        // 重置布局
        if (binding != null && binding.getRoot() != null) {
            // Alpha and scale are reset along with translation, so the view returns to its docked
            // state.
            View view = binding.getRoot();
            view.setTranslationX(0f);
            view.setAlpha(1f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
        // 重置变量
        startTranslationX = 0f;
        downRawX = 0f;
        isDragging = false;
    }

    /**
     * 滑动-动画复位
     */
    private void animateBack(View contentView, float targetX) {
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }

        // Animates from wherever the finger left the panel back to targetX (0 from onSwipeTouch)
        // over 250 ms.
        slideAnimator = ObjectAnimator.ofFloat(
                contentView,
                "translationX",
                contentView.getTranslationX(),
                targetX
        );
        slideAnimator.setDuration(250);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                slideAnimator = null;
            }
        });
        slideAnimator.start();
    }

    /**
     * 滑动-动画关闭
     */
    private void animateDismiss(View contentView, float width) {
        // Slides the rest of the way to the panel's width in 200 ms, and then dismisses from the
        // end callback.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }

        slideAnimator = ObjectAnimator.ofFloat(
                contentView,
                "translationX",
                contentView.getTranslationX(),
                width
        );
        slideAnimator.setDuration(200);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                slideAnimator = null;
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled slide only clears the field, so resetViewState can stop the
                // dismissal.
                slideAnimator = null;
            }
        });
        slideAnimator.start();
    }

    /**
     * Cancels earlier loads and stops the audio icon before reloading. If these params already
     * found a special word, it returns right after cancelling without loading again.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onRefresh(SearchParams args) {
        unsubscribeAll();
        if (args.searchSpecialWord && args.hasSpecialWord) {
            return;
        }
        if (audioIcon != null) {
            audioIcon.stop();
        }
        loadWordsForArticle(currentArgs, false);
    }

    /**
     * Special words are usable only with a non-empty group id and a non-empty word list; otherwise
     * loadSpecialWord skips the request.
     */
    private boolean hasSpecialWords() {
        return specialWords != null && !TextUtils.isEmpty(specialWords.groupId)
                && specialWords.words != null
                && !specialWords.words.isEmpty();
    }

    /**
     * The pager's layout params must be MarginLayoutParams, which the cast here requires.
     */
    private void setTopMargin(int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.vpWsContainer.getLayoutParams();
        layoutParams.topMargin = margin;
        binding.vpWsContainer.setLayoutParams(layoutParams);
    }

    private void hideIndicator() {
        if (binding.indicator != null) {
            binding.indicator.showContent();
        }
    }

    /**
     * Opens the word report screen for the wrapper's vocabulary. A null wrapper does nothing.
     */
    public void openWordIssue(final VocabWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        BizReadingSettings settings = AudioTypeResolver.readingSettings(getContext());
        WordIssueActivity.WordIssueOrder order = new WordIssueActivity.WordIssueOrder();
        order.id = wrapper.mVocabulary.getId();
        order.word = wrapper.mVocabulary.getContent();
        order.dictId = chooseDictId(wrapper);
        WordIssueActivity.WsdInfo wsdInfo = null;

        // The sentence-context report is used only when the word hasCollinsDefn, the settings
        // allow Collins with intelligent ordering, and the current sentence is not empty. Every
        // other case falls through to the plain report.
        if (wrapper.hasCollinsDefn() && settings != null
                && settings.collinsOnUse() && settings.descriptionOfIntelligentSort) {
            wsdInfo = new WordIssueActivity.WsdInfo();
            SearchParams tmpCurrentArgs = currentArgs;
            if (tmpCurrentArgs != null && !TextUtils.isEmpty(tmpCurrentArgs.sentence)) {
                wsdInfo.businessName = tabTitleOf(currentArgs.businessType);
                wsdInfo.businessContentId = currentArgs.articleId;
                wsdInfo.sentenceContentEn = currentArgs.sentence.toString();
                wsdInfo.wordContent = currentArgs.word.toString();
                getContext().startActivity(WordIssueActivity.createWsdIntent(getContext(), order, wsdInfo));
                return;
            }
        }
        getContext().startActivity(WordIssueActivity.createIntent(getContext(), order));
    }

    /**
     * Reports a log entry and releases the player for good. dismiss then runs resetState, which
     * already copes with a null player.
     */
    @Override
    public void release() {
        EventReporter.reportLog(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        dismiss();
    }

    /**
     * Builds an id-to-status map from the check result; a null result gives an empty map. This
     * request has no error fallback, so a failure makes the whole zip in loadVocabPageData fail
     * and shows the retry view.
     */
    private Observable<Map<String, Exist>> loadExistStatus(List vocIds, String paraId, int sentenceVoc) {
        return KtBizReadingApiService.getInstance()
                .checkWords(vocIds, paraId, sentenceVoc)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ExistListRes, Observable<Map<String, Exist>>>() {
                    @Override
                    public Observable<Map<String, Exist>> call(ExistListRes existListRes) {
                        Map<String, Exist> map = new HashMap<>();
                        if (existListRes == null) {
                            return Observable.just(map);
                        }
                        for (Exist item : existListRes.objects) {
                            map.put(item.vocabId, item);
                        }
                        return Observable.just(map);
                    }
                });
    }

    /**
     * A failed example request becomes a null list, which toExampleItems turns into an empty tag
     * list, so a card still loads without examples.
     */
    private Observable<List<WordTag>> loadExampleSentences(String vocabId) {
        return ExampleSentenceService.getInstance(getContext())
                .fetchExamples(vocabId).subscribeOn(Schedulers.io()).onErrorResumeNext(Observable.just(null)).map(data -> toExampleItems(data));
    }


    /**
     * Follows the named applet. On success it saves it through the LoginLauncher when present, or
     * through AudioTypeResolver otherwise, then stores it as a one-item list. It then reloads the
     * current search as a retry, so cards reflect the new applet without another auto-add.
     */
    private void followApplet(String appletName) {
        addSubscription(appletService.follow(getContext(), appletName, true)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(getContext(),
                        new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserApplet>() {
                            @Override
                            public void onSuccess(UserApplet data) {
                                if (appletStore != null) {
                                    appletStore.saveUserApplet(getContext(), Model.toJson(data));
                                } else {
                                    AudioTypeResolver.saveGlobeConfig(getContext(), data);
                                }
                                UserAppletList list = new UserAppletList();
                                list.objects = new ArrayList<>();
                                list.objects.add(data);
                                appletService.saveApplets(getContext(), list);
                                loadWordsForArticle(currentArgs, true);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Toast.makeText(getContext().getApplicationContext(), ErrorUtils.getErrorMessage(t), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        })));
    }

    /**
     * Used by the load in loadWordsForArticle; loadWordDetailCached below is used by submitTabs.
     * Both fetch the same vocabulary info, and both turn a failure into a null detail.
     */
    private Observable<VocabularyDetailRes> loadWordDetail(String vocId) {
        return ReadingApiService.getInstance(getContext()).getVocabularyInfo(vocId).onErrorResumeNext(e -> fallbackWordDetail(e));
    }

    private Observable<VocabularyDetailRes> loadWordDetailCached(String vocId) {
        return ReadingApiService.getInstance(getContext()).getVocabularyInfo(vocId).onErrorResumeNext(e -> fallbackWordDetailRetry(e));
    }

    private static Observable fallbackWordDetail(Throwable e) {
        return Observable.just(null);
    }

    private static Observable fallbackWordDetailRetry(Throwable e) {
        return Observable.just(null);
    }
}
