/*
 * Turns text with vocab markup into styled Spanned text, either as bold HTML or as VocabSpan
 * ranges with the tags stripped. Both forms return an underscore placeholder for empty input. A
 * separate helper underlines all but the first three characters of a string.
 */
package com.solvilix.biz.reading.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import com.solvilix.biz.reading.cview.VocabSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VocabHtmlUtil {
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\p{Z}+|\\t|\\r|\\n");
    private static final Pattern PUNCTUATED_WORD_PATTERN = Pattern.compile("(\\w+)(?:\\p{P}|\\p{Punct})+");

    public static Spanned fromVocabHtml(String source) {
        if (TextUtils.isEmpty(source)) {
            return Html.fromHtml("______");
        }
        // The lazy group matches each tag pair on its own. Because . stops at line breaks, a pair
        // split across lines is not converted.
        Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
        Matcher matcher = pattern.matcher(source);
        // Each word is bolded and padded with one space on each side.
        source = matcher.replaceAll("<strong> $1 </strong>");
        return Html.fromHtml(source);
    }

    public static Spanned buildStyledVocab(String source, int highlightColor, int bgColor, int textColor, Typeface typeface, boolean needSpace) {
        if (TextUtils.isEmpty(source)) {
            return Html.fromHtml("______");
        }
        Matcher matcher = Pattern.compile("<vocab>(.*?)</vocab>").matcher(source);
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        int offset = 0;
        // offset counts the characters the builder has lost relative to source, so a source index
        // minus offset addresses the builder. The 8-char end tag is deleted before the 7-char
        // start tag, so the start index stays valid. Example: "a <vocab>word</vocab> b" gives
        // group 9..13; the span ends up covering 2..6 in "a word b", and offset becomes 15.
        while (matcher.find()) {
            int start = matcher.start(1);
            int end = matcher.end(1);

            // 清除结束标签 </vocab>
            builder.delete(end - offset, end + 8 - offset);
            // 清除开始标签 <vocab>
            int spanStart = start - 7 - offset;
            builder.delete(spanStart, start - offset);
            int spanEnd = end - 7 - offset;
            builder.setSpan(new VocabSpan(highlightColor, bgColor, textColor, typeface), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            offset += 15;
            int wordLength = spanEnd - spanStart;
            // 较长的生词后补空格
            if (needSpace && wordLength >= 10 && spanEnd < builder.length()) {
                builder.charAt(spanEnd);
                StringBuilder placeHolder = new StringBuilder();
                for (int i = 0; i < wordLength / 10; i++) {
                    placeHolder.append(' ');
                    offset--;
                }
                builder.replace(spanEnd, spanEnd, placeHolder.toString());
            }
        }
        return builder;
    }

    public static SpannableString underlineText(Context context, String source, UnderlineSpan span) {
        SpannableString spannableString = new SpannableString(source);
        // A source shorter than three characters makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(span, "   ".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
