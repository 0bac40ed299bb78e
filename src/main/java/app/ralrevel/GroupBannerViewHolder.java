/*
 * Shows an optional banner image card that opens its target URL on tap. The card starts hidden,
 * and bind shows it only when the model has an image URL. Otherwise bind hides the card and clears
 * its click listener, so a recycled row cannot open an old link.
 */
package app.ralrevel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import membership.page.MembershipPageAdapter;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class GroupBannerViewHolder extends BaseViewHolder<GroupBannerViewHolder.GroupBannerModel, MembershipPageAdapter.MembershipPageListener> {
    private final View cardView;
    private final ImageView bannerView;
    private final ImageLoader imageLoader;

    public GroupBannerViewHolder(View itemView) {
        super(itemView);
        cardView = findView(R.id.group_card);
        bannerView = (ImageView) findView(R.id.iv_group_banner);
        // Stays hidden until bind sees a non-empty image URL.
        cardView.setVisibility(View.GONE);
        imageLoader = new ImageLoader(getContext());
    }

    @SensorsDataInstrumented
    private void onCardClick(GroupBannerModel data, View v) {
        MembershipPageAdapter.MembershipPageListener listener = getListener();
        if (listener != null) {
            listener.openUrl(data.targetUrl);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bind(GroupBannerModel data) {
        // Requires a non-null model. Only imageUrl is checked, so a card with an image but an
        // empty targetUrl is still shown and clickable.
        if (!TextUtils.isEmpty(data.imageUrl)) {
            cardView.setVisibility(View.VISIBLE);
            imageLoader.loadUrl(data.imageUrl)
                    .placeholder(R.drawable.bg_shape_book_cover)
                    .into(bannerView);
            // The lambda captures this model, so the tap opens the targetUrl from the latest bind.
            cardView.setOnClickListener((v) -> onCardClick(data, v));
        } else {
            cardView.setVisibility(View.GONE);
            cardView.setOnClickListener(null);
        }
    }

    public static class GroupBannerModel extends ListItem {
        public String imageUrl;
        public String targetUrl;
        public GroupBannerModel(int type) {
            super(type);
        }
    }
}
