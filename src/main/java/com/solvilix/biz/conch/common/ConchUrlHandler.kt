/*
 * Claims solvilix.native.app URLs in either the flutter form or the conch-host form and reduces
 * them to a bare path. For the three listed paths it starts ConchMainActivity with the initial tab
 * name as an extra; the skill path opens SKILL and the other two open HOME.
 */
package com.solvilix.biz.conch.common

import com.solvilix.biz.conch.main.ConchMainActivity
import com.solvilix.lib.runtime.ui.Renderable
import router.UrlHandler

/**
 * Conch URL 处理器。
 *
 * 识别 Conch URL，在原生侧直接启动 ConchMainActivity，
 * 路径为 "/conch/skill" 时打开技能页，其余合法路径打开首页。
 */
class ConchUrlHandler : UrlHandler() {

    override fun handle(renderable: Renderable, url: String): Boolean {
        if (!isConchUrl(url)) return false

        val path = extractConchPath(url)
        // canHandle checks only the prefix, so a URL whose path is not in conchPaths is claimed by
        // canHandle but still gets false here.
        if (path == null || path !in conchPaths) {
            return false
        }

        val initialTab = when (path) {
            "/conch/skill" -> ConchMainActivity.Tab.SKILL
            else -> ConchMainActivity.Tab.HOME
        }
        val context = renderable.context
        val intent = ConchMainActivity.createIntent(context)
            .putExtra("extra_initial_tab", initialTab.name)
        renderable.startActivity(intent)
        return true
    }

    override fun canHandle(renderable: Renderable?, url: String): Boolean = isConchUrl(url)

    /**
     * 从 URL 提取 Conch 路径（去掉查询串、片段和末尾的 '/'）。
     *
     * - flutter 形式：去掉 "://flutter" 及之前的部分，得到 "/conch/xxx"
     * - host=conch 形式：去掉 ":/" 及之前的部分，得到 "/conch/xxx"
     *
     * 不是 Conch URL 或结果为空时返回 null。
     */
    private fun extractConchPath(url: String): String? {
        val cleanUrl = url.substringBefore('?').substringBefore('#')
        return when {
            cleanUrl.startsWith("solvilix.native.app://flutter/conch") ->
                cleanUrl.removePrefix("solvilix.native.app://flutter")
            cleanUrl.startsWith("solvilix.native.app://conch") ->
                cleanUrl.removePrefix("solvilix.native.app:/")
            else -> null
        }?.trimEnd('/')?.takeIf { it.isNotEmpty() }
    }

    /**
     * 判断是否为 Conch URL（flutter 形式或 host=conch 形式）。
     */
    private fun isConchUrl(url: String): Boolean {
        return url.startsWith("solvilix.native.app://flutter/conch") ||
               url.startsWith("solvilix.native.app://conch")
    }

    companion object {
        /** 合法的 Conch 路径 */
        private val conchPaths = setOf(
            "/conch",
            "/conch/course",
            "/conch/skill",
        )
    }
}
