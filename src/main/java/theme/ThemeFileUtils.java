/*
 * Builds the file locations of a theme package and loads its images. Each key gets a directory
 * under the root. theme.xml, the images and the downloaded archive, which is named after the key,
 * all live in that directory. The image loaders log IOExceptions and return null instead of
 * throwing.
 */
package theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.reading.image.drawable.RoundImageDrawable;
import tinting.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ThemeFileUtils {
    public static File getThemeDir(String fileKey) {
        return new File(getRootDir() + "/" + fileKey);
    }

    /**
     * Returns null if the file cannot be opened. The stream is closed in finally whether or not
     * decoding succeeds.
     */
    public static Drawable loadDrawable(String fileKey, String imageFileName) {
        Drawable drawable = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(getImageFile(fileKey, imageFileName));
            drawable = Drawable.createFromStream(fis, FileHelper.toFileName(imageFileName));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    public static Drawable loadRoundImage(String fileKey, String imageFileName, float topLeft, float topRight,
                                          float bottomRight, float bottomLeft) {
        RoundImageDrawable drawable = null;
        // try-with-resources closes the stream. BitmapFactory.decodeStream returns null for data
        // it cannot decode, and that null is passed to RoundImageDrawable as is.
        try (InputStream inputStream = new FileInputStream(getImageFile(fileKey, imageFileName))) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            drawable = new RoundImageDrawable(bitmap, topLeft, topRight, bottomRight, bottomLeft);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static File getThemeXmlFile(String fileKey) {
        return new File(getThemeDir(fileKey), "theme.xml");
    }

    public static String getRootDir() {
        return StorageUtils.getDirPath(256, "dict_theme");
    }

    public static File getImageFile(String fileKey, String imageFileName) {
        return new File(getThemeDir(fileKey), imageFileName);
    }

    public static FileInputStream openThemeXml(String fileKey) throws FileNotFoundException {
        // Throws FileNotFoundException when the package has not been extracted. The caller owns
        // the stream and must close it.
        return new FileInputStream(getThemeXmlFile(fileKey));
    }

    public static File getArchiveFile(String fileKey) {
        // The archive sits inside the same directory it is extracted into, so the directory exists
        // before the archive is unpacked.
        return new File(getThemeDir(fileKey), fileKey);
    }
}
