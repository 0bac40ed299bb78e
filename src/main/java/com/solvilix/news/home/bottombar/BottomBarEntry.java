/*
 * Holds one bottom-bar configuration: the parsed total bean, a click listener and a list of
 * interceptors. It also offers a comparison that tells whether two entries came from equal beans.
 */
package com.solvilix.news.home.bottombar;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvilix.news.home.bean.HomeBottomBarTotalBean;

import java.util.List;

public class BottomBarEntry {

    private final OnBottomBarClickListener clickListener;
    private final List<BottomBarInterceptor> items;
    private final HomeBottomBarTotalBean totalBean;

    public BottomBarEntry(HomeBottomBarTotalBean total, OnBottomBarClickListener clickListener,
                          List<BottomBarInterceptor> items) {
        this.clickListener = clickListener;
        // The list is stored as passed, without a copy, so later changes made by the caller show
        // through getItems.
        this.items = items;
        this.totalBean = total;
    }

    public OnBottomBarClickListener getClickListener() {
        return clickListener;
    }

    public List<BottomBarInterceptor> getItems() {
        return items;
    }

    /**
     * A null target never counts as the same. Otherwise the comparison of the two beans is
     * delegated to HomeBottomBarFileUtils.
     */
    public boolean isSameTotal(@Nullable BottomBarEntry target) {
        if (target == null) {
            return false;
        }
        return HomeBottomBarFileUtils.INSTANCE.isSameBean(totalBean, target.totalBean);
    }

    /**
     * Receives clicks on a bottom-bar icon together with the hosting activity.
     */
    public interface OnBottomBarClickListener {

        /**
         * @param activity 容器
         * @param item     操作的icon item
         * @param view     itemview
         */
        void onClick(Activity activity, View item, View view);
    }

    public interface BottomBarInterceptor {

        /**
         * @param activity 容器
         * @param item     操作的icon item
         * @return true: 拦截
         */
        boolean shouldIntercept(Activity activity, IconItem item);

    }
}
