/*
 * Display state for the scholarship icon: visibility, jump URL, label and image URL, none
 * defaulted.
 */
package com.solvilix.biz.exam.plan.home.thiz.view.viewmodel

import com.solvilix.base.http.Model

data class VModelScholarshipIcon(
        val isVisible: Boolean,
        val jumpUrl: String,
        val labelText: String,
        val imageIconUrl: String) : Model()
