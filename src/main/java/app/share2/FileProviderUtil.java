/*
 * Turns a local file into a content Uri served by this app's FileProvider, and can grant read
 * access on that Uri to one named package.
 */
package app.share2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtil {

    public static String getAuthority(Context context) {
        // The authority is the package name plus ".fileprovider". It must match the provider
        // declared in the manifest, or FileProvider.getUriForFile rejects it.
        return context.getPackageName() + ".fileprovider";
    }

    @Nullable
    public static Uri grantFileUri(Context context, @Nullable File file,
                                   @Nullable String grantToPkg) {
        // A null or missing file yields null instead of reaching getUriForFile.
        if (file == null || !file.exists()) {
            return null;
        }

        Uri uri = FileProvider.getUriForFile(context, getAuthority(context), file);
        // A null or empty package name skips the grant; the Uri is still returned.
        if (!TextUtils.isEmpty(grantToPkg)) {
            context.grantUriPermission(grantToPkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        return uri;
    }
}
