package com.solvilix.news.reading.text;

import java.util.ArrayList;
import java.util.List;

/**
 * One paragraph of an article, as its sentences.
 */
public class Paragraph {

    private final List<Line> lines = new ArrayList<>();

    public void add(Line line) {
        lines.add(line);
    }

    public int size() {
        return lines.size();
    }

    public Line getLine(int index) {
        return lines.get(index);
    }
}
