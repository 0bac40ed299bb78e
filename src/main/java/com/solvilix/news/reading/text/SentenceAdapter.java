package com.solvilix.news.reading.text;

import com.solvilix.tools.text.engine.OmniAdapter;
import com.solvilix.tools.text.engine.model.LayoutItem;
import com.solvilix.tools.text.engine.model.TextLine;
import com.solvilix.tools.text.engine.model.TextRun;
import com.solvilix.tools.text.engine.model.element.TextEvent;
import com.solvilix.tools.text.engine.model.element.TextItem;
import com.solvilix.tools.text.engine.model.element.TextObject;
import com.solvilix.tools.text.engine.model.element.TextSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of laid-out rows in an OmniTextView: a tapped word is selected and handed to the
 * listener, a tapped event or object goes to its own callback, and a tap elsewhere is a plain tap.
 */
public class SentenceAdapter extends OmniAdapter {

    public interface Listener {
        void onToggle(ToggleEvent event);

        void onReview(ReviewEvent event);

        void onWordSelected(TextItem textItem);

        void onObjectSelected(TextObject textObject);

        void onTap();
    }

    private final Clicks clicks;

    public SentenceAdapter(Listener listener) {
        this(new Clicks(listener));
    }

    private SentenceAdapter(Clicks clicks) {
        super(clicks);
        this.clicks = clicks;
        clicks.adapter = this;
    }

    /** Stacks the page's rows from the top, each with its line spacing below. */
    public void setLines(List<TextLine> lines) {
        List<LayoutItem> items = new ArrayList<>();
        float top = 0;
        for (TextLine line : lines) {
            for (int i = 0; i < line.size(); i++) {
                TextRun run = line.getRun(i);
                for (LayoutItem item : run.getItems()) {
                    items.add(new LayoutItem(item.getPiece(), item.getLeft(), top + item.getTop()));
                }
                top += LineLayouter.rowHeight(run);
            }
        }
        setLayoutItems(items);
    }

    public void clearSelection() {
        clicks.select(null);
    }

    private static class Clicks implements OnItemClickListener {

        private final Listener listener;
        private SentenceAdapter adapter;
        private TextItem selected;

        Clicks(Listener listener) {
            this.listener = listener;
        }

        void select(TextItem item) {
            if (selected != null) {
                selected.setSelected(false);
            }
            selected = item;
            if (item != null) {
                item.setSelected(true);
            }
            adapter.refresh();
        }

        @Override
        public void onSpanClick(TextSpan span) {
            if (span instanceof TextItem) {
                select((TextItem) span);
                listener.onWordSelected((TextItem) span);
            }
        }

        @Override
        public void onEventClick(TextEvent event) {
            if (event instanceof ToggleEvent) {
                listener.onToggle((ToggleEvent) event);
            } else if (event instanceof ReviewEvent) {
                listener.onReview((ReviewEvent) event);
            } else if (event instanceof TextObject) {
                listener.onObjectSelected((TextObject) event);
            }
        }

        @Override
        public void onBlankClick() {
            listener.onTap();
        }
    }
}
