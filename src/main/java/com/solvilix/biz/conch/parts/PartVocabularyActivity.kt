/*
 * Renders the vocabulary view model's state and forwards taps to it. A choice goes to
 * submitAnswer, and the next button reveals the analysis or moves on. Events play audio, report a
 * failed submit, or open the part index at position 1 when the section is done. Course and task
 * ids come from the intent with ConchConfig as the fallback, while the section id list comes only
 * from ConchConfig, which the high vocabulary route sets first.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import audio.AudioPlayer
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.widget.NavBarView
import com.solvilix.biz.conch.widget.ProgressTextView
import com.solvilix.biz.conch.widget.SingleChoiceView
import kotlinx.coroutines.launch

/**
 * Part 1, vocabulary: each word's question with its choices; a type-7 word is asked again by ear
 * before its analysis. The last question sends the score and leads on to the next part.
 */
class PartVocabularyActivity : BaseConchActivity() {

    private lateinit var courseId: String
    private lateinit var taskId: String
    private lateinit var viewModel: PartVocabularyViewModel
    private lateinit var progressText: ProgressTextView
    private lateinit var stemView: TextView
    private lateinit var choiceView: SingleChoiceView
    private lateinit var nextView: TextView
    private var shownQuestion: Pair<String, Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The course id must come from the intent or ConchConfig, else the page closes. The task
        // id may end up empty, and the section id is taken from the intent only.
        courseId = intent.getStringExtra("courseId") ?: ConchConfig.defaultCourseId() ?: run { finish(); return }
        taskId = intent.getStringExtra("taskId") ?: ConchConfig.defaultTaskId().orEmpty()
        val sectionId = intent.getStringExtra("sectionId") ?: run { finish(); return }

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val navBar = NavBarView(this)
        navBar.setOnBackClick { finish() }
        progressText = ProgressTextView(this)
        stemView = TextView(this)
        choiceView = SingleChoiceView(this)
        nextView = TextView(this)
        listOf(navBar, progressText, stemView, choiceView, nextView).forEach { root.addView(it) }
        setContentView(root)

        viewModel = ViewModelProvider(this, PartVocabularyViewModel.ViewModelFactory(
            courseId, sectionId, ConchConfig.defaultSectionIds().orEmpty(), PartRepositoryImpl.create(this)
        ))[PartVocabularyViewModel::class.java]
        choiceView.setOnSelected { viewModel.submitAnswer(it) }
        nextView.setOnClickListener {
            // Before a question is shown the button does nothing. A first tap reveals the analysis
            // and the next tap moves to the next question.
            val state = viewModel.state().value as? PartUiState.Question ?: return@setOnClickListener
            if (state.showAnalysis) viewModel.nextQuestion() else viewModel.revealAnalysis()
        }
        lifecycleScope.launch { viewModel.state().collect { render(it) } }
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is PartEvent.PlayAudio -> AudioPlayer.play(event.url)
                    is PartEvent.SubmitFailed -> Toast.makeText(this@PartVocabularyActivity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    is PartEvent.SectionCompleted -> {
                        // On completion the part index opens at position 1 and this page closes.
                        startActivity(PartIndexActivity.createIntent(this@PartVocabularyActivity, courseId, taskId, 1))
                        finish()
                    }
                    else -> Unit
                }
            }
        }
        viewModel.loadSection()
    }

    private fun render(state: PartUiState) {
        if (state !is PartUiState.Question) return
        val total = state.section.questions.size
        progressText.setProgress("词汇", state.questionIndex + 1, total)
        val word = state.question.word
        // A stem from the state takes priority. Otherwise the word is spelled out only when
        // showFullWord is set, and the stem stays blank when it is not.
        stemView.text = state.stem ?: if (state.showFullWord) word?.word.orEmpty() else ""
        // A new question or round gets fresh options; answering only colours them.
        val key = state.question.id to state.isListenMode
        if (key != shownQuestion) {
            // Remembering the key means re-renders of the same question and round keep the options
            // they already have.
            shownQuestion = key
            choiceView.setChoices(state.choices, state.answerIndex)
        }
        // Once an option is chosen, every render shows the answer colouring again.
        if (state.selectedOptionIndex >= 0) choiceView.showAnswer()
        // The label follows the step: "Next" once the analysis shows, "继续" after a choice, and
        // empty before that.
        nextView.text = when {
            state.showAnalysis -> "Next"
            state.selectedOptionIndex >= 0 -> "继续"
            else -> ""
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing releases the player rather than just stopping it.
        AudioPlayer.release()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, courseId: String?, taskId: String?, sectionId: String?): Intent =
            Intent(context, PartVocabularyActivity::class.java).apply {
                // Null ids are left out, so onCreate falls back to ConchConfig for the course and
                // task, and closes when no section id is present.
                courseId?.let { putExtra("courseId", it) }
                taskId?.let { putExtra("taskId", it) }
                sectionId?.let { putExtra("sectionId", it) }
            }
    }
}
