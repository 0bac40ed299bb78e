package com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator

/**
 * How a pretty dialog (the exam plan home popups) shows itself.
 */
interface PrettyAnimator
