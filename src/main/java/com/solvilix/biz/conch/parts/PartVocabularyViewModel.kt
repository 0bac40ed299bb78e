/*
 * Runs a quiz over one section, one question at a time. loadSection fetches the section, and the
 * screen then calls submitAnswer, revealAnalysis and nextQuestion in turn for each question. All
 * progress lives in private mutable fields, and refreshState republishes every change as a full
 * PartUiState.Question snapshot. One-off actions such as playing audio, answer feedback and
 * completion go out on a buffered event channel. Correct ids are collected in two lists by round,
 * and after the last question their counts are submitted and the ids are merged into the
 * completion event.
 */
package com.solvilix.biz.conch.parts

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.solvilix.biz.conch.api.model.Question
import com.solvilix.biz.conch.api.model.Section
import com.solvilix.biz.conch.api.model.Word
import questions.AnswerParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PartVocabularyViewModel(
    private val courseId: String,
    private val sectionId: String,
    private val sectionIds: List<String>,
    private val repository: PartRepository,
) : ViewModel() {

    /**
     * Null until loadSection succeeds, and every public action returns early while it is null.
     */
    private var currentSection: Section? = null
    private var questionIndex = 0
    /**
     * True during the second, listening round of a type-7 question, where it switches which
     * choices, stem and answer index are resolved.
     */
    private var isListenMode = false
    private var showFullWord = false
    private var showAnalysis = false
    private var taskId = ""
    /**
     * Ids answered correctly outside listening rounds and not of type 1. A type-7 question's id
     * can end up in both lists.
     */
    private val correctIds = mutableListOf<String>()
    private val correctListeningIds = mutableListOf<String>()
    /**
     * -1 means nothing is selected; it is reset whenever a new round starts.
     */
    private var selectedIndex = -1

    private val mutableUiState = MutableStateFlow<PartUiState>(PartUiState.Loading)
    private val uiState = mutableUiState.asStateFlow()

    /**
     * Buffered so that trySend from non-suspending actions can queue events while no collector is
     * active. receiveAsFlow hands each event to only one collector.
     */
    private val events = Channel<PartEvent>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    fun state(): StateFlow<PartUiState> = uiState

    /**
     * Any failure while fetching or building the first state becomes PartUiState.Error. On
     * success, the first word's audio is queued if it has one.
     */
    fun loadSection() {
        viewModelScope.launch {
            try {
                val section = repository.fetchSection(sectionId)
                currentSection = section
                taskId = section.taskId
                refreshState()
                currentWord()?.audioUrlValue?.let {
                    events.trySend(PartEvent.PlayAudio(it))
                }
            } catch (e: Throwable) {
                mutableUiState.value = PartUiState.Error(e)
            }
        }
    }

    fun submitAnswer(selected: Int) {
        val section = currentSection ?: return
        val question = section.questions.getOrNull(questionIndex) ?: return
        // The index is compared with the answer for the current round, so for a type-7 question
        // the same index can be right in one round and wrong in the other.
        val correct = selected == resolveAnswerIndex(question)

        if (correct) {
            if (question.objectType == 1 || isListenMode) {
                correctListeningIds += question.id
            } else {
                correctIds += question.id
            }
        }

        // State is published before Answered is sent, so a collector reacting to the event already
        // sees the selection.
        selectedIndex = selected
        showFullWord = true
        refreshState()

        events.trySend(PartEvent.Answered(correct))
    }

    fun revealAnalysis() {
        val question = findCurrentQuestion() ?: return
        selectedIndex = -1

        // A type-7 question gets a second, listening round before its analysis is shown.
        if (question.objectType == 7 && !isListenMode) {
            isListenMode = true
            showFullWord = false
            refreshState()
            currentWord()?.audioUrlValue?.let {
                events.trySend(PartEvent.PlayAudio(it))
            }
        } else {
            showAnalysis = true
            refreshState()
            events.trySend(PartEvent.ShowAnalysis)
        }
    }

    /**
     * Example: with 5 questions, calling this at index 4 submits the score because 4 + 1 >= 5; at
     * a lower index it advances instead.
     */
    fun nextQuestion() {
        val section = currentSection ?: return
        if (questionIndex + 1 >= section.questions.size) {
            viewModelScope.launch {
                // A failed submit is logged and reported as SubmitFailed, and SectionCompleted is
                // skipped. questionIndex stays on the last question, so calling nextQuestion again
                // retries the submit.
                val result = runCatching {
                    repository.submitScore(
                        courseId,
                        taskId,
                        correctIds.size,
                        correctListeningIds.size,
                    )
                }

                if (result.isFailure) {
                    val err = result.exceptionOrNull()
                    Log.w("PartVocabularyVM", "submitScore failed", err)
                    events.trySend(
                        PartEvent.SubmitFailed(err?.message ?: "")
                    )
                    return@launch
                }

                events.trySend(
                    PartEvent.SectionCompleted(
                        courseId,
                        section.id,
                        sectionIds,
                        mergeCorrectIds(section),
                    )
                )
            }
        } else {
            // Every per-round flag is reset, so the next question starts in its first round with
            // nothing selected.
            questionIndex += 1
            isListenMode = false
            showFullWord = false
            showAnalysis = false
            selectedIndex = -1
            refreshState()
            currentWord()?.audioUrlValue?.let {
                events.trySend(PartEvent.PlayAudio(it))
            }
        }
    }

    // In a listening section a word only counts when both rounds were answered correctly.
    private fun mergeCorrectIds(section: Section): List<String> {
        // Only the first question decides whether the whole section is treated as listening.
        val isListening = section.questions.firstOrNull()?.objectType == 7
        val phoneRecog = correctIds.toSet()
        val wordListening = correctListeningIds.toSet()
        return if (isListening) {
            // Example: correctIds {a, b} and correctListeningIds {b, c} give [b] for a listening
            // section and a, b, c otherwise.
            phoneRecog.intersect(wordListening).toList()
        } else {
            phoneRecog.union(wordListening).toList()
        }
    }

    private fun resolveAnswerIndex(question: Question): Int =
        when (question.objectType) {
            7 -> if (isListenMode) {
                AnswerParser.listeningAnswerIndex(question)
            } else {
                AnswerParser.phoneRecogAnswerIndex(question)
            }

            // The parsed answer text is used as an integer. If there is no text or it is not a
            // number, answerIndex is used, and 0 if that is null too.
            0, 1 -> AnswerParser.answerText(question)?.toIntOrNull() ?: question.answerIndex ?: 0

            else -> AnswerParser.answerText(question)?.toIntOrNull() ?: question.answerIndex ?: 0
        }

    /**
     * A type-7 question uses the choice list for its round, and a missing list becomes empty.
     */
    private fun resolveChoices(question: Question): List<String> =
        when (question.objectType) {
            7 -> if (isListenMode) {
                question.wordListeningChoices
            } else {
                question.phoneRecogChoices
            }

            0, 1 -> question.choices
            else -> question.choices
        } ?: emptyList()

    /**
     * Only type 0 and the first round of type 7 carry a stem.
     */
    private fun resolveStem(question: Question): String? =
        when (question.objectType) {
            7 -> if (isListenMode) null else question.phoneRecogStem
            0 -> question.stem
            else -> null
        }

    private fun currentWord(): Word? = findCurrentQuestion()?.word

    private fun findCurrentQuestion(): Question? =
        currentSection?.questions?.getOrNull(questionIndex)

    /**
     * Does nothing before a section loads or when the index has no question, so the previous state
     * stays shown.
     */
    private fun refreshState() {
        val section = currentSection ?: return
        val question = section.questions.getOrNull(questionIndex) ?: return
        mutableUiState.value = PartUiState.Question(
            section = section,
            question = question,
            questionIndex = questionIndex,
            isListenMode = isListenMode,
            showFullWord = showFullWord,
            showAnalysis = showAnalysis,
            selectedOptionIndex = selectedIndex,
            choices = resolveChoices(question),
            answerIndex = resolveAnswerIndex(question),
            stem = resolveStem(question),
        )
    }

    /**
     * ViewModelProvider uses this to build the view model with its arguments; the unchecked cast
     * returns this type whatever class is requested.
     */
    class ViewModelFactory(
        private val courseId: String,
        private val sectionId: String,
        private val sectionIds: List<String>,
        private val repository: PartRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PartVocabularyViewModel(courseId, sectionId, sectionIds, repository) as T
    }
}
