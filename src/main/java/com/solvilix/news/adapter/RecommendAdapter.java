/*
 * Shows a fixed list of recommended apps, each row with an icon loaded from a URL, a title and a
 * description. The list is taken once in the constructor and nothing replaces it later; a null
 * list yields an empty view.
 */
package com.solvilix.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.solvilix.model.App;
import com.solvilix.news.R;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private List<App> mRecommendApps;
    private LayoutInflater mInflater;

    public RecommendAdapter(Context context, List<App> recommendApps) {
        mRecommendApps = recommendApps;
        mInflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return mRecommendApps == null ? 0 : mRecommendApps.size();
    }

    @Override public App getItem(int position) {
        return mRecommendApps == null ? null : mRecommendApps.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a row is first inflated and cached in its tag;
        // reused rows go straight to binding.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_app, null);
            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.text_icon);
            holder.icon = (SmartImageView) convertView.findViewById(R.id.img_icon);
            holder.descp = (TextView) convertView.findViewById(R.id.text_description);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // All three fields are set on every call, since a recycled row still holds the previous
        // app's icon and text.
        holder.icon.setImageUrl(mRecommendApps.get(position).imageUrl);
        holder.name.setText(mRecommendApps.get(position).title);
        holder.descp.setText(mRecommendApps.get(position).description);

        return convertView;
    }

    private class ViewHolder {
        SmartImageView icon;
        TextView name;
        TextView descp;
    }
}
