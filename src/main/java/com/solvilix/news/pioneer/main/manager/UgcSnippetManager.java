/*
 * Supplies the list adapter with the row for one recommended snippet: the holder shows the
 * snippet's title and, on a tap, passes the snippet's id to the adapter's callback as an article
 * click. getDataClass names SnippetData as the data this row takes.
 */
package com.solvilix.news.pioneer.main.manager;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.common.model.UgcSnippet;
import com.solvilix.news.home.main.adapter.MultiTypeAdapter;
import com.solvilix.news.pioneer.main.RecommendCallback;

/**
 * One recommended article; a tap opens it.
 */
public class UgcSnippetManager extends MultiTypeAdapter.ItemManager {

    @Override
    public MultiTypeAdapter.ItemViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new MultiTypeAdapter.ItemViewHolder<SnippetData>(getInflater().inflate(R.layout.item_ugc_snippet, parent, false)) {
            // Kept from the last bind so the click listener, set once when the holder is made,
            // reports the snippet the row shows now; it is null until the first bind, and a tap
            // then does nothing.
            private SnippetData data;

            {
                itemView.setOnClickListener(v -> {
                    if (getCallback() != null && data != null) {
                        ((RecommendCallback) getCallback()).onArticleClick(data.snippet.id);
                    }
                });
            }

            @Override
            protected void bind(SnippetData data) {
                this.data = data;
                ((TextView) itemView.findViewById(R.id.id_tv_title)).setText(data.snippet.title);
            }
        };
    }

    @Override
    @NonNull
    public Class<SnippetData> getDataClass() {
        return SnippetData.class;
    }

    public static class SnippetData extends MultiTypeAdapter.ItemData {
        public final UgcSnippet snippet;

        public SnippetData(UgcSnippet snippet) {
            this.snippet = snippet;
        }
    }
}
