/*
 * Holds the in-memory training progress. load restores it from a LearningCache, the record methods
 * update each train's result as answers arrive, and toJson writes the infos, queue string and
 * position back out. Stage and hint records are not saved; load rebuilds them from the results
 * alone.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training

import com.solvilix.base.http.Model
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.LearningCache
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.OriginalIdInfo
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.StageType

/**
 * The learner's record of a writing training, kept as the saved LearningCache: each train's
 * result (-1 not answered, 1 right, 0 answered with hints, 2 grasped later in the loop) and the
 * queue still to learn. Hints turn the loop on; once every hinted train is grasped the summary
 * stage follows.
 */
internal class LearningCacheManager {

    private val infos = mutableListOf<OriginalIdInfo>()
    private val hintRecords = LinkedHashMap<String, String>()
    private var queueIds = ""
    private var position = 0
    private var stage: StageType? = null

    fun load(cache: LearningCache?) {
        // Clearing first means a null cache leaves a fully reset manager rather than the previous
        // training's state.
        clear()
        cache ?: return
        infos.addAll(cache.originalIdsInfo)
        queueIds = cache.currentQueueIds
        position = cache.currentPosition
        // Each hinted train gets an empty hint record because the cache keeps no hint answers.
        // This still makes isHintEnabled true after a reload.
        infos.filter { it.result == RESULT_HINTED }.forEach { hintRecords[it.id] = "" }
        // For example, results [1, 0, -1] give LOOP, [1, 2] give SUMMARY, and [1, -1] give null.
        stage = when {
            infos.any { it.result == RESULT_HINTED } -> StageType.LOOP
            infos.any { it.result == RESULT_LOOPED } -> StageType.SUMMARY
            else -> null
        }
    }

    fun recordAnswer(nodeId: String, result: Int) {
        val info = infos.find { it.id == nodeId } ?: return
        // A hinted train becomes looped whatever result is passed. In LOOP, once the last hinted
        // train turns looped the stage moves to SUMMARY; for example, [0, 2] becomes [2, 2].
        info.result = if (info.result == RESULT_HINTED) RESULT_LOOPED else result
        if (stage == StageType.LOOP && infos.none { it.result == RESULT_HINTED }) {
            stage = StageType.SUMMARY
        }
    }

    fun recordHintedAnswer(nodeId: String, result: Int, hintAnswerSet: String) {
        infos.find { it.id == nodeId }?.result = result
        hintRecords[nodeId] = hintAnswerSet
        stage = StageType.LOOP
    }

    fun getHintRecords(): Map<String, String> = hintRecords

    fun isHintEnabled(): Boolean = hintRecords.isNotEmpty()

    fun isLoopStage(): Boolean = stage == StageType.LOOP

    fun isSummaryStage(): Boolean = stage == StageType.SUMMARY

    fun setStage(stage: StageType) {
        this.stage = stage
    }

    fun getHintedCount(): Int = infos.count { it.result == RESULT_HINTED }

    fun getLoopCount(): Int = infos.count { it.result == RESULT_LOOPED }

    fun saveLoopNodes(nodes: List<String>) {
        // Ends the queue string with the summary marker: [a, b] gives "a,b,summary" and an empty
        // list gives "summary".
        queueIds = (nodes + "summary").joinToString(",")
    }

    fun setLoopQueue(nodes: List<String>) {
        position = 0
        saveLoopNodes(nodes)
    }

    fun isEmpty(): Boolean = infos.isEmpty()

    fun toJson(): String = Model.toJson(LearningCache(infos, queueIds, position))

    fun clear() {
        infos.clear()
        hintRecords.clear()
        queueIds = ""
        position = 0
        stage = null
    }

    private companion object {
        const val RESULT_HINTED = 0
        const val RESULT_LOOPED = 2
    }
}
