package com.solvilix.news.home.reading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Label;

import java.util.List;

/**
 * The side tabs of a book list: one row per label, the first selected when the labels are set.
 * Tapping another row selects it and tells the TabSelectListener.
 */
public class LabelTabAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.ViewHolder, BaseRecyclerAdapter.Listener, Label> {

    private int selectedPosition = 0;
    private TabSelectListener tabSelectListener;

    public LabelTabAdapter(Context context) {
        super(context);
    }

    public void setTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void setData(List<Label> items) {
        selectedPosition = 0;
        super.setData(items);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_label_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        TextView name = (TextView) holder.itemView.findViewById(R.id.label_tab_name);
        name.setText(getItem(position).name);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION || clicked == selectedPosition) {
                    return;
                }
                selectedPosition = clicked;
                notifyDataSetChanged();
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected();
                }
            }
        });
    }

    public interface TabSelectListener {
        void onTabSelected();
    }
}
