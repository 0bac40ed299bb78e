/*
 * Feeds a ViewPager with one page per image URL string, each page a single image loaded with a
 * book-cover placeholder. setDataList copies the URLs and asks the pager to rebuild,
 * instantiateItem inflates and adds a page, and destroyItem removes it. The page view itself is
 * the key object for isViewFromObject.
 */
package com.solvilix.news.home.reading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SingleBookBannerAdapter extends PagerAdapter {
  private final ImageLoader mImageLoader;
  private List<String> mBannerList = new ArrayList<>();

  public SingleBookBannerAdapter(Context context) {
    mImageLoader = new ImageLoader(context);
  }

  @Override
  public int getCount() {
    return mBannerList.size();
  }

  /**
   * Copies into the adapter's own list; a null argument leaves zero pages.
   */
  public void setDataList(List<String> list) {
    mBannerList.clear();
    if (list != null) {
      mBannerList.addAll(list);
    }
    notifyDataSetChanged();
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View)object);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // get throws for an index past the end, so this depends on the pager only asking for positions
    // below getCount.
    String url = mBannerList.get(position);
    View view = LayoutInflater.from(container.getContext())
        .inflate(R.layout.item_reading_single_book_banner, container, false);
    // The cast requires the root of the inflated layout to be an ImageView.
    ImageView imageView = (ImageView) view;
    mImageLoader.loadUrl(url)
        .placeholder(R.drawable.bg_shape_book_cover)
        .into(imageView);
    container.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }
}
