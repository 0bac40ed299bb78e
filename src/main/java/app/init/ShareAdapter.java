/*
 * Binds share items, each an icon above a title, into grid cells. A tapped cell's layout position
 * goes to one registered listener, which looks up the item and runs its execute action. Every
 * click is also reported to the analytics helper, whether or not a listener is set.
 */
package app.init;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.news.R;

public class ShareAdapter extends BaseRecyclerAdapter<ShareAdapter.ShareViewHolder, BaseRecyclerAdapter.Listener, ShareAdapter.ShareItem> {

   private OnItemClickListener listener;
   private LayoutInflater inflater;

   public ShareAdapter(Context context) {
      super(context);
      inflater = LayoutInflater.from(context);
   }

   @Override
   public void onBindViewHolder(final ShareViewHolder holder, int pos) {
      final ShareItem item = getItem(pos);
      holder.label.setText(item.title);
      // The drawable goes in the top slot, so the icon sits above the text.
      holder.label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.iconRes, 0, 0);

      // click event
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View v) {
            if (null != listener) {
               // The position is read at click time, not taken from pos, so it matches the cell's
               // current place in the layout.
               listener.onItemClick(holder.getLayoutPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
      });

   }

   @Override
   public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ShareViewHolder(inflater.inflate(R.layout.item_share_dialog, parent, false));
   }

   class ShareViewHolder extends BaseRecyclerAdapter.ViewHolder {
      private TextView label;

      public ShareViewHolder(View itemView) {
         super(itemView);
         label = (TextView) itemView.findViewById(R.id.id_tv_channel);
      }
   }

   public interface OnItemClickListener {
      void onItemClick(int position);
   }

   public void setListener(OnItemClickListener listener) {
      this.listener = listener;
   }

   /**
    * Each item carries its own action. The dialogs below build items as anonymous subclasses that
    * report a channel.
    */
   public static abstract class ShareItem {
      public int iconRes;
      public String title;

      public abstract void execute();
   }
}
