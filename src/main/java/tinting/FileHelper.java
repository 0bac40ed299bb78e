package tinting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small file tasks of the caches: whole-file text reads and writes in UTF-8, existence checks and
 * deletes. A failed read gives null and a failed write false; neither throws.
 */
public final class FileHelper {

    private FileHelper() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static boolean delete(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    public static boolean deleteDir(String path) {
        return delete(path);
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static String readFile(String path) {
        InputStream in = null;
        try {
            File file = new File(path);
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int count;
            while (offset < data.length && (count = in.read(data, offset, data.length - offset)) > 0) {
                offset += count;
            }
            return new String(data, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeInput(in);
        }
    }

    public static String read(String path) {
        return readFile(path);
    }

    /**
     * Replaces the file's content, making its directory first when needed.
     */
    public static boolean writeFile(String path, String content) {
        OutputStream out = null;
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeOutput(out);
        }
    }

    public static boolean write(String path, String content) {
        return writeFile(path, content);
    }

    /**
     * Makes a key such as a url usable as one file name: each character a file system refuses
     * (path separators, : * ? " < > | and whitespace) becomes '_'.
     */
    public static String toFileName(String key) {
        return key == null ? null : key.replaceAll("[/\\\\:*?\"<>|\\s]", "_");
    }
}
