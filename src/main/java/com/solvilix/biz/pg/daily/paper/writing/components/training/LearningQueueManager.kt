package com.solvilix.biz.pg.daily.paper.writing.components.training

import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode

/**
 * The queue of a writing training: the trains still to learn (each a group of pages ending in its
 * question), then the summary. Trains answered with hints are kept as loop nodes and asked again,
 * only at their hinted blanks, in the loop round that the summary starts.
 */
internal class LearningQueueManager {

    private val groups = LinkedHashMap<String, List<ILearningPage>>()
    private val queue = mutableListOf<String>()
    private val loopNodes = mutableListOf<String>()
    private var summary = SummaryNode(emptyList())
    private var finishedId: String? = null
    private var looping = false
    private var changed = false

    fun setPages(pages: List<ILearningPage>) {
        clear()
        var group = mutableListOf<ILearningPage>()
        pages.forEach { page ->
            when (page) {
                is SummaryNode -> summary = page
                is QuestionPage -> {
                    group.add(page)
                    groups[page.trainingNodeId] = group
                    queue.add(page.trainingNodeId)
                    group = mutableListOf()
                }
                else -> group.add(page)
            }
        }
    }

    fun getPages(): List<ILearningPage> = queue.flatMap { groups[it].orEmpty() } + summary

    fun getLoopNodes(): List<String> = (queue + loopNodes).distinct()

    fun finishCurrent() {
        finishedId = queue.removeFirstOrNull()
    }

    fun isQueueChanged(): Boolean = changed

    /**
     * After an answer the grasped train leaves the loop; called at the summary it refills the
     * queue with the loop nodes.
     */
    fun rebuildQueue() {
        val id = finishedId
        if (id != null) {
            loopNodes.remove(id)
            finishedId = null
        } else if (queue.isEmpty() && loopNodes.isNotEmpty()) {
            queue.addAll(loopNodes)
            looping = true
            changed = true
        }
    }

    fun addHintedNodes(hintAnswerSet: String) {
        val id = finishedId ?: return
        finishedId = null
        val checkedIds = hintAnswerSet.split(",").mapNotNull { it.trim().toIntOrNull() }
        groups[id] = groups[id].orEmpty().map { if (it is QuestionPage) it.copy(checkedIds = checkedIds) else it }
        if (!loopNodes.contains(id)) loopNodes.add(id)
        // In the loop round a sentence missed again is asked once more before the summary.
        if (looping) queue.add(id)
        changed = true
    }

    fun canAddSummary(): Boolean = queue.isEmpty()

    fun addSummaryNode(node: SummaryNode) {
        summary = node
        changed = true
    }

    fun updateSummary(items: List<SummaryContent>) {
        summary = SummaryNode(items)
    }

    fun isLoopFinished(): Boolean = loopNodes.isEmpty()

    fun clear() {
        groups.clear()
        queue.clear()
        loopNodes.clear()
        finishedId = null
        looping = false
        changed = false
    }
}
