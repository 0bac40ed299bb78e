/*
 * Presents three list pages (liked, finished, viewed), each backed by a MyNewsListHolder. onAttach
 * gives the view an ItemViewProvider that maps pager positions 0, 1 and 2 to the holders' views.
 * initLists must then create the holders, register them on the bus and set their type codes.
 * onDetach unregisters all three holders.
 */
package com.solvilix.news.mynews.thiz.presenter;

import android.content.Context;
import android.view.View;

import com.solvilix.news.mynews.thiz.view.MyNewsListHolder;
import com.solvilix.news.mynews.thiz.view.MyNewsViewContract;

import base.BasePresenter;
import mvp.MvpPresenter;
import news.item.view.ItemViewProvider;

public class MyNewsPresenterImpl extends BasePresenter<Object, MyNewsViewContract> implements MvpPresenter{

    @Override
    protected void onAttach() {
         view = getView(MyNewsViewContract.class);
         view.setEventListener(new ItemViewProvider() {
             @Override
             public View getItemView(int position) {
                 // Any position other than 0, 1 or 2 returns null, as does a holder that initLists
                 // has not yet created.
                 View result = null;
                 if (position == 0) {
                     if (likedHolder != null) {
                         result = likedHolder.getView();
                     }
                 } else if (position == 1) {
                     if (finishedHolder != null) {
                         result = finishedHolder.getView();
                     }
                 } else if (position == 2) {
                     if (viewedHolder != null) {
                         result = viewedHolder.getView();
                     }
                 }
                 return result;
             }
         });
    }

    @Override
    protected void onDetach() {
        view = null;
        // initLists must have run first, because the three holders are used here without null
        // checks.
        likedHolder.unregisterBus();
        finishedHolder.unregisterBus();
        viewedHolder.unregisterBus();
    }

    private MyNewsViewContract view;
    private MyNewsListHolder likedHolder;
    private MyNewsListHolder finishedHolder;
    private MyNewsListHolder viewedHolder;

    public void initLists(Context context) {
        likedHolder = new MyNewsListHolder(context);
        finishedHolder = new MyNewsListHolder(context);
        viewedHolder = new MyNewsListHolder(context);

        likedHolder.registerBus();
        finishedHolder.registerBus();
        viewedHolder.registerBus();


        // These codes equal the strings in ListType. The holder order liked, finished, viewed
        // matches positions 0, 1 and 2 in the provider above.
        likedHolder.setType("liked");
        finishedHolder.setType("finished");
        viewedHolder.setType("viewed");


    }

    public @interface ListType {}
}
