/*
 * Runs a short article-reading exercise: it reads the ids from the intent, fetches the section,
 * and shows the follow-up question with a countdown. When the countdown ends, it shows the audio
 * bar and plays the body question's audio. When playback ends, it offers a replay-or-next popup,
 * held back through popupPending until the screen is resumed. A background slideshow changes image
 * every imageIntervalMs while an animator of the same period zooms and pans the image. A
 * process-level lifecycle observer pauses and restarts the audio as the whole app leaves or
 * returns to the foreground.
 */
package com.solvilix.biz.conch.parts

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide

import res.ConchIds
import res.ConchLayouts

import com.solvilix.biz.conch.api.model.Question
import com.solvilix.biz.conch.api.model.Section
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.widget.ArticleQuestionWrapperView
import com.solvilix.biz.conch.widget.AudioBarView
import com.solvilix.biz.conch.widget.NavBarView
import com.solvilix.biz.conch.widget.NextPopupDialog

import services.ServiceLocator
import audio.AudioPlayer

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * 子练习：Part 微文章阅读。
 */
class PartArticleActivity : BaseConchActivity() {

    /**
     * Bound in onCreate right after setContentView; touching them before that throws.
     */
    private lateinit var navBar: NavBarView
    private lateinit var ivBg: ImageView
    private lateinit var questionWrapper: ArticleQuestionWrapperView
    private lateinit var audioBar: AudioBarView

    /**
     * courseId falls back to ConchConfig.courseId; if both are missing, onCreate finishes and
     * returns before anything is loaded.
     */
    private lateinit var courseId: String
    private lateinit var sectionId: String

    /**
     * Not read here; it is handed unchanged to the next exercise.
     */
    private lateinit var sectionIds: ArrayList<String>
    /**
     * section, question and followUpQuestion stay null until bindSection runs with a fetched
     * section.
     */
    private var section: Section? = null
    private var question: Question? = null
    private var followUpQuestion: Question? = null

    /**
     * Set when audio ends while the screen is not resumed; onResume consumes it so the popup shows
     * exactly once.
     */
    private var popupPending = false

    // 背景幻灯片
    private var imageIndex = 0
    /**
     * Kept so resetBgAnimation can remove the self-reposting runnable from mainHandler.
     */
    private var slideshowTask: Runnable? = null
    private var bgAnimator: ValueAnimator? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var imageUrls: List<String> = emptyList()
    /**
     * Used both as the slide period and as the animator duration, so one zoom cycle spans one
     * image.
     */
    private val imageIntervalMs = 40000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ConchLayouts.conch_activity_part_article)

        navBar = findViewById(ConchIds.nav_bar)
        ivBg = findViewById(ConchIds.iv_bg)
        questionWrapper = findViewById(ConchIds.question_wrapper)
        audioBar = findViewById(ConchIds.audio_bar)

        // Returning early also skips observer registration and loading, so nothing else starts for
        // a screen that is finishing.
        courseId = intent.getStringExtra("courseId") ?: ConchConfig.courseId ?: run {
            finish()
            return
        }
        sectionId = intent.getStringExtra("sectionId") ?: run {
            finish()
            return
        }

        // A missing extra becomes an empty list, never null.
        sectionIds = intent.getStringArrayListExtra("sectionIds") ?: arrayListOf()

        navBar.setTitle("")
        navBar.setOnBackClick { finish() }

        // Observes the whole process, not this activity, so it must be removed in onDestroy.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        loadSection()
    }

    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            // The bar is visible only between the countdown finishing and the audio finishing, so
            // this acts only during playback.
            if (audioBar.visibility == View.VISIBLE) {
                val url = question?.audioUrls?.firstOrNull()
                if (!url.isNullOrEmpty() && !AudioPlayer.isPlaying(url)) {
                    AudioPlayer.play(url, onComplete = { onAudioFinished() })
                }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            if (audioBar.visibility == View.VISIBLE) {
                AudioPlayer.pause()
            }
        }
    }

    private fun loadSection() {
        // lifecycleScope cancels the fetch when the activity is destroyed. Cancellation is
        // rethrown so it is not shown as a load failure. Any other error only logs and shows a
        // toast, with no retry.
        lifecycleScope.launch {
            try {
                val service = ServiceLocator.taskApiService(this@PartArticleActivity)
                val result = service.fetchSection(sectionId)
                bindSection(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.w("PartArticle", "loadSection failed id=$sectionId", e)
                Toast.makeText(this@PartArticleActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun bindSection(section: Section) {
        this.section = section
        // objectType=2 为正文，objectType=3 为追问
        question = section.questions.firstOrNull { it.objectType == 2 }
        followUpQuestion = section.questions.firstOrNull { it.objectType == 3 }
        renderUi()
    }

    private fun renderUi() {
        // Both questions are required; if either is missing, nothing is shown and the countdown
        // never starts, so the flow stops here.
        val q = question ?: return
        val followUp = followUpQuestion ?: return
        // 背景幻灯片图片
        val allImages = (q.imgUrlsList?.flatten() ?: emptyList<String>()) +
            (q.imgUrls ?: emptyList())
        // Nested and flat URL lists are joined, then empties are dropped and duplicates removed in
        // first-seen order. For example, [[a,b],[""]] plus [b,c] gives [a,b,"",b,c] and then
        // [a,b,c].
        startImageSlideshow(allImages.filter { it.isNotEmpty() }.distinct())
        // 显示追问题目
        questionWrapper.showQuestion(question = followUp.stem ?: "",
            choices = followUp.choices ?: emptyList(),
            letterPaddingDp = 13,
            onCountdownFinished = { onCountdownFinished() })
    }

    /**
     * 显示播放条并播放正文音频。
     */
    private fun onCountdownFinished() {
        val q = question ?: return
        // Becomes "" when there are no audio URLs.
        val audioUrl = q.audioUrls?.firstOrNull().orEmpty()
        // 显示播放条
        audioBar.visibility = View.VISIBLE
        // Duration is in seconds: 12.5 becomes 12500 ms, and a null duration becomes 0.
        val totalMs = ((q.duration ?: 0.0) * 1000).toInt()
        audioBar.bindAudio(
            audioUrl = audioUrl,
            totalDurationMs = totalMs,
            onFinish = { onAudioFinished() })
        audioBar.setActive(true)
        audioBar.setCaptionUrls(q.captionUrls.orEmpty())
        // With no URL, the bar is shown and then hidden at once by onAudioFinished, which goes
        // straight to the popup.
        if (audioUrl.isEmpty()) {
            Log.w("PartArticle", "audioUrls is empty for section=$sectionId, skip play and show next popup")
            onAudioFinished()
            return
        }
        AudioPlayer.play(audioUrl, onComplete = { onAudioFinished() })
    }

    private fun onAudioFinished() {
        audioBar.visibility = View.GONE
        // Showing a dialog on a screen that is not resumed is deferred; onResume shows it later.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showNextPopup()
        } else {
            popupPending = true
        }
    }

    private fun showNextPopup() {
        val popup = NextPopupDialog(this)
        // Replay plays the first audio URL again, and its completion calls onAudioFinished, which
        // brings the popup back.
        popup.setOnReplayClick {
            audioBar.visibility = View.VISIBLE
            question?.audioUrls?.firstOrNull()?.let { url ->
                AudioPlayer.play(url, onComplete = { onAudioFinished() })
            }
        }
        popup.setOnNextClick {
            // If no section has been bound, the click does nothing.
            val sec = section ?: return@setOnNextClick
            // 下一个练习：Part 微文章理解
            startActivity(
                PartArticleUnderstandActivity.createIntent(
                    this, courseId, sectionId = sec.id, sectionIds = sectionIds
                )
            )
            // Finishing removes this exercise from the back stack, so Back from the next screen
            // does not return here.
            finish()
        }
        popup.show()
    }

    // ── 背景幻灯片 ────────────────────────────────────────────────────────

    private fun startImageSlideshow(urls: List<String>) {
        // Clears any earlier runnable and animator so that repeated calls never stack timers.
        resetBgAnimation()
        imageUrls = urls
        if (urls.isEmpty()) return
        imageIndex = 0
        Glide.with(this).load(urls[0]).into(ivBg)
        startBgAnimation()
        // A single image still gets the zoom animation but no rotation.
        if (urls.size <= 1) return

        val task = object : Runnable {
            override fun run() {
                // Wraps around, so with 3 images the index goes 2 to 0. It reads the imageUrls
                // field, and getOrNull guards the lookup.
                imageIndex = (imageIndex + 1) % imageUrls.size
                val url = imageUrls.getOrNull(imageIndex) ?: return
                Glide.with(this@PartArticleActivity).load(url).into(ivBg)
                // Reposts itself indefinitely; only removeCallbacks in resetBgAnimation stops it.
                mainHandler.postDelayed(this, imageIntervalMs)
            }
        }
        slideshowTask = task
        mainHandler.postDelayed(task, imageIntervalMs)
    }

    private fun startBgAnimation() {
        bgAnimator?.cancel()
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        // Scales from 1 to 1.2 while shifting left by 5% of the screen width: on a screen 1080 px
        // wide, that is -54 px.
        val animator = ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f),
            PropertyValuesHolder.ofFloat("translationX", 0f, screenWidth * -0.05f),
        )
        animator.duration = imageIntervalMs
        animator.repeatCount = ValueAnimator.INFINITE
        // RESTART makes the image jump back to its unscaled position at the start of each period.
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        // The holder names are only keys here; the values are copied onto ivBg by hand on each
        // frame.
        animator.addUpdateListener { va ->
            ivBg.scaleX = va.getAnimatedValue("scaleX") as Float
            ivBg.scaleY = va.getAnimatedValue("scaleY") as Float
            ivBg.translationX = va.getAnimatedValue("translationX") as Float
        }
        bgAnimator = animator
        animator.start()
    }

    private fun resetBgAnimation() {
        slideshowTask?.let { mainHandler.removeCallbacks(it) }
        slideshowTask = null
        bgAnimator?.cancel()
        bgAnimator = null
        // Timers are always cleared, but the view transform is reset only once ivBg has been
        // bound.
        if (!::ivBg.isInitialized) return
        ivBg.scaleX = 1f
        ivBg.scaleY = 1f
        ivBg.translationX = 0f
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the slideshow, detaches the process observer and releases the shared AudioPlayer.
        resetBgAnimation()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        AudioPlayer.release()
    }

    override fun onResume() {
        super.onResume()
        questionWrapper.resume()
        // The flag is cleared before showing, so a later resume does not show a second popup.
        if (popupPending) {
            popupPending = false
            showNextPopup()
        }
    }

    override fun onPause() {
        super.onPause()
        questionWrapper.pause()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, courseId: String? = null, taskId: String? = null, sectionId: String? = null, sectionIds: List<String> = emptyList(), high: Boolean = false): Intent {
            // Null ids are left out of the intent; a missing sectionId then makes onCreate finish.
            // The list is copied into an ArrayList because putStringArrayListExtra requires one.
            return Intent(context, PartArticleActivity::class.java).apply {
                courseId?.let { putExtra("courseId", it) }
                taskId?.let { putExtra("taskId", it) }
                sectionId?.let { putExtra("sectionId", it) }
                putStringArrayListExtra("sectionIds", ArrayList(sectionIds))
                putExtra("high", high)
            }
        }
    }
}
