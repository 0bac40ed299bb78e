/*
 * Shows an article's key words in a window dialog with a horizontal tab strip. There is one tab
 * per point in dataSource.getKeyPoints(), plus a trailing tab with a null tag that calls
 * callback.onFlag() instead of showing anything. createContentView inflates the binding and builds
 * the tabs, so it must run before onWindowStateChanged, which reads binding. On each state change
 * the target is rendered only if its id differs from currentPoint: directly when wordsTransfer is
 * set, otherwise through tab selection. The line limit of the content text and the added state are
 * refreshed on every call. Events from the rendered item views are forwarded to callback.
 */
package com.solvilix.biz.reading.book.article.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.book.article.dialog.TabRenderer.TabItem;
import com.solvilix.biz.reading.databinding.BizReadingLayoutPuruseDialogBinding;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.biz.ws.window.WindowAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import recycler.ListItem;
import app.reading.item.KeyPointAdapter;
import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;
import app.recycler.MultiTypeAdapter;
import app.resources2.DimenIds;
import wswindow.BaseWsDialog;
import tinting.DensityUtil;

/**
 * 重点词精讲
 */
public class KeyPointDialog extends BaseWsDialog<ArticleKeyPoint> {

    /**
     * Receives onFlag from the trailing tab and purchase, add-word and audio events from the
     * rendered point.
     */
    private final BaseMarkRenderer.Callbacks callback;
    /**
     * Assigned in createContentView; every method that touches views relies on it being set there
     * first.
     */
    private BizReadingLayoutPuruseDialogBinding binding;
    /**
     * Last target seen by onWindowStateChanged, compared by id to skip re-rendering; reset in
     * onDestroyView.
     */
    private ArticleKeyPoint currentPoint;

    /**
     * Supplies the key-point map for the tabs, the "key_point" diversion config and the flagged
     * state.
     */
    private final RenderConfig dataSource;

    public KeyPointDialog(Activity activity, RenderConfig dataSource, BaseMarkRenderer.Callbacks callback) {
        super(activity);
        this.dataSource = dataSource;
        this.callback = callback;
    }

    /**
     * 设置tab页的显示和底部间距, show 为 true 时隐藏tab页
     */
    private void updateTabsVisibility(boolean show) {
        binding.tabs.setVisibility(show ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.scroll.getLayoutParams();
        // Passing true (tabs hidden) selects margin8 for the scroll view's bottom margin; passing
        // false selects width30.
        int margin = getContext().getResources().getDimensionPixelSize(show ? DimenIds.margin8 : DimenIds.width30);
        // Layout params are reassigned only when the margin differs, so repeated calls with the
        // same flag request no new layout.
        if (lp.bottomMargin != margin) {
            lp.bottomMargin = margin;
            binding.scroll.setLayoutParams(lp);
        }
    }

    private void closeDialog() {
        // This only notifies callback.onFlag(); the dialog is not dismissed here. callback is not
        // null-checked on this path.
        callback.onFlag();
    }

    private void showPoint(ArticleKeyPoint point) {
        // Hands the point to the base show together with the current expanded state, rather than a
        // fixed state.
        show(point, isExpanded());
    }

    private void onTabSelected(MultiTypeAdapter adapter, int position) {
        // The cast holds because initTabs only adds TabItem instances.
        TabItem<?> item = (TabItem<?>) adapter.getItem(position);
        Object tag = item.tag;
        // A null tag marks the trailing handout tab added last in initTabs.
        if (tag == null) {
            closeDialog();
            return;
        }
        if (item.selected) { // 已经是选择状态了
            return;
        }
        showPoint((ArticleKeyPoint) tag);
    }

    private void onTabClicked(MultiTypeAdapter adapter, int position) {
        onTabSelected(adapter, position);
    }

    private void renderPoints(ArticleKeyPoint point) {
        Context ctx = getContext();
        // Start and end inset for each divider; dividerSize is 1dp converted to pixels.
        int marginSize = ctx.getResources().getDimensionPixelSize(DimenIds.margin10);
        int dividerSize = DensityUtil.dp2px(ctx, 1.0f);
        // When no "key_point" diversion exists, the adapter receives null button text.
        DiversionConfig diversion = dataSource.getDiversion("key_point");
        String shareIdeaSubmitButtonText = null;
        if (diversion != null) {
            shareIdeaSubmitButtonText = diversion.getButtonMsg();
        }
        KeyPointAdapter adapter = new KeyPointAdapter(ctx, shareIdeaSubmitButtonText, dataSource.isFlagged());
        // Clears the previous point's views so that only the new point is shown.
        binding.container.removeAllViews();
        // The adapter always gets a one-item list, so dividers appear only if it reports more than
        // one view.
        List<ArticleKeyPoint> list = new ArrayList<>();
        list.add(point);
        adapter.setItems(list);
        adapter.setListener(new KeyPointAdapter.KeyPointListener() {
            @Override
            public void onContentClick() {
                // Content taps only expand the window; they never collapse it.
                if (!isExpanded()) {
                    setWindowAttribute(WindowAttribute.EXPAND);
                }
            }

            @Override
            public void onPurchaseClick() {
                if (callback != null) {
                    callback.onIdle();
                }
            }

            @Override
            public void onAddWord(ArticleKeyPoint point) {
                if (callback != null) {
                    callback.onKeyPoint(point);
                }
            }

            @Override
            public void onPlayAudio(ImageView image, String url, List<String> audios) {
                if (callback != null) {
                    callback.onImage(image, url, audios);
                }
            }
        });
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A null convertView is passed, so every render builds fresh views instead of reusing
            // old ones.
            View view = adapter.getView(i, null, binding.container);
            binding.container.addView(view);
            // Dividers go between views, never after the last one; for example, a count of 3 adds
            // dividers after views 0 and 1.
            if (i != count - 1) {
                View divider = new View(ctx);
                divider.setBackgroundResource(ReadingResourceIds.biz_reading_color_222222_6p);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerSize);
                lp.setMarginStart(marginSize);
                lp.setMarginEnd(marginSize);
                divider.setLayoutParams(lp);
                binding.container.addView(divider);
            }
        }
    }

    private void selectTabForPoint(MultiTypeAdapter adapter, ArticleKeyPoint point) {
        // Stops before the last item because the trailing tab's null tag would make target.id
        // throw.
        for (int i = 0; i < adapter.getItemCount() - 1; i++ ) {
            TabItem<?> item = (TabItem<?>) adapter.getItem(i);
            ArticleKeyPoint target = (ArticleKeyPoint) item.tag;
            // TextUtils.equals also treats two null ids as equal.
            boolean selected = TextUtils.equals(target.id, point.id);
            item.selected = selected;
            // If several tabs share the id, each one renders in turn; since renderPoints clears
            // the container, the last match wins. If nothing matches, all tabs end up deselected
            // and the container keeps its old views.
            if (selected) {
                renderPoints(target);
            }
        }
        // Redraws the tabs after the selected flags change.
        adapter.refreshItems();
    }

    private void initTabs() {
        // Kept only by the RecyclerView; later reads go through binding.tabs.getAdapter().
        MultiTypeAdapter adapter = new MultiTypeAdapter(getContext());
        adapter.setItemClickListener(position -> onTabClicked(adapter, position));
        List<ListItem> items = new ArrayList<>();
        // Tab order follows the map's iteration order; null and empty lists add no tabs.
        for (Map.Entry<String, List<ArticleKeyPoint>> entry : dataSource.getKeyPoints().entrySet()) {
            List<ArticleKeyPoint> value = entry.getValue();
            if (value != null && !value.isEmpty()) {
                for (ArticleKeyPoint point : value) {
                    // The word becomes the tab label; icon 0 means the tab has no drawable.
                    items.add(new TabItem<>(point.vocabulary.word, 0, point));
                }
            }
        }
        // Must stay last: the loop bound in selectTabForPoint and the null-tag check in
        // onTabSelected depend on it.
        items.add(new TabItem<>("精讲讲义", ReadingDrawable.biz_reading_peruse_detail, null));

        adapter.setItems(items);
        binding.tabs.setAdapter(adapter);
    }

    @Override
    protected void onWindowStateChanged(@NonNull WindowAttribute attribute, @NonNull ArticleKeyPoint target) {
        // wordsTransfer 时隐藏tab页
        updateTabsVisibility(target.wordsTransfer);
        // Re-render only when the id changes. onDestroyView clears currentPoint, so reopening the same
        // point renders again.
        boolean changed = currentPoint == null || !TextUtils.equals(currentPoint.id, target.id);
        if (changed) {
            // wordsTransfer points are rendered directly, without touching tab selection, because
            // their tab strip is hidden.
            if (target.wordsTransfer) {
                renderPoints(target);
            } else {
                selectTabForPoint((MultiTypeAdapter) binding.tabs.getAdapter(), target);
            }
        }
        // Updated even when unchanged, so the next comparison uses the latest target.
        currentPoint = target;

        // May be null if the rendered item has no tv_content view; both branches below check for
        // that.
        TextView tvContent = (TextView) binding.container.findViewById(ViewIds.tv_content);
        if (attribute == WindowAttribute.EXPAND) {
            if (tvContent != null) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tvContent.requestLayout();
            }
        } else if (attribute == WindowAttribute.COLLAPSE) {
            if (tvContent != null) {
                // A collapsed window caps the text at 5 lines and an expanded one removes the cap;
                // any other attribute leaves it unchanged.
                tvContent.setMaxLines(5);
                tvContent.requestLayout();
            }
        }

        // Runs on every call, even when the id has not changed, so a new wordLogExists value for
        // the same point still reaches the holder. The type of the view's tag decides which
        // holder's setter is called.
        View view = binding.container.findViewById(ViewIds.container_peruse);
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof KeyPointAdapter.ReviewItemHolder) {
                ((KeyPointAdapter.ReviewItemHolder) tag).setAddedState(target.wordLogExists);
            } else if (tag instanceof KeyPointAdapter.PurchaseItemHolder) {
                ((KeyPointAdapter.PurchaseItemHolder) tag).setAddedState(target.wordLogExists);
            }
        }
    }

    @Override
    protected View createActionBar(LayoutInflater inflater, ViewGroup parent) {
        // Reuses the long-sentence action bar layout and sets its own title.
        View view = inflater.inflate(ReadingResourceIds2.biz_reading_long_difficulty_dialog_actionbar, parent, false);
        TextView title = (TextView) view.findViewById(app.reading.res.ViewIds.title);
        title.setText("重点词精讲");
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // The binding must exist before initTabs, which sets the adapter on binding.tabs.
        binding = BizReadingLayoutPuruseDialogBinding.inflate(inflater, parent, false);
        binding.tabs.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        initTabs();
        return binding.getRoot();
    }

    @Override
    protected void onDestroyView() {
        // Cleared before the base teardown so that reopening with the same point id renders again.
        currentPoint = null;
        super.onDestroyView();
    }
}
