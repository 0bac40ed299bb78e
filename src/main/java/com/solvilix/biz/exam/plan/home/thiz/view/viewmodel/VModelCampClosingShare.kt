/*
 * Display state for the camp closing share entry, hidden by default.
 */
package com.solvilix.biz.exam.plan.home.thiz.view.viewmodel

import com.solvilix.base.http.Model

data class VModelCampClosingShare(
        val isVisible: Boolean = false,
        val jumpUrl: String = "") : Model()
