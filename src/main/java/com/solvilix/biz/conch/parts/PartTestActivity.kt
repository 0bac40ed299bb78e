/*
 * Runs a listen-then-answer quiz screen. onCreate reads course, task and section ids from the
 * intent and chooses the high or normal path; loadSection fetches the questions in a coroutine and
 * binds the first one. Each question plays its audio, reveals the choices once the player's
 * onError callback fires or no URL exists, records the pick and advances. questionIndex, the
 * playing and advanceOnPlay flags and the three second counters are shared mutable state read by
 * nearly every method. After the last answer, the score and progress are submitted and the summary
 * screen replaces this one.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import questions.AnswerParser
import audio.AudioPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.api.model.ExamQuestion
import com.solvilix.biz.conch.api.model.HighSectionTest
import com.solvilix.biz.conch.api.model.Question
import com.solvilix.biz.conch.api.model.Section
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.widget.NavBarView
import com.solvilix.biz.conch.widget.ProgressTextView
import com.solvilix.biz.conch.widget.SingleChoiceView
import kotlinx.coroutines.launch
import services.ServiceLocator

/**
 * 逐题作答：音频 → 题干 → 选项 → 下一题。
 * 高级阶段（courseId 为 nbtoz 或显式 high=true）用 fetchLevelFourSection（返回 HighSectionTest），且音频取自 ExamQuestion 的 audioUrl。
 */
class PartTestActivity : BaseConchActivity() {

    /**
     * All views are looked up in onCreate only after the intent checks pass, so none of these may
     * be touched on a path that finishes early.
     */
    private lateinit var navBar: NavBarView
    private lateinit var progressText: ProgressTextView
    private lateinit var ivCover: ImageView
    private lateinit var playButton: FrameLayout
    private lateinit var ivPlay: ImageView
    private lateinit var tvPlayLabel: TextView
    private lateinit var tvTime: TextView
    private lateinit var segmentProgress: LinearLayout
    private lateinit var tvQuestionType: TextView
    private lateinit var tvStem: TextView
    private lateinit var singleChoice: SingleChoiceView

    /**
     * courseId is always set before any early return that could skip it; sectionId may
     * legitimately be empty on the high path.
     */
    private lateinit var courseId: String
    private lateinit var sectionId: String
    private var taskId: String? = null
    /**
     * Set once in onCreate and never changed; it decides which list, loader, audio source, cover
     * and total length every method uses.
     */
    private var high: Boolean = false

    // 高级阶段数据（fetchLevelFourSection 返回 HighSectionTest）
    private var highSectionTest: HighSectionTest? = null

    // 普通阶段数据（fetchSection 返回 Section）
    private var section: Section? = null

    /**
     * Zero-based position in examQuestions when high, otherwise in the filtered questions list;
     * only goNext increments it, and never beyond questionCount() - 1.
     */
    private var questionIndex: Int = 0
    /**
     * Decides whether togglePlay pauses or resumes; playAudioUrl sets it true as soon as playback
     * is requested, before the player has prepared.
     */
    private var playing: Boolean = false
    // 播放结束或失败后置位，再点按钮时重新绑定本题并重播
    private var advanceOnPlay: Boolean = false
    /**
     * Seconds into the current clip, updated from onProgress.
     */
    private var positionSeconds: Int = 0
    /**
     * Length of the current clip from onDuration; it stays 0 until that callback arrives.
     */
    private var durationSeconds: Int = 0
    /**
     * Sum of the finished clips' durations. For clips of 30 s and 45 s, at 10 s into the second
     * clip the label shows 00:40.
     */
    private var accumulatedSeconds: Int = 0
    /**
     * Ids of the questions answered correctly; the submitted score is this list's size times two.
     */
    private val correctIds = ArrayList<String>()
    /**
     * Picked choice text per answer in answer order, passed unchanged to the summary screen.
     */
    private val selectedAnswers = ArrayList<String>()
    // 普通阶段中 objectType 为 5 的题目
    private var questions: List<Question> = emptyList()
    // 高级阶段的题目
    private var examQuestions: List<ExamQuestion> = emptyList()

    /**
     * Posts to the main looper so delayed callbacks can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * With an empty question list nothing is bound, and the views keep their layout defaults.
     */
    private fun applyHighSection(high: HighSectionTest) {
        highSectionTest = high
        examQuestions = high.examQuestion
        if (examQuestions.isEmpty()) return
        bindQuestion()
    }

    private fun applySection(section: Section) {
        this.section = section
        // Only objectType 5 questions take part, so questionIndex and the segment bars count
        // filtered questions, not every question in the section.
        questions = section.questions.filter { it.objectType == 5 }
        if (questions.isEmpty()) return
        bindQuestion()
    }

    private fun questionCount(): Int = if (high) examQuestions.size else questions.size

    /**
     * Returns an empty string for an out-of-range index or a missing URL; startAudio treats that
     * as a question with no audio.
     */
    private fun currentAudioUrl(): String {
        return if (high) {
            examQuestions.getOrNull(questionIndex)?.audioUrl ?: ""
        } else {
            questions.getOrNull(questionIndex)?.audioUrls?.firstOrNull().orEmpty()
        }
    }

    private fun loadSection() {
        lifecycleScope.launch {
            try {
                if (high) {
                    // Silently ends the load if taskId is null, although onCreate already finishes
                    // the high path without a task id.
                    val tid = taskId ?: return@launch
                    val api = ServiceLocator.taskApiService(this@PartTestActivity)
                    val json = api.fetchLevelFourSection(tid, 4)
                    val t = Gson().fromJson(json, HighSectionTest::class.java)
                    applyHighSection(t)
                } else {
                    val api = ServiceLocator.taskApiService(this@PartTestActivity)
                    val s = api.fetchSection(sectionId)
                    applySection(s)
                }
                // 加载完成后稍作延迟开始播放
                handler.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) startAudio()
                }, 500)
            } catch (t: Throwable) {
                Log.w("PartTest", "loadSection failed", t)
                Toast.makeText(this@PartTestActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Rebuilds one weighted horizontal bar per question on every call, including every progress
     * tick. With 5 questions, index 2 and fraction 0.4, the bars read 100, 100, 40, 0 and 0.
     */
    private fun updateSegmentProgress(fraction: Float) {
        segmentProgress.removeAllViews()
        val total = questionCount()
        for (i in 0 until total) {
            val bar = ProgressBar(
                this,
                null,
                android.R.attr.progressBarStyleHorizontal
            )
            val lp = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f
            )
            if (i > 0) {
                // A 2 dp gap converted to pixels separates the bars, except before the first one.
                lp.marginStart = (2 * bar.resources.displayMetrics.density).toInt()
            }
            bar.layoutParams = lp
            bar.max = 100
            bar.progress = when {
                i < questionIndex -> 100
                i > questionIndex -> 0
                else -> (fraction * 100).toInt().coerceIn(0, 100)
            }
            bar.progressTintList = ColorStateList.valueOf(getColor(R.color.conch_blue_primary))
            bar.progressBackgroundTintList = ColorStateList.valueOf(Color.parseColor("#4D5983F0"))
            segmentProgress.addView(bar)
        }
    }

    /**
     * The left value is the elapsed time across all questions. The right value comes from the
     * loaded metadata, not from the summed clip durations.
     */
    private fun updateTimeLabel() {
        val abs = positionSeconds + accumulatedSeconds
        val totalSeconds: Int = if (high) {
            highSectionTest?.mainMaterial?.length?.toInt() ?: 0
        } else {
            section?.totalAudioLength?.toInt() ?: 0
        }
        tvTime.text = "${formatTime(abs)}/${formatTime(totalSeconds)}"
    }

    /**
     * Negative input clamps to 0, and minutes never roll into hours: 3725 gives "62:05".
     */
    private fun formatTime(s: Int): String {
        val safe = s.coerceAtLeast(0)
        val mm = safe / 60
        val ss = safe % 60
        return String.format("%02d:%02d", mm, ss)
    }

    /**
     * A question without audio is handled like a finished one: the play label replaces the icon
     * and the choices show at once.
     */
    private fun startAudio() {
        val url = currentAudioUrl()
        if (url.isEmpty()) {
            advanceOnPlay = true
            playing = false
            showPlayLabel()
            showChoices()
            return
        }
        playAudioUrl(url, 0)
    }

    /**
     * startSeconds is applied by seeking once the player reports prepared. The callbacks keep the
     * time label and bars in step with playback.
     */
    private fun playAudioUrl(url: String, startSeconds: Int) {
        ivPlay.setImageResource(R.drawable.conch_parts_icon_pause)
        AudioPlayer.playUrl(
            url,
            onError = { err ->
                advanceOnPlay = true
                playing = false
                showPlayLabel()
                if (err != null) {
                    // A null err still shows the play label and choices, but without a log entry
                    // or a toast.
                    Log.w("PartTest", "playUrl failed url=$url err=$err")
                    Toast.makeText(this@PartTestActivity, "音频播放失败，请检查网络后再试", Toast.LENGTH_SHORT).show()
                }
                showChoices()
            },
            onPrepared = {
                if (startSeconds > 0) AudioPlayer.seekTo(startSeconds * 1000L)
            },
            onDuration = { ms ->
                durationSeconds = (ms / 1000).toInt()
                updateTimeLabel()
                updateSegmentProgress(progressFraction())
            },
            onProgress = { ms ->
                positionSeconds = (ms / 1000).toInt()
                updateTimeLabel()
                updateSegmentProgress(progressFraction())
            }
        )
        playing = true
    }

    /**
     * Handles three cases. If advanceOnPlay is set, the same question is rebound, which hides the
     * choices, and replayed from 0. If playing, the player pauses. Otherwise it first tries to
     * resume, and if the player does not resume, it restarts the URL seeking to positionSeconds.
     */
    private fun togglePlay() {
        if (advanceOnPlay) {
            advanceOnPlay = false
            bindQuestion()
            startAudio()
            return
        }
        if (playing) {
            AudioPlayer.pause()
            playing = false
            ivPlay.setImageResource(R.drawable.conch_parts_icon_play)
        } else {
            val resumed = AudioPlayer.play(currentAudioUrl())
            if (resumed) {
                playing = true
                ivPlay.setImageResource(R.drawable.conch_parts_icon_pause)
            } else {
                playAudioUrl(currentAudioUrl(), positionSeconds)
            }
        }
    }

    /**
     * Gives 15 s of 60 s as 0.25; it returns 0 until the duration is known.
     */
    private fun progressFraction(): Float {
        return if (durationSeconds > 0) {
            (positionSeconds.toFloat() / durationSeconds).coerceIn(0f, 1f)
        } else 0f
    }

    private fun showPlayLabel() {
        ivPlay.visibility = View.GONE
        tvPlayLabel.visibility = View.VISIBLE
    }

    /**
     * Resets the screen for questionIndex. On the high path every question shares the task's first
     * cover image. The early returns for a missing question leave the previous question's views in
     * place.
     */
    private fun bindQuestion() {
        val total = questionCount()
        if (total == 0) return
        progressText.bind("成果检验", questionIndex + 1, total)

        // 封面
        val img = if (high) highSectionTest?.task?.imgUrls?.firstOrNull()
        else questions.getOrNull(questionIndex)?.imgUrls?.firstOrNull()
        if (!img.isNullOrEmpty()) {
            val radius = (6 * resources.displayMetrics.density).toInt()
            Glide.with(this)
                .load(img)
                .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(radius))))
                .into(ivCover)
        }

        // 题型 + 题干
        val (type, stem) = if (high) {
            val q = examQuestions.getOrNull(questionIndex) ?: return
            q.type to q.stem
        } else {
            val q = questions.getOrNull(questionIndex) ?: return
            (q.type ?: 0) to (q.stem ?: "")
        }
        // Type 0 maps to the judgment label and any other type to the choice label; a null type on
        // the normal path counts as 0.
        tvQuestionType.text = if (type == 0) "判断题" else "选择题"
        tvStem.text = "${questionIndex + 1}. $stem"
        updateSegmentProgress(0f)
        singleChoice.visibility = View.GONE
        advanceOnPlay = false
        ivPlay.setImageResource(R.drawable.conch_parts_icon_play)
        ivPlay.visibility = View.VISIBLE
        tvPlayLabel.visibility = View.GONE
        updateTimeLabel()
    }

    /**
     * Resolves the correct choice in two ways. High: the first answer entry is matched by text
     * against the choices, and a miss falls back to index 0. Normal: the parsed answer text is
     * read as an index, falling back to answerIndex, then 0, and an out-of-range index gives an
     * empty correct answer.
     */
    private fun showChoices() {
        data class QuestionTuple(val id: String, val choices: List<String>, val correctAnswer: String, val correctIndex: Int)

        val q = if (high) {
            val hq = examQuestions.getOrNull(questionIndex) ?: return
            val correctAnswer = hq.answer.firstOrNull().orEmpty()
            val correctIndex = hq.choices.indexOf(correctAnswer).coerceAtLeast(0)
            QuestionTuple(hq.id, hq.choices, correctAnswer, correctIndex)
        } else {
            val sq = questions.getOrNull(questionIndex) ?: return
            val choices = sq.choices ?: emptyList()
            val idxStr = AnswerParser.answerText(sq)
            val idxFromAnswer = idxStr?.toIntOrNull() ?: sq.answerIndex ?: 0
            val correctAnswer = choices.getOrNull(idxFromAnswer).orEmpty()
            QuestionTuple(sq.id, choices, correctAnswer, idxFromAnswer)
        }

        val choices = q.choices
        val correctAnswer = q.correctAnswer
        val qid = q.id
        val correctIndex = q.correctIndex

        singleChoice.bind(choices, correctIndex, animated = false)
        // Correctness is judged by comparing text, not by index. The pick is recorded, then after
        // 300 ms behind a progress dialog the screen advances.
        singleChoice.setOnSelected { idx ->
            val picked = choices.getOrNull(idx).orEmpty()
            if (picked == correctAnswer) correctIds.add(qid)
            selectedAnswers.add(picked)
            showProgressDialog("答案提交中~", false)
            handler.postDelayed({
                dismissProgressDialog()
                goNext()
            }, 300)
        }
        singleChoice.visibility = View.VISIBLE
    }

    /**
     * Before the last question, the clip duration rolls into accumulatedSeconds and the counters
     * reset, then the next question binds and its audio starts 300 ms later if the screen is still
     * resumed.
     */
    private fun goNext() {
        if (questionIndex < questionCount() - 1) {
            accumulatedSeconds += durationSeconds
            positionSeconds = 0
            durationSeconds = 0
            questionIndex += 1
            bindQuestion()
            handler.postDelayed({
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) startAudio()
            }, 300)
        } else {
            val api = ServiceLocator.taskApiService(this@PartTestActivity)
            // High prefers the task id from the response over the intent's; normal uses only the
            // section's. An empty id ends the screen without submitting anything.
            val tid = if (high) {
                highSectionTest?.task?.id ?: taskId ?: ""
            } else {
                section?.taskId ?: ""
            }
            if (tid.isEmpty()) {
                Log.w("PartTest", "missing taskId on submit; isHigh=$high sectionId=$sectionId")
                finish()
                return
            }
            // Falls back to the intent's sectionId, which may be empty on the high path.
            val sid = section?.id ?: sectionId
            lifecycleScope.launch {
                try {
                    val count = correctIds.size
                    // Three correct answers submit 6. Progress is only sent if the score call
                    // returns, since both share one try.
                    api.submitScore(
                        courseId = courseId,
                        taskId = tid,
                        body = mapOf("listening_comprehension" to count * 2)
                    )
                    api.submitProgress(
                        courseId = courseId,
                        taskId = tid,
                        body = mapOf("progress" to 4)
                    )
                } catch (t: Throwable) {
                    Log.w("PartTest", "submitScore/Progress failed", t)
                    Toast.makeText(this@PartTestActivity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show()
                }
                // The summary opens whether the submission succeeded or failed.
                startActivity(
                    PartTestSummaryActivity.createIntent(
                        this@PartTestActivity,
                        courseId,
                        tid,
                        sid,
                        correctIds,
                        selectedAnswers,
                        high = high
                    )
                )
                finish()
            }
        }
    }

    /**
     * The order matters. The intent is checked before any view lookup so an invalid launch
     * finishes without binding, and loadSection comes last so the views exist before data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conch_activity_part_test)

        courseId = intent.getStringExtra("courseId") ?: ConchConfig.defaultCourseId() ?: run {
            finish()
            return
        }
        // 课程 nbtoz 按高级阶段处理
        high = intent.getBooleanExtra("high", false) || courseId == "nbtoz"
        taskId = intent.getStringExtra("taskId") ?: ConchConfig.defaultTaskId()
        sectionId = intent.getStringExtra("sectionId") ?: ""
        if (!high && sectionId.isEmpty()) {
            finish()
            return
        }
        // The high path needs a task id, because the loader and the submit fallback read it.
        if (high && (taskId == null || taskId.isNullOrEmpty())) {
            finish()
            return
        }

        navBar = findViewById(R.id.nav_bar)
        progressText = findViewById(R.id.progress_text)
        ivCover = findViewById(R.id.iv_cover)
        playButton = findViewById(R.id.play_button)
        ivPlay = findViewById(R.id.iv_play)
        tvPlayLabel = findViewById(R.id.tv_play_label)
        tvTime = findViewById(R.id.tv_time)
        segmentProgress = findViewById(R.id.segment_progress)
        tvQuestionType = findViewById(R.id.tv_question_type)
        tvStem = findViewById(R.id.tv_stem)
        singleChoice = findViewById(R.id.single_choice)

        navBar.setTitle("")
        navBar.setOnBackClick { finish() }
        playButton.setOnClickListener { togglePlay() }

        loadSection()
    }

    /**
     * The player is released but the position counters are kept, so a later tap goes through
     * togglePlay's restart-from-positionSeconds branch if the player does not resume; nothing
     * restarts audio automatically.
     */
    override fun onPause() {
        super.onPause()
        AudioPlayer.release()
        playing = false
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun createIntent(context: Context, courseId: String?, taskId: String?, sectionId: String?, high: Boolean = false): Intent {
            // Null ids are left out so onCreate applies its defaults, while high is always
            // written.
            return Intent(context, PartTestActivity::class.java).apply {
                if (courseId != null) putExtra("courseId", courseId)
                if (taskId != null) putExtra("taskId", taskId)
                if (sectionId != null) putExtra("sectionId", sectionId)
                putExtra("high", high)
            }
        }
    }
}
