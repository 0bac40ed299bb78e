/*
 * Splits a reader's lines into display blocks: each image line becomes its own placeholder, and
 * each run of text lines between images becomes an index range that includes start and excludes
 * end.
 */
package com.solvilix.commons.reader.model;

import com.solvilix.commons.reader.text.ImageLine;
import com.solvilix.commons.reader.text.Line;
import com.solvilix.commons.reader.text.SpanHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

abstract public class Placeholder {

    /**
     * For lines text, text, image, text this gives Lines(0,2), Image, Lines(3,4). The final range
     * is added even when empty, so a list ending in an image, or an empty list, ends with
     * Lines(n,n).
     */
    public static List<Placeholder> countPlaceHolder(SpanHelper helper, LinkedList<Line> mLines) {

        ArrayList<Placeholder> list = new ArrayList<Placeholder>();

        int start = 0, i = 0;
        while (i < mLines.size()) {
            Line line = mLines.get(i);
            if (line instanceof ImageLine) {
                if (start < i) {
                    list.add(new LinesPlaceholder(start, i));
                    start = i;
                }
                list.add(new ImagePlaceholder((ImageLine) (line)));
                start++;
            }
            ++i;
        }
        if (start <= i) {
            list.add(new LinesPlaceholder(start, i));
        }
        return list;
    }

    public static class LinesPlaceholder extends Placeholder {
        public int start;

        public int end;

        public LinesPlaceholder(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public static class ImagePlaceholder extends Placeholder {
        public ImageLine image;

        public ImagePlaceholder(ImageLine image) {
            this.image = image;
        }
    }

    /**
     * Image lines give their own height, and text lines give the paint's shared line height.
     */
    public float countLineHeight(Line line, SpanHelper helper) {
        return (line instanceof ImageLine) ? ((ImageLine) line).height : helper.getPaint().lineHeight;
    }
}
