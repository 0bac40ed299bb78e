package com.solvilix.news.mynews.thiz.view;

import base.BaseView;
import news.item.view.ItemViewProvider;

/**
 * The event listener here is the ItemViewProvider that supplies each tab's page.
 */
public interface MyNewsViewContract extends BaseView<ItemViewProvider> {


}
