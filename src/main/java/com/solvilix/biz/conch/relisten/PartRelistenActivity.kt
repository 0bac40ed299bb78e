/*
 * Builds a screen of a nav bar above one row per section id from the intent. The sections are
 * fetched one after another in the activity's lifecycle scope. A row's tap toggles the shared
 * AudioPlayer on the section's first intro audio or, failing that, the first audio of the earliest
 * question that has one. A row with neither gets no click listener. A failed fetch still adds a
 * row, so the rows keep the order and numbering of the ids.
 */
package com.solvilix.biz.conch.relisten

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import audio.AudioPlayer
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.widget.NavBarView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import services.ServiceLocator

/** Listening again to a learnt day: one row per section of the task; a tap plays (or pauses) its audio. */
class PartRelistenActivity : BaseConchActivity() {

    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty list, which leaves only the nav bar.
        val sectionIds = intent.getStringArrayListExtra("sectionIds").orEmpty()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(NavBarView(this).apply { setTitle("重听"); setOnBackClick { finish() } })
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(list)
        setContentView(root)
        lifecycleScope.launch {
            val api = ServiceLocator.taskApiService(this@PartRelistenActivity)
            // The fetches run in sequence, so rows appear in id order; numbering is 1-based, so
            // index 0 shows "Part 1".
            sectionIds.forEachIndexed { i, id ->
                try {
                    val section = api.fetchSection(id)
                    val url = section.introAudioUrls.firstOrNull()
                        ?: section.questions.firstNotNullOfOrNull { it.audioUrls?.firstOrNull() }
                    list.addView(TextView(this@PartRelistenActivity).apply {
                        text = "Part ${i + 1}"
                        if (url != null) setOnClickListener {
                            if (AudioPlayer.isPlaying(url)) AudioPlayer.pause() else AudioPlayer.play(url)
                        }
                    })
                } catch (e: Throwable) {
                    // Rethrowing cancellation stops the loop when the lifecycle scope is
                    // cancelled, instead of adding a failed row for every remaining id.
                    if (e is CancellationException) throw e
                    Log.w("PartRelisten", "fetchSection failed id=$id", e)
                    list.addView(TextView(this@PartRelistenActivity).apply { text = "Part ${i + 1} 加载失败" })
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Releasing on pause stops audio started from any row once the page leaves the foreground.
        AudioPlayer.release()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, courseId: String, taskId: String, sectionIds: List<String>): Intent =
            Intent(context, PartRelistenActivity::class.java)
                .putExtra("courseId", courseId).putExtra("taskId", taskId)
                .putStringArrayListExtra("sectionIds", ArrayList(sectionIds))
    }
}
