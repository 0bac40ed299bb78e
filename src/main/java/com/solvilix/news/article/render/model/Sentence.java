package com.solvilix.news.article.render.model;

import com.solvilix.tools.text.engine.layout.span.TextSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * One sentence of a paragraph: its id, its plain text and the spans it was cut into.
 */
public class Sentence {

    public final String id;
    public final String text;
    private final List<TextSpan> spans = new ArrayList<>();

    public Sentence(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public void addSpan(TextSpan span) {
        spans.add(span);
    }

    public int getSpanCount() {
        return spans.size();
    }

    public TextSpan getSpan(int index) {
        return spans.get(index);
    }
}
