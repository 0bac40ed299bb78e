/*
 * Shows news cards and marks the first three positions with rank icons. On each bind the icon
 * ImageView is found by the tag "hot_heat" inside the card's root ConstraintLayout, or created and
 * added once. Recycled holders keep the view, so later positions hide it instead of removing it.
 */
package app.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;
import com.solvilix.news.home.reading.newscard.NewsCardCallback;
import com.solvilix.news.home.reading.newscard.NewsCardRenderer;
import com.solvilix.news.misc.image.ImageLoader;

import app.ext.ContextExtKtKt;
import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

/**
 * 文章列表适配器
 */
public class HotBookAdapter extends BaseAdapter<NewsCardCallback> {
    /**
     * The index matches the adapter position: position 0 gets the first icon, so the array size
     * sets how many items are marked.
     */
    private static final int[] HOT_ICONS = new int[]{
            R.drawable.icon_membership_hottest_book_1,
            R.drawable.icon_membership_hottest_book_2,
            R.drawable.icon_membership_hottest_book_3
    };
    private final ImageLoader imageLoader;

    public HotBookAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof NewsCardRenderer) {
            // Assumes the card's root view is a ConstraintLayout; the icon is added to it
            // directly.
            ConstraintLayout checkedView = (ConstraintLayout) holder.itemView;
            if (position < HOT_ICONS.length && position >= 0) {
                ImageView ivIcon;
                View viewByTag = checkedView.findViewWithTag("hot_heat");
                if (viewByTag instanceof ImageView) {
                    ivIcon = (ImageView) viewByTag;
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    ivIcon = new ImageView(getContext());
                    ivIcon.setTag("hot_heat");
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 0 为父布局 id
                    lp.endToEnd = 0;
                    // Adds the icon once per holder and reuses it on later binds; the tag is how
                    // it is found again.
                    lp.setMarginEnd(ContextExtKtKt.dimenToPixelSize(getContext(), com.arialyy.aria.R.dimen.margin6));
                    checkedView.addView(ivIcon, lp);
                }
                ivIcon.setImageResource(HOT_ICONS[position]);
            } else {
                // Hides an icon a recycled holder may carry from a top-three position.
                View viewByTag = checkedView.findViewWithTag("hot_heat");
                if (null != viewByTag) {
                    viewByTag.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        //根据不同类型来创建不同的Item
        switch (viewType) {
            // Only view type 1 is supported; any other type throws at creation.
            case 1:
                return new NewsCardRenderer(inflater, parent, imageLoader);
            default:
                throw new IllegalArgumentException("Unknown type: " + viewType);
        }
    }
}
