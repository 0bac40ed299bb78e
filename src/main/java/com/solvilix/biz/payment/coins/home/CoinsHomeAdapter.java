/*
 * Renders the coins home as one RecyclerView row per campaign, each row filling a LinearLayout
 * with one inflated child row per campaign item. setData replaces the whole list and redraws every
 * row. Taps reach the Listener as a more-link URL, a campaign item or a row position. Every bound
 * item id is handed to the shared CampaignHelper, which reports each id only once.
 */
package com.solvilix.biz.payment.coins.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.R;
import com.solvilix.biz.payment.api.model.CoinsCampaignItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per campaign: its name, a "more" link when it has one, and its items (title and coins);
 * each shown item counts as seen by the campaign helper.
 */
class CoinsHomeAdapter extends RecyclerView.Adapter<CoinsHomeAdapter.Holder> {

    interface Listener {
        void onUrlClick(String url);

        void onCampaignItemClick(CoinsCampaignItem item);

        void onItemClick(int adapterPos);
    }

    private final Context context;
    private final CampaignHelper campaignHelper;
    private final List<CampaignWithItems> campaigns = new ArrayList<>();
    private Listener listener;

    CoinsHomeAdapter(Context context, CampaignHelper campaignHelper) {
        this.context = context;
        this.campaignHelper = campaignHelper;
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list can change afterwards
     * without affecting the rows. An empty list clears the screen.
     */
    void setData(List<CampaignWithItems> data) {
        campaigns.clear();
        campaigns.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.biz_item_coins_home_campaign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CampaignWithItems campaign = campaigns.get(position);
        holder.name.setText(campaign.campaign.name);
        holder.more.setVisibility(TextUtils.isEmpty(campaign.campaign.moreUrl) ? View.GONE : View.VISIBLE);
        holder.more.setOnClickListener(v -> listener.onUrlClick(campaign.campaign.moreUrl));
        // Reads the position at click time, because the position seen at bind goes stale once rows
        // move.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        // Holders are recycled, so the item rows of the previously shown campaign must go first.
        // Without this, the new campaign's items would be appended after them.
        holder.items.removeAllViews();
        // A campaign without an item page or item list still shows its name and more link, with an
        // empty item area.
        if (campaign.items == null || campaign.items.objects == null) {
            return;
        }
        for (CoinsCampaignItem item : campaign.items.objects) {
            View row = LayoutInflater.from(context).inflate(R.layout.biz_item_coins_home_campaign_item, holder.items, false);
            ((TextView) row.findViewById(R.id.tv_coins_campaign_item_title)).setText(item.title);
            ((TextView) row.findViewById(R.id.tv_coins_campaign_item_coins)).setText(String.valueOf(item.coins));
            row.setOnClickListener(v -> listener.onCampaignItemClick(item));
            holder.items.addView(row);
            // Runs at every bind, including rebinds after scrolling back. CampaignHelper's set
            // lets only the first call per id reach its listener.
            campaignHelper.onItemShown(item.id);
        }
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView more;
        final LinearLayout items;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_coins_campaign_name);
            more = view.findViewById(R.id.tv_coins_campaign_more);
            items = view.findViewById(R.id.layout_coins_campaign_items);
        }
    }
}
