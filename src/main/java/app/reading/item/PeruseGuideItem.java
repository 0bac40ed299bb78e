/*
 * Reading-view segment for the bottom guide entry, which summarises how many vocabulary items and
 * long sentences have close-reading notes. Each bind rebuilds the text from the render config and
 * sets a fresh click listener. A click records an analytics event and then calls the renderer
 * callback's onDefault.
 */
package app.reading.item;

import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.lib.texas.text.Segment;

import app.analytics.Tracker;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

/**
 * 底部精讲讲义item
 */
public class PeruseGuideItem extends Segment {

    private final int highlightColor;
    private final RenderConfig model;
    private final BaseMarkRenderer.Callbacks callback;

    public PeruseGuideItem(RenderConfig model, int highlightColor, BaseMarkRenderer.Callbacks callback) {
        super(ReadingResourceIds2.biz_reading_layout_texas_peruse_guide_v2);
        this.model = model;
        this.highlightColor = highlightColor;
        this.callback = callback;
    }

    /**
     * The holder is created on first bind and reused afterwards; the text and the listener are
     * still set on every bind.
     */
    @Override
    protected void onBindView(View view) {
        PeruseGuideViewHolder holder;
        Object object = view.getTag();

        if (object == null) {
            holder = new PeruseGuideViewHolder();
            holder.container = view.findViewById(ViewIds.layout_container);
            holder.textView = view.findViewById(ViewIds.tv_content);
            view.setTag(holder);
        } else {
            holder = (PeruseGuideViewHolder) object;
        }

        // Tracks whether the vocabulary part was written, so that the separating comma appears
        // only when both parts are present.
        boolean anyPeruse = false;
        DefinitionBuilder builder = new DefinitionBuilder();
        int lineLimit = model.getLineLimit();
        if (lineLimit > 0) {
            anyPeruse = true;
            // Each count is appended and then styled at 1.14 relative size in the highlight color,
            // followed by its label. For example, 3 and 2 give "3 个词汇精讲，2 个长难句".
            builder.append(String.valueOf(lineLimit)).relativeSize(1.14f).color(highlightColor).append(" 个词汇精讲");
        }
        int longSentenceLimit = model.getLongSentenceCount();
        // When both counts are zero or less, the text ends up empty.
        if (longSentenceLimit > 0) {
            if (anyPeruse) {
                builder.append("，");
            }
            builder.append(String.valueOf(longSentenceLimit)).relativeSize(1.14f).color(highlightColor).append(" 个长难句");
        }

        CharSequence content = builder.build();
        holder.textView.setText(content);
        // The listener is set on every bind, so a reused view always calls the callback of the
        // item that was bound last.
        holder.container.setOnClickListener(this::onGuideClick);
    }

    private void onGuideClick(View view) {
        // The event is sent even when no callback is set.
        Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
                .put("action_term", "点击底部精讲讲义")
                .send();
        if (callback != null) {
            callback.onDefault();
        }
    }

    private static class PeruseGuideViewHolder {
        public TextView textView;
        public View container;
    }
}
