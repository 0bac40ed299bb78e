package com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist

import com.solvilix.base.http.Model

/**
 * @param paperTitleLabel 试卷的名字
 * @param paperHintVisible 是否展示角标
 * @param paperId 试卷的id
 */
data class VModelPaperItem(
    var paperId: String,
    val paperTitleLabel: String,
    val paperHintVisible: Boolean
) : Model()
