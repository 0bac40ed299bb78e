/*
 * Holds a DataSetObservable through which observers, such as a CommonNavigator, learn that the
 * count, titles or indicator have changed and must be asked for again.
 */
package com.solvilix.ui.cview.tab.navigator.base;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.solvilix.ui.cview.tab.indicator.PagerIndicator;

/**
 * Supplies the tab titles and the indicator of a CommonNavigator.
 */
public abstract class NavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);

    /**
     * DataSetObservable throws IllegalStateException when an observer is registered twice or when
     * one that is not registered is unregistered.
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
