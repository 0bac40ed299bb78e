package com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator

/**
 * The plain way a pretty dialog shows itself.
 */
class DefaultAnimator : PrettyAnimator
