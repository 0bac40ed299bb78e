/*
 * Builds the ordered pieces of one special word's entry: headings first, then the text blocks,
 * separated by dividers and gaps. Every full-width piece uses the view's width minus its
 * horizontal padding, so the view must already be measured. Headings use either a bold copy of the
 * primary paint or the shared secondary paint. addWords splits each text block into spans and ends
 * each span at whitespace or at a character from U+2E80 up.
 */
package com.solvilix.news.article.dictionaries.detail.adapter.layout.piece;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.tools.text.engine.OmniTextView;
import com.solvilix.tools.text.engine.TextStyles;
import com.solvilix.tools.text.engine.model.element.LayoutPiece;
import com.solvilix.tools.text.engine.model.element.TextSpan;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Turns a special word into the pieces of its dictionary entry, for the view's inner width: the
 * word and its pronunciations as headings, then the Chinese definition, the English definition
 * and the detail as tappable words (one piece per English word or CJK character), blocks parted
 * by dividers and gaps.
 */
public class WordBuilder {

    public List<LayoutPiece> build(Params params, OmniTextView view) {
        Context context = view.getContext();
        SpecialWordInfo info = params.info;
        // Before measuring, getMeasuredWidth returns 0, which makes the gaps and dividers
        // zero-width or negative.
        float width = view.getMeasuredWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float gap = dp(context, 8);
        TextStyles.PaintSet paints = TextStyles.getInstance().getPaintSet(context);
        TextPaint wordPaint = new TextPaint(paints.getPrimaryPaint());
        // A copy of the primary paint at 1.5 times its size, bold, so the shared paint is left
        // unchanged.
        wordPaint.setTextSize(wordPaint.getTextSize() * 1.5f);
        wordPaint.setTypeface(Typeface.DEFAULT_BOLD);

        List<LayoutPiece> pieces = new ArrayList<>();
        pieces.add(new LabelPiece(StringUtils.defaultString(info.word), wordPaint));
        pieces.add(new PlaceholderPiece(width, gap));
        if (StringUtils.isNotBlank(info.ukPronunciation)) {
            // The trailing spaces leave a gap before the US pronunciation label that may follow.
            pieces.add(new LabelPiece("英 /" + info.ukPronunciation + "/  ", paints.getSecondaryPaint()));
        }
        if (StringUtils.isNotBlank(info.usPronunciation)) {
            pieces.add(new LabelPiece("美 /" + info.usPronunciation + "/", paints.getSecondaryPaint()));
        }
        pieces.add(new DividerPiece(width, gap, dp(context, 1), 0x1F000000));
        // definitionCn is not checked for blank; addWords ignores null, and empty or
        // all-whitespace text adds no spans, which leaves just the divider.
        addWords(pieces, context, info.definitionCn);
        if (StringUtils.isNotBlank(info.definitionEn)) {
            pieces.add(new PlaceholderPiece(width, gap));
            addWords(pieces, context, info.definitionEn);
        }
        if (StringUtils.isNotBlank(info.detail)) {
            pieces.add(new DividerPiece(width, gap, dp(context, 1), 0x1F000000));
            addWords(pieces, context, info.detail);
        }
        pieces.add(new PlaceholderPiece(width, gap));
        return pieces;
    }

    private static void addWords(List<LayoutPiece> pieces, Context context, String text) {
        if (text == null) {
            return;
        }
        StringBuilder word = new StringBuilder();
        // Runs one step past the end with a space so the last word is flushed; for example, "go
        // 走吧" yields "go", "走", "吧".
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            // Characters from U+2E80 up, where the CJK blocks begin, become one-character spans.
            // Whitespace only ends a word, and punctuation stays attached, so "hello," is one
            // span.
            if (c >= 0x2E80 || Character.isWhitespace(c)) {
                if (word.length() > 0) {
                    pieces.add(newSpan(context, word.toString()));
                    word.setLength(0);
                }
                if (c >= 0x2E80) {
                    pieces.add(newSpan(context, String.valueOf(c)));
                }
            } else {
                word.append(c);
            }
        }
    }

    private static TextSpan newSpan(Context context, String text) {
        TextSpan span = new TextSpan(context, text);
        span.setOnlyEnglishClickEffect(true);
        return span;
    }

    private static float dp(Context context, float value) {
        // Converts dp to pixels for this screen; for example, 8 dp at density 2 gives 16 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public static class Params {
        public SpecialWordInfo info;
        public boolean hasVocabulary;
    }
}
