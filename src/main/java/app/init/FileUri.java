/*
 * Builds content URIs for local files through the app's FileProvider, whose authority is the
 * package name plus a fixed suffix.
 */
package app.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUri {

   public static String getFileProviderAuthority(Context context) {
      return context.getPackageName() + ".fileprovider";
   }

   public static Uri getShareUri(Context context, File file, String shareApply) {
      // A null or missing file yields null before any provider lookup, and an empty target package
      // skips the read grant.
      if (file != null && file.exists()) {
         String authority = getFileProviderAuthority(context);
         Uri uri = FileProvider.getUriForFile(context, authority, file);
         if (!TextUtils.isEmpty(shareApply)) {
            context.grantUriPermission(shareApply, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
         }
         return uri;
      } else {
         return null;
      }
   }

}
