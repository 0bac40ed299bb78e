package com.solvilix.news.reading.desk.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.ItemModel;

/**
 * The title row above the desk's books, e.g. "全部书籍(30)".
 */
public class TitleDelegate {

    public static RecyclerView.ViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_desk_title, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public static void bind(RecyclerView.ViewHolder holder, Model model) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(model.title);
    }

    public static class Model extends ItemModel {
        public String title;
        public int total;

        public Model(int type) {
            super(type);
        }
    }
}
