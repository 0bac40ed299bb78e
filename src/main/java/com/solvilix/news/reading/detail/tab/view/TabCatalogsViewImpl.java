/*
 * Builds the catalog tab's content view: a loading list with pull-to-refresh turned off, backed by
 * a TabBookCatalogsAdapter. Chapter pages from the caller either replace the list or are appended
 * to it. The purchase flag is passed to the adapter first, so rows bound afterwards pick the right
 * style. Tapping a readable chapter opens that chapter and logs the click; tapping a locked
 * chapter shows a toast.
 */
package com.solvilix.news.reading.detail.tab.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.article.DictArticleActivity;
import com.solvilix.news.common.readingmodel.biz.ChapterRecord;
import com.solvilix.news.reading.ReadingEventLogger;
import com.solvilix.news.reading.detail.tab.adapter.TabBookCatalogsAdapter;

import java.util.List;

public class TabCatalogsViewImpl extends SBMvpView implements TabCatalogsView {
    private TabBookCatalogsAdapter adapter;
    private LoadingRecyclerView recyclerView;
    private View rootView;

    public TabCatalogsViewImpl(Activity context) {
        super(context);
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_book_tab_catalogs, null);
        this.recyclerView = (LoadingRecyclerView) this.rootView.findViewById(R.id.id_loading_recycler_view);
        this.recyclerView.setColorSchemeResourcesImpl(R.color.color_base_theme);
        this.recyclerView.setRefreshEnabled(false);
        this.adapter = new TabBookCatalogsAdapter(getActivity());
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setListener(new TabBookCatalogsAdapter.CatalogListener() {
            @Override
            public void onChapterSelected(int position) {
                // The position comes from the adapter's click handler, so it indexes the same list
                // the row was bound from.
                ChapterRecord recordItem = (ChapterRecord) TabCatalogsViewImpl.this.adapter.getItem(position);
                // Passes both the chapter id and the record's paragraph id into the article
                // screen's intent.
                TabCatalogsViewImpl.this.getActivity().startActivity(DictArticleActivity.createIntent(TabCatalogsViewImpl.this.getActivity(), recordItem.chapter.id, recordItem.paragraphId));
                ReadingEventLogger.trackChapterClicked(TabCatalogsViewImpl.this.getActivity(), position, recordItem.chapter.bookId);
            }

            @Override
            public void onBuyAllClicked() {
                TabCatalogsViewImpl.this.showToast("快去购买全书解锁章节吧~");
            }
        });
    }

    @Override
    public View getContentView() {
        return this.rootView;
    }

    @Override
    public void showChapters(List<ChapterRecord> chapters, boolean isPurchased, boolean isRefresh) {
        // Set before the data change so the view types computed for the new rows use this flag.
        this.adapter.setPurchased(isPurchased);
        if (isRefresh) {
            this.adapter.setData(chapters);
        } else {
            this.adapter.addData(chapters);
        }
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        this.recyclerView.setListener(listener);
    }

    @Override
    public void finishLoading() {
        this.recyclerView.finishLoading();
    }
}
