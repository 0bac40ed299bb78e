/*
 * Binds fragment_home_news, a FrameLayout root with seven required views: a CoordinatorLayout, an
 * ImageView, a CardView, a LoadingRecyclerView, two TabLayouts and a TextView. inflate builds the
 * tree and forwards its root to bind. bind looks each view up by id in declaration order and
 * throws a NullPointerException naming the first one absent. No field aliases the root, so the
 * FrameLayout is reachable only through getRoot.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeNewsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CoordinatorLayout containerLayout;

    @NonNull
    public final ImageView ivHotNews;

    @NonNull
    public final CardView llHotNews;

    @NonNull
    public final LoadingRecyclerView rvNewsContent;

    /**
     * tabBayLevel and tabCategory have the same TabLayout type, so they are told apart only by
     * their ids, tab_bay_level and tab_category.
     */
    @NonNull
    public final TabLayout tabBayLevel;

    @NonNull
    public final TabLayout tabCategory;

    @NonNull
    public final TextView tvWeekPeriod;

    private FragmentHomeNewsBinding(@NonNull FrameLayout rootView,
            @NonNull CoordinatorLayout containerLayout, @NonNull ImageView ivHotNews,
            @NonNull CardView llHotNews, @NonNull LoadingRecyclerView rvNewsContent,
            @NonNull TabLayout tabBayLevel, @NonNull TabLayout tabCategory,
            @NonNull TextView tvWeekPeriod) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.ivHotNews = ivHotNews;
        this.llHotNews = llHotNews;
        this.rvNewsContent = rvNewsContent;
        this.tabBayLevel = tabBayLevel;
        this.tabCategory = tabCategory;
        this.tvWeekPeriod = tvWeekPeriod;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false so that bind gets the layout root rather than the parent. When
        // attachToParent is true the root is added by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_home_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeNewsBinding bind(@NonNull View rootView) {
        // Breaks out to the error below when a required child view is missing.
        int id;
        // The lookup order is container_layout, iv_hot_news, ll_hot_news, rv_news_content,
        // tab_bay_level, tab_category, then tv_week_period. findChildViewById is generic, so the
        // result is cast to the declared type on assignment. A view with the right id but an
        // incompatible class therefore fails with ClassCastException rather than with the
        // missing-view error.
        missingId: {
            id = R.id.container_layout;
            CoordinatorLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.iv_hot_news;
            ImageView ivHotNews = ViewBindings.findChildViewById(rootView, id);
            if (ivHotNews == null) {
                break missingId;
            }

            id = R.id.ll_hot_news;
            CardView llHotNews = ViewBindings.findChildViewById(rootView, id);
            if (llHotNews == null) {
                break missingId;
            }

            id = R.id.rv_news_content;
            LoadingRecyclerView rvNewsContent = ViewBindings.findChildViewById(rootView, id);
            if (rvNewsContent == null) {
                break missingId;
            }

            id = R.id.tab_bay_level;
            TabLayout tabBayLevel = ViewBindings.findChildViewById(rootView, id);
            if (tabBayLevel == null) {
                break missingId;
            }

            id = R.id.tab_category;
            TabLayout tabCategory = ViewBindings.findChildViewById(rootView, id);
            if (tabCategory == null) {
                break missingId;
            }

            id = R.id.tv_week_period;
            TextView tvWeekPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekPeriod == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after all seven lookups succeed, so a missing view
            // is reported before a wrong root type would be.
            return new FragmentHomeNewsBinding((FrameLayout) rootView, containerLayout, ivHotNews,
                    llHotNews, rvNewsContent, tabBayLevel, tabCategory, tvWeekPeriod);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
