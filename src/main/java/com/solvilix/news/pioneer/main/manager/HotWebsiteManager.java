/*
 * Renders one row of the multi-type recommendation list as a five-column grid of hot websites. The
 * outer adapter gets holders from this manager for rows whose data is a WebsiteListData. Each
 * holder owns its own nested WebsiteAdapter and hands it the websites list on bind. A tap on a
 * website is forwarded as onUrlClick to the adapter callback, which the cast requires to be a
 * RecommendCallback.
 */
package com.solvilix.news.pioneer.main.manager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.base.http.Model;
import com.solvilix.news.R;
import com.solvilix.news.home.main.adapter.MultiTypeAdapter;
import com.solvilix.news.pioneer.main.RecommendCallback;
import com.solvilix.news.pioneer.main.adapter.WebsiteAdapter;

import java.util.List;

public class HotWebsiteManager extends MultiTypeAdapter.ItemManager {

    @Override
    public MultiTypeAdapter.ItemViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return inflateHolder(parent);
    }

    @Override
    @NonNull
    public Class<WebsiteListData> getDataClass() {
        return WebsiteListData.class;
    }

    /**
     * Inflated without attaching to parent, leaving the RecyclerView to add the view.
     */
    public WebsiteViewHolder inflateHolder(@NonNull ViewGroup parent) {
        return new WebsiteViewHolder(getInflater().inflate(R.layout.item_ugc_hot_website, parent, false));
    }

    class WebsiteViewHolder extends MultiTypeAdapter.ItemViewHolder<WebsiteListData> {

        private final RecyclerView websiteList;
        private final WebsiteAdapter websiteAdapter;

        public WebsiteViewHolder(View itemView) {
            super(itemView);

            websiteList = (RecyclerView) itemView.findViewById(R.id.id_recycler_view);
            websiteList.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            // Built once per holder; later binds only replace its data.
            websiteAdapter = new WebsiteAdapter(HotWebsiteManager.this.getContext());
            websiteAdapter.setListener(new WebsiteAdapter.OnWebsiteClickListener() {
                @Override
                public void onWebsiteClick(String url) {
                    // With no callback set, taps are ignored.
                    if (HotWebsiteManager.this.getCallback() != null) {
                        ((RecommendCallback) HotWebsiteManager.this.getCallback()).onUrlClick(url);
                    }
                }
            });
            websiteList.setAdapter(websiteAdapter);
        }

        @Override
        protected void bind(WebsiteListData data) {
            // A null item or list leaves whatever this recycled holder showed before.
            if (data != null && data.websites != null) {
                websiteAdapter.setData(data.websites);
            }
        }
    }

    public static class WebsiteListData extends MultiTypeAdapter.ItemData {
        public List<WebsiteData> websites;
    }

    /**
     * Holds both a local drawable id and a logo URL besides the name and target address; which one
     * the grid uses is up to WebsiteAdapter.
     */
    public static class WebsiteData extends Model{
        public String websiteName;
        public int logoResId;
        public String logoUrl;
        public String url;

        public WebsiteData(String websiteName, int logoResId, String logoUrl, String url) {
            this.websiteName = websiteName;
            this.logoResId = logoResId;
            this.logoUrl = logoUrl;
            this.url = url;
        }
    }

}
