/*
 * Keeps the pending trace log messages as a JSON array in the app's files directory; load reads it
 * and save replaces it. Both methods lock on the class, so two saves never write the same temp
 * file at once.
 */
package tracelog;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solvilix.base.http.Model;
import com.solvilix.tools.logger.common.model.LogMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The trace log messages not uploaded yet, kept in one JSON file between runs.
 */
public class LogCache {
    private static final String FILE_NAME = "trace_log_cache.json";

    private static File file(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * An empty list when nothing was saved or the file can't be read.
     */
    public static synchronized List<LogMessage> load(Context context) {
        File file = file(context);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        // Malformed JSON or a read error falls to the catch and gives an empty list. Gson returns
        // null for an empty file, and that is also turned into an empty list.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<LogMessage> list = Model.gson().fromJson(reader, new TypeToken<List<LogMessage>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Replaces what was saved before.
     */
    public static synchronized void save(Context context, List<LogMessage> messages) {
        // The list goes to a temp file first, and only a completed write is renamed over the real
        // file, so a failed write leaves the earlier saved list in place.
        File tmp = new File(context.getFilesDir(), FILE_NAME + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            Model.gson().toJson(messages, writer);
        } catch (IOException | RuntimeException ignored) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file(context))) {
            tmp.delete();
        }
    }
}
