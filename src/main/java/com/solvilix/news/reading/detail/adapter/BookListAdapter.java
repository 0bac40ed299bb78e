package com.solvilix.news.reading.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Author;
import com.solvilix.news.common.readingmodel.biz.Book;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.misc.image.ImageLoader;

import java.util.List;

/**
 * Book products in a vertical list: cover, name, authors and description. In search mode the
 * desk button is hidden and the keyword ('+' for a space, as the search sends it) is coloured in
 * the book's name.
 */
public class BookListAdapter extends BaseRecyclerAdapter<BookListAdapter.BookViewHolder,
        BaseRecyclerAdapter.OnItemClickListener, Product> {

    private final ImageLoader imageLoader;
    private boolean searchMode;
    private String keyword;

    public BookListAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void addData(List<Product> products) {
        addItems(products);
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_for_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        Product product = getItem(position);
        if (product == null || !(product.goods instanceof Book)) return;
        Book book = (Book) product.goods;
        imageLoader.loadFirstUrl(book.coverUrls).into(holder.cover);
        holder.name.setText(highlight(book.nameCn));
        StringBuilder authors = new StringBuilder();
        if (book.authors != null) {
            for (Author author : book.authors) {
                if (authors.length() > 0) authors.append(",");
                authors.append(author.nameCn);
            }
        }
        holder.author.setText(authors);
        holder.desc.setVisibility(TextUtils.isEmpty(book.descCn) ? View.GONE : View.VISIBLE);
        holder.desc.setText(book.descCn);
        holder.joinDesk.setVisibility(searchMode ? View.GONE : View.VISIBLE);
    }

    private CharSequence highlight(String name) {
        if (name == null) return "";
        String word = keyword == null ? "" : keyword.replace("+", " ");
        int start = word.isEmpty() ? -1 : name.toLowerCase().indexOf(word.toLowerCase());
        if (start < 0) return name;
        int color = ContextCompat.getColor(context, R.color.color_base_dark_theme);
        return new DefinitionBuilder(name.substring(0, start))
                .append(name.substring(start, start + word.length())).foregroundColor(color)
                .append(name.substring(start + word.length()))
                .build();
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView author;
        final TextView desc;
        final View joinDesk;

        BookViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_book_cover);
            name = itemView.findViewById(R.id.tv_book_name);
            author = itemView.findViewById(R.id.tv_book_author);
            desc = itemView.findViewById(R.id.tv_book_desc);
            joinDesk = itemView.findViewById(R.id.tv_join_desk);
        }
    }
}
