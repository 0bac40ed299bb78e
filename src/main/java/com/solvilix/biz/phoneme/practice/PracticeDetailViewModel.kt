/*
 * Drives the practice screen for one lesson: load fetches word groups and sentences, then
 * publishes the item at index for the current mode as a UI state. next and previous move index
 * within a mode and cross between the last word group and the first sentence. Moving past the end
 * calls finish, which submits an average score and emits a Finish event. onRecordResult caches a
 * DisplayState per content id and republishes. Every published state carries a copy of all cached
 * results plus a phoneme hint for the current item's worst word. mode, index and displayStates are
 * the shared state these paths read and change.
 */
package com.solvilix.biz.phoneme.practice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.solvilix.biz.phoneme.common.BayRTXParser
import com.solvilix.biz.phoneme.data.model.FormattedSection
import com.solvilix.biz.phoneme.data.model.PracticeContentSentence
import com.solvilix.biz.phoneme.data.model.PracticeContentWord
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * 练习详情页 ViewModel：
 *  1. 拉取单词 / 句子练习列表
 *  2. [next] -> 切到下一个单词，单词练完后切到第一句；全部练完时提交成绩并发送完成事件
 *  3. [previous] -> 切到上一个单词 / 句子
 *  4. [onRecordResult] -> 缓存星级、分数、最差词等评测结果并刷新视图
 */
class PracticeDetailViewModel(
    private val repository: PracticeRepository,
) : ViewModel() {

    /** UI 状态流 */
    private val _state = MutableStateFlow<PracticeUiState>(PracticeUiState.Idle)
    /**
     * Starts at Idle; load replaces it with Word2, Sentence or Error.
     */
    val state: StateFlow<PracticeUiState> = _state.asStateFlow()

    /** 副作用事件（一次性） */
    private val eventChannel = Channel<PracticeEvent>(Channel.BUFFERED)
    /**
     * The buffered channel is read as a flow, so each event reaches only one collector, and events
     * sent while nobody collects wait in the buffer.
     */
    val events: Flow<PracticeEvent> = eventChannel.receiveAsFlow()

    /** 当前练习模式 */
    private var mode: PracticeMode = PracticeMode.Word

    /** 当前的 lessonId，加载后保留给成绩提交使用 */
    private var lessonId: String = ""

    /** 单词练习内容（按组） */
    private var wordContents: List<List<PracticeContentWord>> = emptyList()

    /** 句子练习内容 */
    private var sentenceContents: List<PracticeContentSentence> = emptyList()

    /** 当前 position */
    private var index: Int = 0

    /** 用户的评测结果缓存（contentId -> DisplayState） */
    private val displayStates = linkedMapOf<String, DisplayState>()

    /** 主入口 */
    fun load(lessonId: String, mode: PracticeMode) {
        // Stored outside the coroutine so that submitScore can use it after loading.
        this.lessonId = lessonId
        this.mode = mode
        viewModelScope.launch {
            try {
                // A failed fetch reaches the outer catch with its own message.
                val wordsResp = repository.fetchWords(lessonId)
                // Sentences are fetched only after the word fetch returns; null responses become
                // empty lists below.
                val sentencesResp = repository.fetchSentences(lessonId)

                wordContents = wordsResp?.practiceContents ?: emptyList()
                sentenceContents = sentencesResp?.practiceContents ?: emptyList()
                // Reset so that a reload starts from the first item.
                index = 0

                // 没有单词内容时直接切到 sentence 模式
                if (wordContents.isEmpty() && sentenceContents.isNotEmpty()) {
                    // Overrides the requested mode; for example, load(id, Word) with 0 word groups
                    // and 3 sentences shows sentence 0.
                    this@PracticeDetailViewModel.mode = PracticeMode.Sentence
                }

                when {
                    // A mode whose list is empty falls to Error("empty"), for example Sentence
                    // requested with no sentences even when words exist.
                    this@PracticeDetailViewModel.mode == PracticeMode.Word && wordContents.isNotEmpty() ->
                        showWord()
                    this@PracticeDetailViewModel.mode == PracticeMode.Sentence && sentenceContents.isNotEmpty() ->
                        showSentence()
                    else -> _state.value = PracticeUiState.Error("empty")
                }
            } catch (e: Exception) {
                // Any exception from either fetch ends here, and the lists keep their previous
                // values.
                _state.value = PracticeUiState.Error(e.message ?: "Unknown error")
            }
        }
    }

    /** 处理 UI 上的下一步按钮 */
    fun next() {
        when (mode) {
            PracticeMode.Word -> {
                // With 4 groups, index 3 fails this test, so the view moves to sentence 0 or
                // finishes.
                if (index + 1 < wordContents.size) {
                    index += 1
                    showCurrent()
                } else if (sentenceContents.isNotEmpty()) {
                    // 进入句子模式
                    mode = PracticeMode.Sentence
                    index = 0
                    showCurrent()
                } else {
                    finish()
                }
            }
            PracticeMode.Sentence -> {
                if (index + 1 < sentenceContents.size) {
                    index += 1
                    showCurrent()
                } else {
                    finish()
                }
            }
        }
    }

    /** 处理 UI 上的上一步按钮 */
    fun previous(): Boolean {
        // Returns true when the view moved and false when there is no earlier item in either mode.
        return when (mode) {
            PracticeMode.Word -> {
                if (index > 0) {
                    index -= 1
                    showCurrent()
                    true
                } else {
                    false
                }
            }
            PracticeMode.Sentence -> {
                when {
                    index > 0 -> {
                        index -= 1
                        showCurrent()
                        true
                    }
                    wordContents.isNotEmpty() -> {
                        mode = PracticeMode.Word
                        // Stepping back from sentence 0 lands on the last word group, for example
                        // index 3 of 4.
                        index = wordContents.size - 1
                        showCurrent()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /** 通知 ViewModel：录音评测结果已经返回 */
    fun onRecordResult(
        contentId: String,
        recordUrl: String,
        starNum: Int,
        score: Double,
        worstWord: String,
    ) {
        // Replaces any earlier result for the same id; the linked map keeps first-insertion order.
        displayStates[contentId] = DisplayState(
            recordFile = recordUrl,
            starNum = starNum,
            score = score,
            worstWord = worstWord,
        )
        // 立即刷新视图
        showCurrent()
        // Sent from a coroutine because send suspends when the buffer is full.
        viewModelScope.launch { eventChannel.send(PracticeEvent.RecordResult(starNum)) }
    }

    // ---------- 内部流程 ----------

    private fun showCurrent() {
        when (mode) {
            PracticeMode.Word -> showWord()
            PracticeMode.Sentence -> showSentence()
        }
    }

    private fun finish() {
        // 提交分数，不等待结果
        submitScore()
        // This path always sends finishTest = false.
        viewModelScope.launch { eventChannel.send(PracticeEvent.Finish(finishTest = false)) }
    }

    /** 计算平均分并提交 */
    private fun submitScore() {
        val practiceType: Int
        val ids: List<String>
        // Sentence results decide the submission whenever sentences exist; word results count only
        // in lessons with no sentences.
        if (sentenceContents.isNotEmpty()) {
            practiceType = 1
            ids = sentenceContents.map { it.id }
        } else {
            practiceType = 0
            // Each word group counts through its first element's id, the same key that
            // wordPhonemes reads.
            ids = wordContents.mapNotNull { it.firstOrNull()?.id }
        }
        val scores = ids.mapNotNull { displayStates[it]?.score }
        // Items without a cached result are skipped rather than counted as zero: scores 80 and 60
        // across three sentences give 70, and no scores give 0.0.
        val avg = if (scores.isEmpty()) 0.0 else scores.sum() / scores.size
        viewModelScope.launch {
            // runCatching absorbs any submit failure, so finish neither waits for nor reports it.
            runCatching { repository.submitScore(lessonId, practiceType, avg) }
        }
    }

    /** 显示当前句子及其音素信息 */
    private fun showSentence() {
        val sentence = sentenceContents[index]
        val phonemes = sentencePhonemes(sentence)
        _state.value = PracticeUiState.Sentence(
            content = sentence,
            currentPosition = index,
            totalCount = sentenceContents.size,
            displayStates = displayStates.toMap(),
            phoneme = phonemes?.first,
            tipPracticingContent = phonemes?.second,
        )
    }

    /**
     * Shows the whole group at index together, with its hint derived from the group's cached
     * result.
     */
    private fun showWord() {
        val words = wordContents[index]
        val phonemes = wordPhonemes(words)
        _state.value = PracticeUiState.Word2(
            contents = words,
            currentPosition = index,
            totalCount = wordContents.size,
            displayStates = displayStates.toMap(),
            phoneme = phonemes?.first,
            tipPracticingContent = phonemes?.second,
        )
    }

    /**
     * 句子模式：根据最差词在所有 [PracticeContentSentence.formattedSections] 里
     * 找到包含该词的 section，取其中的 [FormattedSection.phoneme] 与 [FormattedSection.tipPracticingContent]
     */
    private fun sentencePhonemes(sentence: PracticeContentSentence): Pair<String?, String?>? {
        // No cached result or an empty worst word means no hint, and the state then carries null
        // phoneme fields.
        val state = displayStates[sentence.id] ?: return null
        val worst = state.worstWord
        if (worst.isEmpty()) return null
        // Sections are checked in order, and the first one whose words contain the worst word
        // supplies the hint.
        for (section: FormattedSection in sentence.formattedSections) {
            if (worst in section.words) {
                return section.phoneme to section.tipPracticingContent
            }
        }
        return null
    }

    /** 单词模式：根据最差词在该组 contents 中找到对应的 [PracticeContentWord] */
    private fun wordPhonemes(contents: List<PracticeContentWord>): Pair<String?, String?>? {
        val firstWord = contents.firstOrNull() ?: return null
        // The whole group shares the result stored under its first element's id.
        val state = displayStates[firstWord.id] ?: return null
        val worst = state.worstWord
        if (worst.isEmpty()) return null
        // Tags are stripped from each content before exact comparison with the worst word; if
        // nothing matches, there is no hint.
        val match = contents.firstOrNull { BayRTXParser.stripTags(it.content) == worst }
        return if (match != null) match.phonemeContent to match.tipPracticingContent else null
    }

    // ---------- Factory ----------

    class Factory(private val repository: PracticeRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Also accepts any supertype of PracticeDetailViewModel, which makes the unchecked
            // cast valid.
            if (modelClass.isAssignableFrom(PracticeDetailViewModel::class.java)) {
                return PracticeDetailViewModel(repository) as T
            }
            // Any other class is rejected, so this factory builds only this ViewModel.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
