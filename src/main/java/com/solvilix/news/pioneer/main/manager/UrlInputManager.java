/*
 * Supplies the list adapter with the address row: its holder inflates the address layout and, on a
 * tap of the address area, hands the tapped view to the adapter's callback as a search click. The
 * row carries no data, so UrlInputData is an empty marker and bind leaves the view as inflated.
 */
package com.solvilix.news.pioneer.main.manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.home.main.adapter.MultiTypeAdapter;
import com.solvilix.news.pioneer.main.RecommendCallback;

/**
 * The address row at the top of the list; a tap opens the address input.
 */
public class UrlInputManager extends MultiTypeAdapter.ItemManager {

    @Override
    public MultiTypeAdapter.ItemViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new MultiTypeAdapter.ItemViewHolder<UrlInputData>(getInflater().inflate(R.layout.item_ugc_url_input, parent, false)) {
            {
                itemView.findViewById(R.id.id_layout_url).setOnClickListener(v -> {
                    if (getCallback() != null) {
                        ((RecommendCallback) getCallback()).onSearchClick(v);
                    }
                });
            }

            @Override
            protected void bind(UrlInputData data) {
            }
        };
    }

    @Override
    @NonNull
    public Class<UrlInputData> getDataClass() {
        return UrlInputData.class;
    }

    public static class UrlInputData extends MultiTypeAdapter.ItemData {
    }
}
