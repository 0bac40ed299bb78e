/*
 * Runs a read-aloud challenge over the sentences the server marks unfinished, scores each take,
 * and sends the totals once the last one is done. onCreate builds the views and wires the mic
 * button and the score manager's state flow. load fetches the questions, and showQuestion steps
 * through them until index runs past the end, which calls submit. levels gets one entry and index
 * moves on by one for each Scored state, so the two advance together. finish leaves a reminder
 * flag when questions remain, and onDestroy releases the score manager and the audio player.
 */
package com.solvilix.biz.conch.challenge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import audio.AudioPlayer
import com.solvilix.biz.conch.api.model.ChallengeDetail
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.hivoice.ConchScoreManager
import com.solvilix.biz.conch.hivoice.ScoreState
import com.solvilix.biz.conch.widget.NavBarView
import com.solvilix.biz.conch.widget.ProgressTextView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import services.ServiceLocator

/**
 * The task's ability challenge: the sentences not yet read are read aloud one by one and scored
 * (level 5 perfect, 4 great, else good). The attempt is sent at the end and its result shown; leaving
 * half-way keeps the progress and asks the task home to remind the learner.
 */
class PartChallengeActivity : BaseConchActivity() {

    private lateinit var courseId: String
    private lateinit var taskId: String
    private lateinit var progressText: ProgressTextView
    private lateinit var sentenceView: TextView
    private lateinit var micView: TextView
    private var questions: List<ChallengeDetail.ChallengeQuestion> = emptyList()
    private var index = 0
    private val levels = mutableListOf<Int>()
    private var startedAt = 0L
    private var manager: ConchScoreManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without both ids the screen closes and the return leaves onCreate, so nothing below
        // runs. The finish override still runs, but with questions still empty it writes no
        // reminder.
        courseId = intent.getStringExtra("courseId") ?: run { finish(); return }
        taskId = intent.getStringExtra("taskId") ?: run { finish(); return }
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(NavBarView(this).apply { setTitle("能力挑战"); setOnBackClick { finish() } })
        progressText = ProgressTextView(this)
        sentenceView = TextView(this)
        micView = TextView(this)
        listOf(progressText, sentenceView, micView).forEach { root.addView(it) }
        setContentView(root)
        // The clock starts when the screen is built, so the duration sent in submit includes
        // loading time as well as every take.
        startedAt = SystemClock.elapsedRealtime()

        val scoreManager = ConchScoreManager(this).also { manager = it }
        // Taps do nothing until the questions have loaded, or after the last one. A tap while
        // recording stops and scores the take. Otherwise recording of the current sentence starts,
        // after any playing sentence audio is stopped. Without permission the tap only asks for
        // it.
        micView.setOnClickListener {
            val q = questions.getOrNull(index) ?: return@setOnClickListener
            when {
                scoreManager.stateFlow.value is ScoreState.Recording -> scoreManager.stopAndEvaluate()
                scoreManager.hasRecordPermission() -> { AudioPlayer.stop(); scoreManager.startRecording(q.sentence) }
                else -> scoreManager.requestRecordPermission(this, REQ_RECORD_AUDIO)
            }
        }
        lifecycleScope.launch {
            // Every state relabels the button. Each Scored state adds exactly one level, calls
            // reset before index moves on, and then shows the next sentence, or submits after the
            // last.
            scoreManager.stateFlow.collect { state ->
                micView.text = if (state is ScoreState.Recording) "录音中，点击结束" else "点击开始朗读"
                if (state is ScoreState.Scored) {
                    levels += state.level
                    scoreManager.reset()
                    index++
                    showQuestion()
                }
            }
        }
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                val detail = ServiceLocator.taskApiService(this@PartChallengeActivity).fetchChallengeDetail(courseId, taskId)
                // Only questions with finishStatus 0 are kept. If none are left, showQuestion
                // submits at once with empty levels, so all counts and the level are 0.
                questions = detail.questions.filter { it.finishStatus == 0 }
                showQuestion()
            } catch (e: Throwable) {
                // Cancellation is rethrown so that leaving the screen ends the coroutine instead
                // of showing the failure toast.
                if (e is CancellationException) throw e
                Log.w("PartChallenge", "load failed course=$courseId task=$taskId", e)
                Toast.makeText(this@PartChallengeActivity, "加载失败，请检查网络后再试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showQuestion() {
        // An index past the end, or an empty list, ends the challenge here; getOrNull keeps the
        // lookup in range.
        val q = questions.getOrNull(index) ?: return submit()
        progressText.setProgress("能力挑战", index + 1, questions.size)
        sentenceView.text = q.sentence
        // The sentence's audio plays only when its url is non-null and non-empty; otherwise the
        // sentence shows silently.
        q.audioUrl?.takeIf { it.isNotEmpty() }?.let { AudioPlayer.play(it) }
    }

    private fun submit() {
        // Elapsed whole seconds, truncated: 95,400 ms gives 95.
        val seconds = ((SystemClock.elapsedRealtime() - startedAt) / 1000).toInt()
        // Levels 5 and up count as perfect, 4 as great, and below 4 as good. level is the integer
        // mean: [5,4,3] gives 12/3 = 4 and [5,4] gives 9/2 = 4. Empty levels give 0 instead of
        // dividing by zero.
        val body = mapOf(
            "perfect_count" to levels.count { it >= 5 },
            "great_count" to levels.count { it == 4 },
            "good_count" to levels.count { it < 4 },
            "duration" to seconds,
            "level" to if (levels.isEmpty()) 0 else levels.sum() / levels.size,
        )
        lifecycleScope.launch {
            try {
                ServiceLocator.taskApiService(this@PartChallengeActivity).submitChallengeResult(courseId, taskId, body)
                // The result page is opened with showBest false, which selects the run just sent.
                // Because index equals questions.size at this point, finish writes no reminder.
                startActivity(PartChallengeResultActivity.createIntent(this@PartChallengeActivity, courseId, taskId, showBest = false))
                finish()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                Log.w("PartChallenge", "submit failed course=$courseId task=$taskId", e)
                // On failure the learner stays on this screen with the toast.
                Toast.makeText(this@PartChallengeActivity, "提交失败，请检查网络后再试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun finish() {
        // Leaving before the last sentence: the task home reminds the learner to come back.
        if (questions.isNotEmpty() && index < questions.size) {
            // The flag is keyed by task id in its own preferences file and is only ever set to
            // true here; apply writes it without blocking.
            getSharedPreferences("conch_challenge_remind", MODE_PRIVATE).edit()
                .putBoolean("needRemindProgress-$taskId", true).apply()
        }
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // manager is null when onCreate returned early before building it, so the safe call covers
        // that path.
        manager?.release()
        AudioPlayer.release()
    }

    companion object {
        /**
         * Request code handed to requestRecordPermission when the mic is tapped without
         * permission.
         */
        private const val REQ_RECORD_AUDIO = 771

        @JvmStatic
        fun createIntent(context: Context, courseId: String, taskId: String): Intent =
            Intent(context, PartChallengeActivity::class.java).putExtra("courseId", courseId).putExtra("taskId", taskId)
    }
}
