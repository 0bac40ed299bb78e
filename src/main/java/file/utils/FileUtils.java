/*
 * Reads a whole text file into a String. The path must be non-blank and name an existing regular
 * file, otherwise null is returned; an IOException is printed and also yields null.
 */
package file.utils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.apache.commons.lang3.StringUtils;

public class FileUtils {
    public static String readFileText(String path) {
        if (!isReadableFile(path)) return null;
        Reader reader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // FileReader decodes with the platform default charset; if it throws, reader stays
            // null, which closeQuietly tolerates.
            reader=new FileReader(path);
            char[] chars=new char[512];
            int len=0;
            while ((len=reader.read(chars))!=-1){
                stringBuilder.append(chars,0,len);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally {
            closeQuietly(reader);
        }
    }

    public static void closeQuietly(Reader reader) {
        if (null != reader)
            try {
                reader.close();
            } catch (IOException ignored) {
            }
    }

    public static boolean isReadableFile(String path) {
        if (StringUtils.isBlank(path)) return false;
        File file = new File(path);
        // A path naming an existing directory still returns false.
        return file.exists() && file.isFile();
    }
}
