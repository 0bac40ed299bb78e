/*
 * Resolves image paths into forms a share target can open. For WeChat this is a Uri string with
 * read access granted to the WeChat package, and otherwise a path from AlbumSaver.
 */
package app.share2;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.File;

import album.AlbumSaver;

public class ShareImages {

    /**
     * @param path 文件路径
     * @return 授权文件的 Uri
     */
    @Nullable
    public static Uri getFileUri(Context context, String path) {
        // Passing no package gives a bare provider Uri with no grant. A missing file gives null.
        return FileProviderUtil.grantFileUri(context, new File(path), null);
    }

    /**
     * 在向微信导出分享内容时，组装图片地址
     *
     * @param path       文件路径
     * @param isWeChat   是否导出到微信
     * @return 图片文件地址
     */
    @Nullable
    public static String getImagePath(Context context, String path, boolean isWeChat) {
        if (isWeChat) {
            // "com.tencent.mm" is WeChat's package, so only WeChat receives read permission on
            // this Uri.
            Uri uri = FileProviderUtil.grantFileUri(context, new File(path),
                    "com.tencent.mm");
            // Converts to a string for the share data, keeping null when the file is missing.
            return uri == null ? null : uri.toString();
        } else {
            return AlbumSaver.getAlbumPath(context, path);
        }
    }
}
