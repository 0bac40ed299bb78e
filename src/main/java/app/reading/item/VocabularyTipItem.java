/*
 * Renders the tip row that tells the reader how many syllabus words are underlined in the text,
 * using the label from WordLabelHelper and a count from RenderConfig. The highlight color is
 * resolved once in the constructor. onBindView caches the views and the click tracker in a tag
 * holder on the first bind, then rebuilds the tip text on every bind.
 */
package app.reading.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.biz.reading.utils.WordLabelHelper;
import com.solvilix.lib.texas.text.Segment;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;
import reading.tracking.ReadingTracker;

public class VocabularyTipItem extends Segment {
    private final int markColor;
    private final Context context;
    private final RenderConfig dataSource;

    public VocabularyTipItem(Context context, RenderConfig dataSource) {
        super(ReadingResourceIds2.biz_reading_layout_book_texas_vocabulary_tip_count);
        this.context = context;
        // Resolved once per segment, so a theme change after construction does not change the
        // highlight color of this instance.
        this.markColor = context.getResources().getColor(ReadingResourceIds.biz_reading_color_article_vocabulary_tip_mark_color);
        this.dataSource = dataSource;
    }

    @Override
    protected void onBindView(View view) {
        TipViewHolder holder;
        Object tag = view.getTag();
        // The click handler only reports to analytics and does not depend on the bound data, so it
        // is attached just once, when the holder is created.
        if (tag == null) {
            holder = new TipViewHolder();
            holder.tipView = (TextView) view.findViewById(ViewIds.tv_tip);
            holder.tipLayout = view.findViewById(ViewIds.layout_tip);
            holder.tipView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    ReadingTracker.getInstance().reportUnderlinedVocabularyClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            view.setTag(holder);
        } else {
            holder = (TipViewHolder) tag;
        }
        // The text is rebuilt on every bind, so a changed label or count shows up as the row is
        // bound again. For example, a selected index of 12 ends the text with "大纲词汇 12 个", with
        // the number styled by relativeSize(1.14f), markColor and style(2).
        DefinitionBuilder db = new DefinitionBuilder("已为你标注「")
                .append(WordLabelHelper.INSTANCE.getLabel(context, true));

        db.append("」大纲词汇 ")
                .append(String.valueOf(dataSource.getSelectedIndex()))
                .relativeSize(1.14f)
                .color(markColor)
                .style(2)
                .append(" 个");

        holder.tipView.setText(db.build());
    }

    private static class TipViewHolder {
        public View tipLayout;
        public TextView tipView;
    }
}
