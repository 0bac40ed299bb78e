/*
 * Supplies one inflated banner page for each entry in an internal list to a ViewPager. Each page
 * loads its banner's first image URL and forwards taps to an optional listener. setBanners copies
 * the given list into the adapter's own list and calls notifyDataSetChanged, so getCount,
 * instantiateItem and getBanner all read that copy and not the caller's list. In night mode each
 * page shows a cover view, and a tag view appears only for banners whose isOnline flag is false.
 */
package app.news.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Banner;
import com.solvilix.news.misc.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

// 图片列表适配器
public class BannerPagerAdapter extends PagerAdapter {

  final private ImageLoader imageLoader;

  public BannerPagerAdapter(Context ctx) {
    imageLoader = new ImageLoader(ctx);
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // The object handed back here is the page View returned by instantiateItem, which
    // isViewFromObject compares by identity.
    container.removeView((View) object);
  }

  @Override public int getCount() {
    return banners == null ? 0 : banners.size();
  }

  @Override
  public Object instantiateItem(final ViewGroup container, final int position) {
    LayoutInflater mInflater = LayoutInflater.from(container.getContext());
    View view = mInflater.inflate(R.layout.item_banner, container, false);

    final ImageView imageView = view.findViewById(R.id.id_iv_banner);
    View layoutNightCover = view.findViewById(R.id.layout_night_cover);
    View tvTag = view.findViewById(R.id.tv_tag_test);
    // The tag starts hidden so a null banner entry leaves it hidden; only the isOnline check below
    // can show it.
    tvTag.setVisibility(View.GONE);
    // An out-of-range position returns null before anything is added to the container, e.g. with 3
    // banners position 3 or -1 gives null.
    if (position > getCount() - 1 || position < 0) return null;
    if (ThemeUtils.isNightMode()) {
      layoutNightCover.setVisibility(View.VISIBLE);
    }
    final Banner banner = banners.get(position);
    if (banner != null) {
      //加载图片
      imageLoader
          .loadFirstUrl(banner.imgUrls)
          .placeholder(R.drawable.bg_shape_book_cover)
          .into(imageView);

      //轮播图片单击事件回调
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          if (listener != null) {
            // position and banner are captured when the page is built, so the click reports the
            // banner this page was bound to.
            listener.onBannerClick(position, banner);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });

      tvTag.setVisibility(banner.isOnline ? View.GONE : View.VISIBLE);
    }

    // PagerAdapter expects instantiateItem itself to attach the page to the container and return
    // the key object used by isViewFromObject.
    container.addView(view);
    return view;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  //获取当前位置的轮播图对象
  public Banner getBanner(int position) {
    // Out-of-range positions such as -1 or getCount() return null instead of throwing.
    if (position < 0 || position >= getCount()) return null;
    return banners.get(position);
  }

  private List<Banner> banners = new ArrayList<>();

  public void setBanners(List<Banner> banners) {
    // Passing null clears every banner and leaves getCount() at 0.
    this.banners.clear();
    if (banners != null) {
      this.banners.addAll(banners);
    }
    notifyDataSetChanged();
  }

  public void setOnBannerClickListener(OnBannerClickListener listener) {
    this.listener = listener;
  }

  private OnBannerClickListener listener;

  public interface OnBannerClickListener {
    void onBannerClick(int position, Banner banner);
  }
}
