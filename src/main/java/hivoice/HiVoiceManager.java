package hivoice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.biz.web.handler.audio.unisound.HiVoiceDebugRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the web recorder keeps across takes: the page's media code, the stored link of each take
 * file, and a record of every upload to the speech service. Also reads the service's answers.
 */
public class HiVoiceManager {

    private static final HiVoiceManager sInstance = new HiVoiceManager();

    private final Map<String, String> audioUrls = new ConcurrentHashMap<>();
    private final List<HiVoiceDebugRecord> debugRecords = Collections.synchronizedList(new ArrayList<>());
    private volatile String mediaCode;

    public static HiVoiceManager getInstance() {
        return sInstance;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public void putAudioUrl(String filePath, String url) {
        audioUrls.put(filePath, url);
    }

    public String getAudioUrl(String filePath) {
        return audioUrls.get(filePath);
    }

    public void addDebugRecord(HiVoiceDebugRecord record) {
        debugRecords.add(record);
    }

    /**
     * The answer's total score rounded, or -1 when there is no answer or no score in it. The
     * answer may be wrapped in "EngineResult".
     */
    public static int parseScore(String json) {
        JsonObject result = engineResult(json);
        if (result == null || !result.has("score") || result.get("score").isJsonNull()) return -1;
        try {
            return Math.round(result.get("score").getAsFloat());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The words the service heard, in order and separated by spaces; null without an answer.
     */
    public static String parseUserText(String json) {
        JsonObject result = engineResult(json);
        if (result == null || !result.has("lines") || !result.get("lines").isJsonArray()) return null;
        StringBuilder text = new StringBuilder();
        for (JsonElement line : result.getAsJsonArray("lines")) {
            if (!line.isJsonObject() || !line.getAsJsonObject().has("words")) continue;
            JsonArray words = line.getAsJsonObject().getAsJsonArray("words");
            for (JsonElement word : words) {
                JsonElement value = word.isJsonObject() ? word.getAsJsonObject().get("text") : null;
                if (value == null || value.isJsonNull()) continue;
                if (text.length() > 0) text.append(' ');
                text.append(value.getAsString());
            }
        }
        return text.toString();
    }

    private static JsonObject engineResult(String json) {
        if (json == null) return null;
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) return null;
            JsonObject object = root.getAsJsonObject();
            return object.has("EngineResult") ? object.getAsJsonObject("EngineResult") : object;
        } catch (Exception e) {
            return null;
        }
    }
}
