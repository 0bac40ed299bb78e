/*
 * Renders the guide row shown inside the article text, which sums up how many key explanations and
 * long-sentence exercises the article has. The row's view is bound through onBindView, which
 * caches its child views in a tag holder. It builds the summary from the counts in RenderConfig,
 * and a tap anywhere on the container reports onFlag to the callbacks.
 */
package app.reading.item;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.lib.texas.text.Segment;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

public class PeruseGuideItem2 extends Segment {

    private final RenderConfig dataSource;
    private final int markColor;
    private final BaseMarkRenderer.Callbacks listener;

    /**
     * The layout id passed to super is the view this segment binds; markColor is the color applied
     * to the counts.
     */
    public PeruseGuideItem2(RenderConfig dataSource, int markColor, BaseMarkRenderer.Callbacks listener) {
        super(ReadingResourceIds2.biz_reading_layout_texas_peruse_guide);
        this.dataSource = dataSource;
        this.markColor = markColor;
        this.listener = listener;
    }

    @Override
    protected void onBindView(View view) {
        GuideViewHolder holder;
        Object tag = view.getTag();
        // A view without a tag is bound for the first time, so its child views are looked up once
        // and stored as the tag for later binds.
        if (tag == null) {
            holder = new GuideViewHolder();
            holder.containerView = view.findViewById(ViewIds.layout_container);
            holder.contentView = (TextView) view.findViewById(ViewIds.tv_content);
            holder.actionView = (TextView) view.findViewById(ViewIds.tv_btn);
            view.setTag(holder);
        } else {
            holder = (GuideViewHolder) tag;
        }

        DefinitionBuilder db = new DefinitionBuilder("本文含 ");

        final int lineLimit = dataSource.getLineLimit();
        boolean isShowLimit = false;
        // A count of zero or less leaves its phrase out entirely. For example, 3 key points and 2
        // long sentences give "本文含 3 个重点精讲, 2 个长难句练习", with each number followed by
        // relativeSize(1.14f) and color(markColor).
        if (lineLimit > 0) {
            isShowLimit = true;
            db.append(String.valueOf(lineLimit)).relativeSize(1.14f).color(markColor).append(" 个重点精讲");
        }

        final int longSentenceCount = dataSource.getLongSentenceCount();
        if (longSentenceCount > 0) {
            // The comma is added only if the key-point phrase came first, so a long-sentence
            // phrase on its own starts straight after the prefix.
            if (isShowLimit) {
                db.append(", ");
            }
            // The action label is cleared when long sentences exist and set to "查看" otherwise;
            // since both cases set it, a reused view never keeps the old text.
            holder.actionView.setText(null);
            db.append(String.valueOf(longSentenceCount)).relativeSize(1.14f).color(markColor).append(" 个长难句练习");
        } else {
            holder.actionView.setText("查看");
        }

        holder.contentView.setText(db.build());
        // The listener is set again on every bind, and it is the container, not the action label,
        // that reports the tap.
        holder.containerView.setOnClickListener(v -> {onGuideClick(v);});
    }

    @SensorsDataInstrumented
    private void onGuideClick(View v) {
        if (listener != null) {
            listener.onFlag();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static class GuideViewHolder {
        public View containerView;
        public TextView contentView;
        public TextView actionView;
    }
}
