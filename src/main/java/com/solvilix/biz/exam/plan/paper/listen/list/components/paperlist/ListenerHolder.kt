package com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist

/**
 * Callbacks of the paper list: onItemClick gets the tapped paper's id and title.
 */
class ListenerHolder {
    var onItemClick: ((paperId: String, title: String) -> Unit)? = null
}
