/*
 * Renders a paragraph block that stacks the rows of a LongDifficultAdapter, built from
 * long-difficult-sentence items, into one vertical container. The constructor builds that adapter
 * with two diversion configs and relays its tip, answer, membership and selection events to the
 * renderer callbacks. bindView rebuilds the container on each bind, putting inset dividers between
 * rows and showing a member label when asked.
 */
package app.reading.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.biz.reading.texas.difficult.LongDifficultAdapter;
import com.solvilix.lib.texas.text.ViewParagraph;

import java.util.List;

import app.resources2.DimenIds;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

public class LongDifficultSentenceView extends ViewParagraph {
    public LongDifficultAdapter adapter;
    private final Context context;
    private final BaseMarkRenderer.Callbacks callbacks;
    /**
     * Fixed from items.size() at construction; bindView asks the adapter for exactly this many
     * rows.
     */
    int itemCount;
    private boolean showMemberLabel;
    /**
     * margin and dividerHeight are pixel sizes read once from dimension resources and used for
     * every divider.
     */
    int margin;
    int dividerHeight;

    public LongDifficultSentenceView(List<LongDifficultSentenceItemBean> items, RenderConfig config, boolean showMemberLabel, Context context, BaseMarkRenderer.Callbacks callbacks) {
        super(ReadingResourceIds2.biz_reading_layout_texas_long_difficult_sentence_news, true);
        this.context = context;
        this.callbacks = callbacks;
        this.showMemberLabel = showMemberLabel;
        itemCount = items.size();
        // Looked up by key from the render config and passed with the compact flag into the
        // adapter.
        DiversionConfig answer = config.getDiversion("intricate_answer");
        DiversionConfig tip = config.getDiversion("intricate_tip");
        this.adapter = new LongDifficultAdapter(context, config.isCompact(), items, answer, tip);
        // Each adapter event maps directly onto one callback. Membership goes to onToggleFlag,
        // answer visibility to onToggleLongDifficult, tip bounds to onBounds, tip index to
        // onColor, and text selection to onTagged.
        this.adapter.setListener(new LongDifficultAdapter.OnTipActionListener() {
            @Override
            public void onMembershipClick(boolean isSelected) {
                callbacks.onToggleFlag(isSelected);
            }

            @Override
            public void onAnswerModeChanged(boolean isVisible) {
                callbacks.onToggleLongDifficult(isVisible);
            }

            @Override
            public void onTipLocationChanged(float left, float top, float right, float bottom) {
                callbacks.onBounds(left, top, right, bottom);
            }

            @Override
            public void onTipIndexChanged(int index) {
                callbacks.onColor(index);
            }

            @Override
            public void onTextItemSelected(@NonNull String textId, boolean isSelected) {
                callbacks.onTagged(textId, isSelected);
            }
        });
        margin = context.getResources().getDimensionPixelSize(DimenIds.margin10);
        dividerHeight = context.getResources().getDimensionPixelSize(DimenIds.textsize1);
    }

    @Override
    protected void bindView(View view) {
        ContainerHolder holder = null;

        Object tag = view.getTag();

        // The first bind finds the container and label and stores them in the tag; later binds
        // reuse them.
        if (tag == null) {
            holder = new ContainerHolder();
            holder.container = (LinearLayout) view.findViewById(ViewIds.layout_container);
            holder.memberLabel = view.findViewById(ViewIds.iv_member_use_label);
            view.setTag(holder);
        } else {
            holder = (ContainerHolder) tag;
        }

        // Cleared first because the same view can be bound again; otherwise the rows and dividers
        // would pile up.
        holder.container.removeAllViews();

        for (int i = 0; i < itemCount; i++) {
            // null is passed as convertView, so the adapter gets no recycled view to reuse for any
            // row.
            View itemView = adapter.getView(i, null, holder.container);
            // Null rows and rows already attached elsewhere are skipped, since a view can have
            // only one parent.
            if (itemView == null) continue;
            if (itemView.getParent() != null) continue;

            holder.container.addView(itemView);
            // A divider follows every added row except the one at the last index, using a
            // full-width height of dividerHeight inset by margin on both sides.
            if (i != itemCount - 1) {
                View divider = new View(context);
                divider.setBackgroundResource(ReadingResourceIds.biz_reading_color_222222_6p);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                layoutParams.setMarginStart(margin);
                layoutParams.setMarginEnd(margin);
                divider.setLayoutParams(layoutParams);

                holder.container.addView(divider);
            }
        }

        // Set on every bind from the flag given to the constructor.
        holder.memberLabel.setVisibility(showMemberLabel ? View.VISIBLE : View.GONE);
    }

    /**
     * Caches the container and member label lookups in the bound view's tag.
     */
    private static class ContainerHolder {
        public LinearLayout container;
        public View memberLabel;
    }
}
