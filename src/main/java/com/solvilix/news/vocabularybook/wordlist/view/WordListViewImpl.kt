/*
 * Drives the vocabulary-list screen, binding list, header and bottom removal bar views onto the
 * activity's existing layout and forwarding user actions to a presenter of type
 * WordRemoveListener. Rows come from VocabularyListAdapter, whose item callbacks play
 * pronunciations, record selections for batch removal, or open the word's source. The delete
 * button toggles an edit mode that shows the bottom bar and resets every row's selection, and the
 * selected ids live in one shared set. Confirming the removal dialog hands a copy of that set to
 * the presenter, and release() must be called to free the media player.
 */
package com.solvilix.news.vocabularybook.wordlist.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.solvilix.api.vocabularybook.model.Source
import com.solvilix.api.vocabularybook.model.VocabularyInfo
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.common.utils.DefinitionBuilder
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.common.utils.AudioUtils
import com.solvilix.news.R
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.config.NewsConfigStore
import com.solvilix.news.databinding.ActivityVocabularyListBinding
import com.solvilix.news.databinding.LayoutRemoveWordsBottomBinding
import com.solvilix.news.reading.LauncherHelper
import com.solvilix.news.vocabularybook.wordlist.adapter.VocabularyListAdapter
import com.solvilix.tools.media.MediaPlayer
import app.media.MediaSource
import app.media.NullPlaybackListener
import animation.FrameAnimator
import app.rx.ifBothNotNull
import app.media2.Md5Util
import paging.LoadingPagingPresenter
import tracking.TrackHelper
import reading.tracking.ReadingTracker
import wordlist.WordRemoveListener
import app.reading.dialog.ConfirmDialog
import toast.ToastHelper

@SuppressLint("SetTextI18n")
class WordListViewImpl(activity: Activity) : SBMvpView<WordRemoveListener>(activity), WordListView,
    View.OnClickListener {
    /**
     * Binds to the first child of the activity's content frame, so the activity must have set its
     * content view before this object is built; otherwise the non-null assertion throws.
     */
    private val binding =
        ActivityVocabularyListBinding.bind((activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!)
    /**
     * Holds the delete button's start drawable while edit mode hides it, so it can be put back on
     * exit.
     */
    private var deleteDrawable: Drawable? = null
    private var total = 0
    private var editMode = false
    private val highlightColor = ContextCompat.getColor(getActivity(), R.color.color_86c227)
    private val audioHelper = FrameAnimator(getActivity(), R.drawable.icon_vocab_book_audio, R.drawable.biz_reading_icon_ws_audio_01)
    /**
     * onPrepared starts the icon animation, while onStart and onError return the icon to its still
     * drawable.
     */
    private val mediaPlayer = MediaPlayer(getActivity()).apply {
        setPlaybackListener(object : NullPlaybackListener() {
            override fun onPrepared(item: MediaSource) {
                audioHelper.playAnimation()
            }

            override fun onStart(item: MediaSource) {
                audioHelper.showNormalDrawable()
            }

            override fun onError(e: Throwable) {
                audioHelper.showNormalDrawable()
            }
        })
    }
    private val adapter = VocabularyListAdapter(getActivity()).apply {
        setListener(object : VocabularyListAdapter.OnItemActionListener {
            override fun onSoundClick(view: ImageView, info: VocabularyInfo?) {
                // Runs only when both the vocabulary and its sound are non-null; the saved audio
                // type picks the UK or US URL list, and the file name also depends on that type.
                ifBothNotNull(
                    info?.vocabulary,
                    info?.vocabulary?.sound
                ) { vocabulary, sound ->
                    val type = NewsConfigStore.loadAudioType(activity)
                    val urls =
                        (if (type == AudioType.UK) sound.audioUkUrls else vocabulary.sound.audioUsUrls)
                    val fileName = AudioUtils.getAudioFileName(vocabulary.word, type)
                    val dir = StorageUtils.getStoragePath(1, "vocab_book")
                    playAudio(urls, dir, fileName, view)
                }
            }

            override fun onItemSelected(data: VocabularyListAdapter.VocabularyInfoWrapper, position: Int) {
                val selected = data.isSelected
                // The cap applies only to new selections, so deselecting is always allowed: with
                // 20 selected, tapping a selected row drops the count to 19, while tapping an
                // unselected one just shows the toast.
                if (toDeleteIds.size >= 20 && !selected) {
                    showToast("最多选择20个生词")
                    return
                }
                data.isSelected = !selected
                if (!selected) {
                    // Ids go into a HashSet, so the count shown below equals distinct selected
                    // words.
                    toDeleteIds.add(data.vocabularyInfo.vocabulary.vocabularyId)
                } else {
                    toDeleteIds.remove(data.vocabularyInfo.vocabulary.vocabularyId)
                }
                bottomBinding.tvRemove.text = "移出(${toDeleteIds.size})"
                // The payload lets the adapter rebind only the selection state instead of the
                // whole row.
                this@apply.notifyItemChanged(position, "selected_status_changed")
            }

            override fun onItemOpen(data: VocabularyListAdapter.VocabularyInfoWrapper, position: Int) {
                // Builds the tracking tag from the important-root flag and the label tag; with
                // both present it becomes "重要词根;" followed by the label, and with neither it falls
                // back to "无".
                var tag = ""
                if (data.vocabWithImportantRoot?.hasImportantRoot == true) {
                    tag += "重要词根;"
                }
                if (data.mLabelTag?.tag.isNullOrEmpty().not()) {
                    tag += data.mLabelTag?.tag
                }
                if (tag.isEmpty()) {
                    tag = "无"
                }
                TrackHelper.getInstance().trackWordListDetailClick("生词列表页", tag)
            }

            override fun onSourceClick(view: View, source: Source?) {
                // Navigation happens only when both the business id (used as the source type) and
                // the objective are present.
                ifBothNotNull(source?.businessId, source?.objective) { type, objec ->
                    ReadingTracker.getInstance().reportWordRecurringClick("生词本")
                    openByType(type, objec.articleCode, objec.paragraphCode)
                }
            }
        })
    }
    private val toDeleteIds by lazy { HashSet<String>() }
    /**
     * Binds the bottom removal bar to the same root view, so its views must be part of the
     * activity's layout.
     */
    private val bottomBinding by lazy { LayoutRemoveWordsBottomBinding.bind(binding.root) }

    init {
        binding.btnToWords.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        bottomBinding.tvRemove.setOnClickListener(this)
        // Making the bar's background clickable lets it consume taps instead of passing them to
        // the list beneath.
        bottomBinding.viewBg.isClickable = true

        val recyclerView = binding.vocabularyList
        recyclerView.setColorSchemeResourcesImpl(R.color.color_86c227)
        recyclerView.adapter = adapter
    }

    override fun showLoadingState(show: Boolean) {
        binding.tvDelete.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The total group is hidden at zero. The text is rebuilt for any non-negative count, so a
     * negative count leaves the previous text in place.
     */
    override fun setSelectedCount(count: Int) {
        total = count
        binding.groupTotal.visibility = if (count > 0) View.VISIBLE else View.GONE
        if (count >= 0) {
            binding.tvTotal.text = (DefinitionBuilder("生词 ")
                .append(count.toString())
                .setForegroundColor(highlightColor)
                .setFlag(2)
                .append(" 个，可在「单词App-生词本」中学习")
                .create())
        }
    }

    override fun showWords(data: List<VocabularyListAdapter.VocabularyInfoWrapper>, refresh: Boolean) {
        // Marks incoming rows with the current mode before handing them to the adapter, so pages
        // loaded during edit mode show selection controls too.
        applyEditMode(data)
        adapter.setData(data)
        // A refresh leaves edit mode, which also clears every selection.
        if (refresh) {
            setEditMode(false)
        }
    }

    private fun applyEditMode(list: List<VocabularyListAdapter.VocabularyInfoWrapper>) {
        list.forEach {
            it.isSelectedMode = editMode
        }
    }

    /**
     * Hands the paging presenter to the list so that it can drive loading and reloads.
     */
    override fun showDeleteWordsAB(loadingListener: LoadingPagingPresenter<*>) {
        binding.vocabularyList.setListener(loadingListener)
    }

    override fun reloadList() {
        binding.vocabularyList.reload()
    }

    override fun showLoading() {
        binding.vocabularyList.showLoading()
    }

    override fun hideLoading() {
        binding.vocabularyList.hideLoading()
    }

    override fun showFailure() {
        binding.vocabularyList.showError()
    }

    public override fun showToast(message: String) {
        super.showToast(message)
    }

    /**
     * The unique key is built from the directory and an MD5 of the file name, so the same word and
     * audio type always map to the same cached entry.
     */
    private fun playAudio(urls: List<String>, dir: String, name: String, view: ImageView) {
        val src = MediaSource.Builder()
            .addUris(urls)
            .setUnique(dir, Md5Util.md5(name))
            .build()
        mediaPlayer.play(src)
        // Points the animator at the tapped icon and animates at once; the playback listener then
        // resets or restarts it as the player reports progress.
        audioHelper.showNormalDrawable()
        audioHelper.setImageView(view)
        audioHelper.playAnimation()
        TrackHelper.getInstance().trackWordListPronounceClick("生词本","单词")
    }

    private fun openByType(type: Int, id: String, p: String) {
        // Type 1 opens book reading, reusing an existing instance via the clear-top and single-top
        // flags; type 2 opens the article web page; any other type does nothing.
        when (type) {
            1 -> {
                LauncherHelper.launchBookReading(
                    getActivity(), id, p,
                    flag = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                TrackHelper.getInstance().trackNewWordJumpToSource("读书")
            }
            2 -> {
                getActivity().startActivity(NewsArticleWebActivity.createIntentWithParagraph(getActivity(), id, p))
                TrackHelper.getInstance().trackNewWordJumpToSource("短文")
            }
        }
    }

    private fun setEditMode(visible: Boolean) {
        // Repeated calls with the same value return early, so the saved drawable is not
        // overwritten with the already-cleared one.
        if (editMode == visible) return

        editMode = visible
        if (editMode) {
            deleteDrawable = binding.tvDelete.compoundDrawables[0]
            binding.tvDelete.setText(R.string.cancel)
            binding.tvDelete.setCompoundDrawables(null, null, null, null)
            // The list is disabled while editing, and the counter label restarts at zero.
            binding.vocabularyList.isEnabled = false
            bottomBinding.groupRemoveWordsLayout.visibility = View.VISIBLE
            bottomBinding.tvRemove.text = "移出(0)"
        } else {
            binding.tvDelete.setText(R.string.remove)
            binding.tvDelete.setCompoundDrawables(deleteDrawable, null, null, null)
            binding.vocabularyList.isEnabled = true
            bottomBinding.groupRemoveWordsLayout.visibility = View.GONE
        }
        // Runs on both entering and leaving edit mode, so no selection carries across a mode
        // change.
        resetSelection()
    }

    /**
     * Updates the row flags and clears the id set but does not notify the adapter; callers redraw
     * rows themselves, as onClick does.
     */
    private fun resetSelection() {
        adapter.data.forEach {
            it.isSelectedMode = editMode
            it.isSelected = false
        }
        toDeleteIds.clear()
    }

    override fun onClick(v: View) {
        when {
            v == binding.btnToWords -> {
                TrackHelper.getInstance().trackNewWordAppBtnClick()
                openSentenceApp()
            }
            v == binding.tvDelete -> {
                setEditMode(!editMode)
                // Rebinds every row so each one shows or hides its selection control for the new
                // mode.
                adapter.notifyItemRangeChanged(0, adapter.data.size, "")
                if (editMode) {
                    TrackHelper.getInstance().trackWordRemoveInBatchClick("生词本")
                }
            }
            v == bottomBinding.tvRemove -> {
                // Tapping remove with nothing selected does nothing.
                if (toDeleteIds.isEmpty()) {
                    return
                }
                showRemoveDialog()
            }
        }
    }

    private fun showRemoveDialog() {
        val confirmString = getActivity().resources.getString(R.string.confirm_remove_words)
        val sCancel = getActivity().resources.getString(R.string.cancel)
        val sRemove = getActivity().resources.getString(R.string.remove)
        val style = ConfirmDialog.ConfirmConfig(
            confirmString, R.color.color_222222, null, R.color.color_222222,
            sCancel, R.color.color_007aff,
            sRemove, R.color.color_fe4c4c
        )
        val listener = object : ConfirmDialog.SimpleConfirmListener() {
            override fun onRightClick(dialog: ConfirmDialog) {
                dialog.dismiss()
                // Passes a list copy of the selected ids; the set itself is not cleared here.
                getPresenter().onRemoveWords(toDeleteIds.toList())
            }

            override fun onLeftClick(dialog: ConfirmDialog) {
                dialog.dismiss()
            }
        }
        ConfirmDialog(getActivity(), style, listener).show()
    }

    private fun openSentenceApp() {
        // The platform returns null when the package is not installed, which triggers the market
        // fallback.
        var appIntent: Intent? = getActivity().packageManager.getLaunchIntentForPackage("com.solvilix.sentence")
        if (appIntent != null) {
            getActivity().startActivity(appIntent)
        } else {
            //没有安装app, 带领用户到应用市场下载
            try {
                val uri = Uri.parse("market://details?id=com.solvilix.sentence")
                appIntent = Intent(Intent.ACTION_VIEW, uri)
                getActivity().startActivity(appIntent)
            } catch (e: Exception) {
                ToastHelper.show("请在应用市场中下载")
            }
        }
    }

    /**
     * Frees the media player; the view should not play audio after this call.
     */
    override fun release() {
        mediaPlayer.release()
    }
}
