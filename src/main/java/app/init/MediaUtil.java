/*
 * Saves bitmaps into the system image collection and resolves a URI back to a file path.
 * saveBitmapFile decodes a file, and saveBitmapToPath inserts the bitmap. getPathFromUri then
 * reads the DATA column of the new content URI. A null at any step makes the caller get null.
 */
package app.init;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import java.util.UUID;

public class MediaUtil {

   @Nullable
   public static String getPathFromUri(Context context, Uri uri) {
      if (uri == null) {
         return null;
      }
      String scheme = uri.getScheme();
      String fileName = null;

      // A URI with no scheme or with the file scheme is treated as a plain path, and any scheme
      // other than file or content returns null.
      if (scheme == null) {
         fileName = uri.getPath();
      } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
         fileName = uri.getPath();
      } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
         ContentResolver cr = context.getContentResolver();
         String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME};
         // Only the DATA column is read. A null cursor, an empty result or a missing column leaves
         // the path null, and the cursor is closed whenever it exists.
         Cursor cursor = cr.query(uri, projection, null, null, null);

         String dataName = MediaStore.Images.ImageColumns.DATA;
         if (cursor != null) {
            if (cursor.moveToFirst()) {
               int index = cursor.getColumnIndex(dataName);
               if (index > -1) {
                  fileName = cursor.getString(index);
               } else {
                  fileName = null;
               }
            }
            cursor.close();
         }
      }
      return fileName;
   }

   @Nullable
   public static String insertBitmapToMedia(Context context, Bitmap bitmap) {
      return MediaStore.Images.Media.insertImage(
         context.getContentResolver(),
         bitmap,
         "sb_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString(),
         "");
   }

   @Nullable
   public static String saveBitmapToPath(Context context, Bitmap bitmap) {
      String uri = insertBitmapToMedia(context, bitmap);
      if (uri == null) {
         return null;
      }
      String path = getPathFromUri(context, Uri.parse(uri));
      if (path == null) {
         return null;
      }
      return path;
   }

   @Nullable
   public static String saveBitmapFile(Context context, String imagePath) {
      Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
      return saveBitmapToPath(context, bitmap);
   }

}
