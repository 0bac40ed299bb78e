/*
 * Shows one skill course: it fetches the skill by the id passed in the intent, turns its content
 * sections into a flat list of rows, and reveals one more section each time the user taps the
 * footer. The data path is onCreate, then loadDetail, then applySkill, then refreshList.
 * refreshList parses sections 0..contentIndex with parseContentItems, and DetailAdapter renders
 * the result. Audio rows share the global AudioPlayer state: each attached AudioVH collects its
 * flows, the first attach of each url schedules an autoplay, and onPause releases the player. The
 * footer either opens a rating dialog once or submits progress and closes.
 */
package com.solvilix.biz.conch.skill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audio.AudioPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.solvilix.biz.conch.api.EvaluationRequest
import com.solvilix.biz.conch.api.model.Skill
import com.solvilix.biz.conch.api.model.SkillContent
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.widget.AppraiseDialog
import com.solvilix.biz.conch.widget.NavBarView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import res.ConchDrawables
import res.ConchIds
import res.ConchLayouts
import services.ServiceLocator
import java.util.LinkedHashSet
import java.util.Locale

class SkillDetailActivity : BaseConchActivity() {

    private lateinit var navBar: NavBarView
    private lateinit var floatingTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingProgress: View

    /**
     * Assigned in onCreate before anything reads it; when the extra is missing the activity
     * finishes before any view is bound.
     */
    private lateinit var skillCourseId: String
    private var skill: Skill? = null

    /**
     * Index of the last content section shown: 0 shows only the first section, and loadMore
     * increments it.
     */
    private var contentIndex = 0
    /**
     * In-memory half of the tip flag; isTipShown also checks the persisted preference.
     */
    private var tipShown = false
    private val tipPrefs by lazy {
        getSharedPreferences("conch_skill_detail", MODE_PRIVATE)
    }

    /**
     * True when the server reports a positive evalStatus or once the dialog has been opened, which
     * sends later footer taps to the progress path.
     */
    private var hasPopAppraise = false
    /**
     * Backing list of the adapter, rebuilt from scratch by every refreshList call.
     */
    private val items = mutableListOf<DetailItem>()
    /**
     * Urls already scheduled for autoplay, so each url is attempted at most once per activity
     * instance even when its row is recycled and reattached.
     */
    private val triggeredAudioUrls = LinkedHashSet<String>()

    /**
     * One row of the list; each subtype maps to a view type in DetailAdapter, and Done reuses the
     * LoadMore layout.
     */
    private sealed interface DetailItem {
        data class Title(val title: String) : DetailItem
        data class Text(val text: String) : DetailItem
        data class Image(val url: String) : DetailItem
        data class Audio(val url: String, val avatarUrl: String) : DetailItem
        data class Video(val url: String, val coverUrl: String) : DetailItem
        data class LoadMore(val showTip: Boolean) : DetailItem
        data object Done : DetailItem
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, skillCourseId: String? = null): Intent =
            Intent(context, SkillDetailActivity::class.java).apply {
                // The extra is only put when non-null; onCreate finishes the activity if it is
                // absent.
                skillCourseId?.let { putExtra(EXTRA_SKILL_COURSE_ID, it) }
            }

        private const val EXTRA_SKILL_COURSE_ID = "skillCourseId"
        private const val TAG = "SkillDetailActivity"

        @JvmStatic
        fun formatHtml(text: String): CharSequence {
            // Rewrites "</br>" to "<br/>" and turns "**x**" into bold; the lazy match makes "**a**
            // and **b**" two separate bold spans. The parsed result has trailing newlines
            // stripped.
            val preprocessed = text
                .replace("</br>", "<br/>", ignoreCase = true)
                .replace(Regex("\\*\\*(.+?)\\*\\*"), "<b>$1</b>")
            val sp = Html.fromHtml(preprocessed, Html.FROM_HTML_MODE_COMPACT)
            return sp.trimTrailingNewlines()
        }

        /**
         * Walks back over '\n' characters and returns the same instance when there are none, e.g.
         * "ab\n\n" (length 4) stops at end 2 and gives "ab"; an all-newline input becomes empty.
         */
        private fun CharSequence.trimTrailingNewlines(): CharSequence {
            var end = length
            while (end > 0 && this[end - 1] == '\n') end--
            return if (end == length) this else subSequence(0, end)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ConchLayouts.conch_activity_skill_detail)

        // Returning from onCreate after finish leaves the views unbound, so no other method should
        // run.
        skillCourseId = intent.getStringExtra(EXTRA_SKILL_COURSE_ID) ?: run {
            finish()
            return
        }

        navBar = findViewById(ConchIds.nav_bar)
        floatingTitle = findViewById(ConchIds.floating_title)
        recyclerView = findViewById(ConchIds.skill_detail_recycler)
        loadingProgress = findViewById(ConchIds.loading_progress)

        // The nav bar stays blank; the skill title goes into floatingTitle once it is loaded.
        navBar.setTitle("")
        navBar.setOnBackClick { finish() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = DetailAdapter()

        floatingTitle.visibility = View.VISIBLE
        loadDetail()
    }

    private fun loadDetail() {
        lifecycleScope.launch {
            // A failed load is logged, the loading indicator is hidden and the user is told.
            runCatching {
                val api = ServiceLocator.skillService(this@SkillDetailActivity)
                // applySkill runs inside runCatching too, so an exception while applying the
                // result also reaches onFailure.
                applySkill(api.fetchSkillDetail(skillCourseId))
            }.onFailure { e ->
                Log.w(TAG, "fetchSkillDetail failed id=$skillCourseId", e)
                // A cancellation is still logged, but the views are not touched and no toast is
                // shown.
                if (e is CancellationException) return@onFailure
                loadingProgress.visibility = View.GONE
                Toast.makeText(this@SkillDetailActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun applySkill(detail: Skill) {
        skill = detail
        // A missing userInfo or evalStatus counts as 0 (not rated); any positive value suppresses
        // the rating dialog.
        val evalStatus = detail.userInfo?.evalStatus ?: 0
        hasPopAppraise = evalStatus > 0
        Log.d(TAG, "applySkill id=${detail.id} userInfo=${detail.userInfo} evalStatus=${detail.userInfo?.evalStatus} hasPopAppraise=$hasPopAppraise")

        // A null title still shows the dashes: "-  -".
        floatingTitle.text = "- ${detail.title ?: ""} -"

        // Every fresh detail starts again from the first section only.
        contentIndex = 0
        loadingProgress.visibility = View.GONE
        refreshList()
    }

    private fun loadMore() {
        val s = skill ?: return
        val contentsSize = s.contents?.size ?: 0
        // Stops at the last section, e.g. with 3 sections contentIndex 2 is at least 2, so nothing
        // changes.
        if (contentIndex >= contentsSize - 1) return
        contentIndex += 1
        // The first load-more tap records the tip as seen, persistently, so the hint is not shown
        // again.
        setTipShown(true)
        refreshList()
        // Posted so the scroll runs after the adapter refresh has been laid out.
        recyclerView.post { scrollToBottom() }
    }

    private fun scrollToBottom() {
        // The last row is the footer that refreshList appends.
        recyclerView.smoothScrollToPosition(items.size - 1)
    }

    private fun refreshList() {
        // Cleared before the null check, so without a skill the list stays empty.
        items.clear()
        val s = skill ?: return
        items.add(DetailItem.Title(s.title ?: ""))

        val contents = s.contents ?: emptyList()
        val avatar = s.avatarUrl ?: ""
        // Clamps to the existing sections, e.g. 0 sections gives -1 and none are added, and
        // contentIndex 5 with 3 sections gives 2.
        val lastIdx = minOf(contentIndex, contents.size - 1)
        if (lastIdx >= 0) {
            for (i in 0..lastIdx) {
                items.addAll(parseContentItems(contents[i], avatar))
            }
        }

        // With 0 or 1 sections contentIndex 0 already meets size - 1, so Done appears at once; the
        // tip shows only until isTipShown turns true.
        items.add(
            if (contentIndex >= contents.size - 1) DetailItem.Done
            else DetailItem.LoadMore(showTip = !isTipShown())
        )
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Splits the section text into Text rows between ${type:key} placeholders and media rows,
     * resolving each key through staticResource; blank content yields no rows.
     */
    private fun parseContentItems(content: SkillContent, avatarUrl: String): List<DetailItem> {
        val raw = (content.content ?: "").trim()
        val staticResource = content.staticResource ?: emptyMap()
        if (raw.isEmpty()) return emptyList()

        val out = mutableListOf<DetailItem>()
        // Placeholders look like ${type:key}; a "$" inside adds further type:key parts (e.g. a cover image)
        val regex = Regex("\\\$\\{(\\w+):([^}]+)\\}")
        // End of the previous match, where the next plain-text segment starts.
        var lastEnd = 0
        regex.findAll(raw).forEach { match ->
            val prefix = raw.substring(lastEnd, match.range.first).trim()
            if (prefix.isNotEmpty()) out.add(DetailItem.Text(prefix))

            val key1 = match.groupValues[1]
            val inner = match.groupValues[2].trim()
            // Compound form, e.g. "${video:v1$img:c1}": group 1 is "video" and inner is
            // "v1$img:c1", which splits into ["video:v1", "img:c1"], giving media key v1 and cover
            // key c1. Only the first "img:" part serves as the cover.
            if (inner.contains('$')) {
                val parts = ("$key1:$inner").split('$').filter { it.isNotEmpty() }
                if (parts.isEmpty()) return@forEach
                val mediaPart = parts.first()
                val coverPart = parts.drop(1).firstOrNull { it.startsWith("img:") }
                val mediaType = mediaPart.substringBefore(':')
                val mediaKey = mediaPart.substringAfter(':').trim()
                // A key missing from staticResource gives "" and its row is skipped; a missing
                // cover also becomes "".
                val mediaUrl = (staticResource[mediaKey] ?: "").trim()
                val coverUrl = coverPart?.substringAfter(':')?.trim()?.let { staticResource[it] ?: "" }?.trim() ?: ""
                // Unknown types add no row, but the placeholder text is still consumed because
                // lastEnd advances.
                when (mediaType) {
                    "img" -> if (mediaUrl.isNotEmpty()) out.add(DetailItem.Image(mediaUrl))
                    "audio" -> if (mediaUrl.isNotEmpty()) out.add(DetailItem.Audio(mediaUrl, avatarUrl))
                    "video" -> if (mediaUrl.isNotEmpty()) out.add(DetailItem.Video(mediaUrl, coverUrl))
                    "markdown" -> if (mediaUrl.isNotEmpty()) out.add(DetailItem.Text(mediaUrl))
                }
            } else {
                // Simple form, e.g. "${img:k1}" becomes Image(staticResource["k1"]); a video here
                // gets no cover, and markdown adds the resource value itself as text.
                val key2 = inner
                val url = (staticResource[key2] ?: "").trim()
                when (key1) {
                    "img" -> if (url.isNotEmpty()) out.add(DetailItem.Image(url))
                    "audio" -> if (url.isNotEmpty()) out.add(DetailItem.Audio(url, avatarUrl))
                    "video" -> if (url.isNotEmpty()) out.add(DetailItem.Video(url, ""))
                    "markdown" -> if (url.isNotEmpty()) out.add(DetailItem.Text(url))
                }
            }
            // range.last is inclusive, hence the +1.
            lastEnd = match.range.last + 1
        }
        // Adds any text after the last placeholder, or the whole text when there were no
        // placeholders.
        if (lastEnd < raw.length) {
            val suffix = raw.substring(lastEnd).trim()
            if (suffix.isNotEmpty()) out.add(DetailItem.Text(suffix))
        }
        return out
    }

    /**
     * The tip counts as shown once it is set this session or stored in preferences.
     */
    private fun isTipShown(): Boolean = tipShown || tipPrefs.getBoolean("key_skill_detail_first", false)

    private fun setTipShown(shown: Boolean) {
        tipShown = shown
        // Only true is persisted, so passing false clears just the in-memory flag and the stored
        // flag still wins.
        if (shown) tipPrefs.edit().putBoolean("key_skill_detail_first", true).apply()
    }

    /**
     * Without a skill the activity just closes; an unrated skill opens the rating dialog on the
     * first tap, and every other tap submits progress and closes.
     */
    private fun onDoneClick() {
        val s = skill ?: run {
            finish()
            return
        }
        if (!hasPopAppraise) {
            // Set before showing, so a later tap skips the dialog even if the user closed it
            // without choosing a level.
            hasPopAppraise = true
            val dialog = AppraiseDialog(this)
            dialog.setOnLevelSelected { level ->
                lifecycleScope.launch {
                    runCatching {
                        val api = ServiceLocator.skillService(this@SkillDetailActivity)
                        api.submitEvaluation(EvaluationRequest(s.id, level))
                    }.onSuccess { response ->
                        Log.d(TAG, "submitEvaluation OK id=${s.id} level=$level resp=$response")
                    }.onFailure { e ->
                        Log.w(TAG, "submitEvaluation FAILED id=${s.id} level=$level", e)
                    }
                }
            }
            dialog.show()
            return
        }
        // A failed progress submission is ignored; finish runs once the call returns or fails.
        lifecycleScope.launch {
            runCatching {
                val api = ServiceLocator.skillService(this@SkillDetailActivity)
                api.submitProgress(s.id)
            }
            finish()
        }
    }

    private fun scheduleAudioPlay(holder: AudioVH) {
        val url = holder.audioUrl
        if (url.isEmpty()) return
        // add returns false for a url already seen, so rows that scroll back into view do not
        // autoplay again.
        if (!triggeredAudioUrls.add(url)) return
        // Runs 300 ms later on the recycler's handler, where playAudioUrl checks the player state
        // again.
        recyclerView.postDelayed({ playAudioUrl(url) }, 300)
    }

    private fun playAudioUrl(url: String) {
        // Autoplay never interrupts: it is skipped when AudioPlayer reports any playing url, or
        // when this url is already playing, paused or loading.
        if (AudioPlayer.playingUrl() != null) return
        if (AudioPlayer.playingUrlFlow.value == url) return
        if (AudioPlayer.pausedUrlFlow.value == url) return
        if (AudioPlayer.loadingUrlFlow.value == url) return
        AudioPlayer.play(url)
    }

    override fun onPause() {
        super.onPause()
        // The player is released when leaving; played urls stay in triggeredAudioUrls, so
        // returning does not autoplay them again.
        AudioPlayer.release()
    }

    /**
     * Serves both LoadMore and Done rows, so bind and showDoneButton each set both visibilities,
     * since a recycled holder may switch between them.
     */
    private inner class LoadMoreVH(view: View) : RecyclerView.ViewHolder(view) {
        private val loadMoreContainer: View = view.findViewById(ConchIds.load_more_container)
        private val ivLoadMore: View = view.findViewById(ConchIds.iv_load_more)
        private val ivLoadMoreTips: View = view.findViewById(ConchIds.iv_load_more_tips)
        private val btnDone: View = view.findViewById(ConchIds.btn_done)

        fun bind(item: DetailItem.LoadMore) {
            loadMoreContainer.visibility = View.VISIBLE
            btnDone.visibility = View.GONE
            ivLoadMoreTips.visibility = if (item.showTip) View.VISIBLE else View.GONE
            // 48dp top margin while the tip is shown
            val density = itemView.resources.displayMetrics.density
            // On a density of 3.0 the tip margin is 144 px, otherwise 0; layoutParams are
            // reassigned only when the value changes, because reassigning requests a new layout.
            val marginPx = ((if (item.showTip) 48f else 0f) * density).toInt()
            val lp = ivLoadMore.layoutParams as FrameLayout.LayoutParams
            if (lp.topMargin != marginPx) {
                lp.topMargin = marginPx
                ivLoadMore.layoutParams = lp
            }
            loadMoreContainer.setOnClickListener { loadMore() }
        }

        fun showDoneButton() {
            loadMoreContainer.visibility = View.GONE
            btnDone.visibility = View.VISIBLE
            btnDone.setOnClickListener { onDoneClick() }
        }
    }

    private class TitleVH(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(ConchIds.tv_title)

        fun bind(item: DetailItem.Title) {
            titleView.text = item.title
        }
    }

    private class TextVH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The text layout's root view must itself be a TextView, or this cast throws.
         */
        private val textView: TextView = view as TextView

        fun bind(item: DetailItem.Text) {
            textView.text = formatHtml(item.text)
        }
    }

    private inner class ImageVH(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = view.findViewById(ConchIds.iv_image)

        fun bind(item: DetailItem.Image) {
            Glide.with(imageView)
                .load(item.url)
                .placeholder(ConchDrawables.conch_bg_skill_card)
                .error(ConchDrawables.conch_bg_skill_card)
                .into(imageView)
            // Pauses any playing audio while the preview is open and resumes that same url when it
            // is dismissed; an empty url does nothing.
            itemView.setOnClickListener {
                if (item.url.isEmpty()) return@setOnClickListener
                val resumeUrl = AudioPlayer.playingUrlFlow.value
                if (resumeUrl != null) AudioPlayer.pause()
                val dialog = ImagePreviewDialog(this@SkillDetailActivity, item.url)
                dialog.setOnDismissListener {
                    resumeUrl?.let { url ->
                        AudioPlayer.resume(url)
                    }
                }
                dialog.show()
            }
        }
    }

    /**
     * A nested class without an outer reference: it reads only AudioPlayer and its own fields, and
     * the adapter drives it through bind, onAttached and onDetached.
     */
    private class AudioVH(view: View) : RecyclerView.ViewHolder(view) {
        private val avatarView: ImageView = view.findViewById(ConchIds.iv_avatar)
        private val durationView: TextView = view.findViewById(ConchIds.tv_duration)
        private val playButton: ImageView = view.findViewById(ConchIds.btn_play)
        private val seekBar: SeekBar = view.findViewById(ConchIds.seek_bar)

        /**
         * Readable outside so scheduleAudioPlay can key autoplay on it.
         */
        internal var audioUrl: String = ""
            private set
        private var avatarUrl: String = ""
        /**
         * Last duration seen for this clip, kept so the label still shows its length after
         * playback moves to another clip.
         */
        private var duration: Long = 0L
        /**
         * -1 means no pending seek; otherwise a drag target stored while this clip was not the
         * playing url, applied once the flows report this url with a positive duration.
         */
        private var pendingSeek: Long = -1L
        /**
         * While true, refreshUi leaves the seek bar alone so it does not jump under the finger.
         */
        private var seeking = false
        private var loadJob: Job? = null

        init {
            playButton.setOnClickListener { togglePlay() }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(sb: SeekBar) { seeking = true }
                override fun onStopTrackingTouch(sb: SeekBar) {
                    seeking = false
                    val d = duration
                    if (d <= 0) return
                    // Maps the bar to milliseconds, e.g. progress 50 of max 100 with d = 200000
                    // gives 100000; the max is floored at 1 so the division cannot be by zero.
                    val pos = (sb.progress.toLong() * d / sb.max.coerceAtLeast(1)).coerceIn(0L, d)
                    // A drag on a clip that is not the playing url only stores the position and
                    // does not start playback.
                    if (AudioPlayer.playingUrlFlow.value == audioUrl) {
                        AudioPlayer.seek(pos)
                    } else {
                        pendingSeek = pos
                    }
                }
                override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {}
            })
        }

        /**
         * Cancels any earlier collector so each holder has one at most. The url comes from the
         * playing url, or the loading one when nothing plays. distinctUntilChanged drops repeated
         * identical snapshots.
         */
        fun onAttached(scope: CoroutineScope) {
            loadJob?.cancel()
            loadJob = scope.launch {
                val stateFlow = combine(
                    AudioPlayer.playingUrlFlow,
                    AudioPlayer.loadingUrlFlow,
                    AudioPlayer.positionFlow,
                    AudioPlayer.durationFlow,
                ) { playing, loading, pos, dur ->
                    AudioStreamState(
                        url = playing ?: loading,
                        pos = pos,
                        dur = dur,
                    )
                }.distinctUntilChanged()
                stateFlow.collect { state ->
                    val currentUrl = state.url
                    val dur = state.dur
                    // Only a snapshot for this clip updates duration or applies the pending seek,
                    // but refreshUi runs on every emission so other rows fall back to the play
                    // icon.
                    if (audioUrl.isNotEmpty() && currentUrl == audioUrl && dur > 0L) {
                        duration = dur
                        if (pendingSeek >= 0L) {
                            val seekTo = pendingSeek.coerceIn(0L, dur)
                            // Cleared before seeking so the stored position is applied only once.
                            pendingSeek = -1L
                            AudioPlayer.seek(seekTo)
                        }
                    }
                    refreshUi()
                }
            }
        }

        fun onDetached() {
            loadJob?.cancel()
            loadJob = null
        }

        /**
         * Per-clip state is reset because the holder may be recycled from another clip; clearing
         * the avatar keeps an old image from lingering.
         */
        fun bind(item: DetailItem.Audio) {
            audioUrl = item.url
            avatarUrl = item.avatarUrl
            duration = 0L
            pendingSeek = -1L
            if (avatarUrl.isNotEmpty()) {
                Glide.with(avatarView)
                    .load(avatarUrl)
                    .transform(CircleCrop())
                    .into(avatarView)
            } else {
                Glide.with(avatarView).clear(avatarView)
                avatarView.setImageDrawable(null)
            }
            refreshUi()
        }

        /**
         * Reads the current flow values directly, not the collected snapshot. A loading clip
         * already shows the pause icon, and other clips show position 0 with their remembered
         * duration.
         */
        private fun refreshUi() {
            val playingUrl = AudioPlayer.playingUrlFlow.value
            val isLoading = AudioPlayer.loadingUrlFlow.value == audioUrl
            val isThisAudio = audioUrl.isNotEmpty() && (playingUrl == audioUrl || isLoading)
            playButton.setImageResource(
                if (isThisAudio) ConchDrawables.conch_parts_icon_pause
                else ConchDrawables.conch_parts_icon_play
            )
            val dur = if (isThisAudio) {
                (AudioPlayer.durationFlow.value.takeIf { it > 0 } ?: duration)
            } else {
                duration
            }
            val pos = if (isThisAudio) AudioPlayer.positionFlow.value else 0L
            durationView.text = formatTime(if (dur > 0) dur else 0L)
            if (!seeking) {
                // e.g. pos 30000 with dur 120000 and max 100 gives 25.
                seekBar.progress = if (dur > 0 && isThisAudio) {
                    ((pos.toFloat() / dur) * seekBar.max).toInt().coerceIn(0, seekBar.max)
                } else {
                    0
                }
            }
        }

        private fun togglePlay() {
            if (audioUrl.isEmpty()) return
            // Taps are ignored while this clip is loading.
            if (AudioPlayer.loadingUrlFlow.value == audioUrl) return
            val playingUrl = AudioPlayer.playingUrlFlow.value
            val pausedUrl = AudioPlayer.pausedUrlFlow.value
            when {
                playingUrl == audioUrl -> AudioPlayer.pause()
                pausedUrl == audioUrl -> {
                    val started = AudioPlayer.resume(audioUrl)
                    // When resume reports false, the clip is started again from the start with
                    // play.
                    if (!started) {
                        AudioPlayer.play(audioUrl)
                    }
                }
                else -> AudioPlayer.play(audioUrl)
            }
        }

        private fun formatTime(ms: Long): String {
            // e.g. 125000 ms is 125 s, shown as "02:05"; minutes are not capped, so 3600000 shows
            // "60:00". Locale.US keeps the digits ASCII.
            val totalSeconds = (ms / 1000).coerceAtLeast(0)
            val m = totalSeconds / 60
            val s = totalSeconds % 60
            return "%02d:%02d".format(Locale.US, m, s)
        }
    }

    /**
     * Snapshot compared by distinctUntilChanged; as a data class, equality is by url, pos and dur.
     */
    private data class AudioStreamState(
        val url: String?,
        val pos: Long,
        val dur: Long,
    )

    /**
     * Without a cover, any pending Glide load is cleared and the placeholder is set, so a recycled
     * row never keeps an earlier cover.
     */
    private inner class VideoVH(view: View) : RecyclerView.ViewHolder(view) {
        private val coverView: ImageView = view.findViewById(ConchIds.iv_video_cover)

        fun bind(item: DetailItem.Video) {
            if (item.coverUrl.isNotEmpty()) {
                Glide.with(coverView)
                    .load(item.coverUrl)
                    .placeholder(ConchDrawables.conch_bg_skill_card)
                    .error(ConchDrawables.conch_bg_skill_card)
                    .into(coverView)
            } else {
                Glide.with(coverView).clear(coverView)
                coverView.setImageResource(ConchDrawables.conch_bg_skill_card)
            }
            // Same pause-and-resume handling as ImageVH, around the video dialog.
            itemView.setOnClickListener {
                if (item.url.isEmpty()) return@setOnClickListener
                val resumeUrl = AudioPlayer.playingUrlFlow.value
                if (resumeUrl != null) AudioPlayer.pause()
                val dialog = SkillDetailVideoDialog(this@SkillDetailActivity, item.url)
                dialog.setOnDismissListener {
                    resumeUrl?.let { url ->
                        AudioPlayer.resume(url)
                    }
                }
                dialog.show()
            }
        }
    }

    private inner class DetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        /**
         * Done has its own type 6, but onCreateViewHolder's else branch builds a LoadMoreVH for
         * both 5 and 6.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is DetailItem.Title -> 0
                is DetailItem.Text -> 1
                is DetailItem.Image -> 2
                is DetailItem.Audio -> 3
                is DetailItem.Video -> 4
                is DetailItem.LoadMore -> 5
                DetailItem.Done -> 6
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> TitleVH(inflater.inflate(ConchLayouts.conch_view_skill_detail_title, parent, false))
                1 -> TextVH(inflater.inflate(ConchLayouts.conch_view_skill_detail_text, parent, false))
                2 -> ImageVH(inflater.inflate(ConchLayouts.conch_view_skill_detail_image, parent, false))
                3 -> AudioVH(inflater.inflate(ConchLayouts.conch_view_skill_detail_audio, parent, false))
                4 -> VideoVH(inflater.inflate(ConchLayouts.conch_view_skill_detail_video, parent, false))
                else -> LoadMoreVH(inflater.inflate(ConchLayouts.conch_view_skill_detail_load_more, parent, false))
            }
        }

        /**
         * The casts depend on getItemViewType and onCreateViewHolder producing the matching holder
         * for each item type.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is DetailItem.Title -> (holder as TitleVH).bind(item)
                is DetailItem.Text -> (holder as TextVH).bind(item)
                is DetailItem.Image -> (holder as ImageVH).bind(item)
                is DetailItem.Audio -> (holder as AudioVH).bind(item)
                is DetailItem.Video -> (holder as VideoVH).bind(item)
                is DetailItem.LoadMore -> (holder as LoadMoreVH).bind(item)
                DetailItem.Done -> (holder as LoadMoreVH).showDoneButton()
            }
        }

        /**
         * Attaching an audio row starts its state collector on the activity's scope and may
         * schedule its one autoplay; detaching cancels the collector so rows off screen stop
         * updating.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            if (holder is AudioVH) {
                holder.onAttached(lifecycleScope)
                scheduleAudioPlay(holder)
            }
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            if (holder is AudioVH) holder.onDetached()
        }
    }
}
