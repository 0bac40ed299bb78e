package com.solvilix.biz.common.utils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text piece by piece: each append() starts a new piece, and the style calls after it
 * (colour, size, typeface style, image, any span) apply to that last piece only. For example
 * new DefinitionBuilder("共 ").append("3").color(red).append(" 个").build() colours only "3".
 */
public class DefinitionBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final List<Object> spans = new ArrayList<>();
    private int start;
    private int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public DefinitionBuilder() {
    }

    public DefinitionBuilder(CharSequence text) {
        append(text);
    }

    public DefinitionBuilder append(CharSequence text) {
        applySpans();
        start = builder.length();
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public DefinitionBuilder setSpan(Object span) {
        spans.add(span);
        return this;
    }

    public DefinitionBuilder setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public DefinitionBuilder setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public DefinitionBuilder foregroundColor(int color) {
        return setForegroundColor(color);
    }

    public DefinitionBuilder setColor(int color) {
        return setForegroundColor(color);
    }

    public DefinitionBuilder color(int color) {
        return setForegroundColor(color);
    }

    public DefinitionBuilder setRelativeSize(float proportion) {
        return setSpan(new RelativeSizeSpan(proportion));
    }

    public DefinitionBuilder relativeSize(float proportion) {
        return setRelativeSize(proportion);
    }

    /** Absolute text size in pixels. */
    public DefinitionBuilder setFontSize(int px) {
        return setSpan(new AbsoluteSizeSpan(px));
    }

    /** A {@link Typeface} style such as {@link Typeface#BOLD}. */
    public DefinitionBuilder setTextStyle(int style) {
        return setSpan(new StyleSpan(style));
    }

    public DefinitionBuilder setStyle(int style) {
        return setTextStyle(style);
    }

    public DefinitionBuilder style(int style) {
        return setTextStyle(style);
    }

    /** Draws the drawable in place of the last piece (usually a single space). */
    public DefinitionBuilder image(Drawable drawable) {
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE));
    }

    public SpannableStringBuilder build() {
        applySpans();
        return builder;
    }

    public SpannableStringBuilder create() {
        return build();
    }

    private void applySpans() {
        int end = builder.length();
        if (end > start) {
            for (Object span : spans) {
                builder.setSpan(span, start, end, flag);
            }
        }
        spans.clear();
        flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    }
}
