/*
 * Shows a bottom-anchored dialog with a five-column grid of share targets chosen by a channel bit
 * mask. The constructor sets up the window and the grid, routes taps through the adapter to each
 * item's execute, and then fills in the items. Execute hands the item's channel value to the
 * callback and dismisses the dialog. The three boolean flags only choose a full or a gray icon, so
 * a target whose flag is false still appears and still reports its channel.
 */
package app.init;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

   private ShareAdapter adapter;
   private ShareCallback callback;

   public ShareDialog(Context context, int channels, ShareCallback callback,
               boolean hasWechat, boolean hasQQ, boolean hasWeibo) {
      super(context, R.style.biz_sharing_SolvilixBase_Dialog_Normal);

      this.callback = callback;
      setContentView(com.solvilix.news.R.layout.layout_share_bottom_dialog);
      setCanceledOnTouchOutside(true);
      setCancelable(true);
      // If the window is null, the default size and gravity are kept. Otherwise the window spans
      // the full width, wraps its height and gets a light dim.
      Window window = getWindow();
      if (window != null) {
         window.setGravity(Gravity.BOTTOM);
         window.setWindowAnimations(R.style.biz_sharing_SolvilixShareDialogAnim);
         WindowManager.LayoutParams lp = window.getAttributes();
         lp.width = WindowManager.LayoutParams.MATCH_PARENT;
         lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
         window.setAttributes(lp);
         window.setDimAmount(0.1f);
      }

      RecyclerView recyclerView = (RecyclerView) findViewById(com.solvilix.news.R.id.id_recycler_view);
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));

      adapter = new ShareAdapter(context);
      adapter.setListener(new ShareAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            // The null check skips execute when no item comes back for the position.
            ShareAdapter.ShareItem item = adapter.getItem(position);
            if (item != null) {
               item.execute();
            }
         }
      });
      recyclerView.setAdapter(adapter);
      // Items are built after the adapter is attached, so setItems fills the grid that is already
      // shown.
      buildItems(channels, hasWechat, hasQQ, hasWeibo);
   }

   /**
    * The channel value is captured per item, so each tap reports the bit that added the item and
    * then closes the dialog.
    */
   private void addItem(List<ShareAdapter.ShareItem> shareItemList, String title, @DrawableRes int iconRes, final int shareChannel) {
      ShareAdapter.ShareItem shareItem = new ShareAdapter.ShareItem() {
         @Override
         public void execute() {
            callback.onShare(shareChannel);
            dismiss();
         }
      };

      shareItem.title = title;
      shareItem.iconRes = iconRes;
      shareItemList.add(shareItem);
   }

   private void buildItems(int channels, boolean hasWechat, boolean hasQQ, boolean hasWeibo) {
      List<ShareAdapter.ShareItem> shareItemList = new ArrayList<>();

      // Each set bit of channels adds one target in a fixed order: 32 (poster) first, then 1, 2, 4
      // and 8, and 16 (copy link) last. Example: channels 19 (16+2+1) gives three cells reporting
      // 1, 2 and 16.
      if ((channels & 32) == 32) {
         addItem(shareItemList, "生成海报", com.solvilix.news.R.drawable.icon_share_poster, 32);
      }

      if ((channels & 1) == 1) {
         addItem(shareItemList, "朋友圈",
            hasWechat
               ? com.solvilix.news.R.drawable.icon_share_wechat_moments
               : com.solvilix.news.R.drawable.icon_share_wechat_moments_gray,
            1);
      }

      if ((channels & 2) == 2) {
         addItem(shareItemList, "微信好友",
            hasWechat
               ? com.solvilix.news.R.drawable.icon_share_wechat_user
               : com.solvilix.news.R.drawable.icon_share_wechat_user_gray,
            2);
      }

      if ((channels & 4) == 4) {
         addItem(shareItemList, "新浪微博",
            hasWeibo
               ? com.solvilix.news.R.drawable.icon_share_weibo
               : com.solvilix.news.R.drawable.icon_share_weibo_gray,
            4);
      }

      if ((channels & 8) == 8) {
         addItem(shareItemList, "QQ好友",
            hasQQ
               ? com.solvilix.news.R.drawable.icon_share_qq
               : com.solvilix.news.R.drawable.icon_share_qq_gray,
            8);
      }

      if ((channels & 16) == 16) {
         addItem(shareItemList, "复制链接", com.solvilix.news.R.drawable.icon_copy_link, 16);
      }

      adapter.setItems(shareItemList);
   }
}
