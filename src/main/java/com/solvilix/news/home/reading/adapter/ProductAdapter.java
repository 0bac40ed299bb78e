/*
 * Shows one row per book product, drawing the cover and the Chinese and English names from the
 * product's goods. New products are appended through addData. Taps reach the listener given to
 * setItemClickListener through the base adapter's click handling.
 */
package com.solvilix.news.home.reading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.base.android.listener.ItemClickListener;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Book;
import com.solvilix.news.common.readingmodel.biz.Product;

import java.util.List;

/**
 * Rows of book products: cover, Chinese and English name. A tapped row goes to the ItemClickListener.
 */
public class ProductAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.ViewHolder, ItemClickListener, Product<Book>> {

    public ProductAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        // Forwards the listener to the base adapter, which owns the click handling.
        setOnItemClickListener(listener);
    }

    public void addData(List<Product<Book>> items) {
        // The base adapter owns the list that getItem reads, so products are added through it.
        addItems(items);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Book book = getItem(position).goods;
        // Loads the cover from the book's coverUrls into the cover view, showing
        // bg_shape_book_cover as the placeholder.
        ImageLoader.with(Glide.with(context))
                .placeholder(R.drawable.bg_shape_book_cover)
                .into((ImageView) holder.itemView.findViewById(R.id.book_product_cover))
                .urls(book.coverUrls)
                .start();
        ((TextView) holder.itemView.findViewById(R.id.book_product_name_cn)).setText(book.nameCn);
        ((TextView) holder.itemView.findViewById(R.id.book_product_name_en)).setText(book.nameEn);
    }
}
