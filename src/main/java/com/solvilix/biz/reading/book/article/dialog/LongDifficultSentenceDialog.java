/*
 * Shows the analysis of long, difficult sentences in a window dialog. Its tabs are numbered
 * "sentence1", "sentence2" and so on across every list in dataSource.getLongSentenceMap(),
 * followed by a trailing null-tag tab that calls callback.onFlag(). onWindowStateChanged selects
 * and renders the tab whose id matches the target, but only when that id differs from currentItem.
 * renderSentence builds the one sentence view through LongDifficultV3Adapter and forwards its
 * purchase and answer-visibility events to callback. Unlike the key-point dialog, it does not
 * react to expand or collapse.
 */
package com.solvilix.biz.reading.book.article.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.book.article.dialog.TabRenderer.TabItem;
import com.solvilix.biz.reading.databinding.BizReadingLayoutLongDifficultySentenceDialogBinding;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.biz.reading.texas.difficult.LongDifficultV3Adapter;
import com.solvilix.biz.ws.window.WindowAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import recycler.ListItem;
import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds2;

import app.recycler.MultiTypeAdapter;
import wswindow.BaseWsDialog;

/**
 * 长难句解析的弹窗
 */
public class LongDifficultSentenceDialog extends BaseWsDialog<LongDifficultSentenceItemBean> {

    /**
     * Not null-checked before use, so every event path here needs a non-null callback.
     */
    private final BaseMarkRenderer.Callbacks callback;
    private final RenderConfig dataSource;

    private BizReadingLayoutLongDifficultySentenceDialogBinding binding;

    /**
     * Last target passed to onWindowStateChanged; reset in onDestroyView.
     */
    private LongDifficultSentenceItemBean currentItem;

    public LongDifficultSentenceDialog(Activity activity, RenderConfig dataSource, BaseMarkRenderer.Callbacks callback) {
        super(activity);
        this.dataSource = dataSource;
        this.callback = callback;
    }

    private void closeDialog() {
      // Only notifies callback.onFlag(); no dismissal happens in this class.
      callback.onFlag();
    }

    private void showSentence(LongDifficultSentenceItemBean sentence) {
        show(sentence, isExpanded());
    }

    private void onTabSelected(MultiTypeAdapter adapter, int position) {
        TabItem<?> item = (TabItem<?>) adapter.getItem(position);
        Object tag = item.tag;
        // A null tag marks the trailing handout tab.
        if (tag == null) {
            closeDialog();
            return;
        }
        if (item.selected) { // 已经是选择状态了
            return;
        }
        showSentence((LongDifficultSentenceItemBean) tag);
    }

    private void onTabClicked(MultiTypeAdapter adapter, int position) {
        onTabSelected(adapter, position);
    }

    private void renderSentence(LongDifficultSentenceItemBean sentence) {
        // Cleared first so that only the newly selected sentence stays in the container.
        binding.container.removeAllViews();
        // Either config may be null and is passed to the adapter as is.
        DiversionConfig answerDiversion = dataSource.getDiversion("intricate_answer");
        DiversionConfig tipDiversion = dataSource.getDiversion("intricate_tip");
        List<LongDifficultSentenceItemBean> list = new ArrayList<>();
        list.add(sentence);
        LongDifficultV3Adapter adapter = new LongDifficultV3Adapter(getContext(), dataSource.isCompact(), list,  answerDiversion, tipDiversion);
        adapter.setListener(new LongDifficultV3Adapter.OnItemActionListener() {
            @Override
            public void onPurchaseClicked(boolean collect) {
                // Forwards the adapter's collect flag unchanged.
                callback.onToggleFlag(collect);
            }

            @Override
            public void onAnswerVisibilityChanged(boolean collect) {
                callback.onToggleLongDifficult(collect);
            }
        });
        // Position 0 is the only item in the list. The view is added only if it is non-null and
        // has no parent, since adding a view that already has a parent throws in Android.
        View view = adapter.getView(0, null, binding.container);
        if (view != null && view.getParent() == null) {
            binding.container.addView(view);
        }
    }

    private void selectTabForSentence(MultiTypeAdapter adapter, LongDifficultSentenceItemBean sentence) {
        // The bound excludes the trailing tab, whose null tag would make getId() throw.
        for (int i = 0; i < adapter.getItemCount() - 1; i++ ) {
            TabItem<?> item = (TabItem<?>) adapter.getItem(i);
            LongDifficultSentenceItemBean tab = (LongDifficultSentenceItemBean) item.tag;
            boolean selected = TextUtils.equals(tab.getId(), sentence.getId());
            item.selected = selected;
            // If no id matches, nothing is rendered and the container keeps its previous sentence.
            if (selected) {
                renderSentence(tab);
            }
        }
        adapter.refreshItems();
    }

    private void initTabs() {
        MultiTypeAdapter adapter = new MultiTypeAdapter(getContext());
        adapter.setItemClickListener(position -> onTabClicked(adapter, position));
        List<ListItem> items = new ArrayList<>();

        // 遍历所有长难句, 每句生成一个tab
        int order = 1;
        for (Map.Entry<String, List<LongDifficultSentenceItemBean>> entry : dataSource.getLongSentenceMap().entrySet()) {
            List<LongDifficultSentenceItemBean> value = entry.getValue();
            if (value != null && !value.isEmpty()) {
                for (int i = 0; i < value.size(); i++) {
                    LongDifficultSentenceItemBean sentence = value.get(i);
                    items.add(new TabItem<>("sentence" + order++, 0, sentence));
                }
            }
        }
        // 最后一个精讲讲义
        items.add(new TabItem<>("精讲讲义", ReadingDrawable.biz_reading_peruse_detail, null));
        adapter.setItems(items);
        binding.tabs.setAdapter(adapter);
    }

    @Override
    protected void onWindowStateChanged(@NonNull WindowAttribute attribute, @NonNull LongDifficultSentenceItemBean target) {
        LongDifficultSentenceItemBean last = currentItem;

        // Skips reselection when the same sentence id comes again. onDestroyView clears currentItem,
        // so reopening always re-renders.
        boolean noChange = last != null && TextUtils.equals(last.getId(), target.getId());
        // Set before selection, whether or not the id changed.
        currentItem = target;

        if (!noChange) {
            selectTabForSentence((MultiTypeAdapter) binding.tabs.getAdapter(), target);
        }
    }

    @Override
    protected View createActionBar(LayoutInflater inflater, ViewGroup parent) {
        // Inflates the shared action bar without changing its title.
        return inflater.inflate(ReadingResourceIds2.biz_reading_long_difficulty_dialog_actionbar, parent, false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // The binding must exist before initTabs reads binding.tabs.
        binding = BizReadingLayoutLongDifficultySentenceDialogBinding.inflate(inflater, parent, false);
        binding.tabs.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        initTabs();
        return binding.getRoot();
    }

    @Override
    protected void onDestroyView() {
        // Cleared before the base teardown so that reopening with the same sentence re-renders it.
        currentItem = null;
        super.onDestroyView();
    }
}
