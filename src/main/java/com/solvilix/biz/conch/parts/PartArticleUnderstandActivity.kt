/*
 * Shows a section's questions one at a time as single-choice items. After each pick it plays a
 * right or wrong sound and fills an analysis panel with the correct option, the wrong pick if
 * there was one, and key sentences. onCreate reads the extras and binds views, loadSection fetches
 * the section, and renderQuestion draws the question at index. The panel's Next button calls
 * onNext, which either advances or, after the last question, submits score and progress and then
 * opens PartIndexActivity. selectedIndex is shared state: the choice callback sets it before
 * showAnalysis reads it, and advancing resets it to -1.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import resources.ConchColors
import resources.ConchIds
import resources.ConchLayouts
import resources.ConchResults

import com.solvilix.biz.conch.api.TaskApiService
import com.solvilix.biz.conch.api.model.Question
import com.solvilix.biz.conch.api.model.Section
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.widget.AnswerOptionView
import com.solvilix.biz.conch.widget.NavBarView
import com.solvilix.biz.conch.widget.NextAudioBar
import com.solvilix.biz.conch.widget.ProgressTextView
import com.solvilix.biz.conch.widget.SingleChoiceView
import com.solvilix.biz.conch.common.ViewUtils

import services.ServiceLocator
import questions.AnswerParser
import audio.AudioPlayer
import utils.MathUtils

import kotlinx.coroutines.launch

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 文章理解 (articleUnderstand)。
 */
class PartArticleUnderstandActivity : BaseConchActivity() {

    /**
     * Taken from the extra, or else from ConchConfig.defaultCourseId(); if both are null the
     * activity finishes before any view is bound.
     */
    private lateinit var courseId: String
    private lateinit var sectionId: String
    private lateinit var sectionIds: ArrayList<String>

    private lateinit var navBar: NavBarView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: ProgressTextView
    private lateinit var tvStem: TextView
    private lateinit var singleChoice: SingleChoiceView
    private lateinit var analysisContainer: android.widget.FrameLayout

    /**
     * Null until a fetch succeeds; onNext reads its taskId when submitting.
     */
    private var section: Section? = null
    private var questions: List<Question> = emptyList()
    /**
     * Position in the filtered questions list, not in the section's full list.
     */
    private var index = 0
    /**
     * -1 means nothing chosen yet, and showAnalysis then hides the wrong-option row.
     */
    private var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ConchLayouts.conch_activity_part_article_understand)

        // The return leaves onCreate, so the lateinit views stay unbound and loadSection never
        // runs.
        courseId = intent.getStringExtra("courseId") ?: ConchConfig.defaultCourseId() ?: run { finish(); return }
        sectionId = intent.getStringExtra("sectionId") ?: run { finish(); return }
        sectionIds = intent.getStringArrayListExtra("sectionIds") ?: arrayListOf()

        navBar = findViewById(ConchIds.nav_bar)
        progressBar = findViewById(ConchIds.progress_bar)
        progressText = findViewById(ConchIds.progress_text)
        tvStem = findViewById(ConchIds.tv_stem)
        singleChoice = findViewById(ConchIds.single_choice)
        analysisContainer = findViewById(ConchIds.analysis_container)

        navBar.setTitle("")
        navBar.setOnBackClick { finish() }

        loadSection()
    }

    private fun loadSection() {
        // The coroutine belongs to lifecycleScope, so it is cancelled if the activity is destroyed
        // mid-fetch.
        lifecycleScope.launch {
            try {
                val api = ServiceLocator.getTaskApiService(this@PartArticleUnderstandActivity)
                section = api.fetchSection(sectionId)
                // 只保留 objectType 为 3 的题目
                questions = section!!.questions.filter { it.objectType == 3 }
                // With no matching questions nothing is rendered; on the failure below a message
                // is shown that reloads the section when tapped.
                if (questions.isNotEmpty()) renderQuestion()
            } catch (ex: Throwable) {
                android.util.Log.w("PartArticleUnderstand", "loadSection failed sectionId=$sectionId", ex)
                tvStem.text = "Failed to load. Tap to retry."
                // The listener removes itself before reloading, so extra taps during a reload
                // start no second fetch; another failure installs it again.
                tvStem.setOnClickListener { tvStem.setOnClickListener(null); loadSection() }
            }
        }
    }

    private fun renderQuestion() {
        // getOrNull turns an out-of-range index into a no-op.
        val q = questions.getOrNull(index) ?: return
        // Integer percentage of questions reached, e.g. index 0 of 3 gives 1*100/3 = 33, and the
        // last question gives 100.
        progressBar.progress = MathUtils.clamp((index + 1) * 100 / questions.size, 1)
        progressText.setProgress(q.title, index + 1, questions.size)
        tvStem.text = "Q: ${q.stem ?: ""}"

        // The answer text is read as an option index; missing or non-numeric text yields 0, so the
        // first option counts as correct.
        val correct = AnswerParser.answerText(q)?.toIntOrNull() ?: 0
        singleChoice.setChoices(q.choices ?: emptyList(), correct)
        // The callback captures this question and its correct index and is replaced on every
        // render.
        singleChoice.setOnSelected { idx ->
            selectedIndex = idx
            AudioPlayer.playSound(this, if (idx == correct) ConchResults.conch_correct else ConchResults.conch_error)
            singleChoice.showAnswer()
            showAnalysis(q)
        }
        // Clearing the container is required because showAnalysis adds a fresh panel each time;
        // without it, panels from earlier questions would pile up.
        analysisContainer.removeAllViews()
        analysisContainer.visibility = android.view.View.GONE
    }

    private fun showAnalysis(q: Question) {
        // Inflated unattached so it can be filled first; it is added to the container at the end
        // of this method.
        val tpl = LayoutInflater.from(this).inflate(ConchLayouts.conch_view_article_analysis, analysisContainer, false)
        val ivCover = tpl.findViewById<android.widget.ImageView>(ConchIds.iv_cover)
        // This local shadows the tvStem field and refers to the panel's own stem view.
        val tvStem = tpl.findViewById<TextView>(ConchIds.tv_stem)
        val optWrong = tpl.findViewById<AnswerOptionView>(ConchIds.option_wrong)
        val optCorrect = tpl.findViewById<AnswerOptionView>(ConchIds.option_correct)
        val keySentences = tpl.findViewById<LinearLayout>(ConchIds.key_sentences_container)
        val nextBar = tpl.findViewById<NextAudioBar>(ConchIds.next_audio_bar)

        // Only the first image URL is loaded, and an empty one is skipped.
        q.imgUrls?.firstOrNull()?.let { url ->
            if (url.isNotEmpty()) com.bumptech.glide.Glide.with(this).load(url).into(ivCover)
        }
        tvStem.text = "Q: ${q.stem ?: ""}"

        val correct = AnswerParser.answerText(q)?.toIntOrNull() ?: 0
        val choices = q.choices ?: emptyList()
        // With correct 2, a pick of 0 shows both rows, while a pick of 2 shows only the correct
        // one.
        if (selectedIndex != correct && selectedIndex >= 0) {
            optWrong.visibility = android.view.View.VISIBLE
            // An index outside the choices falls back to empty text instead of throwing.
            optWrong.setOption(choices.getOrNull(selectedIndex) ?: "", false)
            optWrong.setState(true, true)
            optWrong.isClickable = false
        } else {
            optWrong.visibility = android.view.View.GONE
        }
        optCorrect.setOption(choices.getOrNull(correct) ?: "", true)
        optCorrect.setState(true, true)
        optCorrect.isClickable = false

        // 关键句
        keySentences.removeAllViews()
        // Each key sentence becomes one TextView with the bold English on the first line and the
        // grey translation below it.
        q.keySentences?.forEach { ks ->
            val tv = TextView(this).apply {
                val sb = SpannableStringBuilder()
                sb.append(ks.en).append("\n")
                // The bold span ends at ks.en.length, so the appended newline is not styled.
                sb.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, ks.en.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val start = sb.length
                sb.append(ks.cn)
                sb.setSpan(android.text.style.ForegroundColorSpan(0xFF666666.toInt()), start, sb.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setText(sb)
                setTextColor(getColor(ConchColors.conch_text_primary))
                textSize = 15f
                ViewUtils.setLineSpacing(this, 1.7f)
                // 2dp of top padding turned into pixels, e.g. density 3.0 gives 6px.
                setPadding(0, (2 * resources.displayMetrics.density).toInt(), 0, 0)
            }
            keySentences.addView(tv)
        }

        nextBar.setNextText("Next")
        nextBar.bindAudio(null)
        nextBar.setOnNextClick { onNext() }

        analysisContainer.addView(tpl)
        analysisContainer.visibility = android.view.View.VISIBLE
    }

    private fun onNext() {
        // With 3 questions, indices 0 and 1 advance; at index 2 the check 3 < 3 fails and
        // submission starts.
        if (index + 1 < questions.size) {
            index++
            selectedIndex = -1
            renderQuestion()
        } else {
            // If the section never loaded there is nothing to submit, so the screen just closes.
            val sec = section ?: run { finish(); return }
            val api: TaskApiService = ServiceLocator.getTaskApiService(this)
            lifecycleScope.launch {
                try {
                    // Score and progress are sent one after the other. If either throws, the toast
                    // appears and the screen stays open, so tapping Next repeats both calls.
                    api.submitScore(courseId, sec.taskId, mapOf("main_idea" to 2))
                    api.submitProgress(courseId, sec.taskId, mapOf("progress" to 2))
                } catch (ex: Throwable) {
                    android.util.Log.w("PartArticleUnderstand", "submit failed", ex)
                    android.widget.Toast.makeText(this@PartArticleUnderstandActivity, "Submit failed, tap Next to retry", android.widget.Toast.LENGTH_SHORT).show()
                    return@launch
                }
                // Navigation happens only after both submissions succeed.
                startActivity(PartIndexActivity.createIntent(this@PartArticleUnderstandActivity, courseId, sec.taskId, 2))
                // Finishing after the start keeps this screen off the back stack.
                finish()
            }
        }
    }

    override fun onPause() {
        // Audio is released on every pause, not only when the activity is leaving.
        super.onPause(); AudioPlayer.release()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            courseId: String? = null,
            taskId: String? = null,
            sectionId: String? = null,
            sectionIds: List<String> = emptyList()
        ): Intent = Intent(context, PartArticleUnderstandActivity::class.java).apply {
            // Null arguments are left out as extras, so onCreate falls back for courseId or
            // finishes for sectionId; sectionIds is always put, possibly empty.
            courseId?.let { putExtra("courseId", it) }
            taskId?.let { putExtra("taskId", it) }
            sectionId?.let { putExtra("sectionId", it) }
            putStringArrayListExtra("sectionIds", ArrayList(sectionIds))
        }
    }
}
