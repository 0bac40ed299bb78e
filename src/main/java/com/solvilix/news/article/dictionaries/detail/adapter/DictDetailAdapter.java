/*
 * Stacks the entry's laid-out lines into one list of positioned items for the text engine and
 * redraws. Each line keeps its own items but is shifted down by the heights of the lines above it
 * plus the line spacing. A "load more" pill is appended at the bottom while loadMoreVisible is
 * set. Taps come in through a Clicks object that is built before the adapter and then pointed back
 * at it. Until onAttach supplies a context, lines are stacked with no spacing and no pill is
 * added, so attach the adapter before relying on either.
 */
package com.solvilix.news.article.dictionaries.detail.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.solvilix.news.R;
import com.solvilix.news.article.common.theme.ThemeManager;
import com.solvilix.news.article.common.theme.event.ArticleEvent;
import com.solvilix.news.article.dictionaries.data.model.DictData;
import com.solvilix.tools.text.engine.OmniAdapter;
import com.solvilix.tools.text.engine.OmniTextView;
import com.solvilix.tools.text.engine.TextStyles;
import com.solvilix.tools.text.engine.model.LayoutItem;
import com.solvilix.tools.text.engine.model.TextLine;
import com.solvilix.tools.text.engine.model.element.TextEvent;
import com.solvilix.tools.text.engine.model.element.TextSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks the dictionary entry's laid-out lines, with a "load more" action under them while lines
 * are held back. A tap on a word, on "load more" or on another action, and a tap on the page's
 * speaker button (dict_top_iv_sounder), go to the listener; a new skin asks it to refresh.
 */
public class DictDetailAdapter extends OmniAdapter {

    private final Listener listener;
    private Context context;
    /**
     * Never null: setItems swaps a null list for an empty one, so notifyDataChanged can always
     * loop over it.
     */
    private List<TextLine> lines = new ArrayList<>();
    /**
     * Only read by notifyDataChanged; setLoadMoreVisible does not redraw, so set it before
     * setItems or a notifyDataChanged call.
     */
    private boolean loadMoreVisible;

    public DictDetailAdapter(Listener listener) {
        // Clicks has to be handed to super before this adapter exists, so this constructor creates
        // it and the private one links the two.
        this(listener, new Clicks());
    }

    private DictDetailAdapter(Listener listener, Clicks clicks) {
        super(clicks);
        // Clicks reaches the listener only through this field, so it must be set before any tap is
        // delivered.
        clicks.adapter = this;
        this.listener = listener;
    }

    @Override
    protected void onAttach(OmniTextView view) {
        context = view.getContext();
        // Searches the whole window's view tree, because the speaker button lies outside this text
        // view; a layout without it simply gets no audio handler.
        View sounder = view.getRootView().findViewById(R.id.dict_top_iv_sounder);
        if (sounder != null) {
            sounder.setOnClickListener(listener::onAudioClick);
        }
    }

    public void setData(DictData data) {
        // The data is not kept here; the listener is expected to rebuild the page in the new look.
        listener.onRefresh();
    }

    public void setItems(List<TextLine> lines) {
        this.lines = lines == null ? new ArrayList<TextLine>() : lines;
        notifyDataChanged();
    }

    public void setLoadMoreVisible(boolean visible) {
        loadMoreVisible = visible;
    }

    /** Places the lines again (after new lines or a new look) and redraws them. */
    public void notifyDataChanged() {
        List<LayoutItem> items = new ArrayList<>();
        // Without a context the lines touch, with no gap between them.
        float spacing = context == null ? 0 : TextStyles.getInstance().getLineSpacing(context);
        float top = 0;
        for (TextLine line : lines) {
            for (LayoutItem item : line.getItems()) {
                // Item tops are relative to their line; for example, with line heights 40 and 30
                // and spacing 10, the second line's items start at 50 and the pill at 90.
                items.add(new LayoutItem(item.getPiece(), item.getLeft(), top + item.getTop()));
            }
            // Spacing follows every line, the last one included, so the pill sits one spacing
            // below the text.
            top += line.getHeight() + spacing;
        }
        if (loadMoreVisible && context != null) {
            // The pill is placed at the left edge, just under the last line.
            items.add(new LayoutItem(new LoadMoreEvent(context.getString(R.string.dict_detail_load_more),
                    TextStyles.getInstance().getPaintSet(context).getPrimaryPaint()), 0, top));
        }
        setLayoutItems(items);
    }

    public interface Listener {

        void onAudioClick(View view);

        void onItemsRefresh();

        void onEvent(ArticleEvent e);

        void onTextEvent(TextEvent e);

        void onRefresh();

        void onRetry();

        void onSpanTap(TextSpan span);
    }

    private static class Clicks implements OnItemClickListener {

        DictDetailAdapter adapter;

        @Override
        public void onSpanClick(TextSpan span) {
            adapter.listener.onSpanTap(span);
        }

        @Override
        public void onEventClick(TextEvent event) {
            // The flag is cleared before onItemsRefresh so that any layout the listener triggers
            // no longer shows the pill.
            if (event instanceof LoadMoreEvent) {
                adapter.loadMoreVisible = false;
                adapter.listener.onItemsRefresh();
            } else {
                adapter.listener.onTextEvent(event);
            }
        }

        /**
         * Taps on empty space are ignored.
         */
        @Override
        public void onBlankClick() {
        }
    }

    /** "Load more", drawn in the highlight colours. */
    static class LoadMoreEvent extends TextEvent {

        private final String text;
        private final TextPaint paint;
        private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);

        LoadMoreEvent(String text, TextPaint textPaint) {
            this.text = text;
            // Works on a copy so that recolouring does not change the shared primary paint.
            paint = new TextPaint(textPaint);
            paint.setColor(ThemeManager.getInstance().getHighlightTextColor());
            background.setColor(ThemeManager.getInstance().getHighlightBgColor());
        }

        @Override
        public float getWidth() {
            // Adds half a text size of padding on each side; draw starts the text at left +
            // textSize / 2 to match.
            return paint.measureText(text) + paint.getTextSize();
        }

        @Override
        public float getHeight() {
            // 1.6 times the font box; for example, ascent -30 and descent 8 give 38 × 1.6 = 60.8.
            return (paint.descent() - paint.ascent()) * 1.6f;
        }

        @Override
        public void draw(Canvas canvas, float left, float top) {
            // A radius of half the height gives fully round ends.
            float radius = getHeight() / 2;
            canvas.drawRoundRect(new RectF(left, top, left + getWidth(), top + getHeight()), radius, radius, background);
            // Centres the glyph box vertically; with height 60.8, ascent -30 and descent 8, the
            // baseline falls at top + 41.4, leaving 11.4 above and below the glyphs.
            canvas.drawText(text, left + paint.getTextSize() / 2, top + (getHeight() - paint.descent() - paint.ascent()) / 2, paint);
        }
    }
}
