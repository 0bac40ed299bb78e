/*
 * Builds JavaScript source strings for a web view; escapeJsString escapes backslashes first, then
 * quotes, CR and LF, so the added backslashes are not doubled.
 */
package com.solvilix.news.common.web

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object WebJsHelper {

    /**
     * 拼装网页调用js的字符串
     *
     * @param name JS方法名
     * @param args 参数
     * @return 拼装结果
     */
    @JvmStatic
    @JvmOverloads
    fun callJs(name: String, args: String = ""): String {
        val strBuilder = StringBuilder()
        strBuilder.run {
            // The typeof guard makes the call a no-op when the page lacks the function;
            // callJs("onShare", "1") gives if (typeof window.onShare === 'function') {
            // window.onShare(1) }, with args inserted verbatim.
            append("if (typeof window.")
            append(name)
            append(" === 'function') { window.")
            append(name)
            append("(")
            append(args)
            append(") }")
        }
        return strBuilder.toString()
    }

    /**
     * 把字符串转义之后外加单引号，作为JS调用传参使用，防止注入
     */
    @JvmStatic
    fun escapeJsString(param: Any?): String = "'${param.toString()
        .replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\r", "\\r").replace("\n", "\\n")
    }'"
}
