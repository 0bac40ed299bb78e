/*
 * Shows a bottom dialog that previews a saved share picture above one row of share targets, and
 * animates both into place once the image loads. The constructor sizes the window to the
 * activity's visible area and builds the grid. It then sets the image width from the file's
 * decoded bounds and starts a Glide load whose ready callback runs the two slide-in animations.
 * Tapping the container dismisses the dialog, and tapping a target reports its channel and
 * dismisses. captureScrollView is a separate static helper that stores a captured scroll view as a
 * bitmap.
 */
package app.init;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.glide.GlideRequestHelper;
import com.solvilix.news.R;

import app.widget.util.MediaFileUtils;
import app.widget.util.ScrollViewCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tinting.DensityUtil;
import com.bumptech.glide.request.target.Target;

public class SharePicDialog extends Dialog {

   private ShareAdapter adapter;
   private ShareCallback callback;
   private GridLayoutManager layoutManager;

   public SharePicDialog(final Activity activity,
                  int channels,
                  ShareCallback callback,
                  boolean hasWechat, boolean hasQQ, boolean hasWeibo) {
      super(activity);

      this.callback = callback;
      setCanceledOnTouchOutside(true);
      setCancelable(true);
      final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

      // The visible height is taken before the window is configured, and a value of zero falls
      // back to a full-height window.
      int visibleHeight = getVisibleHeight(activity);
      Window window = getWindow();
      if (window != null) {
         window.setGravity(Gravity.BOTTOM);
         window.getDecorView().setPadding(0, 0, 0, 0);
         // Copying the current attributes first keeps the window's other settings when only the
         // width and height change.
         lp.copyFrom(window.getAttributes());
         lp.width = WindowManager.LayoutParams.MATCH_PARENT;
         lp.height = visibleHeight == 0 ? WindowManager.LayoutParams.MATCH_PARENT : visibleHeight;
         window.setAttributes(lp);
      }

      LayoutInflater inflater = LayoutInflater.from(getContext());
      View shareView = inflater.inflate(R.layout.layout_share_pic_dialog, null);
      setContentView(shareView);
      // The inflated root is made transparent and onCreate clears the window background, so only
      // the child views show.
      shareView.setBackgroundColor(Color.TRANSPARENT);

      RecyclerView rv = (RecyclerView) findViewById(R.id.id_recycler_view);
      layoutManager = new GridLayoutManager(getContext(), 4);
      rv.setLayoutManager(layoutManager);

      adapter = new ShareAdapter(activity);
      adapter.setListener(new ShareAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            ShareAdapter.ShareItem item = adapter.getItem(position);
            if (item != null) {
               item.execute();
            }
         }
      });
      rv.setAdapter(adapter);

      findViewById(R.id.id_layout_container).setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View v) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
      });
      // buildItems must run after layoutManager is assigned, because it sets the span count on it.
      buildItems(channels, hasWechat, hasQQ, hasWeibo);

      final int imgHeight = DensityUtil.dp2px(getContext(), 140.0F);
      // imgSlideUp is the screen height less imgHeight. The image starts that far above its
      // resting place, so it slides down from off-screen.
      final int imgSlideUp = DensityUtil.getScreenHeight(getContext()) - imgHeight;

      final ImageView imgShare = (ImageView) shareView.findViewById(R.id.id_iv_share_img);
      final View layoutBottom = shareView.findViewById(R.id.id_layout_bottom);
      imgShare.setTranslationY(-1 * imgSlideUp);
      final float bottomHeight = DensityUtil.dp2px(getContext(), 120.0F);
      // The bottom panel starts 120dp below its place and slides up over the same 500 ms.
      layoutBottom.setTranslationY(bottomHeight);
      final ObjectAnimator oaImg = ObjectAnimator.ofFloat(imgShare, "translationY", -1 * imgSlideUp, 0);
      oaImg.setDuration(500);
      final ObjectAnimator oaBottom = ObjectAnimator.ofFloat(layoutBottom, "translationY", bottomHeight, 0);
      oaBottom.setDuration(500);

      File imgFile = new File(MediaFileUtils.getSharePicPath());
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Only the bounds are decoded, so outWidth and outHeight are filled without allocating pixel
      // memory.
      options.inJustDecodeBounds = true;
      options.inSampleSize = 1;
      BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
      int maxHeight;

      // With a known visible height, the image may use all of it except imgHeight. Otherwise it
      // gets imgSlideUp less the status bar. Example: a visible height of 2000 and an imgHeight of
      // 420 give a maxHeight of 1580.
      if (visibleHeight != 0) {
         maxHeight = visibleHeight - imgHeight;
      } else {
         int statusBarHeight = DensityUtil.getStatusBarHeight(activity);
         maxHeight = imgSlideUp - statusBarHeight;
      }

      ImageSizeUtil.adjustViewWidth(imgShare, options.outWidth, options.outHeight, maxHeight);
      // The file's modification time is the cache signature, so a rewritten picture at the same
      // path loads fresh rather than from the cache.
      GlideRequestHelper.prepare(Glide.with(getContext()))
         .load(imgFile)
         .signature(String.valueOf(imgFile.lastModified()))
         .into(imgShare)
         .listener(new GlideRequestHelper.RequestListener() {
            @Override
            public void onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
               // The animations wait for the image to be ready, so it slides in already drawn.
               oaImg.start();
               oaBottom.start();
            }
         })
         .build()
         .start();
   }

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

   public static void captureScrollView(ScrollView scrollView){
      Bitmap bitmap = ScrollViewCapture.capture(scrollView);
      MediaFileUtils.saveBitmap(bitmap, MediaFileUtils.getShareDir(), MediaFileUtils.getSharePicName());
   }

   /**
    * Returns the height of the activity's visible display frame, which leaves out system areas
    * such as the status bar.
    */
   private int getVisibleHeight(Activity activity) {
      Rect frame = new Rect();
      activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
      return frame.height();
   }

   private void buildItems(int channels, boolean hasWechat, boolean hasQQ, boolean hasWeibo) {
      List<ShareAdapter.ShareItem> shareItemList = new ArrayList<>();

      // Only four channel bits are read here, so the 16 and 32 bits add nothing. Example: channels
      // 15 gives four targets in the order 1, 2, 4, 8.
      if ((channels & 1) == 1) {
         addItem(shareItemList, "朋友圈", hasWechat ? R.drawable.icon_share_wechat_moments : R.drawable.icon_share_wechat_moments_gray, 1);
      }

      if ((channels & 2) == 2) {
         addItem(shareItemList, "微信好友", hasWechat ? R.drawable.icon_share_wechat_user : R.drawable.icon_share_wechat_user_gray, 2);
      }

      if ((channels & 4) == 4) {
         addItem(shareItemList, "新浪微博", hasWeibo ? R.drawable.icon_share_weibo : R.drawable.icon_share_weibo_gray, 4);
      }

      if ((channels & 8) == 8) {
         addItem(shareItemList, "QQ", hasQQ ? R.drawable.icon_share_qq : R.drawable.icon_share_qq_gray, 8);
      }

      // One column per item puts every target in a single row. max keeps the span at one when no
      // bits match, since GridLayoutManager rejects a span count below one.
      layoutManager.setSpanCount(Math.max(1, shareItemList.size()));
      adapter.setItems(shareItemList);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Window window = getWindow();
      if (window != null) {
         // Color 0 is fully transparent, so nothing is drawn behind the dialog's views.
         window.setBackgroundDrawable(new ColorDrawable(0));
      }
   }

   @Override
   public void show() {
      super.show();
   }
}
