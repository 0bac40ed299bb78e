/*
 * A RecyclerView adapter over a mixed wrapper list, where SecondWrapper entries become text rows
 * and FirstWrapper entries become image rows. getItemViewType maps them to types 11 and 12.
 * onCreateViewHolder inflates the matching layout and captures the parent's context and a Glide
 * request manager. onBindViewHolder casts the entry back to read its value. Text colour is applied
 * at bind time, and setTextColor refreshes every row when the list is non-empty.
 */
package com.solvilix.biz.reading.ws.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.biz.common.glide.GlideRequestHelper;

import java.util.ArrayList;
import java.util.List;

import wrapper.FirstWrapper;
import wrapper.SecondWrapper;
import wrapper.Wrapper;

import readingres.ReadingLayouts;
import baseres.BaseColors;

public class RootPanelAdapter extends RecyclerView.Adapter<RootPanelAdapter.BaseViewHolder> {

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The inflated item view itself must be the ImageView, since the constructor casts it
     * directly.
     */
    public class ImageViewHolder extends BaseViewHolder {
        private final ImageView imageView;

        public ImageViewHolder(@NonNull View item) {
            super(item);
            imageView = (ImageView) item;
        }
    }

    /**
     * The inflated item view itself must be the TextView, since the constructor casts it directly.
     */
    public class TextViewHolder extends BaseViewHolder {
        private final TextView textView;

        public TextViewHolder(@NonNull View item) {
            super(item);
            textView = (TextView) item;
        }
    }

    /**
     * An adapter-owned list; setItems copies entries into it, so later changes to the caller's
     * list do not show until setItems is called again.
     */
    private List<Wrapper> items = new ArrayList<>();

    /**
     * Assigned in onCreateViewHolder and used by onBindViewHolder, so it is set before any row is
     * bound.
     */
    private RequestManager glideRequests;

    /**
     * Filled from the parent in onCreateViewHolder, not from the constructor argument, and used
     * for the image placeholder colour.
     */
    private Context context;

    // 文本颜色
    private int textColor;

    /**
     * The constructor context only supplies the initial text colour.
     */
    public RootPanelAdapter(Context context) {
        textColor = ContextCompat.getColor(context, BaseColors.color_base_text2);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        Wrapper item = items.get(position);
        if (holder instanceof ImageViewHolder) {
            // The wrapped value goes to the request helper together with a solid placeholder
            // colour shown while the image loads.
            String url = ((FirstWrapper) item).value;
            ImageViewHolder holderB = ((ImageViewHolder) holder);
            GlideRequestHelper.wrap(glideRequests).load(holderB.imageView).placeholder(
                    new ColorDrawable(ContextCompat.getColor(context, BaseColors.color_base_img_bg1))).tag(
                    url).submit();
        } else if (holder instanceof TextViewHolder) {
            String str = ((SecondWrapper) item).value;
            TextViewHolder holderT = ((TextViewHolder) holder);
            holderT.textView.setText(str);
            // The colour is reset on every bind, so reused rows pick up a colour changed through
            // setTextColor.
            holderT.textView.setTextColor(textColor);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        glideRequests = Glide.with(context);
        if (viewType == 11) {
            View view = inflater.inflate(ReadingLayouts.biz_reading_layout_ws_item_special_detail_text, parent,
                    false);
            return new TextViewHolder(view);
        } else if (viewType == 12) {
            View view = inflater.inflate(ReadingLayouts.biz_reading_layout_ws_item_special_detail_image, parent,
                    false);
            return new ImageViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Wrapper item = items.get(position);
        // SecondWrapper is checked first, so an entry matching both types becomes a text row.
        if (item instanceof SecondWrapper) {
            return 11;
        } else if (item instanceof FirstWrapper) {
            return 12;
        }
        return super.getItemViewType(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Wrapper> itemList) {
        items.clear();
        // A null list simply empties the adapter.
        if (itemList != null) {
            items.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        // The refresh is skipped when the list is empty, since no row shows the colour.
        if (!items.isEmpty()) {
            notifyDataSetChanged();
        }
    }

}
