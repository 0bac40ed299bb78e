/*
 * Implements WritingService by opening writing screens and formatting the writing web page URL.
 * startWriting saves its arguments to TrainingPrefs. Then, only for a BizActivity, it zips the
 * fetched writing section with the stored learning cache and opens WritingTrainingActivity with
 * the result. An unusable cache is replaced by a fresh LearningCache built from the section's
 * trains.
 */
package com.solvilix.biz.pg.daily.paper.export

import android.content.Context
import android.util.Log

import com.solvilix.base.http.Model
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.pg.daily.paper.common.api.model.CacheValue
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingSection
import com.solvilix.biz.pg.daily.paper.writing.Wrt2Activity
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingActivity
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.LearningCache
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.OriginalIdInfo

import errors.ErrorHandler

import prefs.TrainingPrefs

import api.PgDailyApi

import java.util.Locale

import writing.WritingService

import rx.Observable
import rx.functions.Func1

class PgDailyPaperServiceImpl : WritingService {

    companion object

    /**
     * Builds a fresh cache from three parts: one OriginalIdInfo per train with -1, a queue string
     * of the train ids plus a trailing summary entry, and 0. For trains a and b the queue is
     * "a,b,summary".
     */
    private fun generateLearningCache(section: WritingSection): LearningCache {
        return LearningCache(section.trains.map {
            OriginalIdInfo(it.id, -1)
        }.toMutableList(), section.trains.joinToString(",") { it.id } + ",summary", 0)
    }

    /**
     * Mutates the section in place and returns that same section, so the zip lambda can return it
     * directly.
     */
    private fun attachLearningCache(section: WritingSection, learningCache: LearningCache): WritingSection {
        section.learningCache = learningCache
        return section
    }


    override fun startExercise(
            context: Context,
            planId: String,
            trainId: String,
            exerciseId: String
    ) {
        context.startActivity(
                Wrt2Activity.createIntent(context, planId, trainId, exerciseId)
        )
    }

    override fun getWritingHomeUrl(
            taskId: String,
            planId: String,
            trainId: String
    ): String {
        // Locale.US keeps the formatting the same on every device locale; the three ids are
        // inserted as given, without URL encoding.
        return java.lang.String.format(
                Locale.US,
                "https://web.studyapp.example/postgraduate/camp/writing/process/?task_id=%s&plan_id=%s&train_id=%s&solvilix_immersive_mode=true",
                taskId,
                planId,
                trainId
        )
    }

    override fun startWriting(
            context: Context,
            taskId: String,
            articleId: String,
            planId: String,
            trainId: String,
            stage: Int,
            day: Int,
            trainCount: Int
    ) {
        // These values are saved before the context check, so they persist even when no screen is
        // opened; stage goes to saveDayIndex and day goes to saveWeek.
        TrainingPrefs.savePlanId(context, planId)
        TrainingPrefs.saveDisplayPlan(context, planId)
        TrainingPrefs.saveTaskId(context, taskId)
        TrainingPrefs.saveArticleId(context, articleId)
        TrainingPrefs.saveDayIndex(context, stage)
        TrainingPrefs.saveWeek(context, day)
        TrainingPrefs.saveCount(context, trainCount)
        // Any other context gets no loading indicator and no screen.
        if (context is BizActivity) {
            context.showLoading()
            //写作部分的数据
            val writingService = fetchWritingSection(context, articleId)
            //缓存的内容
            val pgDailyCache = PgDailyApi.instance(context)
                    .fetchCache(TrainingPrefs.getCacheKey(context))
                    .onErrorResumeNext(EmptyCacheOnError)
            // zip combines the section with the cache value. The cache stream cannot fail here
            // because EmptyCacheOnError turns its errors into an empty value.
            val wrapperZipService = Observable.zip(writingService, pgDailyCache, { writingSection, cacheValue ->
                // progress of each train is its 1-based position
                writingSection.trains.forEachIndexed { index, writingTraining ->
                    writingTraining.progress = index + 1
                }
                // Reading and parsing errors are only logged, and control falls through to
                // generating a new cache.
                try {
                    val json = cacheValue.value
                    if (!json.isNullOrBlank()) {
                        val learningCache = Model.fromJson(json, LearningCache::class.java)
                        //在已经对于获取到了cache之后的校验步骤
                        if (learningCache.currentQueueIds.isNotEmpty() && learningCache.originalIdsInfo.isNotEmpty()) {
                            // 模式1 : 如果拿到了缓存,且语意上也一致,那么就是用缓存的内容
                            Log.d("WritingTrainingX", "从缓存中恢复可用数据: json----> ${cacheValue.value}")
                            // A parsed cache is kept only when both its queue ids and its original
                            // id info are non-empty.
                            return@zip attachLearningCache(writingSection, learningCache)
                        }
                    }
                } catch (e: Exception) {
                    Log.d("PgDailyPaperCache", "缓存解析失败: ${e.message}")
                }
                // 模式2 : 如果没有拿到,或者发生了异常,就生成缓存
                Log.d("WritingTrainingX", "生成第一次缓存: json----> ${cacheValue.value}")
                return@zip attachLearningCache(writingSection, generateLearningCache(writingSection))
            })
            // Both paths hide the loading indicator first; failures, including a failed section
            // fetch, go to ErrorHandler.
            wrapperZipService.bindLifecycle(context)
                    .subscribeBy({ section ->
                        context.hideLoading()
                        //跳转或者打开下一个界面
                        context.startActivity(
                                WritingTrainingActivity.newIntent(
                                        context,
                                        articleId,
                                        planId,
                                        trainId,
                                        section
                                )
                        )
                    }, { err ->
                        context.hideLoading()
                        ErrorHandler.handle(err)
                    })
        }
    }

    private object EmptyCacheOnError : Func1<Throwable, Observable<out CacheValue?>?> {
        override fun call(throwable: Throwable?): Observable<out CacheValue?> {
            Log.d("PgDailyPaperCache", "缓存请求失败: ${throwable?.message}")
            // Emitting an empty value lets zip still complete, which leads to a fresh cache being
            // generated.
            return Observable.just(CacheValue(""))
        }
    }

    private fun fetchWritingSection(
            context: Context,
            article: String
    ): Observable<WritingSection> {
        // Offline mode fetches the whole section. Otherwise a page is requested using the stored
        // pageSize, with 2 in review mode and 0 in all other cases.
        return if (TrainingPrefs.isOfflineMode(context)) {
            PgDailyApi.instance(context).fetchSection(article)
        } else {
            val pageSize = TrainingPrefs.pageSize(context)
            if (TrainingPrefs.isReviewMode(context)) {
                PgDailyApi.instance(context).fetchSectionPage(article, pageSize, 2)
            } else {
                PgDailyApi.instance(context).fetchSectionPage(article, pageSize, 0)
            }
        }
    }

}
