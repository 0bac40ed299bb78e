package document;

import androidx.annotation.NonNull;

import com.solvilix.lib.texas.text.Segment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A parsed article: its segments (text paragraphs and view segments) in reading order. Built once
 * by a parser and then only read by the Texas view.
 */
public class Document {
    private final List<Segment> segments;

    private Document(List<Segment> segments) {
        this.segments = Collections.unmodifiableList(segments);
    }

    public int size() {
        return segments.size();
    }

    public Segment get(int index) {
        return segments.get(index);
    }

    public int getSegmentCount() {
        return size();
    }

    public Segment getSegment(int index) {
        return get(index);
    }

    public int indexOf(Segment segment) {
        return segments.indexOf(segment);
    }

    public static class Builder {
        private final List<Segment> segments = new ArrayList<>();

        public Builder add(@NonNull Segment segment) {
            segments.add(segment);
            return this;
        }

        public Builder append(@NonNull Segment segment) {
            return add(segment);
        }

        public int size() {
            return segments.size();
        }

        /**
         * Each segment learns its position in the document.
         */
        public Document build() {
            List<Segment> list = new ArrayList<>(segments);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPosition(i);
            }
            return new Document(list);
        }
    }
}
