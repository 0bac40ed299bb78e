/*
 * Routes app links to screens of the exam plan feature. canHandleUrl and handleUrl delegate to
 * shouldInterceptUrl and dispatchUrl, which test the same families of prefixes: tp-camp web entry
 * paths, native exam paths, dialog video links and tp/cet video or cache links. dispatchUrl opens
 * an activity, an intent built by another service looked up through ServiceManager, or a video
 * dialog, and returns true once it has acted. A dialog video whose decoded address carries plan_id
 * and is_trace=1 is played through handleVideoPlayWithTrace, which reports watch time and
 * completion when the dialog closes.
 */
package com.solvilix.biz.exam.plan.export

import android.content.Context
import android.net.Uri
import com.solvilix.biz.base.ktx.launchActivity
import com.solvilix.biz.base.media.video.dialog.VideoPlayerDialog
import com.solvilix.biz.base.media.video.player.VModelDialogVideoPlayer
import com.solvilix.biz.exam.plan.course.CETVideoActivity
import com.solvilix.biz.exam.plan.course.ReadingVideoCourseActivity
import com.solvilix.biz.exam.plan.download.DownloadVideoActivity
import com.solvilix.biz.exam.plan.lecture.LectureSheetActivity
import com.solvilix.biz.exam.plan.paper.home.CetPaperHomeActivity
import examplan.ExamPlanService
import livecourse.LiveCourseService
import service.ServiceManager
import tracking.VideoTracker
import training.TrainingService
import java.net.URLDecoder

class ExamPlanServiceImpl : ExamPlanService {

    companion object {
    }

    /**
     * startTime and isFinished are locals captured by the listener lambdas, so each dialog keeps
     * its own pair and nothing is shared between plays.
     */
    private fun handleVideoPlayWithTrace(context: Context, planId: String, player: VModelDialogVideoPlayer) {
        var startTime = 0L
        var isFinished = false
        val dialog = VideoPlayerDialog(context)
        dialog.setListener {
            // The flag latches: with t = 200 and p = 160, 160 >= 160 sets it, and seeking back
            // later does not clear it.
            onProgress { p, t ->
                // counts as finished once 80% of the video has been played
                if (!isFinished && p >= t * 0.8f) isFinished = true
            }
            onStart {
                startTime = System.currentTimeMillis()
            }
            onDismiss {
                // Elapsed milliseconds become fractional seconds, e.g. 45,250 ms gives 45.25.
                val duration = (System.currentTimeMillis() - startTime) / 1000.0
                VideoTracker.trackVideoPlay(planId, isFinished, duration)
            }
        }
        dialog.show(player)
    }

    override fun canHandleUrl(url: String): Boolean {
        return shouldInterceptUrl(url)
    }

    override fun handleUrl(context: Context, url: String): Boolean {
        return dispatchUrl(context, url)
    }

    /**
     * Must accept the same links that dispatchUrl acts on, since handleUrl is only reached for
     * links reported here.
     */
    fun shouldInterceptUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // The offsets 32 and 26 used with substring equal the lengths of the two prefixes, so
        // editing a prefix means editing its offset too.
        if (url.startsWith("https://wordapp.example/tp-camp/")) {
            // path after the prefix
            val relativeUrl = url.substring(32)
            // Each web entry path needs a non-blank plan_id, read from the query of the full url;
            // startsWith lets extra path or query text follow.
            if (relativeUrl.startsWith("entry/paper-sets/guide-by-version")) {
                val planId = uri.getQueryParameter("plan_id")
                if (!planId.isNullOrBlank()) return true
            }
            if (relativeUrl.startsWith("entry/lecture-sheet/guide-by-version")) {
                val planId = uri.getQueryParameter("plan_id")
                if (!planId.isNullOrBlank()) return true
            }
            if (relativeUrl.startsWith("entry/live-list/guide-by-version")) {
                val planId = uri.getQueryParameter("plan_id")
                if (!planId.isNullOrBlank()) return true
            }
        }
        if (url.startsWith("wordapp.native.app://exam/")) {
            // path after the prefix
            val relativeUrl = url.substring(26)
            // The training home link is accepted without any query parameters.
            if (relativeUrl.startsWith("training/home")) {
                return true
            }
            if (relativeUrl.startsWith("exam/plan/broadcast/home")) {
                val planId = uri.getQueryParameter("plan_id")
                if (!planId.isNullOrBlank()) return true
            }
        }

        // type must equal "dialog" exactly and the url parameter must hold non-whitespace text.
        if (url.startsWith("wordapp.native.app://video")) {
            val uri = Uri.parse(url)
            val videoUrl = uri.getQueryParameter("url") ?: ""
            if ("dialog" == uri.getQueryParameter("type") && videoUrl.isNotBlank()) {
                return true
            }
        }

        // Both tp/cet prefixes are accepted with no parameter checks; dispatchUrl fills missing
        // values with empty strings.
        if (url.startsWith("wordapp.native.app://tp/cet/video")) {
            return true
        }
        if (url.startsWith("wordapp.native.app://tp/cet/cache")) {
            return true
        }

        return false
    }

    /**
     * The tp/cet branches are checked first, then web, exam and video links; false is returned
     * when nothing matched, including a matched path whose plan_id is blank.
     */
    fun dispatchUrl(context: Context, url: String): Boolean {
        val serviceManager = ServiceManager.getInstance()
        val uri = Uri.parse(url)

        if (url.startsWith("wordapp.native.app://tp/cet/video")) {
            val planId = uri.getQueryParameter("plan_id").orEmpty()
            val trackArguments = uri.getQueryParameter("track_arguments").orEmpty()
            // video_id wins over url: with both present the url is ignored, and with neither the
            // reading course screen opens using empty-string defaults.
            uri.getQueryParameter("video_id")?.takeIf { it.isNotBlank() }?.let {
                val intent = CETVideoActivity.createIntent(
                    context, planId, it, "", trackArguments
                )
                launchActivity(intent, context)
                return true
            }
            uri.getQueryParameter("url")?.takeIf { it.isNotBlank() }?.let {
                val intent = CETVideoActivity.createIntent(
                    context, planId, "", it, trackArguments
                )
                launchActivity(intent, context)
                return true
            }
            val skillCourseId = uri.getQueryParameter("skill_course_id") ?: ""
            val userSkillCoursePartId = uri.getQueryParameter("user_skill_course_part_id") ?: ""
            val intent = ReadingVideoCourseActivity
                .createIntent(context, skillCourseId, planId, userSkillCoursePartId, trackArguments)
            launchActivity(intent, context)
            return true
        }

        if (url.startsWith("wordapp.native.app://tp/cet/cache")) {
            // No link parameters are read; the download screen always gets an empty string.
            val intent = DownloadVideoActivity.createIntent(
                context, ""
            )
            launchActivity(intent, context)
            return true
        }

        if (url.startsWith("https://wordapp.example/tp-camp/")) {
            // path after the prefix
            val relativeUrl = url.substring(32)
            if (relativeUrl.startsWith("entry/paper-sets/guide-by-version")) {
                val planId = uri.getQueryParameter("plan_id")
                if (!planId.isNullOrBlank()) {
                    context.startActivity(CetPaperHomeActivity.createIntent(context, planId))
                    return true
                }
            }
            if (relativeUrl.startsWith("entry/lecture-sheet/guide-by-version")) {
                val planId = uri.getQueryParameter("plan_id")
                if (!planId.isNullOrBlank()) {
                    context.startActivity(LectureSheetActivity.createIntent(context, planId))
                    return true
                }
            }
            if (relativeUrl.startsWith("entry/live-list/guide-by-version")) {
                val planId = uri.getQueryParameter("plan_id")
                if (!planId.isNullOrBlank()) {
                    context.startActivity(
                        serviceManager.getService(LiveCourseService::class.java)!!
                            .createLiveIntent(context, planId)
                    )
                    return true
                }
            }
        }

        if (url.startsWith("wordapp.native.app://exam/")) {
            // path after the prefix
            val relativeUrl = url.substring(26)
            if (relativeUrl.startsWith("training/home")) {
                // The same !! rule applies to TrainingService here.
                context.startActivity(
                    serviceManager.getService(TrainingService::class.java)!!
                        .createHomeIntent(context)
                )
                return true
            }
            if (relativeUrl.startsWith("exam/plan/broadcast/home")) {
                val planId = uri.getQueryParameter("plan_id")
                if (!planId.isNullOrBlank()) {
                    context.startActivity(
                        serviceManager.getService(LiveCourseService::class.java)!!
                            .createLiveIntent(context, planId)
                    )
                    return true
                }
            }
        }

        if (url.startsWith("wordapp.native.app://video")) {
            val uri = Uri.parse(url)
            val videoUrl = uri.getQueryParameter("url") ?: ""
            val videoId = uri.getQueryParameter("videoId") ?: ""
            if ("dialog" == uri.getQueryParameter("type")) {
                // getQueryParameter has already decoded url once; this second UTF-8 decode turns a
                // doubly encoded address into plain form, and its own query then supplies is_trace
                // and plan_id.
                val videoPlayUrl = URLDecoder.decode(videoUrl, "utf-8")
                var isTrace = false
                val queryUri = Uri.parse(videoPlayUrl)
                val result = queryUri.getQueryParameter("is_trace")
                val planId: String? = queryUri.getQueryParameter("plan_id")
                // Tracing needs both values and is_trace exactly "1"; is_trace=true or a missing
                // plan_id plays without tracking, which also keeps requireNotNull below from
                // failing.
                if (planId != null && result != null) {
                    isTrace = result == "1"
                }

                // The decoded address is the only play url; video_name and private are passed
                // through as raw strings, possibly null.
                val player = VModelDialogVideoPlayer(
                    playUrls = listOf(videoPlayUrl),
                    videoName = uri.getQueryParameter("video_name"),
                    private = uri.getQueryParameter("private"),
                    videoId = videoId
                )
                if (isTrace) {
                    handleVideoPlayWithTrace(context, requireNotNull(planId), player)
                } else {
                    val dialog = VideoPlayerDialog(context)
                    dialog.show(player)
                }
                // A dialog link counts as handled whether or not the video address was blank.
                return true
            }
        }
        return false
    }

}
