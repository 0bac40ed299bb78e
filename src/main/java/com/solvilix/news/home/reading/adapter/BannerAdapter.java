/*
 * Supplies the pages of a ViewPager carousel, one per Banner, each showing the banner's image and,
 * for banners not marked online, a tag view. setDataList replaces the adapter's own list and tells
 * the pager to rebuild. The pager then calls instantiateItem to inflate and add each page and
 * destroyItem to remove it. Taps are passed to an optional OnBannerClickListener and also reported
 * to SensorsData analytics.
 */
package com.solvilix.news.home.reading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制 banner 的适配器（不支持无限滑动）。
 */
public class BannerAdapter extends PagerAdapter {
  private final RequestManager mRequestManager;
  /**
   * The adapter's own copy of the banners; setDataList refills it, so later changes to the
   * caller's list do not reach the pager.
   */
  private List<Banner> bannerList = new ArrayList<>();
  private OnBannerClickListener onBannerClickListener;

  public BannerAdapter(Context context) {
    mRequestManager = Glide.with(context);
  }

  /**
   * A null list empties the carousel; notifyDataSetChanged makes the pager ask for the count and
   * pages again.
   */
  public void setDataList(List<Banner> list) {
    bannerList.clear();
    if (list != null) {
      bannerList.addAll(list);
    }
    notifyDataSetChanged();
  }

  /**
   * Returns null instead of throwing for an index outside 0..getCount()-1.
   */
  public Banner getItem(int position) {
    if (position >= 0 && position < getCount()) {
      return bannerList.get(position);
    }
    return null;
  }

  @Override
  public int getCount() {
    return bannerList == null ? 0 : bannerList.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    View view = LayoutInflater.from(container.getContext())
        .inflate(R.layout.item_banner, container, false);
    ImageView imageView = view.findViewById(R.id.id_iv_banner);
    // Hidden first so that a page whose banner is null never shows the tag.
    View tvTagTest = view.findViewById(R.id.tv_tag_test);
    tvTagTest.setVisibility(View.GONE);

    // Checked after inflating but before addView, so an out-of-range position adds nothing to the
    // container.
    if (position > getCount() - 1 || position < 0) {
      return null;
    }

    final Banner banner = bannerList.get(position);
    if(banner != null){
      ImageLoader.with(mRequestManager)
          .into(imageView)
          .placeholder(R.drawable.bg_shape_book_cover)
          .urls(banner.imgUrls)
          .start();
      // The listener field is read at tap time, so a listener set after the pages were built still
      // gets taps; position and banner are fixed when the page is built.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          if (onBannerClickListener != null) {
            onBannerClickListener.onBannerClick(position, banner);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
      // For example, isOnline false makes the tag visible and true keeps it hidden.
      tvTagTest.setVisibility(banner.isOnline ? View.GONE : View.VISIBLE);
    }
    container.addView(view);
    // The page view itself is the key object the pager stores, which is why isViewFromObject
    // compares by identity and destroyItem casts it back to a View.
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
    this.onBannerClickListener = onBannerClickListener;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  public interface OnBannerClickListener {
    void onBannerClick(int position, Banner banner);
  }
}
