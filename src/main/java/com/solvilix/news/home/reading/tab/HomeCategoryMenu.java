/*
 * Builds the row of category entries inside home_category_container and routes their clicks.
 * renderCategories inflates one view per HomeBookCategory and remembers the list. activateCategory
 * swaps one entry for a copy without its activate icon, then re-renders. Each click goes to the
 * CategoryClickListener as either a redirect or a level selection, depending on whether a redirect
 * URL is set.
 */
package com.solvilix.news.home.reading.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.common.model.HomeBookCategory;
import com.solvilix.news.common.model.LevelInfo;
import com.solvilix.news.common.model.TagInfo;
import com.solvilix.news.misc.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员页面，分类导航
 */

public class HomeCategoryMenu {

    private final LayoutInflater inflater;
    private final Context context;
    private final ViewGroup container;
    private final ImageLoader imageLoader;
    /**
     * The list last passed to renderCategories; activateCategory replaces entries in this same
     * list object, so the caller's list sees the change.
     */
    private List<HomeBookCategory> categories;
    private CategoryClickListener listener;

    public HomeCategoryMenu(View v) {
        context = v.getContext();
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
        container = v.findViewById(R.id.home_category_container);
    }

    /**
     * 清除分类的激活图标
     *
     * @param categoryId 分类ID
     */
    public void activateCategory(String categoryId) {
        // Only the first category whose id matches and that has a non-empty activate icon is
        // replaced, by a copy with an empty activate icon URL, and the whole menu is then rebuilt;
        // an unknown id or a category without an icon leaves the menu untouched.
        for (int i = 0; i < categories.size(); i++) {
            HomeBookCategory category = categories.get(i);
            if (categoryId.equals(category.getId()) && !TextUtils.isEmpty(category.getActivateIconUrl())) {
                HomeBookCategory activateCategory = new HomeBookCategory(category.getId(), category.getImageUrl(), category.getName(), category.getRedirectUrl(), "", category.getLevels(), category.getTags());
                categories.set(i, activateCategory);
                renderCategories(categories);
                break;
            }
        }
    }

    public void renderCategories(List<HomeBookCategory> categories) {
        // Old views are removed first, so calling this again replaces the menu; a null or empty
        // list leaves the container empty.
        container.removeAllViews();
        this.categories = categories;
        if (null != categories && !categories.isEmpty()) {
            final int size = categories.size();
            for (int i = 0; i < size; i++) {
                final HomeBookCategory category = categories.get(i);
                View menuView = inflater.inflate(R.layout.item_membership_page_category_menu, container, false);
                ImageView ivCategory = menuView.findViewById(R.id.iv_category);
                ImageView ivActiveIcon = menuView.findViewById(R.id.iv_active_icon);
                TextView tvCategoryName = menuView.findViewById(R.id.tv_category_name);
                imageLoader.loadUrl(category.getImageUrl()).into(ivCategory);
                // The activate icon view is only made visible here when an icon URL is present;
                // nothing in this method hides it.
                if (!TextUtils.isEmpty(category.getActivateIconUrl())) {
                    ivActiveIcon.setVisibility(View.VISIBLE);
                    imageLoader.loadUrl(category.getActivateIconUrl()).into(ivActiveIcon);
                }
                tvCategoryName.setText(category.getName());
                menuView.setOnClickListener(v -> onCategoryClick(category, v));
                container.addView(menuView);
            }
        }
    }

    @SensorsDataInstrumented
    private void onCategoryClick(HomeBookCategory category, View v) {
        if (listener != null) {
            if (!TextUtils.isEmpty(category.getRedirectUrl())) {
                listener.onRedirectClick(category.getName(), category.getRedirectUrl());
            } else {
                listener.onLevelCategoryClick(category.getId(), category.getName(), category.getLevels(), category.getTags());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    public interface CategoryClickListener {
        /**
         * 点击带跳转链接的分类
         *
         * @param name        分类名称
         * @param redirectUrl 跳转链接
         */
        void onRedirectClick(String name, String redirectUrl);

        /**
         * 点击不带跳转链接的分类
         *
         * @param id     分类ID
         * @param name   分类名称
         * @param levels 分级
         * @param tags   标签
         */
        void onLevelCategoryClick(String id, String name, ArrayList<LevelInfo> levels, ArrayList<TagInfo> tags);
    }
}
