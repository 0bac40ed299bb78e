/*
 * Renders a DefnModel as one TextView per definition in a vertical LinearLayout, styled from a
 * StyleSpec that it merges across setStyle calls. showDefinitions stores the model it drew, so a
 * later setStyle can rebuild every line with the new look. The two calls may come in either order.
 */
package com.solvilix.news.article.worddetail.impl;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.news.article.worddetail.AbsDefn;

import java.util.ArrayList;
import java.util.List;

/**
 * The short definitions, one line per part of speech: Chinese ones, then English ones when
 * showEnglish is set. Style keys: TEXT_COLOR, TEXT_SIZE, POS_COLOR.
 */
public class DefnViewImpl implements AbsDefn {

    public static final int TEXT_COLOR = 273;
    public static final int TEXT_SIZE = 274;
    public static final int POS_COLOR = 275;

    private final Context context;
    private final LinearLayout root;
    private final boolean showEnglish;
    /**
     * Accumulated style: each setStyle adds or overwrites keys here and never removes any.
     */
    private final StyleSpec style = new StyleSpec();
    private DefnModel model;

    public DefnViewImpl(Context context, boolean showEnglish) {
        this.context = context;
        this.showEnglish = showEnglish;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setStyle(StyleSpec spec) {
        // Merging instead of replacing lets a skin send only colours and keep the sizes it sent
        // earlier. The stored model is then drawn again, because lines already built keep the look
        // they were made with.
        style.colors.putAll(spec.colors);
        style.sizes.putAll(spec.sizes);
        style.typefaces.putAll(spec.typefaces);
        if (model != null) {
            showDefinitions(model);
        }
    }

    @Override
    public void showDefinitions(DefnModel defns) {
        model = defns;
        root.removeAllViews();
        // A copy, so appending the English lines leaves defns.cn untouched for the next redraw
        // from the stored model.
        List<Defn> lines = new ArrayList<>(defns.cn);
        if (showEnglish) {
            lines.addAll(defns.en);
        }
        for (Defn defn : lines) {
            TextView line = new TextView(context);
            if (style.sizes.containsKey(TEXT_SIZE)) {
                // Sizes are in pixels. A line with no TEXT_SIZE or TEXT_COLOR key keeps the
                // TextView default.
                line.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.sizes.get(TEXT_SIZE));
            }
            if (style.colors.containsKey(TEXT_COLOR)) {
                line.setTextColor(style.colors.get(TEXT_COLOR));
            }
            SpannableStringBuilder text = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(defn.pos)) {
                text.append(defn.pos).append(' ');
                if (style.colors.containsKey(POS_COLOR)) {
                    // The span covers only the part of speech, not the space after it. For pos
                    // "n." and defn "book", the text is "n. book" and chars 0 to 2 take POS_COLOR.
                    text.setSpan(new ForegroundColorSpan(style.colors.get(POS_COLOR)), 0, defn.pos.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // A null definition leaves only the part of speech on the line, or an empty line when
            // that is also empty.
            text.append(defn.defn == null ? "" : defn.defn);
            line.setText(text);
            root.addView(line);
        }
    }
}
