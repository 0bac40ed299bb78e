/*
 * Routes in-app links for the postgraduate module to native screens, web pages, writing flows,
 * live rooms and video players. Callers ask canHandleUrl first and then handleUrl. Both delegate
 * to a pair of public matchers that test the same routes in the same order: shouldHandleUrl only
 * answers yes or no, and openUrl starts the screen. A route added to one of them needs the same
 * test in the other, or the answer and the action drift apart. The only state involved is read on
 * demand from helpers, such as the current user id and plan id; the class itself holds none.
 */
package com.solvilix.biz.post.graduate.export

import account.AccountHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.solvilix.biz.base.ktx.launchActivity
import com.solvilix.biz.base.media.video.dialog.VideoPlayerDialog
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.VModelDialogVideoPlayer
import com.solvilix.biz.course.sdk.model.VModelEvaluation
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import com.solvilix.biz.post.graduate.R
import com.solvilix.biz.post.graduate.checkin.checkin.CheckinActivity
import com.solvilix.biz.post.graduate.common.CommonVideoActivity
import com.solvilix.biz.post.graduate.course.VideoCourseActivity
import com.solvilix.biz.post.graduate.download.CommonDownloadActivity
import com.solvilix.biz.post.graduate.download.DownloadVideoActivity
import com.solvilix.biz.post.graduate.home.user.ResourceDownloadActivity
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.post.graduate.web.SingleTaskWebActivity
import com.solvilix.biz.web.WebIntentBuilder
import courseroute.CourseRouteService
import livecourse.LiveCourseService
import org.json.JSONException
import org.json.JSONObject
import postgraduate.PostGraduateService
import service.ServiceManager
import plan.StudyPlanHelper
import writing.WritingService
import java.net.URLDecoder

class PostGraduateServiceImpl : PostGraduateService {
    /**
     * Answers whether handleUrl would take the URL, without starting anything; both the check and
     * the action read the same companion constants.
     */
    override fun canHandleUrl(
        context: Context,
        url: String
    ): Boolean {
        return shouldHandleUrl(context, url)
    }

    /**
     * Returns true when the URL was consumed, even on routes that end without starting a screen,
     * such as a live room with no data.
     */
    override fun handleUrl(context: Context, url: String): Boolean {
        return openUrl(context, url)
    }

    /**
     * Hands the URL to SingleTaskWebActivity unchanged; openUrl also uses this for the writing
     * home page.
     */
    override fun createSingleTaskWebIntent(context: Context, url: String): Intent {
        return SingleTaskWebActivity.createIntent(context, url)
    }

    /**
     * Builds the module's web page with its own layout and listener. openUrl builds the same
     * intent inline for the goto-flag and train-plan routes, so a change to one should be mirrored
     * in the other.
     */
    override fun createWebIntent(context: Context, url: String): Intent {
        return WebIntentBuilder(context)
            .setLayout(R.layout.biz_post_graduate_activity_web)
            .listener(PostGraduateWebViewListener::class.java)
            .url(url)
            .build()
    }

    /**
     * Mirrors the branch order of openUrl but only reports a match. For the video scheme it is
     * stricter: the /course and dialog routes also need a non-empty url parameter, while openUrl
     * acts on them without one.
     */
    fun shouldHandleUrl(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        // Quit is matched only on the exact string and only when the context is an Activity,
        // because openUrl finishes that Activity.
        if (SHOULD_HANDLE_QUIT == url && context is Activity) {
            return true
        }

        // These compare the parsed path on any scheme or host, so both web links and custom-scheme
        // links whose path is exactly this value match.
        if (ACTION_H5_QUERY == uri.path) {
            return true
        }
        if (ACTION_H5_QUERY_FROM_CACHE == uri.path) {
            return true
        }

        // The key is the text after the web prefix, query included. For example,
        // ".../postgraduate/camp/train-plan/entry?x=1" gives "camp/train-plan/entry?x=1", which
        // passes the startsWith test below.
        if (url.startsWith(ACTION_H5_PREFIX)) {
            // getBooleanQueryParameter treats a value of "false" or "0" as false and any other
            // present value as true, and falls back to false when the parameter is absent.
            if (uri.getBooleanQueryParameter(PARAM_BAY_IS_PGWV, false)) {
                return true
            }
            if (uri.getBooleanQueryParameter(PARAM_BAY_GOTO_PGWV, false)) {
                return true
            }

            val key = url.substring(ACTION_H5_PREFIX.length)
            if (key.startsWith(H5_KEY_NATIVE_SPECIAL_COURSE)) {
                // Only the two listed type values are claimed. Any other type falls through to the
                // remaining checks and, failing them, to false.
                val type = uri.getQueryParameter("type")
                if ("videoCache" == type) {
                    return true
                } else if ("resource" == type) {
                    return true
                }
            }
            if (key.startsWith(H5_KEY_TRAIN_PLAN_ENTRY)) {
                return true
            }
            if (key.startsWith(H5_KEY_LIVE_COURSES_LIVE_ROOM)) {
                return true
            }
            if (key.startsWith(H5_KEY_LIVE_COURSES_RECORD)) {
                return true
            }
        }

        // The video-course constant below also starts with this prefix. Its key "video/course..."
        // matches neither writing key, so such links fall through to the dedicated check.
        if (url.startsWith(ACTION_PATH_PREFIX)) {
            val key = url.substring(ACTION_PATH_PREFIX.length)
            if (key.startsWith(PATH_KEY_TRAINING_WRITING)) {
                return true
            }
            if (key.startsWith(PATH_KEY_WRITING_HOME)) {
                return true
            }
        }

        if (url.startsWith(ACTION_PATH_POSTGRADUATE_VIDEO_COURSE)) {
            // An absent or empty course_id leaves the URL unclaimed.
            val id = uri.getQueryParameter(PARAM_COURSE_ID) ?: ""
            if (!TextUtils.isEmpty(id)) {
                return true
            }
        }

        // After the scheme and host prefix, "/course?..." selects the course player. A dialog link
        // such as "...video?type=dialog&url=..." has a key starting with "?", so it reaches the
        // second condition.
        if (url.startsWith("learnapp.native.app://video")) {
            val key = url.substring("learnapp.native.app://video".length)
            if (key.startsWith("/course") && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                return true
            } else if (!TextUtils.isEmpty(uri.getQueryParameter("url")) && "dialog" == uri.getQueryParameter(
                    "type"
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Each branch starts a screen and returns true. A URL that matches no branch returns false and
     * nothing is launched.
     */
    fun openUrl(context: Context, url: String): Boolean {
        val uri: Uri = Uri.parse(url)
        val path: String? = uri.path

        // Finishing the current Activity closes the page that issued the quit link.
        if (SHOULD_HANDLE_QUIT == url && context is Activity) {
            context.finish()
            return true
        }

        // These are exact comparisons with the URI path, as in shouldHandleUrl. The cache path is a
        // longer match, so it cannot also hit the next branch.
        if (ACTION_H5_QUERY_FROM_CACHE == path) {
            // A missing code gives null and then 0. A non-numeric code such as "abc" throws, is
            // caught, and keeps the initial 0.
            var typeCode = 0
            try {
                val type = uri.getQueryParameter(PARAM_CODE)
                typeCode = type?.toInt() ?: 0
            } catch (ignore: NumberFormatException) {
            }
            launchActivity(
                CommonDownloadActivity.createIntent(
                    context,
                    businessCode = typeCode
                ), context
            )
            return true
        }

        if (ACTION_H5_QUERY == path) {
            val videoId = uri.getQueryParameter("video_id") ?: ""
            val url = uri.getQueryParameter("url") ?: ""
            // The video screen opens only if at least one identifier is present. The URL counts as
            // handled either way.
            if (!videoId.isNullOrBlank() || !url.isNullOrBlank()) {
                launchActivity(CommonVideoActivity.createIntent(context, videoId, url), context)
            }
            return true
        }

        if (url.startsWith(ACTION_H5_PREFIX)) {
            if (uri.getBooleanQueryParameter(PARAM_BAY_IS_PGWV, false)) {
                // 跳回原生页面
                val replaceUrl = url.replace(
                    "$PARAM_BAY_IS_PGWV=true",
                    "$PARAM_BAY_IS_PGWV=false"
                )
                launchActivity(
                    CheckinActivity.createIntent(context, replaceUrl),
                    context
                )
                return true
            }
            if (uri.getBooleanQueryParameter(PARAM_BAY_GOTO_PGWV, false)) {
                // Same flip as above for the goto flag, so the web page this opens does not route
                // its own URL back into this branch.
                val replaceUrl = url.replace(
                    "$PARAM_BAY_GOTO_PGWV=true",
                    "$PARAM_BAY_GOTO_PGWV=false"
                )
                context.startActivity(
                    WebIntentBuilder(context)
                        .setLayout(R.layout.biz_post_graduate_activity_web)
                        .listener(com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener::class.java)
                        .url(replaceUrl)
                        .build()
                )
                return true
            }

            val key = url.substring(ACTION_H5_PREFIX.length)
            if (key.startsWith(H5_KEY_NATIVE_SPECIAL_COURSE)) {
                val type = uri.getQueryParameter("type")
                // Opens the cached-video list, which takes no parameters.
                if ("videoCache" == type) {
                    launchActivity(
                        DownloadVideoActivity.createIntent(
                            context
                        ), context
                    )
                    return true
                } else if ("resource" == type) {
                    // An absent plan_id is passed on as an empty string.
                    val planId = uri.getQueryParameter(PARAM_PLAN_ID) ?: ""
                    launchActivity(
                        ResourceDownloadActivity.createIntent(
                            context,
                            planId
                        ), context
                    )
                    return true
                }
            }
            if (key.startsWith(H5_KEY_TRAIN_PLAN_ENTRY)) {
                context.startActivity(
                    WebIntentBuilder(context)
                        .setLayout(R.layout.biz_post_graduate_activity_web)
                        .listener(com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener::class.java)
                        .url(url)
                        .build()
                )
                return true
            }
            if (key.startsWith(H5_KEY_LIVE_COURSES_LIVE_ROOM)) {
                val planId = uri.getQueryParameter(PARAM_PLAN_ID) ?: ""
                val roomInfo = uri.getQueryParameter("data")
                // A missing or blank data parameter still consumes the link without opening a
                // room, so callers see it as handled.
                if (roomInfo.isNullOrBlank()) {
                    return true
                }
                // The room data string is forwarded as received from the query; its format is up
                // to the live-course service.
                val intent = ServiceManager.getInstance().getService(LiveCourseService::class.java)!!
                    .createLiveRoomIntent(context, planId, roomInfo)
                launchActivity(intent, context)
                return true
            }
            if (key.startsWith(H5_KEY_LIVE_COURSES_RECORD)) {
                // Same rules as the live-room branch, but it asks the service for the
                // recorded-session screen.
                val planId = uri.getQueryParameter(PARAM_PLAN_ID) ?: ""
                val roomInfo = uri.getQueryParameter("data")
                if (roomInfo.isNullOrBlank()) {
                    return true
                }
                val intent = ServiceManager.getInstance().getService(LiveCourseService::class.java)!!
                    .createRecordLiveIntent(context, planId, roomInfo)
                launchActivity(intent, context)
                return true
            }
        }
        if (url.startsWith(ACTION_PATH_PREFIX)) {
            val key = url.substring(ACTION_PATH_PREFIX.length)
            if (key.startsWith(PATH_KEY_TRAINING_WRITING)) {
                val planId = uri.getQueryParameter(PARAM_PLAN_ID) ?: ""
                val trainId = uri.getQueryParameter(PARAM_TRAIN_ID) ?: ""
                // An exercise_id decides the flow. When present it starts an exercise; when absent
                // or blank it starts a writing task built from the task, article, part and stage
                // parameters.
                val exerciseId = uri.getQueryParameter(PARAM_EXERCISE_ID)
                if (exerciseId.isNullOrBlank()) {
                    val taskId = uri.getQueryParameter("task_id") ?: ""
                    val articleId = uri.getQueryParameter("article_id") ?: ""
                    val articleTypeValue = uri.getQueryParameter("article_type")
                    val articleType = if (articleTypeValue != null) {
                        // A missing or non-numeric parameter defaults to 0.
                        articleTypeValue.toIntOrNull() ?: 0
                    } else {
                        0
                    }
                    val partTypeValue = uri.getQueryParameter("part_type")
                    // part_type and stage follow the same rule as article_type, so for example
                    // "stage=two" gives stage 0.
                    val partType: Int = if (partTypeValue != null) {
                        partTypeValue.toIntOrNull() ?: 0
                    } else {
                        0
                    }
                    val stageValue = uri.getQueryParameter("stage")
                    val stage: Int = if (stageValue != null) {
                        stageValue.toIntOrNull() ?: 0
                    } else {
                        0
                    }

                    ServiceManager.getInstance()
                        .getService(WritingService::class.java)!!
                        .startWriting(
                            context,
                            taskId,
                            articleId,
                            planId,
                            trainId,
                            articleType,
                            partType,
                            stage
                        )
                } else {
                    ServiceManager.getInstance()
                        .getService(WritingService::class.java)!!
                        .startExercise(
                            context,
                            planId,
                            trainId,
                            exerciseId
                        )
                }
                return true
            }
            if (key.startsWith(PATH_KEY_WRITING_HOME)) {
                // The writing service turns the three ids into a page address, which opens in the
                // single-task web screen; absent ids are sent as empty strings.
                val taskId = uri.getQueryParameter("task_id") ?: ""
                val planId = uri.getQueryParameter(PARAM_PLAN_ID) ?: ""
                val trainId = uri.getQueryParameter(PARAM_TRAIN_ID) ?: ""
                val writingUrl = ServiceManager.getInstance()
                    .getService(WritingService::class.java)!!.getWritingHomeUrl(
                        taskId,
                        planId,
                        trainId
                    )
                context.startActivity(
                    createSingleTaskWebIntent(context, writingUrl)
                )
                return true
            }
        }

        if (url.startsWith(ACTION_PATH_POSTGRADUATE_VIDEO_COURSE)) {
            val id = uri.getQueryParameter(PARAM_COURSE_ID) ?: ""
            val trainId = uri.getQueryParameter(PARAM_TRAIN_ID) ?: ""
            // The stored plan id is used only when plan_id is absent. An empty "plan_id=" keeps
            // the empty string.
            val planId = uri.getQueryParameter(PARAM_PLAN_ID) ?: StudyPlanHelper.getPlanId(
                context
            )
            // Without a course id the branch falls through, and since the later checks need the
            // video scheme, openUrl ends up returning false.
            if (!TextUtils.isEmpty(id)) {
                context.startActivity(
                    VideoCourseActivity.createIntent(
                        context,
                        id,
                        trainId,
                        planId
                    )
                )
                return true
            }
        }

        if (url.startsWith("learnapp.native.app://video")) {
            val key = url.substring("learnapp.native.app://video".length)
            // Unlike shouldHandleUrl, this branch also runs when the url parameter is missing,
            // passing an empty address to the course.
            if (key.startsWith("/course")) {
                val encodeVideoUrl = uri.getQueryParameter("url") ?: ""
                val encodeParam = uri.getQueryParameter("param") ?: ""
                // A blank or unparsable param gives a null object, and createEvaluation then
                // returns no evaluation.
                val jsonObject: JSONObject? = if (encodeParam.isNullOrBlank()) {
                    null
                } else {
                    // Every "pg_" substring is removed, in keys and values alike, before parsing.
                    // Text that is not valid JSON gives no evaluation.
                    try {
                        JSONObject(encodeParam.replace("pg_", ""))
                    } catch (e: JSONException) {
                        null
                    }
                }
                val videoId = uri.getQueryParameter("video_id") ?: ""
                // Decoding, the service lookup and the launch are all deferred into
                // positiveAction. The method returns true at once, whether or not that action ever
                // runs.
                NetworkCheckHelper.allowVideoPlay(
                    context,
                    positiveAction = {
                        val decodeVideoUrl = URLDecoder.decode(encodeVideoUrl, "utf-8")
                        val intent = ServiceManager.getInstance().getService(CourseRouteService::class.java)!!
                            .openCourse(
                                context,
                                createGuidanceCourse(
                                    videoId,
                                    decodeVideoUrl,
                                    createEvaluation(context, jsonObject)
                                )
                            )
                        context.startActivity(intent)
                    }
                )
                return true
            }
        }

        // dialog
        if (url.startsWith("learnapp.native.app://video")) {
            // A /course URL has already returned above, so only other video links reach here. The
            // url value is decoded a second time, as in the course branch.
            val url = uri.getQueryParameter("url") ?: ""
            val videoId = uri.getQueryParameter("video_id")
            // A video link without type=dialog falls through to the final false.
            if ("dialog" == uri.getQueryParameter("type")) {
                val videoUrl = URLDecoder.decode(url, "utf-8")
                VideoPlayerDialog(context).show(
                    VModelDialogVideoPlayer(
                        listOf(videoUrl),
                        videoName = uri.getQueryParameter("video_name"),
                        private = uri.getQueryParameter("private"),
                        videoId = videoId
                    )
                )
                return true
            }
        }
        return false
    }

    /**
     * Attaches a rating prompt to the course only when parameters were parsed. It has a fixed
     * title, description, five answer labels from lowest to highest and an event name, and it
     * carries the parsed object for reporting.
     */
    private fun createEvaluation(context: Context, jsonObject: JSONObject?): VModelEvaluation? {
        if (jsonObject == null) {
            return null
        }
        return VModelEvaluation().apply {
            this.uniqueId = buildUniqueId(context, jsonObject)
            this.title = "视频讲解能解答你的困惑吗？"
            this.description = "训练营的成长需要你的支持"
            this.selectionTitles = arrayOf("不能解答", "少量解答", "部分解答", "基本解答", "完全解答")
            this.eventName = "tp_video_RemarkClick"
            this.jsonObject = jsonObject
        }
    }

    /**
     * Wraps a single playback address in a course with empty text fields and no covers. It uses a
     * 16:9 ratio, about 1.78, and sets the secure and audio-play flags.
     */
    private fun createGuidanceCourse(
        videoId: String,
        decodeVideoUrl: String,
        evaluation: VModelEvaluation?
    ): VModelGuidanceCourse {
        return VModelGuidanceCourse().apply {
            this.videoId = videoId
            this.title = ""
            this.videoUrls = listOf(decodeVideoUrl).toTypedArray()
            this.coverUrls = arrayOf()
            this.introTitle = ""
            this.introInfo = ""
            this.videoScale = (16.0 / 9.0)

            this.isSecure = true
            this.isAudioPlay = true
            this.evaluation = evaluation
        }
    }

    /**
     * Builds the key as user id, plan id, resource id, then a fixed suffix. For user 42, plan "7"
     * and resource_id "r9" it gives "42_7_r9_evaluation_pg_training".
     */
    private fun buildUniqueId(context: Context, jsonObject: JSONObject?): String {
        if (jsonObject == null) {
            return ""
        }
        // getString throws when resource_id is missing, and the catch turns that into an empty
        // segment, for example "42_7__evaluation_pg_training".
        val resourseId = try {
            jsonObject.getString("resource_id")
        } catch (e: JSONException) {
            ""
        } ?: ""
        val uniqueId =
            AccountHelper.getUserId(context).toString() + "_" + StudyPlanHelper.getPlanId(context) + "_" +
                    resourseId + "_evaluation_pg_training"
        // When the object has pg_question_index, "_v2_" and its value are appended. With index 3
        // this gives "..._evaluation_pg_training_v2_3", so each question gets its own key.
        if (!jsonObject.has("pg_question_index")) {
            return uniqueId
        }
        return uniqueId + "_v2_" + jsonObject.get("pg_question_index")
    }

    companion object {
        /**
         * Compared against the whole URL, not its parts, so any extra query or trailing text stops
         * it from matching.
         */
        private const val SHOULD_HANDLE_QUIT = "learnapp.native.app://webview/quit"
        /**
         * Path-only values, compared for equality with Uri.path. The cache path is not a prefix
         * match for the plain one.
         */
        private const val ACTION_H5_QUERY = "/tp/video_course"
        private const val ACTION_H5_QUERY_FROM_CACHE = "/tp/video_course/cache"
        /**
         * Prefix of web links; the H5_KEY values below are matched against the text that follows
         * it.
         */
        private const val ACTION_H5_PREFIX = "https://web.learnapp.example/postgraduate/"
        private const val H5_KEY_NATIVE_SPECIAL_COURSE = "camp/special-course/native"
        private const val H5_KEY_TRAIN_PLAN_ENTRY = "camp/train-plan/entry"
        private const val H5_KEY_LIVE_COURSES_LIVE_ROOM = "camp/user/live-courses/live-room"
        private const val H5_KEY_LIVE_COURSES_RECORD = "camp/user/live-courses/record-live"
        /**
         * Prefix of native links in this module; the PATH_KEY values are matched against the text
         * that follows it.
         */
        private const val ACTION_PATH_PREFIX = "learnapp.native.app://postgraduate/"
        private const val PATH_KEY_TRAINING_WRITING = "training/writing"
        private const val PATH_KEY_WRITING_HOME = "writing/home"
        private const val ACTION_PATH_POSTGRADUATE_VIDEO_COURSE =
            "learnapp.native.app://postgraduate/video/course"
        /**
         * Boolean query flags, read with getBooleanQueryParameter and rewritten to false before
         * forwarding.
         */
        private const val PARAM_BAY_IS_PGWV = "bay_is_pgwv"
        private const val PARAM_BAY_GOTO_PGWV = "bay_goto_pgwv"
        private const val PARAM_COURSE_ID = "course_id"
        private const val PARAM_CODE = "code"
        private const val PARAM_PLAN_ID = "plan_id"
        private const val PARAM_TRAIN_ID = "train_id"
        private const val PARAM_EXERCISE_ID = "exercise_id"
    }
}
