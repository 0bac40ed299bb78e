/*
 * A view contract whose event listener is an ItemViewProvider, with no members of its own.
 */
package com.solvilix.news.mynews.thiz.view;

import com.solvilix.tools.mvp.view.IMvpView;
import news.item.view.ItemViewProvider;

public interface MyNewsViewContract extends IMvpView<ItemViewProvider> {


}
