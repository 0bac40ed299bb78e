/*
 * Shows the intro screen for one of a course's parts. It reads the course id, task id, part index
 * and optional task JSON from the launching intent, falling back to configured defaults, and
 * styles the screen from that part's config. A view model built from a repository and section ids
 * loads intro state: Success updates the audio bar and plays its audio after a short delay, and
 * Error clears it. The next button calls emitEvent, and each collected event releases audio and
 * opens the part's activity, chosen by index and by whether the course id is "nbtoz". Audio is
 * also released on pause.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import audio.AudioPlayer
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.common.CourseLevel
import com.solvilix.biz.conch.common.CoursePart
import com.solvilix.biz.conch.common.ViewUtils
import com.solvilix.biz.conch.widget.NextAudioBar
import kotlinx.coroutines.launch
import res.R

class PartIndexActivity : BaseConchActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            courseId: String? = null,
            taskId: String? = null,
            index: Int = 0,
            taskJson: String? = null,
        ): Intent {
            return Intent(context, PartIndexActivity::class.java).apply {
                courseId?.let { putExtra("courseId", it) }
                taskId?.let { putExtra("taskId", it) }
                // Clamps the index so 7 becomes 3 and -1 becomes 0. onCreate clamps again, since
                // the extra may come from an intent not built here.
                putExtra("index", index.coerceIn(0, 3))
                taskJson?.let { putExtra("taskJson", it) }
            }
        }
    }

    private lateinit var courseId: String
    private lateinit var taskId: String
    private var index = 0
    private var task: Task? = null

    private lateinit var partConfig: CoursePart

    private lateinit var root: FrameLayout
    private lateinit var ivLogo: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvName: TextView
    private lateinit var nextBar: NextAudioBar

    private var sectionRepository: SectionRepository? = null
    private lateinit var viewModel: PartIndexViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conch_activity_part_index)

        // With neither an extra nor a default, the screen finishes and onCreate returns early,
        // leaving the later lateinit fields unset.
        courseId = intent.getStringExtra("courseId") ?: ConchConfig.defaultCourseId() ?: run {
            finish()
            return
        }
        taskId = intent.getStringExtra("taskId") ?: ConchConfig.defaultTaskId() ?: run {
            finish()
            return
        }
        index = intent.getIntExtra("index", 0).coerceIn(0, 3)
        val taskJson = intent.getStringExtra("taskJson")
        if (taskJson != null) {
            // Malformed JSON leaves task null, so loadSectionIds falls back to the configured
            // defaults.
            runCatching { Gson().fromJson(taskJson, Task::class.java) }.onSuccess { task = it }
        }

        val level = CourseLevel.fromCourseId(courseId)
        // Throws if the level has fewer than index + 1 parts.
        partConfig = level.parts[index]

        root = findViewById(R.id.root)
        ivLogo = findViewById(R.id.iv_part_logo)
        tvTitle = findViewById(R.id.tv_part_title)
        tvName = findViewById(R.id.tv_part_name)
        nextBar = findViewById(R.id.next_audio_bar)

        val backButton = findViewById<ImageView>(R.id.btn_back)
        backButton.setOnClickListener { onBackClick(it) }
        // Converts 20 dp to pixels, so density 3.0 gives 60 px of extra touch area.
        ViewUtils.setTouchPadding(backButton, (20 * resources.displayMetrics.density).toInt())

        bindPartConfig()

        if (sectionRepository == null) {
            // If creating the repository throws, no view model is made, no state is collected and
            // the next bar gets no click handler.
            try {
                initViewModel(PartRepositoryImpl.create(this))
            } catch (e: Exception) {
                // errors are ignored
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when leaving the screen. The delayed play in bindViewModel rechecks
        // RESUMED for the same reason.
        AudioPlayer.release()
    }

    private fun bindPartConfig() {
        root.background = buildBackground(partConfig)
        tvTitle.text = partConfig.title
        tvName.text = partConfig.name
        ivLogo.setImageResource(partConfig.logoRes)

        nextBar.setNextText(partConfig.nextText)
        // An ARGB color: white at alpha 0x33, about 20% opacity.
        nextBar.setNextBackgroundColor(0x33FFFFFF)
    }

    private fun buildBackground(partConfig: CoursePart): GradientDrawable {
        return GradientDrawable().apply {
            // Single-color parts use only endColor. Otherwise the gradient runs from startColor at
            // the bottom to endColor at the top.
            if (partConfig.isSingleColor) {
                setColor(partConfig.endColor)
            } else {
                setColors(intArrayOf(partConfig.startColor, partConfig.endColor))
                orientation = GradientDrawable.Orientation.BOTTOM_TOP
            }
        }
    }

    private fun initViewModel(sectionRepository: SectionRepository) {
        val sectionIds = loadSectionIds()

        val factory = PartIndexViewModel.ViewModelFactory(
            courseId = courseId,
            taskId = taskId,
            sectionIndex = index,
            sectionIds = sectionIds,
            repository = sectionRepository
        )
        // ViewModelProvider returns the existing instance after a configuration change, so the
        // factory only runs when none exists. loadIntro is still called on every onCreate.
        viewModel = ViewModelProvider(this, factory)[PartIndexViewModel::class.java]
        bindViewModel()
        viewModel.loadIntro()
    }

    private fun bindViewModel() {
        nextBar.setOnNextClick {
            viewModel.emitEvent()
        }

        lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state is SentenceShareInfo.Success) {
                    nextBar.setAudioState(state.audioUrl)
                    state.audioUrl?.let { url ->
                        window.decorView.postDelayed({
                            if (!isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                playAudio(url)
                            }
                        }, 300)
                    }
                } else if (state == SentenceShareInfo.Loading) {
                    // nothing to show while loading
                } else if (state is SentenceShareInfo.Error) {
                    nextBar.setAudioState(null)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.events.collect { event ->
                AudioPlayer.release()
                routeTo(event)
            }
        }
    }

    private fun playAudio(url: String) {
        AudioPlayer.play(url)
    }

    private fun routeTo(event: PartEvent) {
        // The "nbtoz" course opens the high-level activities and passes no section id.
        val isNbtoz = courseId == "nbtoz"
        // Picks the section at the part's position. With ids [a, b] and index 3, getOrNull gives
        // null.
        val sectionId = if (isNbtoz) null else loadSectionIds().getOrNull(index)
        val target = when (index) {
            0 -> if (isNbtoz) {
                PartHighArticleActivity.newIntent(this, courseId, taskId)
            } else {
                PartVocabularyActivity.newIntent(this, courseId, taskId, sectionId)
            }

            1 -> if (isNbtoz) {
                PartHighVocabularyActivity.newIntent(this, courseId, taskId)
            } else {
                PartArticleActivity.newIntent(this, courseId, taskId, sectionId)
            }

            2 -> PartSentenceActivity.newIntent(this, courseId, taskId, sectionId = sectionId, high = isNbtoz)
            3 -> PartTestActivity.createIntent(this, courseId, taskId, sectionId, isNbtoz)
            else -> null
        }
        // Finishing after the start means Back from the part screen doesn't return to this intro.
        if (target != null) {
            startActivity(target)
            finish()
        }
    }

    private fun loadSectionIds(): List<String> {
        val sectionIds = task?.sectionIds ?: emptyList()
        // The task's ids are used when non-empty. A null task or empty list falls back to the
        // defaults, or to an empty list if none are configured.
        return sectionIds.ifEmpty {
            ConchConfig.defaultSectionIds().orEmpty()
        }
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        finish()
        // Reports the click to the analytics helper after the screen is told to finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
