/*
 * Reading-view segment that shows an article's key points in a container, using the adapter to
 * build one view per key point and a divider between neighbours. On the first bind it builds a
 * view holder, fills the container and routes the adapter's listener events to
 * BaseMarkRenderer.Callbacks. On later binds of the same view it only refreshes each entry's
 * added-word state from keyPoints, pairing children with key points in order. Both paths end by
 * setting the member and trial labels.
 */
package app.reading.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.lib.texas.text.Segment;

import java.util.List;
import java.util.Set;

import app.reading.res.ReadingResourceIds;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;
import app.resources2.DimenIds;
import tinting.DensityUtil;

public class KeyPointItem extends Segment {

    private final RenderConfig model;
    private final List<ArticleKeyPoint> keyPoints;
    private final BaseMarkRenderer.Callbacks callback;
    private final boolean showTrialLabel;
    private final boolean memberUse;
    /**
     * Passed to the adapter on the first bind only.
     */
    private final Set<String> wordSet;
    private boolean bound = false;

    /**
     * memberUse defaults to false, so only the trial label can show.
     */
    public KeyPointItem(RenderConfig model, List<ArticleKeyPoint> keyPoints, BaseMarkRenderer.Callbacks callback, boolean showTrialLabel, Set<String> wordSet) {
        this(model, keyPoints, callback, showTrialLabel, false, wordSet);
    }

    public KeyPointItem(RenderConfig model, List<ArticleKeyPoint> keyPoints, BaseMarkRenderer.Callbacks callback, boolean showTrialLabel, boolean memberUse, Set<String> wordSet) {
        super(ReadingResourceIds2.biz_reading_layout_texas_peruse);
        this.model = model;
        this.keyPoints = keyPoints;
        this.callback = callback;
        this.showTrialLabel = showTrialLabel;
        this.wordSet = wordSet;
        this.memberUse = memberUse;
    }

    @Override
    protected void onBindView(View view) {
        Object object = view.getTag();
        // A view with no tag has never been bound, so it is filled from scratch; otherwise its
        // holder is reused.
        if (object == null) {
            KeyPointViewHolder viewHolder = new KeyPointViewHolder();
            viewHolder.trialLabel = view.findViewById(ViewIds.iv_trial_label);
            viewHolder.memberLabel = view.findViewById(ViewIds.iv_member_use_label);
            viewHolder.container = view.findViewById(ViewIds.layout_container);
            view.setTag(viewHolder);

            Context context = view.getContext();
            int dividerMargin = context.getResources().getDimensionPixelSize(DimenIds.margin10);
            int dividerHeight = DensityUtil.dp2px(context, 1.0f);

            // The button text comes from the "key_point" diversion config and is null when no
            // config exists.
            DiversionConfig config = model.getDiversion("key_point");

            String buttonMsg = config == null ? null : config.getButtonMsg();

            KeyPointAdapter2 adapter = new KeyPointAdapter2(context, buttonMsg, model.isFlagged(), wordSet);
            // Clears any children before the views are rebuilt, so the container holds only what
            // this loop adds.
            viewHolder.container.removeAllViews();
            adapter.setItems(keyPoints);
            // Requires keyPoints to be non-empty when showTrialLabel is true, because get(0) is
            // called on it.
            if (showTrialLabel) {
                keyPoints.get(0).enable = true;
            }
            // Each event is forwarded to the renderer callbacks and dropped when no callback was
            // given; collapsing reports this segment's position so its size can be redone.
            adapter.setListener(new KeyPointAdapter2.KeyPointListener() {
                @Override
                public void onCollapse() {
                    if (callback != null) {
                        callback.onSize(getPosition());
                    }
                }

                @Override
                public void onPurchase() {
                    if (callback != null) {
                        callback.onClearAll();
                    }
                }

                @Override
                public void onAddWord(ArticleKeyPoint keyPoint) {
                    if (callback != null) {
                        callback.onKeyPoint(keyPoint);
                    }
                }

                @Override
                public void onPlayAudio(ImageView imageView, String url, List<String> mParagraphs) {
                    if (callback != null) {
                        callback.onImage(imageView, url, mParagraphs);
                    }
                }
            });

            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // convertView is null, so the adapter creates a fresh view for each key point.
                View itemView = adapter.getView(i, null, viewHolder.container);
                viewHolder.container.addView(itemView);

                // Dividers go only between items: 3 key points give 2 dividers, each 1dp high,
                // full width and inset by margin10 at both ends.
                if (i != count - 1) {
                    View divider = new View(context);
                    divider.setBackgroundResource(ReadingResourceIds.biz_reading_color_222222_6p);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                    layoutParams.setMarginStart(dividerMargin);
                    layoutParams.setMarginEnd(dividerMargin);
                    divider.setLayoutParams(layoutParams);
                    viewHolder.container.addView(divider);
                }
            }
            updateLabels(viewHolder);
        } else {
            KeyPointViewHolder viewHolder = (KeyPointViewHolder) object;
            // j indexes keyPoints while i walks children. With 3 key points the children are word,
            // divider, word, divider, word, so i runs 0 to 4 and j runs 0 to 2.
            int childCount = viewHolder.container.getChildCount();
            int j = 0;
            for (int i = 0; i < childCount; i++) {
                View child = viewHolder.container.getChildAt(i);
                if (child == null) {
                    continue;
                }
                // Stops once every key point has been matched, so extra children are left
                // untouched.
                if (j >= keyPoints.size()) {
                    break;
                }
                ArticleKeyPoint keyPoint = keyPoints.get(j);
                Object tag = child.getTag();
                if (tag instanceof KeyPointAdapter2.WordViewHolder) {
                    ((KeyPointAdapter2.WordViewHolder) tag).setAdded(keyPoint.wordLogExists);
                } else if (tag instanceof KeyPointAdapter2.PurchaseViewHolder) {
                    ((KeyPointAdapter2.PurchaseViewHolder) tag).setAdded(keyPoint.wordLogExists);
                } else if (tag == null) {
                    // dividers carry no tag and do not consume a key point
                    continue;
                }
                // Any child with a non-null tag consumes one key point, even if it is neither
                // holder type.
                j++;
            }
            updateLabels(viewHolder);
        }
    }

    /**
     * The member label takes precedence: when memberUse is true, the trial label is hidden
     * whatever showTrialLabel says.
     */
    private void updateLabels(KeyPointViewHolder viewHolder) {
        if (memberUse) {
            viewHolder.memberLabel.setVisibility(View.VISIBLE);
            viewHolder.trialLabel.setVisibility(View.GONE);
        } else {
            viewHolder.memberLabel.setVisibility(View.GONE);
            viewHolder.trialLabel.setVisibility(showTrialLabel ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stored in the root view's tag so that later binds can skip the findViewById lookups and the
     * rebuild.
     */
    private static class KeyPointViewHolder {
        public View trialLabel;
        public View memberLabel;
        public ViewGroup container;
    }
}
