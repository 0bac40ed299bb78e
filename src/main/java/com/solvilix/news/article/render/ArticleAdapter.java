package com.solvilix.news.article.render;

import com.solvilix.news.article.render.model.ArticleParagraph;
import com.solvilix.news.article.render.model.span.ArticleClickEvent;
import com.solvilix.news.article.render.model.span.LinkItem;
import com.solvilix.news.article.render.model.span.NoteEvent;
import com.solvilix.news.article.render.model.span.WordSpan;
import com.solvilix.tools.text.engine.OmniAdapter;
import com.solvilix.tools.text.engine.layout.TextBlock;
import com.solvilix.tools.text.engine.layout.TextLine;
import com.solvilix.tools.text.engine.layout.span.LinkSpan;
import com.solvilix.tools.text.engine.layout.span.TextSpan;
import com.solvilix.tools.text.engine.layout.span.TouchableSpan;
import com.solvilix.tools.text.engine.model.LayoutItem;
import com.solvilix.tools.text.engine.model.element.TextEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the article's blocks in an OmniTextView: every span at its place, a note mark after the
 * last word of a paragraph with notes, and the last paragraph's actions under it. A tapped word is
 * selected (one at a time) and handed on with the other taps to the listener.
 */
public class ArticleAdapter extends OmniAdapter {

    private List<TextBlock> blocks = new ArrayList<>();
    private final Map<NoteEvent, Float> noteTops = new HashMap<>();
    private TextSpan selected;
    private ArticleParagraph highlighted;

    public ArticleAdapter(AdapterListener listener) {
        this(new Dispatcher(listener));
    }

    private ArticleAdapter(Dispatcher dispatcher) {
        super(dispatcher);
        dispatcher.adapter = this;
    }

    public void setBlocks(List<TextBlock> blocks) {
        this.blocks = blocks;
        selected = null;
        refresh();
    }

    /** Places the blocks' spans, note marks and actions again (marks or notes may have changed). */
    @Override
    public void refresh() {
        List<LayoutItem> items = new ArrayList<>();
        noteTops.clear();
        for (TextBlock block : blocks) {
            ArticleParagraph paragraph = null;
            TextLine last = null;
            for (int i = 0; i < block.lineCount(); i++) {
                last = block.getLine(i);
                for (int j = 0; j < last.getSpanCount(); j++) {
                    TextSpan span = last.getSpan(j);
                    items.add(new LayoutItem(span, span.getX(), block.top + span.getY()));
                    if (paragraph == null && span instanceof WordSpan) {
                        paragraph = ((WordSpan) span).getParagraph();
                    }
                }
            }
            if (paragraph == null || last == null || last.getSpanCount() == 0) {
                continue;
            }
            NoteEvent note = paragraph.getNote();
            if (note != null) {
                TextSpan end = last.getSpan(last.getSpanCount() - 1);
                float top = block.top + last.getTop();
                items.add(new LayoutItem(note, end.getX() + end.getWidth() + end.getPaint().measureText(" "), top));
                noteTops.put(note, top);
            }
            float top = block.top + block.height;
            for (TextEvent event : paragraph.getFooter()) {
                items.add(new LayoutItem(event, 0, top));
                top += event.getHeight() * 2;
            }
        }
        setLayoutItems(items);
    }

    /** Redraws after a span of block index changed its look. */
    public void notifyItemChanged(int index) {
        super.refresh();
    }

    public void notifyDataSetChanged() {
        refresh();
    }

    /** Ends the selection of the last tapped word. */
    public void clearSelection() {
        if (selected != null) {
            selected.setSelected(false);
            selected = null;
            super.refresh();
        }
    }

    /** Highlights this paragraph in place of the one highlighted before; null clears. */
    public void highlightParagraph(ArticleParagraph paragraph) {
        if (highlighted != null) {
            highlighted.setHighlighted(false);
        }
        highlighted = paragraph;
        if (paragraph != null) {
            paragraph.setHighlighted(true);
        }
        super.refresh();
    }

    /** The top of the note mark in the content, 0 when it is not shown. */
    public float measureNote(NoteEvent noteEvent) {
        Float top = noteTops.get(noteEvent);
        return top == null ? 0 : top;
    }

    private void select(TextSpan span) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = span;
        span.setSelected(true);
        super.refresh();
    }

    /** Hands each tap to the listener by what was tapped; a tapped word is selected first. */
    private static class Dispatcher implements OnItemClickListener {

        private final AdapterListener listener;
        private ArticleAdapter adapter;

        Dispatcher(AdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSpanClick(com.solvilix.tools.text.engine.model.element.TextSpan span) {
            if (span instanceof LinkSpan) {
                listener.onLinkSpanClick((LinkSpan) span);
            } else if (span instanceof TouchableSpan) {
                adapter.select((TouchableSpan) span);
                listener.onSpanClick((TouchableSpan) span);
            }
        }

        @Override
        public void onEventClick(TextEvent event) {
            if (event instanceof NoteEvent) {
                listener.onNoteClick((NoteEvent) event);
            } else if (event instanceof LinkItem) {
                listener.onLinkClick((LinkItem) event);
            } else if (event instanceof ArticleClickEvent) {
                listener.onArticleClick((ArticleClickEvent) event);
            }
        }

        @Override
        public void onBlankClick() {
            listener.onBlankClick();
        }
    }

    public interface AdapterListener {

        void onLinkClick(LinkItem linkItem);

        void onArticleClick(ArticleClickEvent event);

        void onSpanClick(TouchableSpan touchableSpan);

        void onLinkSpanClick(LinkSpan linkSpan);

        void onBlankClick();

        void onNoteClick(NoteEvent noteEvent);
    }
}
