/*
 * Shows HotWebsiteManager entries as rows with a logo and a name. setData copies the entries into
 * the adapter's own list and refreshes all rows. Each bind picks the logo source and sets a click
 * handler that passes the site's URL to the listener.
 */
package com.solvilix.news.pioneer.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvilix.news.R;
import com.solvilix.news.pioneer.main.manager.HotWebsiteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot websites, each its logo (a resource, else loaded from its URL) and name; a tap hands on its URL.
 */
public class WebsiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnWebsiteClickListener {
        void onWebsiteClick(String url);
    }

    private final Context context;
    /**
     * Owned by the adapter and changed only through setData.
     */
    private final List<HotWebsiteManager.WebsiteData> websites = new ArrayList<>();
    private OnWebsiteClickListener listener;

    public WebsiteAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnWebsiteClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<HotWebsiteManager.WebsiteData> data) {
        websites.clear();
        // data must not be null, since addAll is called on it directly.
        websites.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract; the row's views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ugc_website, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HotWebsiteManager.WebsiteData website = websites.get(position);
        ImageView logo = holder.itemView.findViewById(R.id.id_iv_logo);
        // A logo resource id of 0 means there is none, so the logo URL is loaded instead.
        if (website.logoResId != 0) {
            // Clearing any Glide request first stops an earlier load for this recycled view from
            // later replacing the resource image.
            Glide.with(context).clear(logo);
            logo.setImageResource(website.logoResId);
        } else {
            Glide.with(context).load(website.logoUrl).into(logo);
        }
        ((TextView) holder.itemView.findViewById(R.id.id_tv_name)).setText(website.websiteName);
        // The listener is read at tap time, so one set after binding is still used; the website
        // captured here is this bind's entry.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWebsiteClick(website.url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return websites.size();
    }
}
