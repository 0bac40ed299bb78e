package com.solvilix.biz.pg.daily.paper.writing.components.training.model

/**
 * The summary page that ends a training round: one entry per sentence trained.
 */
class SummaryNode(contents: List<SummaryContent>) : ILearningPage {
    val summaryList: List<SummaryContent> = contents
}
