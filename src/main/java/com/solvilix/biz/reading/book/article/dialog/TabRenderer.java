/*
 * Binds a TabItem to one tab view by setting its label, its start drawable and its selected state.
 * TabItem carries the data: an immutable label, icon and tag, plus a mutable selected flag. The
 * dialogs set that flag and then refresh their adapter, and onBind mirrors it onto the view. The
 * @BindRenderer annotation links the item type to this renderer.
 */
package com.solvilix.biz.reading.book.article.dialog;

import androidx.annotation.NonNull;

import app.recycler.BindingViewHolder;
import app.recycler.DecoratedItem;

import com.solvilix.biz.reading.databinding.BizReadingItemNewsPeruseTabBinding;
import com.solvilix.ui.cview.rv.ext.BindRenderer;

/**
 * tab 项渲染
 */
public class TabRenderer extends BindingViewHolder<BizReadingItemNewsPeruseTabBinding, TabRenderer.TabItem<?>> {

    public TabRenderer(@NonNull BizReadingItemNewsPeruseTabBinding binding) {
        super(binding);
    }

    @Override
    protected void onBind(@NonNull TabItem<?> tabItem) {
        binding.text.setText(tabItem.text);
        // An iconRes of 0 leaves the start drawable empty; the other three sides are always
        // cleared.
        binding.text.setCompoundDrawablesWithIntrinsicBounds(tabItem.iconRes, 0, 0, 0);
        // The selected flag becomes the view's selected state, which state-list drawables and
        // colors can respond to.
        binding.text.setSelected(tabItem.selected);
    }

    /**
     * The annotation names TabRenderer as the renderer for this item type.
     */
    @BindRenderer(TabRenderer.class)
    public static class TabItem<T> extends DecoratedItem {

        public final CharSequence text;
        /**
         * The dialogs use a null tag to mark the trailing handout tab and a model object for every
         * other tab.
         */
        public final T tag;
        public final int iconRes;
        /**
         * The only mutable field; it starts false and is changed by the dialogs before
         * refreshItems.
         */
        public boolean selected = false;

        public TabItem(CharSequence text, int iconRes, T tag) {
            this.text = text;
            this.tag = tag;
            this.iconRes = iconRes;
        }
    }
}
