package com.solvilix.biz.exam.plan.paper.listen.section.components.section

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

/**
 * Description: 用于展示的section数据模型定义
 */
data class VModelSection(
        val sectionLabel: String,  //部分名称
        val sectionLogo: Drawable, //部分图标
        val sectionId: String  //部分id
) : Model()
