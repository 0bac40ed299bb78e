/*
 * Lists Book names in a RecyclerView, one row per book showing nameCn. setBooks copies the given
 * list into the adapter's own list, so later changes to the caller's list are not seen, and then
 * refreshes every row.
 */
package app.reading.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {

    private List<Book> books = new ArrayList<>();

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        Book book = books.get(position);
        holder.nameView.setText(book.nameCn);
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds item views to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_book_purchased, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public void setBooks(List<Book> books) {
        this.books.clear();
        // Null empties the list instead of throwing.
        if (books != null) {
            this.books.addAll(books);
        }
        notifyDataSetChanged();
    }

    class BookViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public BookViewHolder(View itemView) {
            super(itemView);
            // The cast requires id_tv_book_name in this layout to be a TextView.
            nameView = (TextView) itemView.findViewById(R.id.id_tv_book_name);
        }
    }
}
