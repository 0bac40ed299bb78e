/*
 * Shows books related to the current one as a vertical list with fixed spacing, using a
 * ProductRelationAdapter. The caller replaces the whole list through showProducts, and tapping a
 * row opens a new detail screen for that product's book.
 */
package com.solvilix.news.reading.detail.tab.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Book;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.home.reading.adapter.ProductRelationAdapter;
import com.solvilix.news.misc.decoration.SpacingItemDecoration;
import com.solvilix.news.reading.detail.BookDetailActivity;

import java.util.List;

public class TabRelationViewImpl extends SBMvpView<Object> implements TabRelationView {
    private ProductRelationAdapter adapter;
    private RecyclerView recyclerView;
    private View rootView;

    public TabRelationViewImpl(Activity context) {
        super(context);
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_book_tab_relation, null);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(com.solvilix.biz.R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = new ProductRelationAdapter(getActivity());
        this.recyclerView.setAdapter(this.adapter);
        // The spacing comes from a dimension resource converted to whole pixels and is passed to
        // the spacing decoration.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.margin7);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(margin));
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Product product = (Product) TabRelationViewImpl.this.adapter.getItem(position);
                // Assumes each product's goods is a Book; any other goods type fails this cast.
                TabRelationViewImpl.this.getActivity().startActivity(BookDetailActivity.buildIntentByBookId(TabRelationViewImpl.this.getActivity(), ((Book) product.goods).bookId));
            }

            @Override
            public void onFooterClick() {
            }
        });
    }

    @Override
    public View getContentView() {
        return this.rootView;
    }

    @Override
    public void showProducts(List<Product<Book>> dataList) {
        this.adapter.setData(dataList);
        // Redraws every row after the data swap.
        this.adapter.notifyDataSetChanged();
    }
}
