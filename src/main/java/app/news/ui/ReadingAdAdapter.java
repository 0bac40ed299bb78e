/*
 * Shows HomeBannerData items as single images in a recycler list and reports taps to an optional
 * OnAdClickListener with the holder's adapter position. The item layout's root is the ImageView
 * itself.
 */
package app.news.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import news.home.model.HomeBannerData;
import recycler.BaseListAdapter;

public class ReadingAdAdapter extends BaseListAdapter<ReadingAdAdapter.ReadingAdViewHolder, BaseListAdapter.ItemClickListener, HomeBannerData> {

  private final ImageLoader imageLoader;
  private OnAdClickListener onAdClickListener;

  public ReadingAdAdapter(Context context) {
    super(context);
    imageLoader = new ImageLoader(context);
  }

  @Override
  public void onBindViewHolder(@NonNull ReadingAdViewHolder holder, int position) {
    final HomeBannerData item = getItem(position);
    // A null item skips the bind, so neither the image nor the click listener is refreshed for
    // that row.
    if (item == null) return;
    imageLoader.loadUrl(item.imageUrl).placeholder(R.drawable.bg_shape_book_cover).into(holder.image);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener field is read at click time, so one set after binding still receives taps,
        // and the position is read then too.
        if (onAdClickListener != null) {
          onAdClickListener.onAdClick(holder.getAdapterPosition());
        }
      }
    });
  }

  public void setOnAdClickListener(OnAdClickListener listener) {
    this.onAdClickListener = listener;
  }

  public interface OnAdClickListener {
    void onAdClick(int position);
  }


  @Override
  protected ReadingAdViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_reading_ad, parent, false);
    return new ReadingAdViewHolder(view);
  }

  public static class ReadingAdViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener> {

    private final ImageView image;

    public ReadingAdViewHolder(View itemView) {
      super(itemView);
      // The whole item view is cast, so the root of item_reading_ad must be an ImageView or
      // construction throws ClassCastException.
      image = (ImageView) itemView;
    }
  }
}
