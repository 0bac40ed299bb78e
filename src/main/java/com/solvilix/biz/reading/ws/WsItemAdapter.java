/*
 * Backs a RecyclerView with a list of ListItem entries, building one view holder class per view
 * type and handing the stored WordCardConfig to the holders that take one. setItems replaces the
 * whole list and then calls setSelectedPosition(0). That call clears the showGuide flag on every
 * WordCardItem and sets it on the first item only if that item is a WordCardItem. The word-card
 * row layout can be swapped with setItemLayoutRes, but it is only read when a new holder is
 * created.
 */
package com.solvilix.biz.reading.ws;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.databinding.BizReadingLayoutPuruseWsPageBinding;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.biz.reading.ws.model.VocabWrapper;

import wordcard.WordCardConfig;

import reading.EmptyPanelViewHolder;
import reading.ErrorViewHolder;
import reading.ReadingWordViewHolder;
import reading.SpecialWordViewHolder;
import reading.WordCardViewHolder;
import reading.WordCardViewHolder.WordCardItem;

import java.util.List;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;
import resources.ReadingLayouts;

public class WsItemAdapter extends BaseAdapter<WsItemAdapter.WsItemCallback> {

    /**
     * Layout inflated for view type 1; changing it later affects only holders created afterwards,
     * not ones already bound or recycled.
     */
    private int itemLayoutRes = ReadingLayouts.biz_reading_layout_ws_vp_item_old_api;

    public interface WsItemCallback extends BaseListAdapter.ItemClickListener {

        void onRefresh();

        void onImageClick(ImageView imageView, String url, List<String> urlList);

        void onShowImage(
                List<String> urlList, String selectedImgUrl, ImageView imageView,
                int selectedTab
        );

        void onNotFoundClick();

        void onPlayAudio(String url);

        void onVocabDetail(VocabWrapper vocab);

        void onVocabAdd(int selectedTab, VocabWrapper vocab);

        void onVocabRemove(int selectedTab, VocabWrapper vocab);

        void onVocabUpdate(int selectedTab, VocabWrapper vocab);

        void onSentenceClick(int sentenceIndex, String sentence);

        void onTranslate(String sentence, String word);

        void onKeyPointClick(ArticleKeyPoint item);

        void onKeyPointAdd(ArticleKeyPoint item);

        void onSpecialWordClick(SpecialWordInfo item, ImageView view, int index);
    }

    /**
     * Passed to the error, word-card and empty-panel holders; the reading-word and special-word
     * holders are built without it.
     */
    private WordCardConfig callback;

    public WsItemAdapter(Context context, WordCardConfig _callback) {
        super(context);
        callback = _callback;
        // Stable ids let RecyclerView match views across notifications; because getItemId returns
        // the position, an id follows the slot, not the item.
        setHasStableIds(true);
    }

    /**
     * Resets showGuide on every WordCardItem, so at most one item carries the guide once
     * setSelectedPosition has run.
     */
    private void clearSelection() {
        for (int i = 0; i < getItemCount(); i++) {
            ListItem listItem = getItem(i);
            if (listItem instanceof WordCardItem) {
                ((WordCardItem) listItem).showGuide = false;
            }
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<ListItem> sectionList) {
        // Clearing first and skipping addAll for null means a null list leaves the adapter empty
        // instead of throwing.
        getItems().clear();
        if (sectionList != null) {
            getItems().addAll(sectionList);
        }
        // Moves the guide marker to the first item; with an empty list, position 0 equals
        // getItemCount and the method returns right after clearing.
        setSelectedPosition(0);
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> createViewHolder(
            LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // Each listed view type maps to one holder class, e.g. viewType 17 inflates the
        // special-word layout; any type not listed throws IllegalArgumentException.
        switch (viewType) {
            case 0:
                return new ErrorViewHolder(inflater.inflate(
                        ReadingLayouts.biz_reading_layout_ws_vp_item_not_found,
                        parent, false
                ), callback);
            case 1: {
                View itemView = inflater.inflate(itemLayoutRes, parent, false);
                return new WordCardViewHolder(itemView, callback);
            }
            case 2:
                return new EmptyPanelViewHolder(inflater.inflate(
                        ReadingLayouts.biz_reading_layout_ws_vp_item_ai, parent, false
                ), callback);
            case 3:
                return new ReadingWordViewHolder(
                        BizReadingLayoutPuruseWsPageBinding.inflate(inflater, parent, false));
            case 17: {
                View itemView = inflater.inflate(
                        ReadingLayouts.biz_reading_layout_ws_vp_item_special,
                        parent, false
                );
                return new SpecialWordViewHolder(itemView);
            }
            default:
                throw new IllegalArgumentException("Unknown type:" + viewType);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        clearSelection();
        // Only the upper bound is checked; a position at or past the end leaves every guide flag
        // cleared.
        if (position >= getItemCount()) {
            return;
        }
        ListItem listItem = getItem(position);
        if (listItem instanceof WordCardItem) {
            ((WordCardItem) listItem).showGuide = true;
        }
    }

    /**
     * Must be called before type-1 holders are created for the new layout to reach those rows.
     */
    public void setItemLayoutRes(int itemLayout) {
        itemLayoutRes = itemLayout;
    }
}
