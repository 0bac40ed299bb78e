/*
 * Shows one word root with its same-root words in a list under a collapsible header for the word
 * the screen was opened with, and lets the user play pronunciations and add or remove words in the
 * notebook. onCreate reads the root and header word from the extras written by newIntent, wires
 * the player, adapter and header views, then asks the server which words are already saved and
 * builds the list rows from that answer. Notebook changes go through addToNotebook and
 * removeFromNotebook, where position -1 targets the header word and any other position a list row;
 * VocabularyOption events update the same state. Scrolling drives onListScrolled, which shrinks
 * the header and sets the collapsed flag that updateWordViews reads.
 */
package com.solvilix.biz.reading.root

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.JsonElement
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.utils.AudioUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.reading.api.service.KtBizReadingApiService
import com.solvilix.biz.reading.api.service.ReadingApiService
import com.solvilix.biz.reading.model.api.ExistListRes
import com.solvilix.biz.reading.model.api.PostWordReq
import com.solvilix.biz.reading.model.api.root.SingleRootInfo
import com.solvilix.biz.reading.utils.AnimatedIconHelper
import com.solvilix.biz.reading.utils.AudioTypeResolver
import com.solvilix.biz.reading.utils.FontTypefaces
import com.solvilix.biz.reading.ws.model.PostWordRes
import com.solvilix.tools.media.MediaPlayer
import com.trello.rxlifecycle.ActivityEvent
import app.common.ui.ErrorUtils
import app.analytics2.EventReporter
import app.media2.Md5Util
import kotlin.math.min
import launcher.LoginLauncher
import app.media.MediaSource
import app.media.NullPlaybackListener
import recycler.ListItem
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingResourceIds
import app.reading.res.ReadingResourceIds2
import app.reading.res.ReadingStringIds
import app.reading.res.ViewIds
import router.Router
import rx.Observable
import rx.schedulers.Schedulers
import app.schedule.MainThreadSchedulers
import reading.tracking.ReadingTracker
import tinting.DensityUtil
import app.reading.vocab.VocabViewHolder
import app.reading.vocab.VocabItemHolder
import app.reading.vocab.VocabItemHolder.VocabItem
import app.vocabulary2.VocabularyOption

class RootDetailActivity: BizActivity() {
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var rvContent: RecyclerView
    private lateinit var animImageViewHelper: AnimatedIconHelper
    /**
     * Created on first access, so the adapter exists before onCreate attaches it and before
     * onEventMainThread reads its items.
     */
    private val adapter by lazy { RootDetailAdapter(this) }
    /**
     * Root passed by newIntent; when it is missing, onCreate stops early and most other state
     * stays unset.
     */
    private var rootInfo: SingleRootInfo? = null
    /**
     * Header word; when null the header texts stay empty and the header click actions do nothing.
     */
    private var vocabularyInfo: RootVocabularyInfo? = null
    private var wordInfoContainer: View? = null
    private var audioIcon: ImageView? = null
    private var addIcon: ImageView? = null
    private var contentView:  TextView? = null
    private var pronView: TextView? = null
    /**
     * Scroll measurements, each computed on the first scroll where it is still 0f and kept after
     * that; a value that comes out as 0f is computed again on the next scroll.
     */
    private var collapseDistance = 0f
    private var scrollThreshold = 0f
    private var scrollRange = 0f
    private var contentTextSizeMax = 0f
    private var contentTextSizeMin = 0f
    private var pronTextSizeMax = 0f
    private var addToNotebookView: TextView? = null
    private var descriptionView: TextView? = null
    /**
     * Last applied collapse fraction; a scroll that yields the same fraction changes nothing.
     */
    private var lastScrollFraction = 0f
    private var topContainer: ViewGroup? = null
    private var basePaddingTop = 0f
    private var minPaddingTop = 0f
    /**
     * Becomes true when the header reaches fraction 0 and false at fraction 1; in between it keeps
     * its last value.
     */
    private var collapsed = false
    private var wordService: LoginLauncher? = null
    private var pendingPosition = -1
    /**
     * Dispatches by which header view was tapped, compared by identity with the fields set in
     * bindTopContainer.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v) {
            wordInfoContainer -> {
                val urls = vocabularyInfo?.urls
                // The non-null assertion relies on bindTopContainer having found the audio view
                // before any click.
                val icon = audioIcon!!
                val audioName = vocabularyInfo?.audioName
                val type = AudioTypeResolver.audioType(this)
                // Plays the header word and animates the header audio icon; the last argument
                // selects the cache directory in playAudio.
                playAudio(urls, icon, audioName, type, vocabularyInfo?.audioBizName)
            }
            addIcon, addToNotebookView -> {
                vocabularyInfo?.let {
                    // PostWordReq needs both id and word, so the tap is ignored if either is null.
                    val vocabularyId = it.vocabId ?: return@OnClickListener
                    val word = it.word ?: return@OnClickListener
                    if (v == addIcon && v!!.isSelected) {
                        // 如果已经被选中，那么直接返回
                        return@OnClickListener
                    }
                    // Position -1 marks the header word, so on success addToNotebook updates
                    // vocabularyInfo instead of a list row.
                    addToNotebook(-1, PostWordReq(
                        vocabularyId, it.businessId, word,
                        it.articleCode, it.paragraphCode, it.sentenceCode,
                        it.sourceContent, it.sourceName
                    ))
                }
            }
            descriptionView -> {
                vocabularyInfo?.vocabId
            }
        }
    }

    override fun provideToolbar(): Toolbar = findViewById(ViewIds.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ReadingResourceIds2.biz_reading_activity_root_detail)
        // Kept nullable; when no LoginLauncher is returned, onItemClick skips opening the
        // vocabulary detail.
        wordService = Router.getInstance().getService(LoginLauncher::class.java)
        rvContent = findViewById(ViewIds.rv)
        rootInfo = intent?.getParcelableExtra(EXTRA_ROOT_INFO)
        // Without a root nothing else is set up, including mediaPlayer, the adapter and the header
        // views.
        if (rootInfo == null) {
            showToast(getString(ReadingStringIds.biz_reading_data_exception))
            return
        }
        vocabularyInfo = intent?.getParcelableExtra(EXTRA_VOCABULARY)
        animImageViewHelper = AnimatedIconHelper(this,
            ReadingDrawable.biz_reading_icon_root_audio,
            ReadingDrawable.biz_reading_icon_ws_audio_01)
        // The listener animates the bound icon from onPrepared until onStart, onStop or onError.
        mediaPlayer = MediaPlayer(this).apply {
            setPlaybackListener(object : NullPlaybackListener() {
                override fun onPrepared(mediaSource: MediaSource?) {
                    animImageViewHelper.start()
                }

                override fun onStart(mediaSource: MediaSource?) {
                    animImageViewHelper.stop()
                }

                override fun onStop(mediaSource: MediaSource?) {
                    animImageViewHelper.stop()
                }

                override fun onError(e: Throwable?) {
                    animImageViewHelper.stop()
                }
            })
        }
        rvContent.layoutManager = LinearLayoutManager(this)
        (rvContent.itemAnimator as? SimpleItemAnimator)?.let { it.supportsChangeAnimations = false }
        rvContent.adapter = adapter.apply {
            setItemClickListener(object : RootDetailAdapter.RootDetailListener {
                // Row actions: the vocab action removes the word, while onWordClick adds it with
                // businessId 0 and only id and word.
                override fun onVocabAction(position: Int, vocabularyId: String) {
                    removeFromNotebook(position, vocabularyId)
                }
                override fun onWordClick(position: Int, vocabularyId: String, word: String) {
                    val req = PostWordReq(vocabularyId, 0, word)
                    addToNotebook(position, req)
                    ReadingTracker.getInstance().reportOtherWordAdd(word, true)
                }

                override fun onItemClick(position: Int) {
                    val item = adapter.getItem(position)
                    if (item is VocabItem) {
                        // 点击了普通的词
                        wordService?.openVocabularyDetail(this@RootDetailActivity, item.vocab?.vocabularyId)
                        pendingPosition = position
                        ReadingTracker.getInstance().reportWordListDetailClick("词根详情页", "")
                    }
                }

                override fun playAudio(imageView: ImageView, audioName: String?,
                                       urls: List<String>?, audioType: AudioType) {
                    this@RootDetailActivity.playAudio(urls, imageView, audioName, audioType, null)
                }
            })
        }
        // Collects the id of every same-root word so one checkWords call can mark which are saved;
        // the list stays empty until that call succeeds.
        val vocabularyIds = ArrayList<String>()
        rootInfo!!.sameRootVocabs.forEach {
            vocabularyIds.add(it.vocabularyId)
        }
        loadVocabExistence(vocabularyIds)
        ReadingTracker.getInstance().reportRootDetailView(rootInfo?.content, rootInfo?.meaningCn, rootInfo?.isImportant?:false)

        // Header views must be bound before updateWordViews below writes to them and before any
        // scroll reaches onListScrolled.
        bindTopContainer(findViewById(ViewIds.ll_top_container))
        rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The list height, not the scroll delta, is passed as dy, so the collapse
                // threshold comes from the visible height.
                onListScrolled(recyclerView.height, recyclerView)
            }
        })

        updateWordViews()
        EventReporter.reportCrash(this)
    }

    override fun onDestroy() {
        // 数据异常时 onCreate 提前返回，播放器未创建
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
        super.onDestroy()
        EventReporter.reportLog(this)
    }

    /**
     * Matches by vocabulary id: every row with that id takes the new selected state and is
     * redrawn, and the header is refreshed when it holds the same word.
     */
    fun onEventMainThread(event: VocabularyOption) {
        // 处理词本变化
        adapter.items.forEachIndexed { index, item ->
            if (item is VocabItem && item.vocab?.vocabularyId == event.vocabularyId) {
                item.selected = event.enabled
                adapter.notifyItemChanged(index)
            }
        }
        if (vocabularyInfo?.vocabId == event.vocabularyId) {
            vocabularyInfo?.isAdded = event.enabled
            updateWordViews()
        }
    }

    /**
     * 取消加入词本
     */
    private fun removeFromNotebook(position: Int, vocabularyId: String) {
        val ids = arrayListOf<String>()
        ids.add(vocabularyId)
        // deleteWords takes a list, so the single id is wrapped; bindUntilEvent drops the result
        // if the activity is destroyed first.
        KtBizReadingApiService.getInstance()
            .deleteWords(ids)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, object : SBRespHandler<JsonElement?>() {
                override fun onSuccess(element: JsonElement?) {
                    showToast(getString(ReadingStringIds.biz_reading_already_remove_from_notebook))
                    // After broadcasting the change, position decides whether the header
                    // (negative) or a list row is updated.
                    EventReporter.reportEvent(VocabularyOption(false, vocabularyId))
                    if (position < 0) {
                        vocabularyInfo?.isAdded = false
                        updateWordViews()
                        return
                    }
                    // The row is only updated if the item at that position is a VocabItem.
                    val item = adapter.getItem(position)
                    if (item is VocabItem) {
                        item.selected = false
                        adapter.notifyItemChanged(position)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    showToast(ErrorUtils.getErrorMessage(e))
                }
            }))
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread, then replaces all
     * adapter items; on failure the list is left as it was and a toast shows the error.
     */
    private fun loadVocabExistence(vocabularyIds: List<String>) {
        fetchExistMap(vocabularyIds)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, object : SBRespHandler<Map<String, Boolean>>() {
                override fun onSuccess(data: Map<String, Boolean>) {
                     adapter.setItems(buildItems(rootInfo!!, data))
                }

                override fun onFailure(throwable: Throwable) {
                    showToast(ErrorUtils.getErrorMessage(throwable))
                }
            }))
    }

    private fun fetchExistMap(vocabularyIds: List<String>): Observable<Map<String, Boolean>> {
        return KtBizReadingApiService.getInstance()
            .checkWords(vocabularyIds)
            .subscribeOn(Schedulers.io())
            .flatMap { toExistMapObservable(it) }
    }

    /**
     * A null response yields an empty map, so every row is built unselected; duplicate ids keep
     * the last exists value.
     */
    private fun toExistMapObservable(res: ExistListRes?): Observable<Map<String, Boolean>> {
        val map = HashMap<String, Boolean>()
        if (res == null) {
            return Observable.just(map)
        }
        for (e in res.objects) {
            map[e.vocabId] = e.exists
        }
        return Observable.just(map)
    }


    /**
     * Returns one header item followed by one row per same-root word in the root's order; e.g.
     * three same-root words give four items with relatedCount 3.
     */
    private fun buildItems(info: SingleRootInfo, exists: Map<String, Boolean>): MutableList<ListItem?>? {
        val items: MutableList<ListItem?> = ArrayList()
        // 词根头部条目
        items.add(VocabViewHolder.VocabItem(1).apply {
            this.important = info.isImportant
            this.word = info.content
            this.meaning = info.meaningCn
            this.relatedCount = info.sameRootVocabs?.size ?: 0
            // 详情里的词头，发音音标
            this.content = vocabularyInfo?.word?.toString() ?: ""
            this.pronunciation = vocabularyInfo?.punc
        })
        // 同词根单词条目
        info.sameRootVocabs?.forEach {
            items.add(VocabItemHolder.VocabItem(2).apply {
                // Only an explicit true marks a row; an id missing from the map counts as not
                // saved.
                this.selected = exists[it.vocabularyId] == true
                this.root = info.content
                this.vocab = it
            })
        }
        return items
    }

    private fun playAudio(urls: List<String>?, imageView: ImageView,
                          audioName: String?, audioType: AudioType, audioBizName: String?) {
        // Without any URL the call returns before touching the player or the animation.
        if (urls == null || urls.isEmpty()) {
            return
        }
        // Stopping first and rebinding the helper moves the animation to the tapped icon, so only
        // one icon animates at a time.
        animImageViewHelper.stop()
        animImageViewHelper.setImageView(imageView)
        val mediaUrl = AudioUtils.getAudioUrl(audioName, audioType)
        val cacheDir = StorageUtils.getDirPath(1, audioBizName)
        // setUnique keys the cache by the MD5 of the URL built from audioName and audioType,
        // inside the directory chosen from audioBizName, so the same audio maps to the same cached
        // entry.
        val mediaSource = MediaSource.Builder()
            .addUris(urls)
            .setUnique(cacheDir, Md5Util.md5(mediaUrl))
            .build()
        mediaPlayer.play(mediaSource)
        ReadingTracker.getInstance().reportWordListPronounceClick("词根详情页", "单词")
    }

    /**
     * Same flow as removeFromNotebook, but posts the word and marks it selected; position -1
     * updates the header word.
     */
    private fun addToNotebook(position: Int, req: PostWordReq) {
        ReadingApiService.getInstance(this)
            .postWords(req)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, object : SBRespHandler<PostWordRes?>() {
                override fun onSuccess(res: PostWordRes?) {
                    showToast(getString(ReadingStringIds.biz_reading_already_add_to_notebook))
                    EventReporter.reportEvent(VocabularyOption(true, req.vocabId))
                    if (position < 0) {
                        vocabularyInfo?.isAdded = true
                        updateWordViews()
                        return
                    }
                    val item = adapter.getItem(position)
                    if (item is VocabItem) {
                        item.selected = true
                        adapter.notifyItemChanged(position)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    showToast(ErrorUtils.getErrorMessage(e))
                }
            }))
    }

    /**
     * Rebuilds the header from vocabularyInfo and collapsed; the add, notebook and description
     * views end up hidden in both states, and only the audio icon depends on collapsed and on a
     * non-empty audioName.
     */
    private fun updateWordViews() {
        val wordInfo = vocabularyInfo
        val isAdded = wordInfo?.isAdded ?: false
        contentView?.text = wordInfo?.word
        if (wordInfo?.word != null) {
            // Guarded by word rather than punc; the visibility line below hides the view when punc
            // is empty.
            val contentString = "/" + wordInfo.punc + "/"
            pronView?.text = Html.fromHtml(contentString)
        }
        // Disabled once the word is saved so the add icon cannot post it again.
        addIcon?.isEnabled = !isAdded
        if (collapsed) {
            addIcon?.visibility = View.GONE
            audioIcon?.visibility = View.GONE
            addToNotebookView?.visibility = View.GONE
            descriptionView?.visibility = View.GONE
        } else {
            addIcon?.visibility = View.GONE
            audioIcon?.visibility = View.VISIBLE
            addToNotebookView?.visibility = View.GONE
            descriptionView?.visibility = View.GONE
        }
        if (TextUtils.isEmpty(wordInfo?.audioName)) {
            audioIcon?.visibility = View.GONE
        }
        pronView?.visibility = if (TextUtils.isEmpty(wordInfo?.punc)) View.GONE else View.VISIBLE
    }

    /**
     * Called at the two collapse extremes; audio shows only when expanded and the header word has
     * an audio name.
     */
    private fun updateAudioIcons(visible: Boolean) {
        audioIcon!!.visibility = if (visible && !TextUtils.isEmpty(vocabularyInfo?.audioName)) View.VISIBLE else View.GONE
        addIcon!!.visibility = View.GONE
    }

    private fun bindTopContainer(view: ViewGroup) {
        val customFont = FontTypefaces.loadFont(this, FontTypefaces.INTER_REGULAR)
        val boldFont = FontTypefaces.loadFont(this, FontTypefaces.INTER_BOLD)
        topContainer = view
        wordInfoContainer = view.findViewById(ViewIds.container_word_info)
        contentView = view.findViewById(ViewIds.content)
        contentView?.typeface = boldFont
        pronView = view.findViewById(ViewIds.pron)
        pronView?.typeface = customFont
        audioIcon = view.findViewById(ViewIds.audio)
        addIcon = view.findViewById(ViewIds.add)
        addToNotebookView = view.findViewById(ViewIds.tv_add_to_notebook)
        descriptionView = view.findViewById(ViewIds.tv_descripe)
        wordInfoContainer?.setOnClickListener(clickListener)
        descriptionView?.setOnClickListener(clickListener)
        addIcon?.setOnClickListener(clickListener)
        addToNotebookView?.setOnClickListener(clickListener)
        addToNotebookView?.visibility = View.GONE
        descriptionView?.visibility = View.GONE
        // Collapsing interpolates top padding between the original value and 20% of it, e.g. 40px
        // down to 8px.
        basePaddingTop = view.paddingTop.toFloat()
        minPaddingTop = .2f * view.paddingTop
    }

    /**
     * Maps the scroll offset to a fraction from 1 (expanded) to 0 (collapsed) over scrollRange,
     * the smaller of 100dp and 30% of the list height. Example at density 2 with a 1000px list:
     * collapseDistance 200, threshold 300, range 200; offset 50 gives fraction 0.75, so a 64px
     * title becomes 40 + 24 × 0.75 = 58px and padding 40 becomes 8 + 32 × 0.75 = 32.
     */
    fun onListScrolled(dy: Int, recyclerView: RecyclerView) {
        val offset = recyclerView.computeVerticalScrollOffset()
        if (collapseDistance == 0f) {
            collapseDistance = DensityUtil.dpToPx(this, 100f).toFloat()
        }
        if (scrollThreshold == 0f) {
            scrollThreshold = dy * .3f
        }
        if (scrollRange == 0f) {
            scrollRange = min(scrollThreshold, collapseDistance)
        }
        // Text sizes are read on the first scroll, before this method has resized anything, so
        // they act as the expanded sizes.
        if (contentTextSizeMax == 0f) {
            contentTextSizeMax = contentView?.textSize?:0f
        }
        if (contentTextSizeMin == 0f) {
            contentTextSizeMin = DensityUtil.dpToPx(this, 20f).toFloat()
        }
        if (pronTextSizeMax == 0f) {
            pronTextSizeMax = pronView?.textSize?:0f
        }
        // The Int offset is divided by a Float, so the division is in floating point; the result
        // is clamped to 0..1.
        var fraction = 1 - offset / scrollRange
        if (fraction < 0) {
            fraction = 0f
        }
        if (fraction > 1) {
            fraction = 1f
        }
        if (lastScrollFraction == fraction) {
            return
        }
        lastScrollFraction = fraction
        contentView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSizeMin + (contentTextSizeMax - contentTextSizeMin) * fraction)
        // Pronunciation scales from its full size down to 0 rather than to a minimum size.
        pronView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, pronTextSizeMax * fraction)
        val padding = (minPaddingTop + (basePaddingTop - minPaddingTop) * fraction).toInt()
        topContainer?.setPadding(
            topContainer!!.paddingLeft, padding,
            topContainer!!.paddingRight, topContainer!!.paddingBottom
        )
        // Background and icon state change only at the two ends; intermediate fractions keep
        // whatever was set last.
        if (fraction == 0f) {
            topContainer?.setBackgroundColor(resources.getColor(ReadingResourceIds.biz_reading_color_f5f6f8))
            updateAudioIcons(false)
            collapsed = true
        } else if (fraction == 1f) {
            topContainer?.setBackgroundColor(resources.getColor(ReadingResourceIds.biz_reading_color_ffffff_1f1f1f))
            updateAudioIcons(true)
            collapsed = false
        }
    }

    companion object {

        /** 词根实体  */
        private const val EXTRA_ROOT_INFO = "extra_root_info"

        private const val EXTRA_VOCABULARY = "extra_vocabulary"

        /**
         * Both extras are Parcelable and are read back in onCreate under the same keys.
         */
        @JvmStatic
        fun newIntent(context: Context, rootInfo: SingleRootInfo, vocabulary: RootVocabularyInfo): Intent {
            return Intent(context, RootDetailActivity::class.java).apply {
                putExtra(EXTRA_ROOT_INFO, rootInfo)
                putExtra(EXTRA_VOCABULARY, vocabulary)
            }
        }
    }
}
