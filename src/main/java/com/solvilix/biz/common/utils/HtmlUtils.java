package com.solvilix.biz.common.utils;

/**
 * Text helpers for Html.fromHtml.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /** Plain text as HTML: its line breaks become {@code <br>}. */
    public static String toHtml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\r\n", "\n").replace("\n", "<br>");
    }
}
