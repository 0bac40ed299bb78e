/*
 * Parses JSON through Model and returns empty or null results instead of throwing.
 */
package utils;

import android.text.TextUtils;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private static void deleteQuietly(String filePath) {
        try {
            FileUtils.deleteFile(filePath);
        } catch (Exception e) {
        }
    }

    /**
     * Empty input or a parse failure deletes the file at filePath. In both cases the result is the
     * initial empty list.
     */
    public static <T> List<T> fromJsonToList(String jsonString, String filePath, Class<T> clazz, String listKey) {
        List<T> result = new ArrayList<>();
        if (TextUtils.isEmpty(jsonString)) {
            deleteQuietly(filePath);
            return result;
        }
        try {
            result = Model.fromJsonToList(jsonString, clazz);
        } catch (Exception e) {
            deleteQuietly(filePath);
        }
        return result;
    }

    /**
     * Returns null for empty input or for any exception thrown while parsing.
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            return Model.fromJson(jsonString, clazz);
        } catch (Exception e) {
            return null;
        }
    }

}
