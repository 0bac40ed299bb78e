/*
 * Reads, writes, deletes and checks text files by path, using FileReader and FileWriter with the
 * platform default charset. Failures come back as return values, not exceptions: readFile gives
 * null, writeFile gives false, and close errors are ignored.
 */
package utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class FileUtils {

    /**
     * Null readers are skipped and close failures are ignored, so this can be called from finally
     * blocks.
     */
    public static void closeReader(Reader reader) {
        try {
            if (reader != null) {
                reader.close();
            }
        } catch (IOException e) {
        }
    }

    public static void closeWriter(Writer writer) {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
        }
    }
    public static String readFile(String fileName) {
        // Returns null both for a missing file and after a read error; otherwise the file is read
        // in 512-character chunks.
        if (!isFileExists(fileName)) {
            return null;
        }
        Reader reader = null;
        String content = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new FileReader(fileName);
            char[] buffer = new char[512];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
            content = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeReader(reader);
        }
        return content;
    }
    public static boolean deleteFile(String fileName) {
        // An empty path, a missing path or a directory counts as not existing, so the call returns
        // true without deleting anything.
        if (!isFileExists(fileName)) {
            return true;
        }
        File file = new File(fileName);
        return file.delete();
    }
    public static boolean writeFile(String fileName, String content) {
        boolean isSuccess = false;
        // Empty content is never written, so an existing file keeps its old contents and the call
        // returns false.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(fileName)) {
            return isSuccess;
        }
        Writer writer = null;
        try {
            writer = new FileWriter(fileName);
            writer.write(content);
            writer.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            // After an IOException the possibly partial file is deleted.
            if (e instanceof IOException) {
                try {
                    deleteFile(fileName);
                } catch (Exception e2) {
                }
            }
        } finally {
            closeWriter(writer);
        }
        return isSuccess;
    }
    public static boolean isFileExists(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        File file = new File(fileName);
        return file.exists() && file.isFile();
    }




}
