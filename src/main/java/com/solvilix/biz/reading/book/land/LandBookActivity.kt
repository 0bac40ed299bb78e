/*
 * Shows one book chapter in a landscape, two-column reader built on TexasView, where the user can
 * mark or unmark sentences, look up words in a dialog, play word audio and finish the chapter.
 * onCreate reads the extras that createIntent packs, keeps the ChapterRenderConfig and view state,
 * and calls setupTexasView, which installs a LandArticleParser whose listener callbacks route back
 * into the activity's methods. Server calls go through ReadingApiService on the io scheduler,
 * deliver on the main thread and are bound to DESTROY. Their results update the article's
 * markedSentenceMap or rangeMap before the view is refreshed. A new chapter arrives as an
 * ArticleViewArgs event that replaces the state. Reading time runs in a ticker session that
 * follows pause and resume, and the reading position is reported from onPause.
 */
package com.solvilix.biz.reading.book.land

import app.analytics.Tracker
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.resources2.DimenIds
import app.activity2.ActivityHolder
import app.catalog.CatalogItem
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.exception.RespException
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.utils.AudioUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.reading.api.service.ReadingApiService
import com.solvilix.biz.reading.base.BizReadingActivity
import com.solvilix.biz.reading.book.article.ArticleViewArgs
import com.solvilix.biz.reading.book.article.LandNextChapterEvent
import com.solvilix.biz.reading.book.article.LandNextChapterFailedEvent
import com.solvilix.biz.reading.book.article.LandReadingProgressEvent
import com.solvilix.biz.reading.book.article.view.ArticleContract
import com.solvilix.biz.reading.book.dialog.TrialEndedDialog
import com.solvilix.biz.reading.cview.imagezoom.ImagePreviewFragment
import com.solvilix.biz.reading.databinding.BizReadingActivityLandBookBinding
import com.solvilix.biz.reading.model.api.ArticleKeyPoint
import com.solvilix.biz.reading.model.api.MarkSentencePos
import com.solvilix.biz.reading.model.api.MarkSentenceReq
import com.solvilix.biz.reading.model.api.MarkedSentence
import com.solvilix.biz.reading.model.api.PostWordReq
import com.solvilix.biz.reading.model.api.WordGroupInfo
import com.solvilix.biz.reading.model.biz.WordGroup
import com.solvilix.biz.reading.texas.ChapterRenderConfig
import com.solvilix.biz.reading.texas.HighlightSpan
import com.solvilix.biz.reading.texas.SentenceSpan
import com.solvilix.biz.reading.texas.TitleSpan
import com.solvilix.biz.reading.utils.AnimatedIconHelper
import com.solvilix.biz.reading.utils.AudioTypeResolver
import com.solvilix.biz.reading.utils.createIntent
import com.solvilix.biz.reading.utils.getParams as getReadingParams
import com.solvilix.biz.reading.ws.WordSearchDialog
import com.solvilix.biz.reading.ws.model.PostWordRes
import com.solvilix.biz.reading.ws.model.VocabWrapper
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.lib.texas.renderer.RenderOption
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.TexasView
import com.solvilix.lib.texas.renderer.TouchEvent
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.text.Segment
import com.solvilix.base.http.exception.HttpRespException
import com.solvilix.tools.media.MediaPlayer
import com.trello.rxlifecycle.ActivityEvent
import utils.DeviceUtils
import dc.DictArticlePresenter
import app.media2.Md5Util
import app.common.ui.ErrorUtils
import app.analytics2.EventReporter
import app.reading.item.FinishItem
import texas.layout.Box
import app.media.MediaSource
import app.media.NullPlaybackListener
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingResourceIds2
import app.reading.res.ReadingStringIds
import app.reading.res.ViewIds
import review.ReviewRouterContract
import router.Router
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import reading.style.BodyTheme
import reading.style.ToolbarTheme
import app.schedule.MainThreadSchedulers
import tinting.TintUtils
import reading.tracking.ReadingTracker
import document.Document
import reading.floating.UsedTimeManager
import app.share.UtmUrlBuilder
import app.vocabulary2.VocabularyOption
import wordcard.WordCardConfig
import kotlin.math.max

/**
 * Implements ActivityHolder by returning itself from getActivity.
 */
class LandBookActivity : BizReadingActivity(), ActivityHolder {
    /**
     * Stays null until onCreate has valid params and assigns it, so the methods that check it do
     * nothing before setup or after an early finish.
     */
    private var binding: BizReadingActivityLandBookBinding? = null

    /**
     * Set in onCreate from the "article" extra and replaced on each chapter switch;
     * saveReadPosition checks isInitialized because onPause also runs after finish() when params
     * were missing.
     */
    private lateinit var mBookArticle: ChapterRenderConfig
    /**
     * Set from the "data" extra and replaced on chapter switch; listener callbacks read it for the
     * share URL, review pages and chapter finishing.
     */
    private lateinit var mVmData: ArticleContract.ViewState
    /**
     * Animates the speaker icon passed to playAudio while playback is starting.
     */
    private lateinit var mAnimImageViewHelper: AnimatedIconHelper
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Reading-time session: paused in onPause, started in onResume, paused and restarted around
     * finishChapter and chapter switches.
     */
    private var ticker: UsedTimeManager.Session2? = null
    /**
     * Created on the first sentence tap and reused after that; dismissed, released and nulled on
     * configuration change so the next tap builds the type that fits the new width and height.
     */
    private var dialog: ReadingPanelListener? = null
    /**
     * Floating mark or unmark button; showUnderlineBar removes any previous one first, so at most
     * one exists.
     */
    private var underlineBar: View? = null
    /**
     * Selection the underline bar acts on; a different selection replacing it is cleared in
     * onTextSelected.
     */
    private var selection: Selection? = null
    /**
     * Animator most recently started; it is ended before the other one starts, so show and hide
     * never run against the same translationY together.
     */
    private var toolbarAnimator: ObjectAnimator? = null
    /**
     * Logical toolbar state, flipped right away so repeated calls before the animation ends are
     * ignored.
     */
    private var toolbarVisible = true

    /**
     * Lazy because binding must exist; it slides the toolbar back to translation 0.
     */
    private val mToolBarShowAnim by lazy {
        ObjectAnimator.ofFloat(binding!!.toolbarShadow, View.TRANSLATION_Y, 0f).apply {
            interpolator = AnimationUtils.loadInterpolator(
                activity, android.R.interpolator.decelerate_cubic
            )
            duration = 350
        }
    }
    /**
     * The target of minus the toolbar height is read once, when this animator is first built on
     * the first hide.
     */
    private val mToolBarHideAnim by lazy {
        ObjectAnimator.ofFloat(
            binding!!.toolbarShadow,
            View.TRANSLATION_Y, -binding!!.toolbarShadow.height.toFloat()
        ).apply {
            interpolator = AnimationUtils.loadInterpolator(
                activity, android.R.interpolator.accelerate_cubic
            )
            duration = 350
        }
    }

    /**
     * Vibrates, keeps the new selection and shows the bar as "delete mark" when findMarkedSentence
     * finds a marked sentence at the span's sentenceId, start and end, or as "mark" otherwise.
     */
    private fun onTextSelected(
        anchor: View,
        selection: Selection,
        textTag: SentenceSpan,
    ) {
        vibrate()
        // Compared by identity so the selection being shown is not cleared when it is reported
        // again.
        this.selection?.let { if (it !== selection) it.clear() }
        this.selection = selection
        showUnderlineBar(
            mBookArticle.findMarkedSentence(textTag.sentenceId, textTag.start, textTag.end),
            selection,
            anchor,
        )
    }

    /**
     * Does nothing when already hidden; otherwise finishes any running animation before starting
     * the hide.
     */
    private fun hideToolbar() {
        if (!toolbarVisible) return
        toolbarVisible = false
        toolbarAnimator?.end()
        toolbarAnimator = mToolBarHideAnim
        mToolBarHideAnim.start()
    }

    /**
     * Merges every index range of the group into the list for its sentenceId, creating the list on
     * first use. contains compares IntArray by reference, so only the same array instance is
     * skipped as a duplicate.
     */
    private fun addWordGroupToMap(
        map: MutableMap<String, MutableList<IntArray>>,
        group: WordGroup,
    ) {
        val sentenceId = group.sentenceId
        var groups: MutableList<IntArray>? = map[sentenceId]
        if (groups == null) {
            groups = ArrayList()
            map[sentenceId] = groups
        }
        for (list in group.indexAnnotation.values) {
            for (location in list) {
                if (groups.contains(location)) continue
                groups.add(location)
            }
        }
    }

    /**
     * Reports the chapter id and the paragraph found by findVisibleParagraphId; nothing is sent
     * when no paragraph is found.
     */
    private fun saveReadPosition() {
        if (!::mBookArticle.isInitialized) return
        val paragraphId: String = findVisibleParagraphId() ?: return

        EventReporter.reportEvent(
            LandReadingProgressEvent(this.mBookArticle.chapterRecord.chapter.id, paragraphId)
        )
    }

    /**
     * Builds the request from the selection before clearing it and dropping the reference, then
     * posts it; a successful response is merged locally by saveMarkedSentence.
     */
    private fun postMarkSentence(selection: Selection) {
        val chapterId = mBookArticle.chapterRecord.chapter.id
        val req = buildMarkRequest(selection)
        selection.clear()
        this.selection = null
        // A null request means the selection was empty or yielded no start or end, so only the
        // data error toast is shown.
        if (req == null) {
            showToast(getString(ReadingStringIds.biz_reading_data_exception))
            return
        }
        // Tracking call with a fixed action label and layout label.
        ReadingTracker.getInstance()
            .reportBookArticleClick("划线", "双栏")
        // Bound to DESTROY so neither handler runs after the activity is destroyed.
        ReadingApiService.getInstance(this)
            .postMarkedSentence(chapterId, req, true)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, object : SBRespHandler<MarkedSentence>() {
                override fun onSuccess(data: MarkedSentence) {
                    saveMarkedSentence(data)
                }

                override fun onFailure(e: Throwable?) {
                    showToast(ErrorUtils.getErrorMessage(e))
                }
            }))
    }

    /**
     * Merges one group into rangeMap and refreshes the view; nothing happens when the view is
     * gone.
     */
    private fun refreshWordGroup(group: WordGroup) {
        if (binding == null) return
        addWordGroupToArticle(group)
        binding?.texasView?.refresh()
    }

    /**
     * Creates rangeMap on first use and stores it back on the article so later merges share the
     * same map.
     */
    private fun addWordGroupToArticle(group: WordGroup) {
        var map = mBookArticle.rangeMap
        if (map == null) {
            map = HashMap()
            mBookArticle.rangeMap = map
        }
        addWordGroupToMap(map, group)
    }

    /**
     * Fetches all of the user's word groups for the chapter and rebuilds rangeMap from them.
     * onErrorResumeNext turns any error into a null emission, which onNext ignores, so existing
     * highlights stay as they were.
     */
    private fun loadWordGroups(chapterId: String) {
        ReadingApiService.getInstance(this)
            .getUserWordGroups(chapterId)
            .onErrorResumeNext(Observable.just(null))
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : Subscriber<List<WordGroupInfo>?>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {}
                override fun onNext(list: List<WordGroupInfo>?) {
                    if (list == null || binding == null) return
                    // Clearing before re-adding drops groups the server no longer returns, such as
                    // a word just deleted.
                    mBookArticle.rangeMap?.clear()
                    for (info in list) {
                        val group = info.toWordGroup()
                        addWordGroupToArticle(group)
                    }
                    binding?.texasView?.refresh()
                }
            })
    }

    /**
     * Detaches the bar from whatever parent holds it and forgets it; safe to call when no bar
     * exists.
     */
    private fun removeUnderlineBar() {
        underlineBar?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        underlineBar = null
    }

    /**
     * A marked sentence is stored under each sentence id it covers, so every list is scanned, and
     * at most the first matching entry is removed from each.
     */
    private fun removeMarkedSentenceLocally(markedSentenceId: String) {
        for (list in mBookArticle.markedSentenceMap.values) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().id, markedSentenceId)) {
                    iterator.remove()
                    break
                }
            }
        }
        binding?.texasView?.refresh()
    }

    /**
     * Flags the chapter record as finished, then scans segments from the last one backward so a
     * trailing FinishItem is reached first, switches it to practice mode and redraws.
     */
    private fun markChapterFinished() {
        mBookArticle.chapterRecord.isFinished = true

        val document = binding?.texasView?.document ?: return
        for (i in document.getSegmentCount() - 1 downTo 0) {
            val segment = document.getSegment(i)
            if (segment is FinishItem) {
                segment.setPracticeMode(true)
                binding?.texasView?.redraw()
                break
            }
        }
    }

    /**
     * For each sentence id the new mark covers, removes older marks that it contains and then adds
     * it once. Example: a mark over s1 and s2 where s1 already holds a smaller mark inside it
     * removes that mark from s1's list and puts the new one in both lists.
     */
    private fun saveMarkedSentence(sentence: MarkedSentence) {
        val map = mBookArticle.markedSentenceMap
        for (sentenceId in sentence.sentenceIds) {
            var sentences = map[sentenceId]
            if (sentences == null) {
                sentences = ArrayList()
                map[sentenceId] = sentences
            }
            val iterator = sentences.iterator()
            while (iterator.hasNext()) {
                if (sentence.contains(iterator.next())) iterator.remove()
            }
            if (!sentences.contains(sentence)) {
                sentences.add(sentence)
            }
        }
        binding?.texasView?.refresh()
        showToast(getString(ReadingStringIds.biz_reading_short_article_page_aleady_save_to_my_notebook_and_divide))
    }

    /**
     * Called for a newly loaded chapter. It removes the bar and forgets the selection without
     * clearing it, then closes the dialog before swapping the state. mBookArticle must be replaced
     * before setupTexasView, because the parser and touch handler read it.
     */
    private fun applyChapterData(args: ArticleViewArgs) {
        val b = binding ?: return
        clearSelection(false)
        dialog?.dismiss()

        mBookArticle = args.bookArticle
        mVmData = args.vmData

        // The current session is paused. When the args carry a reading state, a new session from
        // it replaces the ticker; otherwise the old session restarts.
        ticker?.pause("land chapter switch")
        args.readingState?.let { ticker = UsedTimeManager.fromSession(it, this) }
        ticker?.start("land chapter switch")

        applyTheme(args.bodyTheme, args.toolbarTheme)

        b.texasView.setRenderOption(args.option)
        setupTexasView(args.option)
        // A new chapter always opens at the top; the saved paragraph is used only for the first
        // render in onCreate.
        b.texasView.scrollToPosition(0)

        Tracker.getDefault()
                .createEvent("RDreading_BookArticle_DoublecolPV")
                .put("book_name", args.bookArticle.bookName)
                .send()
    }

    /**
     * Scrolls to the first paragraph segment whose tag equals the id; a missing document or a null
     * or empty id leaves the position unchanged.
     */
    private fun scrollToParagraph(view: TexasView, paragraphId: String?) {
        val document = view.document ?: return
        if (paragraphId.isNullOrEmpty()) return

        for (i in 0 until document.getSegmentCount()) {
            val s = document.getSegment(i)
            if (s is ParagraphSegmentView && TextUtils.equals(s.tag as String?, paragraphId)) {
                view.scrollToPosition(i)
                break
            }
        }
    }

    /**
     * Walks backward from end - 1 to 0 and returns the nearest SentenceSpan. Example: [S1, image,
     * S2, other] with end 3 returns S2, and with end 1 returns S1.
     */
    private fun findPreviousTag(list: List<*>, end: Int): SentenceSpan? {
        for (i in end - 1 downTo 0) {
            val tag = list[i]
            if (tag is SentenceSpan) return tag
        }
        return null
    }

    /**
     * On Android P and later, content may extend into the short-edge display cutout. The LAYOUT
     * flags only let the layout extend behind the status and navigation bars; they do not hide
     * them.
     */
    private fun applyFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }.let {
                window.attributes = it
            }
        }
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Builds the touch rules and the article parser for the current mBookArticle and sets them as
     * the view's source. The article tag is reset first so no stale highlighted span carries over.
     */
    private fun setupTexasView(option: RenderOption) {
        val b = binding ?: return
        val spanTouchHandler: SpanTouchEventHandler = object : SpanTouchEventHandler() {
            // A click is handled only on a HighlightSpan or on a TitleSpan whose titleFlag is
            // false. A long click is handled on anything except a TitleSpan with a nonzero
            // titleGrade. Every other event type is refused.
            override fun shouldHandleEvent(type: SpanTouchEventHandler.EventType, span: Box): Boolean {
                val tag = span.tag
                return when (type) {
                    SpanTouchEventHandler.EventType.CLICK -> tag is HighlightSpan || (tag is TitleSpan && !tag.titleFlag)
                    SpanTouchEventHandler.EventType.LONG_CLICK -> tag !is TitleSpan || tag.titleGrade == 0
                    else -> false
                }
            }

            // Two highlight boxes with the same sentenceId and noteText count as one target, so a
            // highlight broken across lines reacts as a whole; other boxes match only when they
            // share the same tag object.
            override fun isSameClickTarget(clicked: Box, other: Box): Boolean {
                val tag = clicked.tag
                val otherTag = other.tag
                if (tag is HighlightSpan && otherTag is HighlightSpan) {
                    return TextUtils.equals(tag.sentenceId, otherTag.sentenceId) && TextUtils.equals(
                        tag.noteText,
                        otherTag.noteText
                    )
                }
                return tag === otherTag
            }

            // When the pressed span lies inside a marked sentence, the selection grows to every
            // span that marked sentence contains; otherwise it grows to spans of the same sentence
            // id. Non-sentence boxes never join.
            override fun isSameSelectTarget(clicked: Box, other: Box): Boolean {
                val tag = clicked.tag
                val otherTag = other.tag
                if (tag !is SentenceSpan || otherTag !is SentenceSpan) return false

                val ms: MarkedSentence? = mBookArticle.findMarkedSentence(
                    tag.sentenceId, tag.start, tag.end
                )
                if (ms != null) return ms.contains(otherTag)

                return TextUtils.equals(tag.sentenceId, otherTag.sentenceId)
            }

            // Only sentence spans can start a click or selection.
            override fun isClickable(span: Box): Boolean {
                return span.tag is SentenceSpan
            }
        }
        mBookArticle.tag = null
        b.texasView.setSource(
            LandArticleParser(this, option, mBookArticle, spanTouchHandler, object : LandArticleParser.Listener {
                // A tap on a sentence span clears any old selection and bar, highlights the tapped
                // span and opens the word dialog with its search params.
                override fun onSelected(
                    selection: Selection,
                    textTag: SentenceSpan,
                ) {
                    clearSelection(true)
                    setSelectedTag(textTag)
                    var ds = dialog
                    if (ds == null) {
                        // The dialog type follows the view shape at creation: width at least
                        // height gives WsLandDialog, otherwise a portrait WordSearchDialog. The
                        // choice is kept until the dialog is released.
                        ds = if (binding!!.texasView.width >= binding!!.texasView.height) {
                            WsLandDialog(this@LandBookActivity)
                        } else {
                            val config = WordCardConfig().apply {
                                isPortrait = true; isInBook = true
                            }
                            WordSearchDialog(this@LandBookActivity, config)
                        }
                        // The listener is attached only when the dialog is created, so a reused
                        // dialog keeps the same callbacks.
                        ds.also { dialog = it }
                            .onSentenceTapped(object : WordSearchDialog.WordSearchListener {
                                override fun onWordDeleted(vocabId: String) {
                                    // The callback carries only the vocab id and no ranges, so all
                                    // groups are reloaded to drop the deleted word's highlight.
                                    loadWordGroups(mBookArticle.chapterRecord.chapter.id)
                                }

                                override fun onWordAdded(
                                    word: String?,
                                    pos: String?,
                                    wordGroupInfo: WordGroupInfo,
                                    vocab: VocabWrapper?,
                                ) {
                                    // An added word comes with its ranges, so it is merged locally
                                    // without a reload.
                                    refreshWordGroup(wordGroupInfo.toWordGroup())
                                }

                                override fun onKeyPointAdded(point: ArticleKeyPoint?) {
                                    addVocabFromKeyPoint(point)
                                }

                                override fun onMoreClick() {
                                    // Opens the membership page with a fixed URL in the in-app web
                                    // view.
                                    startActivity(WebIntentBuilder(this@LandBookActivity)
                                            .setUrl("https://web.reading.example/reading/sale/membership?version=members-only&utm_source=%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E9%87%8D%E7%82%B9%E7%B2%BE%E8%AE%B2%E5%AF%BC%E6%B5%81&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=CHANNEL_TRACK_KEY")
                                            .setListener(DefaultWebViewListener::class.java)
                                            .build())
                                }

                                override fun onAudioClick(
                                    ivAudio: ImageView,
                                    audioName: String,
                                    audioUrls: List<String>,
                                ) {
                                    playAudio(ivAudio, audioName, audioUrls)
                                }
                            })
                    }
                    // The reused dialog is dismissed before it receives the new tap's data.
                    ds.dismiss()
                    // When the dialog calls setListener on this provider, the text selection and
                    // the highlighted span are cleared.
                    ds.onFeedbackAttached(object : ReadingPanelListener.Provider {
                        override fun setListener(dialog: ReadingPanelListener) {
                            selection.clear()
                            setSelectedTag(null)
                        }
                    })
                    // Only title and highlight spans produce params; for other spans the dialog
                    // stays dismissed.
                    val params = buildWsInfo(textTag) ?: return
                    ds.onTextTagTapped(params)
                }

                // Requests the next chapter. A null share URL shows the unlock tip and an empty
                // one the error tip. Otherwise a progress dialog stays up until an ArticleViewArgs
                // or LandNextChapterFailedEvent arrives and dismisses it.
                override fun onRefresh() {
                    if (mVmData.shareUrl == null) {
                        showToast(
                            getActivity().getString(ReadingStringIds.biz_reading_article_unlock_chapter)
                        )
                        return
                    }
                    if (TextUtils.isEmpty(mVmData.shareUrl)) {
                        showToast(
                            getActivity().getString(ReadingStringIds.biz_reading_article_error_tip)
                        )
                        return
                    }

                    ReadingTracker.getInstance().reportBookArticleClick("下一章", "双栏")

                    showProgressDialog(null, false)
                    EventReporter.reportEvent(LandNextChapterEvent(mVmData.shareUrl))
                }

                // A tap outside the selection closes the selection and bar when the bar is
                // showing; otherwise it toggles the toolbar.
                override fun onSelectionCleared() {
                    setSelectedTag(null)
                    when {
                        underlineBar != null -> clearSelection(true)
                        else -> toggleToolbar()
                    }
                }

                // The tag highlight is dropped because the selection menu, not the word dialog,
                // now owns the selected text.
                override fun onShowSelectionMenu(
                    anchor: View,
                    selection: Selection,
                    textTag: SentenceSpan,
                ) {
                    setSelectedTag(null)
                    this@LandBookActivity.onTextSelected(anchor, selection, textTag)
                }

                // With no action the image is shown in a preview; a non-empty action is opened as
                // a web page.
                override fun onSelect(src: String?, action: String?) {
                    if (TextUtils.isEmpty(action)) {
                        ImagePreviewFragment.newInstance(src)
                            .show(supportFragmentManager, null)
                    } else {
                        startActivity(WebIntentBuilder(this@LandBookActivity)
                                .setUrl(action!!)
                                .setListener(DefaultWebViewListener::class.java)
                                .build())
                    }
                }

                override fun onReportWordIssue() {
                    startActivity(
                        WebIntentBuilder(this@LandBookActivity)
                            .setUrl(mBookArticle.reportUrl)
                            .setListener(DefaultWebViewListener::class.java)
                            .build()
                    )
                }

                // Opens the book comment page built from the current view state; the !! throws if
                // the router has no review service.
                override fun onDismiss() {
                    val service = Router.getInstance().getService(ReviewRouterContract::class.java)!!
                    val intent: Intent = service.openBookComment(
                        this@LandBookActivity,
                        DictArticlePresenter.buildReviewPageData(mVmData)
                    )
                    startActivity(intent)
                }

                // This listener callback, distinct from the activity's onPause, opens the purchase
                // page from buildBookUrl.
                override fun onPause() {
                    startActivity(
                        WebIntentBuilder(this@LandBookActivity)
                            .setUrl(buildBookUrl(mVmData))
                            .setListener(DefaultWebViewListener::class.java)
                            .build()
                    )
                }

                override fun onCollapse() {
                    val service = Router.getInstance().getService(ReviewRouterContract::class.java)!!
                    val intent = service.openReviewWord(
                        this@LandBookActivity,
                        mVmData.articleContent,
                        DictArticlePresenter.buildReviewPageData(mVmData)
                    )
                    startActivity(intent)
                }

                override fun onResume() {
                    val service = Router.getInstance().getService(ReviewRouterContract::class.java)!!
                    val intent = service.openReaderReview(
                        this@LandBookActivity,
                        mVmData.articleContent,
                        DictArticlePresenter.buildReviewPageData(mVmData)
                    )
                    startActivity(intent)
                }

                // Passing -1 makes finishChapter take the duration from the ticker instead of a
                // fixed number of seconds.
                override fun onDetach() {
                    finishChapterAt(-1, mVmData)
                }

                // The remaining callbacks have no behavior in this reader.
                override fun onRefresh2() {}

                override fun onFlag() {}

                override fun onKeyPoint(point: ArticleKeyPoint?) {}

                override fun onClearAll() {}

                override fun onToggleFlag(collected: Boolean) {}

                override fun onDismiss2() {}

                override fun onIdle() {}

                override fun onImage(view: ImageView?, audioName: String?, audioUrls: List<String>?) {}

                override fun onToggleNote(visible: Boolean) {}

                override fun onToggleLongDifficult(nightMode: Boolean) {}

                override fun onAttach() {}

                override fun onBounds(left: Float, top: Float, right: Float, bottom: Float) {}

                override fun onSize(size: Int) {}

                override fun onTagged(vocabId: String?, added: Boolean) {}

                override fun onColor(page: Int) {}
            })
        )
    }

    /**
     * Also returns when the view is gone, because the lazy animator dereferences binding with !!.
     */
    private fun showToolbar() {
        if (toolbarVisible || binding == null) return
        toolbarVisible = true
        toolbarAnimator?.end()
        toolbarAnimator = mToolBarShowAnim
        mToolBarShowAnim.start()
    }

    /**
     * Sends the banner impression with chapterId under "book_name" and articleId under
     * "book_type". When the dialog reports a result, an open choice sends the click event and
     * opens the purchase page, and check-in runs for either choice.
     */
    private fun showFreeTrialBanner(vmData: ArticleContract.ViewState) {
        Tracker.getDefault().createEvent("RDreading_BookArticle_FreeTrialAdBanner")
                .put("book_name", vmData.chapterId)
                .put("book_type", vmData.articleId)
                .send()
        TrialEndedDialog.show(this, object : TrialEndedDialog.Callback {
            override fun onResult(isOpen: Boolean) {
                if (isOpen) {
                    Tracker.getDefault().createEvent("RDreading_BookArticle_FreeTrialAdClick")
                            .put("book_name", vmData.chapterId)
                            .put("book_type", vmData.articleId)
                            .send()

                    startActivity(WebIntentBuilder(this@LandBookActivity)
                        .setUrl(buildBookUrl(vmData))
                        .setListener(DefaultWebViewListener::class.java)
                        .build())
                }

                val service = Router.getInstance().getService(ReviewRouterContract::class.java)!!
                service.checkIn(this@LandBookActivity)
            }
        })
    }

    /**
     * Replaces any bar with a new one inside the content container. Its text and click action
     * depend on whether the selection already belongs to a marked sentence: a click deletes that
     * mark or posts a new one, removing the bar first.
     */
    private fun showUnderlineBar(
        sentence: MarkedSentence?,
        selection: Selection,
        anchor: View,
    ) {
        removeUnderlineBar()
        val group = findViewById<ViewGroup>(android.R.id.content)
        // Without a content container no bar is shown, and the selection stays as it is.
        if (group == null) return
        val view = layoutInflater.inflate(
            ReadingResourceIds2.biz_reading_layout_land_underline_bar, group, false
        )
        val uline = view as TextView
        uline.setText(
            if (sentence != null) ReadingStringIds.biz_reading_translate_btn_delete_mark
            else ReadingStringIds.biz_reading_translate_btn_mark
        )
        uline.setOnClickListener { v: View? ->
            removeUnderlineBar()
            if (sentence != null) {
                deleteMarkedSentence(sentence.id, selection)
            } else {
                postMarkSentence(selection)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // calculateUnderlineLayout returns FrameLayout params with gravity and margins, and the
        // bar is added to the content container with them.
        group.addView(uline, calculateUnderlineLayout(group, uline, selection, anchor))
        underlineBar = uline
    }

    /**
     * Gives a 5 ms tap. Any running vibration is cancelled first. Android O and later with
     * amplitude control use a one-shot VibrationEffect; other devices use the older duration call.
     * Devices without a vibrator are skipped.
     */
    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        vibrator.cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            vibrator.hasAmplitudeControl()) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE),
                null as AudioAttributes?
            )
            return
        }
        vibrator.vibrate(5, null)
    }

    /**
     * A null theme leaves the current look. The background is a mutated copy from constantState,
     * so changes to it do not reach other users of the same drawable. The toolbar color and the
     * tints of the navigation and menu icons come from the toolbar theme.
     */
    private fun applyTheme(bodyTheme: BodyTheme?, toolbarTheme: ToolbarTheme?) {
        val b = binding ?: return
        bodyTheme?.backgroundImage?.constantState?.newDrawable()?.mutate()?.let {
            b.root.background = it
        }

        if (toolbarTheme != null) {
            b.toolbarShadow.setBackgroundColor(toolbarTheme.backgroundColor)
            b.toolbarShadow.setNavigationIcon(
                TintUtils.tintDrawableWithColor(
                    b.toolbarShadow.navigationIcon,
                    toolbarTheme.iconColor,
                )
            )
            b.menuLand.setImageDrawable(
                TintUtils.tintDrawableWithColor(
                    b.menuLand.drawable,
                    toolbarTheme.iconColor,
                )
            )
        }
    }

    /**
     * Walks every selected tag of every item in order. The first SentenceSpan gives the start
     * position and the last tag gives the end, where -1 means to the sentence end. Each sentence's
     * covered text is appended once to sourceContent, and sentenceIds keeps first-appearance
     * order. Example: tags A(start 3, end 10, length 10) then B(start 0, end 4, length 12) give
     * start {A,3}, end {B,-1 not used, so 4}, ids [A,B] and content A[3,10) + B[0,4).
     */
    private fun buildMarkRequest(selection: Selection): MarkSentenceReq? {
        if (selection.isEmpty()) return null
        val req = MarkSentenceReq()
        val sb = StringBuilder()
        val sentenceIds: MutableSet<String?> = LinkedHashSet()
        val groupSize = selection.size()
        for (i in 0 until groupSize) {
            val tags = selection.getItem(i).selectedTags
            val tagSize = tags.size
            for (j in 0 until tagSize) {
                val tag = tags[j]
                if (tag is SentenceSpan) {
                    if (req.start == null) {
                        val pos = MarkSentencePos()
                        pos.sentenceId = tag.sentenceId
                        pos.position = tag.start
                        req.start = pos
                    }
                    if (i == groupSize - 1 && j == tagSize - 1) {
                        val pos = MarkSentencePos()
                        pos.sentenceId = tag.sentenceId
                        // position 为 -1 表示到句末
                        pos.position = if (tag.text.length == tag.end) -1 else tag.end
                        req.end = pos
                    }
                    // A repeated sentence id means a sentence split over several boxes, and its
                    // text was already appended. If this is the last tag, the tail past end is
                    // trimmed: length 20 and end 15 delete the last 5 characters.
                    if (sentenceIds.contains(tag.sentenceId)) {
                        if (i == groupSize - 1 && j == tagSize - 1) {
                            val delta = tag.text.length - tag.end
                            sb.delete(sb.length - delta, sb.length)
                        }
                        continue
                    }
                    sentenceIds.add(tag.sentenceId)
                    // Both start and end in this sentence happens only when the last tag's
                    // sentence is first seen here, so the text from start to end is appended.
                    if (req.end != null &&
                        TextUtils.equals(
                            tag.sentenceId,
                            req.start!!.sentenceId
                        ) && TextUtils.equals(tag.sentenceId, req.end!!.sentenceId)
                    ) {
                        val endPos = if (req.end!!.position == -1) tag.text.length else req.end!!.position
                        sb.append(tag.text.subSequence(req.start!!.position, endPos))
                    } else if (TextUtils.equals(tag.sentenceId, req.start!!.sentenceId)) {
                        sb.append(tag.text.subSequence(req.start!!.position, tag.text.length))
                    } else if (req.end != null && TextUtils.equals(
                            tag.sentenceId,
                            req.end!!.sentenceId
                        )
                    ) {
                        val endPos = if (req.end!!.position == -1) tag.text.length else req.end!!.position
                        sb.append(tag.text.subSequence(0, endPos))
                    } else {
                        sb.append(tag.text)
                    }
                } else if (i == groupSize - 1 && j == tagSize - 1) {
                    val previousTag = findPreviousTag(tags, j)
                    if (previousTag != null) {
                        val pos = MarkSentencePos()
                        pos.sentenceId = previousTag.sentenceId
                        pos.position =
                            if (previousTag.text.length == previousTag.end) -1 else previousTag.end
                        req.end = pos
                        if (sentenceIds.contains(previousTag.sentenceId)) {
                            val delta = previousTag.text.length - previousTag.end
                            sb.delete(sb.length - delta, sb.length)
                        } else {
                            sb.append(previousTag.text.subSequence(0, previousTag.end))
                        }
                    }
                }
            }
        }
        // Null when no sentence span gave a start or no end could be found.
        if (req.start == null || req.end == null) return null
        req.sentenceIds = ArrayList(sentenceIds)
        req.sourceContent = sb.toString()
        return req
    }

    /**
     * A title span passes no note text or ranges; a highlight span passes both; any other span
     * gives null. TitleSpan is checked first.
     */
    private fun buildWsInfo(textTag: SentenceSpan): WordSearchDialog.SearchParams? {
        if (textTag is TitleSpan) {
            return createWsInfo(
                textTag.paragraphId, textTag.sentenceId, textTag.text, textTag.start,
                textTag.end, null, null
            )
        }
        if (textTag is HighlightSpan) {
            return createWsInfo(
                textTag.paragraphId, textTag.sentenceId, textTag.text, textTag.start,
                textTag.end, textTag.noteText, textTag.ranges
            )
        }
        return null
    }

    /**
     * Without selection bounds the bar sits centered at the bottom, raised by twice margin20.
     * Otherwise it is measured within the container, and the anchor's window position is made
     * relative to the container. The bar is then centered over the selection and clamped within
     * the container.
     */
    private fun calculateUnderlineLayout(
        group: ViewGroup,
        uline: View,
        selection: Selection,
        anchor: View,
    ): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val bounds = selection.getBounds()
        if (bounds == null) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            layoutParams.bottomMargin = this.getResources().getDimensionPixelSize(
                DimenIds.margin20
            ) * 2
            return layoutParams
        }

        uline.measure(
            View.MeasureSpec.makeMeasureSpec(group.getWidth(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(group.getHeight(), View.MeasureSpec.AT_MOST)
        )

        val anchorLoc = IntArray(2)
        anchor.getLocationInWindow(anchorLoc)

        val parentLoc = IntArray(2)
        group.getLocationInWindow(parentLoc)

        val anchorX = anchorLoc[0] - parentLoc[0]
        val anchorY = anchorLoc[1] - parentLoc[1]

        val margin = this.getResources().getDimensionPixelSize(DimenIds.margin5)

        // Taller than 1.5 lines counts as multi-line. With lineHeight 40, a height of 50 is one
        // line and 80 is multi-line, which centers on the anchor instead of the selection.
        val multiline = (bounds.bottom - bounds.top) > bounds.lineHeight * 1.5f
        val centerX = if (!multiline) anchorX + (bounds.left + bounds.right) / 2.0f else anchor.width / 2f + anchorX
        val maxX = max(
            margin, group.getWidth() - uline.measuredWidth - margin
        )
        // Example: container 1000 wide, bar 200, margin 10 gives maxX 790; centerX 950 gives 850,
        // clamped to 790.
        val x = (centerX - uline.measuredWidth / 2f).toInt().coerceIn(margin, maxX)

        val toolbarOffset = getToolbarOffset()
        val y = bounds.top.toInt() + anchorY - uline.measuredHeight - margin
        val maxY = max(0, group.height - uline.measuredHeight)
        // The bar goes above the selection; if that lands within the toolbar offset it goes below.
        // Example: top 30, anchorY 60, bar height 50, margin 10 give y 30, which is under an
        // offset of 150, so it moves to anchorY + bottom + 10.
        val adjustY = (if (y < toolbarOffset) anchorY + bounds.bottom.toInt() + margin else y)
            .coerceIn(0, maxY)

        layoutParams.gravity = Gravity.START or Gravity.TOP
        layoutParams.leftMargin = x
        layoutParams.topMargin = adjustY
        return layoutParams
    }

    /**
     * Fills the dialog params from the article and the tapped span. The word is text[start, end)
     * unless note text is given. contextId is the sentence with the word wrapped in vocab tags.
     */
    private fun createWsInfo(
        paraId: String,
        sentenceId: String,
        text: CharSequence,
        start: Int,
        end: Int,
        textWithTag: CharSequence?,
        ranges: List<IntArray>?,
    ): WordSearchDialog.SearchParams {
        val params = WordSearchDialog.SearchParams()
        params.word = if (TextUtils.isEmpty(textWithTag)) text.subSequence(start, end) else textWithTag
        // type is 1 when there is sentence text and 0 when it is empty. Empty text returns below
        // before contextId is set.
        params.businessType = if (!TextUtils.isEmpty(text)) 1 else 0
        params.sentence = text
        params.articleId = mBookArticle.bookName
        params.chapterId = mBookArticle.chapterRecord.chapter.id
        params.articleTitleEn = mBookArticle.bookId
        params.paragraphId = paraId
        params.showKeyPointFirst = mBookArticle.isDirty
        params.sentenceId = sentenceId
        if (mBookArticle.chapterRecord.chapter != null) {
            params.articleTitleCn = mBookArticle.chapterRecord.chapter.titleCn
        }
        params.sourceTitle = ""
        if (TextUtils.isEmpty(text)) return params

        val sb = StringBuilder()
        if (ranges == null || ranges.isEmpty()) {
            for (i in text.indices) {
                if (i == start) sb.append("<vocab>")
                sb.append(text[i])
                if (i == end - 1) sb.append("</vocab>")
            }
        } else {
            for (i in text.indices) {
                var location: IntArray? = null
                for (range in ranges) {
                    if (range != null && range.size == 2 && i >= range[0] && i <= range[1]) {
                        location = range
                        break
                    }
                }
                if (location == null) {
                    sb.append(text[i])
                } else {
                    if (i == location[0]) sb.append("<vocab>")
                    sb.append(text[i])
                    if (i == location[1]) sb.append("</vocab>")
                }
            }
        }
        params.contextId = sb.toString()
        return params
    }

    /**
     * The selection is cleared before the request. A success removes the mark from the local lists
     * and redraws; a failure only shows a toast, so the local mark stays.
     */
    private fun deleteMarkedSentence(markedSentenceId: String, selection: Selection) {
        selection.clear()
        this.selection = null

        ReadingTracker.getInstance().reportBookArticleClick("取消划线", "双栏")
        ReadingApiService.getInstance(this)
            .deleteMarkedSentence(markedSentenceId, true)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, object : SBRespHandler<JsonElement>() {

                override fun onSuccess(t: JsonElement?) {
                    removeMarkedSentenceLocally(markedSentenceId)
                }

                override fun onFailure(e: Throwable?) {
                    showToast(ErrorUtils.getErrorMessage(e))
                }
            }))
    }

    /**
     * With false, the bar is removed and the selection is forgotten without being cleared.
     */
    private fun clearSelection(clearSelected: Boolean) {
        removeUnderlineBar()
        if (clearSelected) {
            selection?.clear()
        }
        selection = null
    }

    /**
     * Pausing and restarting the ticker closes the current timing span while counting continues. A
     * positive chapterId counts as seconds: 90 gives 90000 and progress 90. Otherwise the ticker's
     * used time is divided by 1000, with a floor of 0.
     */
    private fun finishChapter(chapterId: Int, vmData: ArticleContract.ViewState) {
        ticker!!.pause("finishReading")
        ticker!!.start("restart after finishReading")

        val duration = if (chapterId > 0) chapterId * 1000 else ticker!!.usedTime.toInt()
        vmData.progress = max(0, duration / 1000)

        showProgressDialog(null, false)
        ReadingApiService.getInstance(this@LandBookActivity)
            .finishReading(vmData.articleContent, vmData.progress, 0)
            .subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : com.solvilix.base.http.SBRespHandler<JsonElement>() {
                // On success, the session is finished, a check-in event is posted and the finish
                // item switches to practice mode. The last chapter then opens the comment page,
                // and other chapters go to check-in or the trial banner.
                override fun onSuccess(element: JsonElement?) {
                    ticker?.finish("LandBook finish")
                    val service = Router.getInstance().getService(ReviewRouterContract::class.java)!!
                    service.postCheckinEvent()
                    dismissProgressDialog()
                    markChapterFinished()
                    if (vmData.chapterRecord.isLastChapter) {
                        val intent = service.openBookComment(
                            this@LandBookActivity,
                            DictArticlePresenter.buildReviewPageData(vmData)
                        )
                        startActivity(intent)
                    } else {
                        val catalogViewModel = vmData.catalogViewModel
                        // The item at the catalog's current position is cast to CatalogItem.
                        val item = catalogViewModel.catalogDataList[catalogViewModel.currentPos] as CatalogItem
                        // The banner shows only on chapter index 1 for a selectable, unloaded item
                        // with audio off in sentence mode. The early return skips check-in here
                        // because the banner runs it after its dialog closes.
                        if (vmData.chapterIndex == 1 && item.selectable && !item.loaded &&
                            !vmData.isAudioEnabled && vmData.isSentenceMode) {
                            showFreeTrialBanner(vmData)
                            return
                        }
                        service.checkIn(this@LandBookActivity)
                    }
                }

                // The progress dialog always closes; a toast is shown only for an HTTP 400
                // response.
                override fun onFailure(e: RespException) {
                    dismissProgressDialog()
                    if (isDataError400(e)) showToast(e.message)
                }
            })
    }

    /**
     * Starts from the first fully visible segment, or the first partly visible one when none is
     * fully visible. Returns the tag of the nearest paragraph at or above it, and failing that,
     * the nearest one below.
     */
    private fun findVisibleParagraphId(): String? {
        val texasView = binding?.texasView ?: return null
        val document = texasView.document ?: return null
        val position = texasView.findFirstVisiblePosition(true)
        val index = if (position == -1) {
            texasView.findFirstVisiblePosition(false)
        } else position
        if (index < 0 || index >= document.getSegmentCount()) return null
        for (i in index downTo 0) {
            val segment = document.getSegment(i)
            if (segment is ParagraphSegmentView) {
                return segment.tag as? String
            }
        }
        for (i in index + 1 until document.getSegmentCount()) {
            val segment = document.getSegment(i)
            if (segment is ParagraphSegmentView) {
                return segment.tag as? String
            }
        }
        return null
    }

    private fun toggleToolbar() {
        if (toolbarVisible) hideToolbar() else showToolbar()
    }

    /**
     * A null tag refreshes only when a tag was set, and a span equal to the current one is
     * skipped, so repeated calls cause no extra refresh.
     */
    private fun setSelectedTag(selectedTag: Any?) {
        if (selectedTag == null) {
            if (!mBookArticle.hasTag()) return
        } else if (mBookArticle.isSameSpan(selectedTag)) return

        mBookArticle.tag = selectedTag
        binding?.texasView?.refresh()
    }

    /**
     * Result of the next-chapter request sent from onRefresh; the progress dialog opened there is
     * closed before the new chapter is applied.
     */
    fun onEventMainThread(event: ArticleViewArgs) {
        dismissProgressDialog()
        applyChapterData(event)
    }

    /**
     * Failure of the next-chapter request; a toast is shown only when there is a message.
     */
    fun onEventMainThread(event: LandNextChapterFailedEvent) {
        dismissProgressDialog()
        if (!TextUtils.isEmpty(event.message)) showToast(event.message)
    }

    /**
     * Tablets keep their orientation and get a tablet menu icon; phones are forced to landscape.
     * Without params the activity finishes before binding is assigned. The view's listeners,
     * render option and theme are set before setupTexasView installs the source.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val b = BizReadingActivityLandBookBinding.inflate(getLayoutInflater())
        if (DeviceUtils.isTablet(this)) {
            b.menuLand.setImageResource(ReadingDrawable.biz_reading_icon_article_land_pad)
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
        applyFullscreen()
        setContentView(b.getRoot())
        val params = getReadingParams()
        if (params == null) {
            finish()
            return
        }

        b.menuLand.setOnClickListener { v ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        mediaPlayer = MediaPlayer(context)
        mAnimImageViewHelper = AnimatedIconHelper(
            AppHolder.getApp(), ReadingDrawable.biz_reading_ws_audio,
            ReadingDrawable.biz_reading_icon_ws_audio_01
        )
        // Drives the speaker icon: the animation starts when the source is prepared and stops on
        // start, stop or error.
        mediaPlayer!!.setPlaybackListener(object : NullPlaybackListener() {
            override fun onPrepared(source: MediaSource?) {
                mAnimImageViewHelper.start()
            }

            override fun onStart(source: MediaSource?) {
                mAnimImageViewHelper.stop()
            }

            override fun onStop(source: MediaSource?) {
                mAnimImageViewHelper.stop()
            }

            override fun onError(e: Throwable?) {
                mAnimImageViewHelper.stop()
            }

        })

        mBookArticle = params["article"] as ChapterRenderConfig
        EventReporter.reportCrash(this)

        Tracker.getDefault()
                .createEvent("RDreading_BookArticle_DoublecolPV")
                .put("book_name", mBookArticle.bookName)
                .send()

        // The session passed in the "tk" extra becomes this screen's ticker.
        val s = params["tk"] as UsedTimeManager.Session2
        ticker = UsedTimeManager.fromSession(s, this)

        val option = params["option"] as RenderOption
        // padding becomes the content padding after the first render; segmentMargin is used by the
        // paragraph decoration below.
        val padding = resources.getDimension(DimenIds.width28).toInt()
        val segmentMargin = resources.getDimension(DimenIds.width5).toInt()

        this.binding = b
        b.texasView.setScrollBarEnable(true)
        b.texasView.setHasFixedSize(true)
        b.texasView.setOnScrollListener(object : TexasView.OnScrollListener {
            override fun onScrollStateChanged(view: TexasView?, newState: Int) {}

            override fun onScrolled(view: TexasView?, dx: Int, dy: Int) {
                // Any movement removes an active selection and its bar, since the bar would no
                // longer line up with the text.
                if ((dx != 0 || dy != 0) && selection != null) {
                    clearSelection(true)
                }

                // A scroll step of more than 10 px down hides the toolbar, and more than 10 px up
                // shows it; smaller steps leave it unchanged.
                if (dy > 10) {
                    hideToolbar()
                } else if (dy < -10) {
                    showToolbar()
                }
            }
        })

        b.texasView.setRenderListener(object : TexasView.RenderListener {
            override fun onRenderStart(view: TexasView?) {}

            override fun onRendered(texasView: TexasView, document: Document?) {
                // The listener removes itself, so the padding and the scroll to the saved
                // paragraph happen only after the first render. The top padding equals the toolbar
                // offset, which keeps the first lines below the toolbar.
                b.texasView.setRenderListener(null)
                b.texasView.setContentPadding(padding, getToolbarOffset(), padding, padding)

                scrollToParagraph(texasView, params["paragraphId"] as String?)
            }

            override fun onRenderError(view: TexasView?, throwable: Throwable?) {
            }
        })

        // Taps and long taps on segments or empty space all toggle the toolbar.
        b.texasView.setOnClickedListener(object : TexasView.OnClickedListener {
            override fun onSegmentClicked(view: TexasView, event: TouchEvent, segment: Segment) {
                toggleToolbar()
            }

            override fun onSegmentLongClicked(view: TexasView, event: TouchEvent, segment: Segment) {
                toggleToolbar()
            }

            override fun onEmptyClicked(view: TexasView, event: TouchEvent) {
                toggleToolbar()
            }
        })

        // Paragraph segments get an end margin and a start padding; other segments keep the
        // default spacing.
        b.texasView.setSegmentDecoration { index, container, segment, document, outRect ->
            if (segment is ParagraphSegmentView) {
                outRect.marginEnd = segmentMargin
                outRect.paddingStart = segmentMargin
            }
        }

        b.texasView.setRenderOption(option)
        applyTheme(
            params["bodyTheme"] as BodyTheme?,
            params["toolbarTheme"] as ToolbarTheme?,
        )

        mVmData = params["data"] as ArticleContract.ViewState
        setupTexasView(option)
    }

    /**
     * Releases the view, the dialog and the media player before the base class tears down.
     */
    protected override fun onDestroy() {
        EventReporter.reportLog(this)
        binding?.texasView?.release()
        this.dialog?.release()
        this.dialog = null
        mediaPlayer?.release()
        super.onDestroy()
    }

    /**
     * The ticker is paused before the position is saved, so time spent after this point is not
     * counted.
     */
    override fun onPause() {
        ticker?.pause("LandBook onPause")

        saveReadPosition()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ticker?.start("LandBook onResume")
    }

    /**
     * The dialog is discarded so the next sentence tap picks its type from the new width and
     * height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        clearSelection(true)
        dialog?.dismiss()
        dialog?.release()
        dialog = null

        super.onConfigurationChanged(newConfig)
    }

    protected override fun provideToolbar(): Toolbar? {
        return findViewById<Toolbar>(ViewIds.toolbar_shadow)
    }

    override fun getActivity(): Activity = this

    /**
     * Reads actionBarSize from the theme, or 0 when it is missing, and recycles the TypedArray.
     */
    private fun getActionBarHeight(): Int {
        val tv = obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        return tv.getDimension(0, 0f).toInt().also { tv.recycle() }
    }

    private fun isDataError400(e: RespException): Boolean =
        e is HttpRespException && e.httpCode == 400

    /**
     * Action bar height plus padding5; used for the top content padding and as the line the
     * underline bar must stay below.
     */
    private fun getToolbarOffset(): Int {
        return getActionBarHeight() + this.getResources().getDimensionPixelSize(
            DimenIds.padding5
        )
    }

    /**
     * Builds the purchase page URL from fixed UTM values plus the chapter id as content.
     */
    private fun buildBookUrl(vmData: ArticleContract.ViewState): String = UtmUrlBuilder()
            .version("members-only")
            .utmSource("阅读书籍")
            .utmMedium("阅读书籍")
            .utmTerm("阅读书籍试读结束")
            .utmCampaign("示例应用")
            .utmContent(vmData.chapterId)
            .build()

    /**
     * Passes through to finishChapter; onDetach calls it with -1.
     */
    private fun finishChapterAt(chapterId: Int, vmData: ArticleContract.ViewState) {
        finishChapter(chapterId, vmData)
    }

    /**
     * 播放音频
     *
     * @param ivAudio     外部头部的小喇叭
     * @param audioName   录音标题
     * @param audioUrls   录音链接
     */
    fun playAudio(ivAudio: ImageView, audioName: String, audioUrls: List<String>) {
        // The audio type picks the file name used for the source.
        val type: AudioType = AudioTypeResolver.audioType(this)
        // Nothing plays when there are no URLs. Otherwise the animation of the previous icon stops
        // and the helper moves to the new icon.
        if (audioUrls.isEmpty()) return
        mAnimImageViewHelper.stop()
        mAnimImageViewHelper.setImageView(ivAudio)
        val fileName = AudioUtils.getAudioFileName(audioName, type)
        val audioPath = StorageUtils.getStoragePath(1, "peruse_audio")
        // The source is built from all URLs and keyed by the audio storage path and the MD5 of the
        // type-specific file name.
        val source =
            MediaSource.Builder().addUris(audioUrls).setUnique(audioPath, Md5Util.md5(fileName)).build()
        mediaPlayer!!.play(source)
    }

    /**
     * Posts the key point's word to the vocabulary. A null point does nothing. On success the
     * point is flagged as logged, a VocabularyOption event is sent, and any returned ranges are
     * merged into the highlights; on failure only a toast is shown.
     */
    fun addVocabFromKeyPoint(point: ArticleKeyPoint?) {
        if (point == null) return
        val req: PostWordReq = PostWordReq(
            point.vocabId,
            1,
            point.vocabContent,
            point.articleId,
            point.paragraphId,
            point.sentenceId,
            point.sentenceContent,
            mBookArticle.bookName
        )
        ReadingApiService.getInstance(this)
            .postWords(req)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, object : SBRespHandler<PostWordRes>() {
                override fun onSuccess(data: PostWordRes) {
                    point.wordLogExists = true
                    EventReporter.reportEvent(VocabularyOption(true, point.vocabId))
                    data.wordIndexAnnotation?.let { refreshWordGroup(it.toWordGroup()) }
                }

                override fun onFailure(e: Throwable?) {
                    showToast(ErrorUtils.getErrorMessage(e))
                }
            }))
    }

    companion object {
        /**
         * The keys written here must match those read in onCreate. paragraphId and both themes may
         * be null, and the other values are cast without a null check when read.
         */
        fun createIntent(
            context: Context,
            article: ChapterRenderConfig,
            renderOption: RenderOption,
            vmData: ArticleContract.ViewState,
            ticker: UsedTimeManager.Session2,
            paragraphId: String?,
            bodyTheme: BodyTheme?,
            toolbarTheme: ToolbarTheme?,
        ): Intent {
            return context.createIntent(LandBookActivity::class.java) { with(it) {
                put("article", article)
                put("option", renderOption)
                put("paragraphId", paragraphId)
                put("data", vmData)
                put("tk", ticker)
                put("bodyTheme", bodyTheme)
                put("toolbarTheme", toolbarTheme)
            } }
        }
    }
}
