/*
 * Provides image references for sharing. The first option is a FileProvider URI, granted to one
 * fixed package when isWechatEnv is set. The second is the path of a copy saved to the media
 * store. Null means the reference could not be made.
 */
package app.init;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.File;

public class ShareUtil {

   @Nullable
   public static Uri getImageUri(Context context, String filePath) {
      return FileUri.getShareUri(context, new File(filePath), null);
   }

   @Nullable
   public static String getShareImagePath(Context context, String imagePath, boolean isWechatEnv) {
      if (isWechatEnv) {
         Uri uri = FileUri.getShareUri(context, new File(imagePath), "com.tencent.mm");
         return uri == null ? null : uri.toString();
      }
      return MediaUtil.saveBitmapFile(context, imagePath);
   }

}
