package com.solvilix.news.reading.desk.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.api.UserDeskData;
import com.solvilix.news.common.readingmodel.model.DeskBook;
import com.solvilix.news.misc.cview.BookCoverView;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.ui.cview.rv.ItemModel;

/**
 * One book of the desk: cover, name and a target button ("设为目标", or "已设为目标" once it is one).
 * In edit mode the row shows whether it is selected.
 */
public class BookDelegate {

    public static RecyclerView.ViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_desk_book_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public static void bind(RecyclerView.ViewHolder holder, Model model, boolean selected) {
        UserDeskData.DeskBookInfo book = model.book.entry.book;
        BookCoverView cover = holder.itemView.findViewById(R.id.iv_book_cover);
        new ImageLoader(holder.itemView.getContext()).loadFirstUrl(book.coverUrls).into(cover.getImageView());
        ((TextView) holder.itemView.findViewById(R.id.tv_book_name)).setText(book.nameCn);
        TextView target = holder.itemView.findViewById(R.id.tv_target_setting);
        target.setText(model.book.isTarget ? "已设为目标" : "设为目标");
        target.setVisibility(model.editMode ? View.GONE : View.VISIBLE);
        View check = holder.itemView.findViewById(R.id.iv_check_select);
        check.setVisibility(model.editMode ? View.VISIBLE : View.GONE);
        check.setSelected(selected);
    }

    public static class Model extends ItemModel {
        public DeskBook book;
        public boolean editMode;

        public Model(int type) {
            super(type);
        }
    }
}
