/*
 * Binds one example row: a 1-based index, the English sentence styled by VocabHtmlUtil with a dark
 * highlight colour and a bold typeface, and the Chinese sentence as plain text.
 */
package com.solvilix.biz.reading.ws.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.reading.res.ReadingResourceIds;
import app.reading.res.ViewIds;

import com.solvilix.biz.reading.utils.FontTypefaces;
import com.solvilix.biz.reading.utils.VocabHtmlUtil;

import vocab.WordTag;

public class ExampleItemHolder {
    private TextView cnText;
    private final Typeface cnTypeface;
    private TextView enText;
    private final Typeface enTypeface;
    private final TextView indexView;
    private int highlightColor;

    public ExampleItemHolder(View view) {
        this.enTypeface = FontTypefaces.loadFont(view.getContext(), FontTypefaces.INTER_REGULAR);
        // This bold typeface is not set on cnText; it is only handed to buildStyledVocab when the
        // English text is built.
        this.cnTypeface = FontTypefaces.loadFont(view.getContext(), FontTypefaces.INTER_BOLD);
        this.indexView = (TextView) view.findViewById(ViewIds.ws_tv_example_index);
        this.enText = (TextView) view.findViewById(ViewIds.tv_example_en);
        this.enText.setTypeface(this.enTypeface);
        this.cnText = (TextView) view.findViewById(ViewIds.tv_example_cn);
        // The highlight colour is resolved once per row view, so a theme change needs a new
        // holder.
        this.highlightColor = ContextCompat.getColor(view.getContext(), ReadingResourceIds.biz_reading_color_222222);
    }

    public void bindExample(int index, WordTag tag) {
        // A null tag leaves the row showing whatever it was bound to before.
        if (tag == null) {
            return;
        }
        this.indexView.setText(String.valueOf(index));
        String enTxt = tag.getEnText();
        // Passes the raw English text with the highlight colour and bold typeface; the 0 arguments
        // and the true flag are forwarded as they stand.
        this.enText.setText(VocabHtmlUtil.buildStyledVocab(enTxt, 0, this.highlightColor, 0, this.cnTypeface, true));
        this.cnText.setText(tag.getCnText());
    }
}
