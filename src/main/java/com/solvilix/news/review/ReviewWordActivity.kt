/*
 * Shows the words a user collected from one article, lets them hear each word, select up to 20 for
 * batch removal, and move on to a sentence quiz, a review screen or an achievement screen.
 * onCreate reads the intent extras, wires the audio player, adapter and buttons, and calls
 * fetchData, which loads the word list plus root and level lookups and hands the merged result to
 * the adapter through convertToItems. Delete mode and the selected id set are shared by
 * setDeleteMode, resetItemStates, the adapter callbacks and handleDeleteWords. updateHeader must
 * run after every change to the list, because it derives the title count and button visibility
 * from the list size and its first item.
 */
package com.solvilix.news.review

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import animation.FrameAnimator
import app.analytics2.EventReporter
import app.common.ui.ErrorUtils
import app.ext.dimenToPixelSize
import app.media.MediaSource
import app.media.PlaybackListener
import app.media2.Md5Util
import app.schedule.MainThreadSchedulers
import app.text.CustomTypefaceSpan
import app.vocabulary2.VocabularyOption
import dialogs.ConfirmDialog
import decoration.DividerDecoration
import com.solvilix.base.http.Model
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.utils.AudioUtils
import com.solvilix.biz.common.utils.DefinitionBuilder
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.reading.api.service.KtBizReadingApiService
import com.solvilix.biz.reading.api.service.ReadingApiService
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.KtCoRoutineReadV3ApiService
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.config.NewsConfig
import com.solvilix.news.common.config.NewsConfigStore
import com.solvilix.news.common.model.ArticleUserWordRes
import com.solvilix.news.common.model.UserWord
import com.solvilix.news.databinding.ActivityReviewWordBinding
import com.solvilix.news.databinding.LayoutRemoveWordsBottomBinding
import com.solvilix.news.review.news.activity.GalvoVioActivity
import com.solvilix.news.review.reader.ReaderReviewActivity2
import com.solvilix.news.review.study.QuestionActivity
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity
import com.solvilix.tools.media.MediaPlayer
import com.trello.rxlifecycle.ActivityEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rx.Observable
import rx.internal.util.SubscriptionList
import rx.schedulers.Schedulers
import tracking.TrackHelper

/**
 * 巩固生词页面
 */
class ReviewWordActivity : NewsActivity(), View.OnClickListener {

    companion object {
        private const val EXTRAS_ARTICLE_ID = "extras_article_id"
        private const val EXTRAS_REVIEW_PAGE_DATA = "extras_review_page_data"
        private const val EXTRAS_SHOW_BUTTON = "extras_show_button"
        private const val EXTRAS_ARTICLE_TITLE_CN = "extras_article_title_cn"
        private const val EXTRAS_FROM_BOOK = "extras_from_book"
        private const val EXTRAS_GO_REVIEW = "extras_go_review"

        /**
         * Request code used to start the quiz screen; onActivityResult refetches the list only
         * when a result comes back with this code and RESULT_OK.
         */
        private const val REQUEST_CODE_START = 273

        /**
         * Builds the launch intent; every extra read in onCreate is written here, and goReview
         * defaults to false so Java callers get an overload without it.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, articleId: String, reviewPageData: String, showButton: Boolean, fromBook: Boolean, titleCn: String, goReview: Boolean = false): Intent {
            return Intent(context, ReviewWordActivity::class.java).apply {
                putExtra(EXTRAS_ARTICLE_ID, articleId)
                putExtra(EXTRAS_ARTICLE_TITLE_CN, titleCn)
                putExtra(EXTRAS_REVIEW_PAGE_DATA, reviewPageData)
                putExtra(EXTRAS_SHOW_BUTTON, showButton)
                putExtra(EXTRAS_FROM_BOOK, fromBook)
                putExtra(EXTRAS_GO_REVIEW, goReview)
            }
        }
    }

    private lateinit var config: NewsConfig
    private val binding by lazy { ActivityReviewWordBinding.inflate(layoutInflater) }
    /**
     * Binds the removal bottom bar against the same root view as the main binding, so it reuses
     * views already inflated by the main layout instead of inflating its own.
     */
    private val bottomBinding by lazy { LayoutRemoveWordsBottomBinding.bind(binding.root) }
    private val resultIntent by lazy { Intent() }
    private lateinit var mAdapter: ReviewWordAdapter
    private lateinit var mAnimImageViewHelper: FrameAnimator
    private lateinit var mSimpleAudioPlayer: MediaPlayer
    private val subscription = SubscriptionList()
    private var deleteDrawable: Drawable? = null
    /**
     * Ids of the words currently ticked for removal; a set, so ticking the same id twice cannot
     * inflate the count shown on the remove button.
     */
    private val toDeleteStringIds by lazy { hashSetOf<String>() }
    private var deleteMode = false
    /**
     * Vocabulary id to the word's sound data as JSON, rebuilt on each successful fetch and passed
     * to the quiz screen.
     */
    private val soundJsonMap = HashMap<String, String>()
    /**
     * Root and level lookups are cached here after the first successful fetch, so pull-to-refresh
     * reloads only the word list and reuses both maps.
     */
    private var vocabWithRootMap: Map<String, VocabWithImportantRoot>? = null
    private var tagLabelMap: Map<String, CheckCoreWordResItem>? = null

    private var articleId: String? = null
    private var fromBook = false
    private var articleTitleCn: String? = ""
    private var reviewPageData: String? = null
    private var showButton = false
    private var goReviewOnFinish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        EventReporter.reportCrash(this)
        intent?.let {
            articleId = it.getStringExtra(EXTRAS_ARTICLE_ID)
            reviewPageData = it.getStringExtra(EXTRAS_REVIEW_PAGE_DATA)
            fromBook = it.getBooleanExtra(EXTRAS_FROM_BOOK, false)
            showButton = it.getBooleanExtra(EXTRAS_SHOW_BUTTON, false)
            articleTitleCn = it.getStringExtra(EXTRAS_ARTICLE_TITLE_CN)
            goReviewOnFinish = it.getBooleanExtra(EXTRAS_GO_REVIEW, false)
        }

        // Without an article id nothing can be fetched, so the screen closes before any player or
        // adapter is built; onDestroy relies on this ordering.
        if (TextUtils.isEmpty(articleId)) {
            showToast("参数错误")
            finish()
            return
        }

        mAnimImageViewHelper = FrameAnimator(this, R.drawable.icon_vocab_book_audio, R.drawable.biz_reading_icon_ws_audio_01)
        mSimpleAudioPlayer = MediaPlayer(this)
        // The animator follows playback: it animates once the source is prepared and falls back to
        // the static icon on start, stop or error.
        mSimpleAudioPlayer.setListener(object : PlaybackListener {
            override fun onProgress(progressMs: Long, totalMs: Long) {}

            override fun onPrepared(mediaSource: MediaSource?) {
                mAnimImageViewHelper.playAnimation()
            }

            override fun onBuffering(buffering: Boolean) {}

            override fun onStart(source: MediaSource?) {
                mAnimImageViewHelper.showNormalDrawable()
            }

            override fun onStop(source: MediaSource?) {
                mAnimImageViewHelper.showNormalDrawable()
            }

            override fun onError(e: Throwable?) {
                mAnimImageViewHelper.showNormalDrawable()
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        DividerDecoration(this, 1, dimenToPixelSize(R.dimen.margin10), dimenToPixelSize(R.dimen.margin3)).let {
            ContextCompat.getDrawable(this, R.drawable.divider_recycler_view_f5f5f5)?.let { drawable ->
                it.setDrawable(drawable)
            }
            binding.recyclerView.addItemDecoration(it)
        }
        mAdapter = ReviewWordAdapter(this)
        binding.recyclerView.adapter = mAdapter

        // Adapter callbacks: the speaker icon plays audio, a selection tap toggles the item for
        // removal, and the other tap opens the word's detail screen.
        mAdapter.setItemClickListener(object : ReviewWordAdapter.ReviewWordListener {
            override fun onPlayAudio(view: View, audioUrl: String?, examples: List<String>?) {
                playWordAudio(view, audioUrl, examples)
                TrackHelper.getInstance().trackWordListPronounceClick("巩固生词页", "单词")
            }

            override fun onWordSelected(item: ReviewWordAdapter.WordViewHolder.WordItem, position: Int) {
                val selected = item.selected
                // Caps the selection at 20 ids; the cap only blocks adding, so an already selected
                // item can still be cleared when the set is full.
                if (toDeleteStringIds.size >= 20 && !selected) {
                    showToast("最多选择20个生词")
                    return
                }
                item.selected = !selected
                // The branch uses the old selected value, so a word that was unselected is added
                // to the set and a selected one is removed.
                if (!selected) {
                    toDeleteStringIds.add(item.id)
                } else {
                    toDeleteStringIds.remove(item.id)
                }
                bottomBinding.tvRemove.text = "移出(${toDeleteStringIds.size})"
                // The payload asks the adapter for a partial rebind of just the selection state
                // rather than a full item redraw.
                mAdapter.notifyItemChanged(position, "selected_status_changed")
            }

            // Despite its name, this callback opens the vocabulary detail screen for the tapped
            // word.
            override fun onWordDeselected(item: ReviewWordAdapter.WordViewHolder.WordItem, position: Int) {
                startActivity(VocabularyDetailActivity.newIntent(this@ReviewWordActivity, item.id))
            }
        })

        binding.tvFinishReview.setOnClickListener(this)
        binding.tvSentenceReview.setOnClickListener(this)
        binding.tvSentenceReviewAgain.setOnClickListener(this)
        // The finish button depends on the caller's flag; the quiz, known and unknown controls
        // start hidden and updateHeader decides them once data arrives.
        binding.tvFinishReview.visibility = if (this.showButton) View.VISIBLE else View.GONE
        binding.tvSentenceReview.visibility = View.GONE
        binding.tvSentenceReviewAgain.visibility = View.GONE
        binding.tvKnown.visibility = View.GONE
        binding.tvUnknown.visibility = View.GONE

        config = NewsConfigStore.loadNewsConfig(this)
        binding.swipeRefresh.setColorSchemeResources(R.color.color_8198c7)
        binding.swipeRefresh.setOnRefreshListener {
            fetchData()
        }
        // The refresh spinner is shown by hand because the first fetchData call below does not
        // come from a swipe gesture.
        binding.swipeRefresh.setRefreshing(true)

        binding.tvDelete.setOnClickListener(this)
        bottomBinding.tvRemove.setOnClickListener(this)
        // Making the bottom bar background clickable keeps taps on it from reaching the list
        // underneath.
        bottomBinding.viewBg.setClickable(true)

        fetchData()
    }

    override fun findToolbarById(): Toolbar {
        return binding.toolbarWhite
    }

    /**
     * Loads the article's words, then joins them with root and level data, and delivers one
     * ReviewPageData2 on the main thread until the activity is destroyed.
     */
    private fun fetchData() {
        // Words saved from a book use the reader API; all other words use the news API, and both
        // paths return the same response type.
        val dataSingle = if (fromBook) ReadV3ApiService.getInstance().getUserArticleWords(articleId)
        else NewsApiService.getInstance(this).fetchUserArticleWords(articleId)
        // Collects non-empty vocabulary ids in list order, so entries without a vocabulary or with
        // an empty id are skipped for both lookups.
        dataSingle.flatMap { res ->
            val wordIds = ArrayList<String>()
            res.objects.orEmpty().forEach {
                val id = it.vocabulary?.vocabularyId
                if (id.isNullOrEmpty()) return@forEach
                wordIds.add(id)
            }
            val pageData = ReviewPageData2().apply {
                articleRes = res
            }
            val dataVocabWithRootMap = vocabWithRootMap
            val dataTagLabelMap = tagLabelMap
            // Both cached maps must be present to skip the network; if either is still null, both
            // lookups run again.
            if (dataVocabWithRootMap == null || dataTagLabelMap == null) {
                // A failed root lookup is turned into a null list and then into an empty map, so
                // it never fails the whole fetch.
                val vocabWithRootMapFlow = ReadingApiService.getInstance(this).getImportantRoots(wordIds).onErrorResumeNext(Observable.just(null as List<VocabWithImportantRoot>?))
                    .map { roots: List<VocabWithImportantRoot>? ->
                        val map: MutableMap<String, VocabWithImportantRoot> = LinkedHashMap()
                        roots?.forEach { root ->
                            map[root.vocabId] = root
                        }
                        map
                    }
                // The level lookup also turns an error into null and then an empty map, so only a
                // failure of the word list itself reaches onFailure.
                val tagLabelMapFlow = KtBizReadingApiService.getInstance()
                    .fetchWordsLevel(wordIds)
                    .onErrorReturn { null }
                    .map { page ->
                        val map = HashMap<String, CheckCoreWordResItem>()
                        if (page != null) {
                            page.objects.forEach { item -> map[item.vocabId] = item }
                        }
                        map
                    }
                    .observeOn(Schedulers.io())
                // Zip waits for both lookups, stores each map on the page data and in the cache
                // fields, and emits a single combined result.
                Observable.zip(vocabWithRootMapFlow, tagLabelMapFlow) { vocabWithRootMapItem, tagLabelMapItem ->
                    pageData.vocabWithRootMap = vocabWithRootMapItem
                    vocabWithRootMap = vocabWithRootMapItem
                    pageData.mTagLabelMap = tagLabelMapItem
                    tagLabelMap = tagLabelMapItem
                    pageData
                }
            } else {
                // Cache hit: both lateinit fields are filled before emitting, so onSuccess can
                // read them without an uninitialized-property error.
                pageData.vocabWithRootMap = dataVocabWithRootMap
                pageData.mTagLabelMap = dataTagLabelMap
                Observable.just(pageData)
            }
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).compose(bindUntilEvent<ReviewPageData2>(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, object : SBRespHandler<ReviewPageData2>() {
                // Runs on the main thread, copies the root flag and level tag onto each word,
                // records its sound JSON, then refreshes the list and the header.
                override fun onSuccess(data: ReviewPageData2) {
                    // Cleared first so words that vanished since the last fetch do not leave stale
                    // sound entries for the quiz.
                    soundJsonMap.clear()
                    data.articleRes?.objects?.forEach { article ->
                        val vocab = article.vocabulary
                        if (vocab != null) {
                            soundJsonMap.put(vocab.vocabularyId, Model.toJson(vocab.sound))
                            val vocabWithRoot = data.vocabWithRootMap[vocab.vocabularyId]
                            // Words missing from the root map count as having no important root;
                            // words missing from the level map get a null tag.
                            article.hasImportantRoot = vocabWithRoot?.hasImportantRoot ?: false
                            val tagLabel = data.mTagLabelMap[vocab.vocabularyId]
                            article.tagLabel = tagLabel?.tag
                        }
                    }
                    // The adapter is filled before updateHeader runs, because updateHeader reads
                    // the first adapter item to decide on the known and unknown controls.
                    mAdapter.setData(convertToItems(data.articleRes?.objects))
                    val size = data.articleRes?.objects?.size ?: 0
                    updateHeader(size)
                    binding.swipeRefresh.setRefreshing(false)
                    TrackHelper.getInstance().trackReviewNewWordsPv(fromBook, articleId, size)
                }

                // On failure the existing list stays as it was; only the spinner stops and an
                // error message is shown.
                override fun onFailure(throwable: Throwable?) {
                    binding.swipeRefresh.setRefreshing(false)
                    showToast(ErrorUtils.getErrorMessage(throwable))
                }
            }))
    }

    /**
     * Maps each saved word to an adapter item, choosing UK or US pronunciation, audio name and
     * audio URLs from the stored audio preference.
     */
    private fun convertToItems(data: List<UserWord>?): List<ReviewWordAdapter.WordViewHolder.WordItem> {
        if (data == null) return emptyList()
        val result = ArrayList<ReviewWordAdapter.WordViewHolder.WordItem>()
        data.forEach { userWord ->
            val vocab = userWord.vocabulary ?: return@forEach
            var ipa: String? = null
            var defn = ""
            var audioUrl: String? = null
            var example: List<String>? = null
            val sound = vocab.sound
            // Any preference other than UK takes the US branch.
            val audioType = NewsConfigStore.loadAudioType(getContext())
            sound?.let {
                if (audioType == AudioType.UK) {
                    ipa = it.ipaUk
                    audioUrl = it.audioUkName
                    example = it.audioUkUrls
                } else {
                    ipa = it.ipaUs
                    audioUrl = it.audioUsName
                    example = it.audioUsUrls
                }
            }
            // The phonetic text is wrapped in slashes and passed through HTML parsing, so an IPA
            // value of abc is shown as /abc/ and an empty value gives an empty string.
            val pron = if (!ipa.isNullOrEmpty()) Html.fromHtml("/${ipa}/").toString() else ""
            if (!vocab.senses.isNullOrEmpty()) {
                val defnBuilder = StringBuilder()
                vocab.senses.forEach {
                    defnBuilder.append(it.pos).append(" ").append(it.definitionCn).append("\n")
                }
                // Every sense appends a newline, so dropping the last character removes only the
                // trailing one; senses n. run and v. go give two lines, n. run and v. go.
                defnBuilder.deleteCharAt(defnBuilder.length - 1)
                defn = defnBuilder.toString()
            }

            val item = ReviewWordAdapter.WordViewHolder.WordItem().apply {
                id = vocab.vocabularyId
                word = vocab.word
                this.pron = pron
                this.audioUrl = audioUrl
                this.examples = example
                this.defn = defn
                this.isImportant = userWord.hasImportantRoot
                this.rootWord = userWord.tagLabel
                this.status = userWord.status
            }

            result.add(item)
        }
        return result
    }

    /**
     * Deletes every selected id in one call and, on success, removes those words from the local
     * list without fetching again.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleDeleteWords() {
        lifecycleScope.launch {
            flow {
                val apiService = KtCoRoutineReadV3ApiService.getInstance()
                // The set is copied to a list before the call, so later changes to the set do not
                // alter the request.
                val result = apiService.deleteWordsByIds(toDeleteStringIds.toList())
                emit(result)
            }
                .onStart {
                    showProgressDialog()
                }
                .onCompletion {
                    dismissProgressDialog()
                }
                .catch {
                    showToast(ErrorUtils.getErrorMessage(it))
                }
                .collect {
                    // The tracked count and the filter below both read the selected set, so they
                    // must run before setDeleteMode clears it.
                    TrackHelper.getInstance().trackWordRemoveInBatch("巩固生词", toDeleteStringIds.size)
                    showToast(R.string.already_remove_words)
                    // The kept items are built from the adapter's current list, so earlier local
                    // removals are not undone.
                    val newData = ArrayList<ReviewWordAdapter.WordViewHolder.WordItem>()
                    mAdapter.dataList.forEach {
                        if (!toDeleteStringIds.contains(it.id)) {
                            newData.add(it)
                        }
                    }
                    mAdapter.setData(newData)
                    val size = mAdapter.dataList.size
                    updateHeader(size)
                    // Leaving delete mode restores the toolbar button, hides the bottom bar and
                    // clears all selection state.
                    setDeleteMode(false)
                }
        }
    }

    /**
     * Plays only when both the audio name and the URL list are non-empty; the name is only used to
     * build the cache key, and playback uses the URL list.
     */
    private fun playWordAudio(view: View, url: String?, audios: List<String>?) {
        if (!url.isNullOrEmpty() && !audios.isNullOrEmpty()) {
            mAnimImageViewHelper.showNormalDrawable()
            mAnimImageViewHelper.setImageView(view as ImageView)
            val audioType = NewsConfigStore.loadAudioType(this)
            // The final URL is hashed to give the cached audio file a stable name, so one word
            // always maps to the same stored file.
            val finalUrl = AudioUtils.getAudioUrl(url, audioType)
            val mediaSource = MediaSource.Builder()
                .addUris(audios)
                .setUnique(StorageUtils.getStoragePath(1), Md5Util.md5(finalUrl))
                .build()
            mSimpleAudioPlayer.play(mediaSource)
        }
    }

    /**
     * Shows the word count with a highlighted number, and sets quiz, known, unknown and delete
     * visibility from the size and the first item.
     */
    private fun updateHeader(size: Int) {
        binding.tvTitle.setText(
            DefinitionBuilder()
                .append("共收获 ")
                .append(size.toString())
                .setForegroundColor(ContextCompat.getColor(this@ReviewWordActivity, R.color.color_86c227))
                .setStyle(Typeface.ITALIC)
                .setStyle(Typeface.BOLD)
                .setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(this@ReviewWordActivity, R.font.inter_semi_bold) ?: Typeface.DEFAULT))
                .append(" 个生词")
                .build()
        )

        val reviewAgainVisibility = binding.tvSentenceReviewAgain.visibility
        // The first quiz button is hidden for an empty list and once the repeat quiz button is
        // showing, so at most one of the two is visible.
        binding.tvSentenceReview.setVisibility(if (size == 0 || reviewAgainVisibility == View.VISIBLE) View.GONE else View.VISIBLE)

        // Only the first item's status is checked; status 1 or 2 shows the known and unknown
        // controls for the whole list.
        val firstItem = mAdapter.getItem(0)
        if (firstItem != null && (firstItem.status == 1 || firstItem.status == 2)) {
            binding.tvKnown.setVisibility(View.VISIBLE)
            binding.tvUnknown.setVisibility(View.VISIBLE)
        } else {
            binding.tvKnown.setVisibility(View.GONE)
            binding.tvUnknown.setVisibility(View.GONE)
        }
        // With no words there is nothing to remove, so the delete toggle is hidden.
        binding.tvDelete.setVisibility(if (size <= 0) View.GONE else View.VISIBLE)
    }

    /**
     * Switches between the normal list and selection mode; the early return keeps the saved
     * toolbar icon from being overwritten by the null it is replaced with.
     */
    private fun setDeleteMode(enable: Boolean) {
        if (deleteMode == enable) return
        deleteMode = enable
        if (deleteMode) {
            // Keeps the start drawable before clearing it, so leaving delete mode can put the same
            // icon back.
            deleteDrawable = binding.tvDelete.getCompoundDrawables()[0]
            binding.tvDelete.setText(R.string.cancel)
            binding.tvDelete.setCompoundDrawables(null, null, null, null)
            binding.swipeRefresh.setEnabled(false)
            bottomBinding.groupRemoveWordsLayout.setVisibility(View.VISIBLE)
            bottomBinding.tvRemove.text = "移出(0)"
        } else {
            binding.tvDelete.setText(R.string.remove)
            binding.tvDelete.setCompoundDrawables(deleteDrawable, null, null, null)
            binding.swipeRefresh.setEnabled(true)
            bottomBinding.groupRemoveWordsLayout.setVisibility(View.GONE)
        }
        // Marks every item selectable or not and clears all selections; the caller is responsible
        // for telling the adapter to redraw.
        resetItemStates()
    }

    /**
     * Clears the selected set together with the item flags, so the remove count and the items
     * cannot disagree after a mode change.
     */
    private fun resetItemStates() {
        mAdapter.dataList.forEach {
            it.selectable = deleteMode
            it.selected = false
        }
        toDeleteStringIds.clear()
    }

    private fun setResultOk() {
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Every exit returns RESULT_OK with an empty intent, including the early finish caused by a
     * missing article id.
     */
    override fun finish() {
        setResultOk()
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A quiz completed with a positive result hides the first quiz button, offers the repeat
        // button if the caller asked for buttons, and reloads the list from the top.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_START) {
            binding.tvSentenceReview.setVisibility(View.GONE)
            // When showButton is false the repeat button stays hidden, so the updateHeader call
            // after the refetch may show the first quiz button again.
            binding.tvSentenceReviewAgain.setVisibility(if (showButton) View.VISIBLE else View.GONE)
            binding.swipeRefresh.setRefreshing(true)
            binding.recyclerView.scrollToPosition(0)
            fetchData()
        }
    }

    /**
     * Asks for confirmation before a batch removal; only the confirm button starts the delete
     * request, and both buttons dismiss the dialog.
     */
    private fun showConfirmDialog() {
        val message = resources.getString(R.string.confirm_remove_words)
        val cancelBtn = resources.getString(R.string.cancel)
        val confirmBtn = resources.getString(R.string.remove)
        val config = ConfirmDialog.Config(
            message,
            R.color.color_222222,
            cancelBtn,
            R.color.color_007aff,
            confirmBtn,
            R.color.color_fe4c4c
        )
        ConfirmDialog(this, config, object : ConfirmDialog.Listener {
            override fun onConfirm(dialog: ConfirmDialog) {
                dialog.dismiss()
                handleDeleteWords()
            }

            override fun onCancel(dialog: ConfirmDialog) {
                dialog.dismiss()
            }
        }).show()
    }

    /**
     * Does nothing when no review page data was passed in, so the finish tap then just closes this
     * screen.
     */
    private fun goToReview() {
        reviewPageData?.let {
            // Book words open the reader review screen and other words the news review screen,
            // each given the same page data string.
            startActivity(if (fromBook) ReaderReviewActivity2.createIntent(this, it) else GalvoVioActivity.createIntent(this, it))
        }
    }

    /**
     * Stops audio that is playing or buffering when the screen leaves view, so it does not keep
     * sounding in the background.
     */
    override fun onStop() {
        super.onStop()
        if (mSimpleAudioPlayer.isPlaying() || mSimpleAudioPlayer.isBuffering()) {
            mSimpleAudioPlayer.stop()
        }
    }

    /**
     * Releases the player and detaches the animator from its image view so neither keeps a
     * reference to this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventReporter.reportLog(this)
        if (!subscription.isUnsubscribed) subscription.unsubscribe()
        // Both are made only once onCreate has an article id.
        if (::mSimpleAudioPlayer.isInitialized) {
            mSimpleAudioPlayer.release()
            mAnimImageViewHelper.showNormalDrawable()
            mAnimImageViewHelper.setImageView(null)
        }
    }

    /**
     * Handles the finish, quiz, delete toggle and remove buttons; other views fall through with no
     * effect.
     */
    override fun onClick(view: View) {
        // The finish button opens either the review screen or the achievement screen, depending on
        // the goReview extra, and then closes this one.
        if (view == binding.tvFinishReview) {
            if (goReviewOnFinish) goToReview()
            else startActivity(AchievementActivity.createIntent(this@ReviewWordActivity, articleId, reviewPageData, fromBook))
            TrackHelper.getInstance().trackReviewNewWordsFinishClick(fromBook, articleTitleCn, articleId)
            finish()
        } else if (view == binding.tvSentenceReview || view == binding.tvSentenceReviewAgain) {
            startActivityForResult(QuestionActivity.newIntent(this, articleId, articleTitleCn, soundJsonMap, fromBook), REQUEST_CODE_START)
            TrackHelper.getInstance().trackReviewNewWordsClick(fromBook, articleTitleCn, showButton)
        } else if (view == binding.tvDelete) {
            setDeleteMode(!deleteMode)
            // A full range rebind is needed because setDeleteMode changes the selectable flag on
            // every item.
            mAdapter.notifyItemRangeChanged(0, mAdapter.dataList.size, "")
            if (deleteMode) {
                TrackHelper.getInstance().trackWordRemoveInBatchClick("巩固生词")
            }
        } else if (view === bottomBinding.tvRemove) {
            // With nothing selected the remove tap is ignored instead of opening an empty
            // confirmation.
            if (toDeleteStringIds.isEmpty()) {
                return
            }
            showConfirmDialog()
        }
    }

    /**
     * Holder that carries the word list and both lookup maps through the stream; fetchData sets
     * both maps before it emits.
     */
    class ReviewPageData2 {
        lateinit var vocabWithRootMap: Map<String, VocabWithImportantRoot>
        lateinit var mTagLabelMap: Map<String, CheckCoreWordResItem>
        var articleRes: ArticleUserWordRes? = null
    }

    /**
     * Handles a vocabulary option event: when it reports a word as not enabled, that word is
     * removed from the list if present and the header is recounted.
     */
    fun onEventMainThread(t: VocabularyOption) {
        if (t.enabled) return
        // Matches by vocabulary id; an id not in the list gives -1 and returns without changes.
        val removeIndex = mAdapter.dataList.indexOfFirst { t.vocabularyId == it.id }
        if (removeIndex < 0) return
        val dataList = mAdapter.dataList
        dataList.removeAt(removeIndex)
        mAdapter.notifyItemRemoved(removeIndex)
        updateHeader(dataList.size)
    }
}
