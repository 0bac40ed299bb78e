/*
 * Builds the book detail tab: a loading list of mixed items supplied by the caller through
 * showItems, with refresh off and change animations disabled. The adapter's callbacks either go to
 * the presenter when one is attached or open web pages directly. A service tap is passed on, a
 * link opens in a web screen and then notifies the presenter, and the guide opens a fixed page. A
 * report tap shows a popup whose action opens a report page for the given address, and item taps
 * are ignored.
 */
package com.solvilix.news.reading.detail.tab.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.common.readingmodel.biz.BookService;
import com.solvilix.news.common.utils.ViewActionHelper;
import com.solvilix.news.reading.detail.tab.adapter.TabDetailAdapter;
import com.solvilix.news.reading.detail.tab.presenter.TabDetailPresenter;
import com.solvilix.ui.cview.rv.ListItem;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.rv.RvLoadingListener;

import java.net.URLEncoder;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TabDetailViewImpl extends SBMvpView<TabDetailPresenter> implements TabDetailView {
    private TabDetailAdapter adapter;
    private LoadingRecyclerView recyclerView;
    private View rootView;

    public TabDetailViewImpl(Activity context) {
        super(context);
        ButterKnife.bind(this, getActivity());
        this.rootView = LayoutInflater.from(context).inflate(com.solvilix.news.R.layout.layout_book_tab_detail, null);
        this.recyclerView = (LoadingRecyclerView) this.rootView.findViewById(com.solvilix.biz.R.id.recycler_view);
        // The cast assumes the list's animator is a SimpleItemAnimator; the null check covers a
        // list that has no animator set.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) this.recyclerView.getView().getItemAnimator();
        if (itemAnimator != null) {
            // Turns off the change animation, so an updated item is redrawn in place instead of
            // cross-fading between its old and new views.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        this.adapter = new TabDetailAdapter(getActivity());
        // Stable ids let the list match old and new rows by id when the data changes, which relies
        // on the adapter's getItemId.
        this.adapter.setHasStableIds(true);
        this.adapter.setListener(new TabDetailAdapter.Listener() {
            @Override
            public void onServiceClicked(BookService service) {
                // The presenter may not be attached yet, so the call is skipped in that case
                // rather than failing.
                if (TabDetailViewImpl.this.getPresenter() != null) {
                    ((TabDetailPresenter) TabDetailViewImpl.this.getPresenter()).onServiceClicked(service);
                }
            }

            @Override
            public void onItemClicked(int position) {
            }

            @Override
            public void onLinkClicked(String url) {
                Intent i = new WebIntentBuilder(TabDetailViewImpl.this.getActivity()).withListener(DefaultWebViewListener.class).withUrl(url).build();
                TabDetailViewImpl.this.getActivity().startActivity(i);
                if (TabDetailViewImpl.this.getPresenter() != null) {
                    ((TabDetailPresenter) TabDetailViewImpl.this.getPresenter()).onLinkOpened();
                }
            }

            @Override
            public void onReportClicked(View view, final String url) {
                TabDetailViewImpl.this.reportArticle(view, url);
            }

            @Override
            public void onGuideClicked() {
                Intent i = new WebIntentBuilder(TabDetailViewImpl.this.getActivity()).withUrl("https://sa.reading-app.example/t/Bt").withListener(DefaultWebViewListener.class).build();
                TabDetailViewImpl.this.getActivity().startActivity(i);
            }
        });
        this.recyclerView.setRefreshEnabled(false);
        this.recyclerView.setAdapter(this.adapter);
        // Keeps up to six off-screen rows ready for reuse without rebinding them.
        this.recyclerView.getView().setItemViewCacheSize(6);
    }

    private void reportArticle(View view, final String url) {
        // Skips the popup when the activity is already finishing.
        if (!getActivity().isFinishing()) {
            ViewActionHelper.showPopup(view, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    try {
                        // The reported address is URL-encoded so characters such as & or ? in it
                        // don't split the query; encode declares a checked exception, which the
                        // catch below also covers.
                        String reportUrl = "https://www.reading-app.example/web/report?report_url=" + URLEncoder.encode(url, "UTF-8");
                        Intent i = new WebIntentBuilder(TabDetailViewImpl.this.getActivity()).withUrl(reportUrl).withListener(DefaultWebViewListener.class).build();
                        TabDetailViewImpl.this.getActivity().startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public View getContentView() {
        return this.rootView;
    }

    @Override
    public void showItems(List<ListItem> dataList, boolean isRefresh) {
        if (isRefresh) {
            this.adapter.setData(dataList);
        } else {
            this.adapter.addData(dataList);
        }
    }

    @Override
    public void setLoadingListener(RvLoadingListener listener) {
        this.recyclerView.setListener(listener);
    }

    @Override
    public void finishLoading() {
        this.recyclerView.finishLoading();
    }
}
