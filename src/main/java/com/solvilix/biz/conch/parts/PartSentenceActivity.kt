/*
 * Runs a sentence drill one question at a time. Questions come either from a level-four section
 * (when the high flag is set), whose SentenceTrain items are converted into Question objects, or
 * from a normal section filtered to object type 4. Each question plays its audio, then shows a
 * fill-in-the-blank check. After the check, the user opens the analysis activity, and an OK result
 * switches to recording mode, where ConchScoreManager's stateFlow is collected to render scores.
 * questionIndex, answered, lastScore, score and highScoreCount are shared across these steps.
 * After the last question the totals are submitted and the summary page opens.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.solvilix.biz.conch.api.TaskApiService
import com.solvilix.biz.conch.api.model.Explanation
import com.solvilix.biz.conch.api.model.HighSectionSentence
import com.solvilix.biz.conch.api.model.Question
import com.solvilix.biz.conch.api.model.Section
import com.solvilix.biz.conch.api.model.SentenceTrain
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.hivoice.ConchScoreManager
import com.solvilix.biz.conch.hivoice.ScoreState
import com.solvilix.biz.conch.widget.FillBlankView
import com.solvilix.biz.conch.widget.NavBarView
import com.solvilix.biz.conch.widget.NextAudioBar
import com.solvilix.biz.conch.widget.ProgressTextView
import com.solvilix.biz.conch.widget.RecordingGuideDialog
import com.solvilix.biz.conch.widget.RecordingTipsDialog
import com.solvilix.biz.conch.widget.RecordingTipsIndicator
import com.solvilix.biz.conch.widget.RecordingView
import com.solvilix.biz.conch.widget.WaveAudioButton
import questions.AnswerParser
import services.ServiceLocator
import audio.AudioPlayer
import com.solvilix.biz.conch.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** 句子精炼页：听音选词 → 填空核对 → 解析入口 → 语音评分 */
class PartSentenceActivity : BaseConchActivity() {

    private lateinit var navBar: NavBarView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: ProgressTextView
    private lateinit var waveButton: WaveAudioButton
    private lateinit var fillBlank: FillBlankView
    private lateinit var recording: RecordingView
    private lateinit var tipButton: RecordingTipsIndicator
    private lateinit var tipLightButton: ImageView
    private lateinit var nextBar: NextAudioBar

    private lateinit var courseId: String
    private lateinit var taskId: String
    private lateinit var sectionId: String
    private val sectionIds = ArrayList<String>()
    /**
     * Chooses the level-four loading path and is forwarded unchanged to the summary page.
     */
    private var high = false
    private var section: Section? = null
    private var questions: List<Question> = emptyList()
    private var questionIndex = 0
    /**
     * Reset for each question; a second wrong fill-in attempt ends the blank step without points.
     */
    private var wrongCount = 0
    /**
     * Accumulates 2 per correctly filled question across the whole run and is submitted as
     * "echoing".
     */
    private var score = 0
    /**
     * -1 means no recording has been scored for the current question; otherwise it is level * 20,
     * which goNext checks against 60..100.
     */
    private var lastScore = -1
    /**
     * False during the fill-in phase and true once analysis returns OK; it flips both the next-bar
     * label and its click action.
     */
    private var answered = false
    /**
     * Toggled by the light button and passed to every recording.setContent call.
     */
    private var referenceMode = false
    /**
     * Mirrors the persisted preference flag and decides which of the two tip buttons is shown.
     */
    private var tipShown = false
    private var highScoreCount = 0
    private var service: TaskApiService? = null
    private var scoreManager: ConchScoreManager? = null
    /**
     * The single collector of the score state flow; it is cancelled before a new one starts so
     * that only one collector drives the recording view.
     */
    private var job: Job? = null

    /**
     * Runs on the main thread with a SupervisorJob so that one failing child does not cancel the
     * others; the scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conch_activity_part_sentence)
        // Falls back from the extra to the configured default; if both are null it finishes and
        // returns before any view is bound.
        courseId = intent.getStringExtra(EXTRA_COURSE_ID) ?: ConchConfig.defaultCourseId() ?: run { finish(); return }
        // Missing extras become empty strings, which loadSection treats as a reason to finish.
        taskId = intent.getStringExtra(EXTRA_TASK_ID).orEmpty()
        sectionId = intent.getStringExtra(EXTRA_SECTION_ID).orEmpty()
        sectionIds.clear()
        intent.getStringArrayListExtra(EXTRA_SECTION_IDS)?.let { sectionIds.addAll(it) }
        high = intent.getBooleanExtra(EXTRA_HIGH, false)

        navBar = findViewById(R.id.nav_bar)
        progressBar = findViewById(R.id.progress_bar)
        progressText = findViewById(R.id.progress_text)
        waveButton = findViewById(R.id.wave_button)
        fillBlank = findViewById(R.id.fill_blank)
        recording = findViewById(R.id.recording)
        tipButton = findViewById(R.id.btn_tip)
        tipLightButton = findViewById(R.id.btn_tip_light)
        nextBar = findViewById(R.id.next_audio_bar)

        navBar.setTitle("")
        navBar.setOnBackClick { finish() }
        // The guide dialog sets this flag on first confirmation, so later launches skip straight
        // to the light toggle.
        tipShown = getSharedPreferences("conch_sentence_tip", MODE_PRIVATE).getBoolean("key_record_tips_show", false)
        tipButton.setOnClick { showRecordingTipsPopup() }
        tipLightButton.setOnClickListener { toggleReferenceMode() }

        loadSection()
    }

    private fun loadSection() {
        scope.launch {
            try {
            // Uses the service field if set, otherwise obtains one from ServiceLocator.
            val api = service ?: ServiceLocator.taskApiService(this@PartSentenceActivity)
            if (high) {
                if (taskId.isEmpty()) { finish(); return@launch }
                val json = api.fetchLevelFourSection(taskId, 3)
                // This local shadows the high field for the rest of the block; the log line below
                // reads the field.
                val high = com.google.gson.Gson().fromJson(json, HighSectionSentence::class.java)
                questions = high.sentenceTrain.map { convertTrain(it) }
                if (questions.isEmpty()) { finish(); return@launch }
            } else {
                if (sectionId.isEmpty()) { finish(); return@launch }
                val s = api.fetchSection(sectionId)
                section = s
                // When no task id was passed in, the id from the fetched section is adopted so
                // that submission has one.
                if (taskId.isEmpty()) taskId = s.taskId
                // Only sentence-type questions are drilled; a section with none closes the page.
                questions = s.questions.filter { it.objectType == SENTENCE_OBJECT_TYPE }
                if (questions.isEmpty()) { finish(); return@launch }
            }
            showQuestion()
            } catch (e: Throwable) {
                android.util.Log.w("PartSentence", "loadSection failed isHigh=$high task=$taskId section=$sectionId", e)
                finish()
            }
        }
    }

    private fun showQuestion() {
        // Out-of-range indexes make this a no-op.
        val q = questions.getOrNull(questionIndex) ?: return
        val total = questions.size
        progressBar.max = total.coerceAtLeast(1)
        // Progress is 1-based, so index 0 of 5 shows 1/5; coerceAtLeast keeps max above zero.
        progressBar.progress = (questionIndex + 1).coerceAtLeast(1)
        progressText.setProgress("句子精炼", questionIndex + 1, total)

        val audio0 = q.audioUrls?.firstOrNull().orEmpty()
        if (audio0.isNotEmpty()) waveButton.setAudio(audio0)

        // Per-question state is reset here, before the fill-in view is rebound.
        wrongCount = 0
        lastScore = -1
        answered = false
        fillBlank.visibility = View.VISIBLE
        recording.visibility = View.GONE
        tipButton.visibility = View.GONE
        tipLightButton.visibility = View.GONE
        nextBar.visibility = View.GONE

        bindFillBlank(q)
        // Options stay hidden until playAudio's completion callback reveals them, and audio starts
        // 300 ms after layout.
        fillBlank.setOptionsVisible(false)
        window.decorView.postDelayed({ playAudio(audio0) }, 300)
    }

    private fun bindFillBlank(q: Question) {
        // Placeholders are rewritten into numbered markers; echoingStem is preferred over stem.
        val content = (q.echoingStem ?: q.stem.orEmpty()).replaceBlanks()
        val answers = AnswerParser.parse(q)
        val choices = q.choices ?: emptyList()
        fillBlank.setup(content, answers, choices)
        fillBlank.setHintTitle("根据音频将句子填写完整")
        fillBlank.setOnAnswered { input -> checkAnswer(q, input, answers) }
    }

    private fun checkAnswer(q: Question, input: List<String>, answers: List<String>) {
        // Correct only with the same count and a case-insensitive match per position:
        // ["Go","home"] vs ["go","home"] passes, while ["go"] vs two answers fails.
        val correct = input.size == answers.size && input.zip(answers).all { (a, b) -> a.equals(b, true) }
        AudioPlayer.stop()
        AudioPlayer.playSound(this, if (correct) R.raw.conch_correct else R.raw.conch_error)
        fillBlank.clearInput()
        // The 800 ms delay lets the feedback sound play before the view changes.
        window.decorView.postDelayed({
            if (correct) {
                score += 2
                fillBlank.setOptionsVisible(false)
                showNextBar(q)
            } else {
                wrongCount++
                if (wrongCount >= 2) {
                    fillBlank.resetBlanks()
                    fillBlank.setOptionsVisible(false)
                    showNextBar(q)
                } else fillBlank.showHint()
            }
        }, 800)
    }

    private fun playAudio(url: String) {
        if (url.isEmpty()) {
            fillBlank.setOptionsVisible(true)
            return
        }
        fillBlank.setOptionsVisible(false)
        // The completion callback is marshalled to the UI thread and reveals options only while
        // still in the fill-in phase.
        AudioPlayer.play(url, onPlayed = {
            runOnUiThread { if (!answered) fillBlank.setOptionsVisible(true) }
        })
    }

    private fun showNextBar(q: Question) {
        nextBar.visibility = View.VISIBLE
        // Before analysis the bar offers the analysis page; after recording it offers the next
        // question.
        nextBar.setNextText(if (answered) "Next" else "听解析")
        nextBar.setMode(null)
        nextBar.setOnNextClick {
            if (answered) goNext() else openAnalysis(q)
        }
    }

    private fun openAnalysis(q: Question) {
        startActivityForResult(
            PartSentenceAnalysisActivity.newIntent(this, courseId, taskId, q.id, intent.getStringExtra(EXTRA_SECTION_ID)).apply {
                putExtra("progressIndex", questionIndex)
                putExtra("progressTotal", questions.size)
                putExtra("sentence", q.sentence)
                putExtra("translation", q.translation)
                putExtra("audioUrl", q.audioUrls?.firstOrNull())
                putExtra("introAudioUrl", q.introAudioUrls?.firstOrNull())
                // The lists are serialized to JSON only when non-empty; otherwise the extras are
                // simply absent.
                q.keyTerms?.takeIf { it.isNotEmpty() }?.let { putExtra("keyTermsJson", Gson().toJson(it)) }
                q.usageScenes?.takeIf { it.isNotEmpty() }?.let { putExtra("usageScenesJson", Gson().toJson(it)) }
                q.explanations?.takeIf { it.isNotEmpty() }?.let { putExtra("explanationsJson", Gson().toJson(it)) }
            },
            REQ_ANALYSIS
        )
    }

    @Deprecated("Deprecated")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result enters recording mode; any other result leaves the bar on "听解析" so the
        // analysis can be reopened.
        if (requestCode == REQ_ANALYSIS && resultCode == RESULT_OK) {
            switchToRecordMode()
        }
    }

    private fun switchToRecordMode() {
        val q = questions.getOrNull(questionIndex) ?: return
        // Setting answered here makes the next showNextBar label "Next" and call goNext.
        answered = true
        fillBlank.visibility = View.GONE
        recording.visibility = View.VISIBLE
        nextBar.visibility = View.GONE
        updateTipButtons(false)

        val audio = q.audioUrls?.firstOrNull().orEmpty()
        if (audio.isNotEmpty()) AudioPlayer.play(audio)

        // Preference order is shadowingStem, then echoingStem, then stem, and the placeholders are
        // not rewritten here.
        val displayStem = q.shadowingStem ?: q.echoingStem ?: q.stem.orEmpty()
        val answers = AnswerParser.parse(q)
        recording.showDescription = true
        recording.setContent(displayStem, answers, referenceMode)

        // The manager is created lazily once, reused for later questions and reset on each entry.
        val manager = scoreManager ?: ConchScoreManager(this).also { scoreManager = it }
        manager.reset()
        recording.setState(ScoreState.Idle)

        recording.setOnMicClick {
            // A tap while recording stops and evaluates; any other tap starts a recording, first
            // clearing a previous score, or requests microphone permission.
            when (val state = manager.stateFlow.value) {
                is ScoreState.Recording -> manager.stopAndEvaluate()
                else -> {
                    if (state is ScoreState.Scored) {
                        manager.reset()
                        recording.setContent(displayStem, answers, referenceMode)
                        recording.setState(ScoreState.Idle)
                        nextBar.visibility = View.GONE
                    }
                    if (manager.hasRecordPermission()) {
                        AudioPlayer.stop()
                        manager.startRecording(q.sentence.orEmpty())
                    } else {
                        manager.requestRecordPermission(this, REQ_RECORD_AUDIO)
                    }
                }
            }
        }
        recording.setOnTipsClick { RecordingTipsDialog(this).show() }
        recording.setOnPlayRecordClick { AudioPlayer.stop() }

        // Without this cancel, re-entering recording mode for the next question would stack
        // collectors on the same view.
        job?.cancel()
        job = scope.launch {
            manager.stateFlow.collect { state ->
                recording.setState(state)
                // Tip buttons appear only while the state is Recording.
                updateTipButtons(state is ScoreState.Recording)
                when (state) {
                    is ScoreState.Stopping -> recording.showScore(null, 0)
                    is ScoreState.Scored -> {
                        // For example, level 4 gives 80, which goNext counts as a high score.
                        lastScore = state.level * 20
                        val words = state.voice.lines.getOrNull(0)?.words ?: emptyList()
                        // Duration is end minus begin of the first line, truncated and clamped at
                        // 0: begin 1.2 and end 3.9 give 2; a missing line gives 0.
                        val dur = state.voice.lines.getOrNull(0)?.let { ((it.end ?: 0f) - (it.begin ?: 0f)).toInt().coerceAtLeast(0) } ?: 0
                        recording.showResult(
                            answer = q.sentence.orEmpty(),
                            words = words,
                            mp3 = state.path,
                            duration = dur,
                            score = state.voice.score.toInt(),
                        )
                        // Because answered is already true, this bar reads "Next".
                        showNextBar(q)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun showRecordingTipsPopup() {
        // The callback runs when the guide is acknowledged; it persists the flag and swaps in the
        // light toggle.
        RecordingGuideDialog(this) {
            tipShown = true
            getSharedPreferences("conch_sentence_tip", MODE_PRIVATE)
                .edit().putBoolean("key_record_tips_show", true).apply()
            updateTipButtons(true)
        }.show()
    }

    /**
     * With false both buttons hide; with true the guide button shows until tipShown, then the
     * light toggle with its icon chosen by referenceMode.
     */
    private fun updateTipButtons(show: Boolean) {
        if (!show) {
            tipButton.visibility = View.GONE
            tipLightButton.visibility = View.GONE
            return
        }
        if (!tipShown) {
            tipButton.visibility = View.VISIBLE
            tipLightButton.visibility = View.GONE
        } else {
            tipButton.visibility = View.GONE
            tipLightButton.visibility = View.VISIBLE
            tipLightButton.setImageResource(
                if (referenceMode) R.drawable.conch_parts_icon_light_on
                else R.drawable.conch_parts_icon_light_off,
            )
        }
    }

    private fun toggleReferenceMode() {
        // The mode flips even when there is no current question; content is re-rendered only when
        // one exists.
        referenceMode = !referenceMode
        val q = questions.getOrNull(questionIndex) ?: return
        val displayStem = q.shadowingStem ?: q.echoingStem ?: q.stem.orEmpty()
        recording.setContent(displayStem, AnswerParser.parse(q), referenceMode)
        updateTipButtons(true)
    }

    private fun goNext() {
        val s = lastScore
        // Unrecorded questions keep -1 and are not counted.
        if (s in 60..100) highScoreCount++
        if (questionIndex >= questions.lastIndex) {
            submitAndFinish()
            return
        }
        AudioPlayer.stop()
        questionIndex++
        showQuestion()
    }

    private fun submitAndFinish() {
        // Both counters are submitted; a failure is only logged and the summary still opens.
        val api = service ?: ServiceLocator.taskApiService(this@PartSentenceActivity)
        scope.launch {
            runCatching {
                api.submitScore(courseId, taskId, mapOf("echoing" to score, "shadowing" to highScoreCount))
            }.onFailure { android.util.Log.w("PartSentence", "submitScore failed", it) }
            startActivity(
                PartSentenceSummaryActivity.newIntent(
                    this@PartSentenceActivity,
                    courseId,
                    taskId,
                    sectionId,
                    sectionIds,
                    high,
                ),
            )
            finish()
        }
    }

    private fun convertTrain(t: SentenceTrain): Question {
        // The writing answers are copied into a JsonArray so the converted Question carries them
        // in the same form as fetched ones.
        val answers = JsonArray().apply { t.writingAnswer.forEach { add(it) } }
        val explanations = mutableListOf<Explanation>()
        val exp = t.explanation
        // Only an array explanation is parsed; each element is wrapped in runCatching so a
        // malformed entry is skipped rather than aborting the conversion.
        if (exp != null && exp.isJsonArray) {
            for (el in exp.asJsonArray) runCatching {
                val o = el.asJsonObject
                explanations.add(
                    Explanation(
                        word = o.get("word")?.asString.orEmpty(),
                        wordTrans = o.get("word_trans")?.asString.orEmpty(),
                        sentence = o.get("sentence")?.asString.orEmpty(),
                        sentenceTrans = o.get("sentence_trans")?.asString.orEmpty(),
                        audioUrl = o.get("audio_url")?.takeIf { !it.isJsonNull }?.asString,
                        audio = o.get("audio")?.takeIf { !it.isJsonNull }?.asString,
                    ),
                )
            }
        }
        return Question(
            id = t.id,
            objectType = SENTENCE_OBJECT_TYPE,
            audioUrls = listOfNotNull(t.audioUrl).filter { it.isNotEmpty() },
            readingStem = t.readingStem,
            writingChoices = t.writingChoices,
            writingAnswer = answers,
            sentence = t.sentence,
            translation = t.translation,
            writingStem = t.writingStem,
            explanations = explanations.takeIf { it.isNotEmpty() },
        )
    }

    /**
     * Replaces each "${...}" with an index marker: "I ${a} to ${b}." becomes "I [0] to [1].",
     * while an unterminated "${" is copied as is.
     */
    private fun String.replaceBlanks(): String {
        val sb = StringBuilder()
        var id = 0
        var i = 0
        while (i < length) {
            if (this[i] == '$' && i + 1 < length && this[i + 1] == '{') {
                val end = indexOf('}', i + 2)
                if (end != -1) {
                    sb.append("[").append(id++).append("]")
                    i = end + 1
                    continue
                }
            }
            sb.append(this[i])
            i++
        }
        return sb.toString()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the page leaves the foreground.
        AudioPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is released and cleared before the scope is cancelled, which also stops the
        // collector and any pending launch.
        scoreManager?.release()
        scoreManager = null
        scope.cancel()
    }

    companion object {
        const val EXTRA_COURSE_ID = "courseId"
        const val EXTRA_TASK_ID = "taskId"
        const val EXTRA_SECTION_ID = "sectionId"
        const val EXTRA_SECTION_IDS = "sectionIds"
        const val EXTRA_HIGH = "high"
        private const val REQ_RECORD_AUDIO = 770
        private const val REQ_ANALYSIS = 769
        /**
         * Used both to filter fetched questions and to tag converted ones.
         */
        private const val SENTENCE_OBJECT_TYPE = 4

        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            courseId: String? = null,
            taskId: String? = null,
            sectionId: String? = null,
            sectionIds: List<String> = emptyList(),
            high: Boolean = false,
        ) = Intent(context, PartSentenceActivity::class.java).apply {
            // Null arguments are omitted so that onCreate falls back to the default course or an
            // empty id.
            courseId?.let { putExtra(EXTRA_COURSE_ID, it) }
            taskId?.let { putExtra(EXTRA_TASK_ID, it) }
            sectionId?.let { putExtra(EXTRA_SECTION_ID, it) }
            // The list is always written, so the extra is present even when empty.
            putStringArrayListExtra(EXTRA_SECTION_IDS, ArrayList(sectionIds))
            putExtra(EXTRA_HIGH, high)
        }
    }
}
