/*
 * Builds the whole page from intent extras: the sentence, its translation, a JSON list of
 * explanations and an audio url, with nothing fetched. The intro audio plays on open, each
 * explanation row replays its own audio on tap, and onPause stops playback. The caller learns that
 * the learner chose to read along from RESULT_OK; backing out sets no result.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import audio.AudioPlayer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilix.biz.conch.api.model.Explanation
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.widget.NavBarView

/**
 * A sentence's analysis, between filling it in and reading it aloud: the sentence, its translation
 * and word explanations, with its audio. "跟读" answers OK so the sentence page starts recording.
 */
class PartSentenceAnalysisActivity : BaseConchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or malformed JSON extra gives an empty list, so the page shows with no
        // explanation rows instead of failing.
        val explanations: List<Explanation> = intent.getStringExtra("explanationsJson")?.let {
            runCatching { Gson().fromJson<List<Explanation>>(it, object : TypeToken<List<Explanation>>() {}.type) }.getOrNull()
        }.orEmpty()
        // introAudioUrl wins; audioUrl is used only when it is absent.
        val audio = intent.getStringExtra("introAudioUrl") ?: intent.getStringExtra("audioUrl")
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(NavBarView(this).apply {
            // The title shows the position from 1: index 2 of 5 gives "3/5", and missing extras
            // give "1/1".
            setTitle("${intent.getIntExtra("progressIndex", 0) + 1}/${intent.getIntExtra("progressTotal", 1)}")
            setOnBackClick { finish() }
        })
        root.addView(TextView(this).apply { text = intent.getStringExtra("sentence").orEmpty() })
        root.addView(TextView(this).apply { text = intent.getStringExtra("translation").orEmpty() })
        explanations.forEach { e ->
            root.addView(TextView(this).apply {
                text = "${e.word} ${e.wordTrans}\n${e.sentence}\n${e.sentenceTrans}"
                // audioUrl is preferred, with audio as the fallback. A row with neither gets no
                // click handler.
                val url = e.audioUrl ?: e.audio
                if (!url.isNullOrEmpty()) setOnClickListener { AudioPlayer.play(url) }
            })
        }
        root.addView(TextView(this).apply {
            text = "跟读"
            setOnClickListener { setResult(RESULT_OK); finish() }
        })
        setContentView(root)
        if (!audio.isNullOrEmpty()) AudioPlayer.play(audio)
    }

    override fun onPause() {
        super.onPause()
        AudioPlayer.stop()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, courseId: String, taskId: String, questionId: String, sectionId: String?): Intent =
            Intent(context, PartSentenceAnalysisActivity::class.java)
                .putExtra("courseId", courseId).putExtra("taskId", taskId).putExtra("questionId", questionId)
                .putExtra("sectionId", sectionId)
    }
}
