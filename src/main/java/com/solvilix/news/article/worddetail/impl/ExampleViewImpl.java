/*
 * Shows example sentences under a label that stays at child 0 of a vertical LinearLayout, each
 * sentence followed by its translation. The examples are kept so refreshStyle can redraw them.
 * setStyle only merges keys, so a new look reaches the screen only after refreshStyle or the next
 * showExamples.
 */
package com.solvilix.news.article.worddetail.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.news.article.worddetail.AbsExample;

import java.util.ArrayList;
import java.util.List;

/**
 * The example sentences under a label, each with its translation; the word inside a sentence
 * (marked &lt;vocab&gt;) is shown in the accent colour. Style keys: LABEL_COLOR, LABEL_SIZE,
 * EXAMPLE_COLOR, EXAMPLE_SIZE, TRANSLATION_COLOR, ACCENT_COLOR, EXAMPLE_TYPEFACE.
 */
public class ExampleViewImpl implements AbsExample {

    public static final int LABEL_COLOR = 289;
    public static final int LABEL_SIZE = 290;
    public static final int EXAMPLE_COLOR = 291;
    public static final int EXAMPLE_SIZE = 292;
    public static final int TRANSLATION_COLOR = 293;
    public static final int ACCENT_COLOR = 295;
    public static final int EXAMPLE_TYPEFACE = 296;

    private final Context context;
    private final LinearLayout root;
    private final TextView label;
    private final StyleSpec style = new StyleSpec();
    /**
     * The examples last shown; refreshStyle rebuilds from this list.
     */
    private final List<Example> examples = new ArrayList<>();

    public ExampleViewImpl(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        label = new TextView(context);
        label.setText("例句");
        label.setVisibility(View.GONE);
        root.addView(label);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setStyle(StyleSpec spec) {
        style.colors.putAll(spec.colors);
        style.sizes.putAll(spec.sizes);
        style.typefaces.putAll(spec.typefaces);
    }

    /** Lays the shown examples out again with the style set last. */
    public void refreshStyle() {
        ExampleModel model = new ExampleModel();
        // The list is copied because showExamples clears examples before reading model.examples.
        // Passing the field itself would empty it and draw nothing.
        model.examples = new ArrayList<>(examples);
        showExamples(model);
    }

    @Override
    public void showExamples(ExampleModel model) {
        examples.clear();
        examples.addAll(model.examples);
        // Drops every sentence and translation but keeps the label at index 0. With only the label
        // present the count is zero and nothing is removed.
        root.removeViews(1, root.getChildCount() - 1);
        // The label shows only when there is at least one example.
        label.setVisibility(examples.isEmpty() ? View.GONE : View.VISIBLE);
        apply(label, LABEL_COLOR, LABEL_SIZE, null);
        for (Example example : examples) {
            TextView sentence = new TextView(context);
            apply(sentence, EXAMPLE_COLOR, EXAMPLE_SIZE, style.typefaces.get(EXAMPLE_TYPEFACE));
            // The colour goes into the HTML as #RRGGBB with alpha masked off, so 0xFF3366CC
            // becomes "#3366CC". With no accent key the vocab tags are stripped and the word shows
            // in the sentence colour.
            String accent = style.colors.containsKey(ACCENT_COLOR)
                    ? String.format("#%06X", 0xFFFFFF & style.colors.get(ACCENT_COLOR)) : null;
            // A null annotation gives an empty sentence line.
            String annotation = example.annotation == null ? "" : example.annotation;
            annotation = accent == null ? annotation.replaceAll("</?vocab>", "")
                    : annotation.replace("<vocab>", "<font color=\"" + accent + "\">").replace("</vocab>", "</font>");
            sentence.setText(Html.fromHtml(annotation));
            root.addView(sentence);
            TextView translation = new TextView(context);
            // Translations reuse LABEL_SIZE, since there is no separate translation size key.
            apply(translation, TRANSLATION_COLOR, LABEL_SIZE, null);
            translation.setText(example.translation);
            root.addView(translation);
        }
    }

    /**
     * Applies only the keys present, so a view keeps its current colour or size when the spec
     * lacks them. Sizes are in pixels.
     */
    private void apply(TextView view, int colorKey, int sizeKey, Typeface typeface) {
        if (style.colors.containsKey(colorKey)) {
            view.setTextColor(style.colors.get(colorKey));
        }
        if (style.sizes.containsKey(sizeKey)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.sizes.get(sizeKey));
        }
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
