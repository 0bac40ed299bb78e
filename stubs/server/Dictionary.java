// The server stand-in's dictionary beside the word lookups' seeds (server/data/dictionary.txt): the words of the seeded
// reading texts, one base word a line with its senses and UK/US pronunciations. An asked form answers its base word: a
// form listed on the base word's line, else the word less -s, -es, -ed or -ing (-ies, -ied for -y; a doubled last
// letter once; an -e put back).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class Dictionary {
    /** Suffix, then what may stand in its place. */
    private static final String[][] RULES = {{"ies", "y"}, {"ied", "y"}, {"es", ""}, {"s", ""}, {"ed", "", "e"}, {"ing", "", "e"}};
    /** Lower-case base word -> its line's fields (word, UK, US, then its forms and senses), in the file's order. */
    private static final Map<String, String[]> WORDS = new LinkedHashMap<>();
    /** Form -> lower-case base word. */
    private static final Map<String, String> FORMS = new HashMap<>();

    static {
        try (InputStream in = Dictionary.class.getResourceAsStream("/server/data/dictionary.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] fields = line.trim().split(" \\| ");
                if (line.startsWith("#") || fields.length < 4) {
                    continue;
                }
                String base = fields[0].toLowerCase(Locale.ROOT);
                WORDS.put(base, fields);
                for (String form : fields[3].startsWith("+ ") ? fields[3].substring(2).split(" ") : new String[0]) {
                    FORMS.put(form, base);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Dictionary() {
    }

    /** The first of the asked word and the base words it may come from that this dictionary or the seed knows, or null. */
    static String base(String asked, Predicate<String> seeded) {
        List<String> tried = new ArrayList<>();
        tried.add(asked);
        tried.add(FORMS.get(asked));
        for (String[] rule : RULES) {
            String stem = asked.endsWith(rule[0]) ? asked.substring(0, asked.length() - rule[0].length()) : null;
            for (int i = 1; stem != null && i < rule.length; i++) {
                tried.add(stem + rule[i]);
            }
            if (stem != null && rule.length > 2 && stem.length() > 2 && stem.charAt(stem.length() - 1) == stem.charAt(stem.length() - 2)) {
                tried.add(stem.substring(0, stem.length() - 1));
            }
        }
        for (String word : tried) {
            if (word != null && !word.isEmpty() && (WORDS.containsKey(word) || seeded.test(word))) {
                return word;
            }
        }
        return null;
    }

    /** The base word of a dictionary id (1000 + its line's place), or null. */
    static String word(String id) {
        List<String> words = new ArrayList<>(WORDS.keySet());
        int place = id.matches("\\d{1,6}") ? Integer.parseInt(id) - 1000 : -1;
        return place >= 0 && place < words.size() ? words.get(place) : null;
    }

    /**
     * A base word's entry as the path answers it (bdc/search's and bdc/vocabularies' vocabulary, the vocabulary book's
     * reader/words entry, or a complex word sense), or null for a word not here.
     */
    static JsonObject entry(String base, String path) {
        String[] fields = base == null ? null : WORDS.get(base);
        if (fields == null) {
            return null;
        }
        String id = String.valueOf(1000 + new ArrayList<>(WORDS.keySet()).indexOf(base));
        String word = fields[0];
        JsonArray senses = new JsonArray();
        JsonArray cn = new JsonArray();
        JsonArray en = new JsonArray();
        JsonArray interpretations = new JsonArray();
        JsonArray pronunciations = new JsonArray();
        for (int side = 1; side <= 2; side++) {
            String name = word + (side == 1 ? "_uk.mp3" : "_us.mp3");
            pronunciations.add(object("type", side == 1 ? "UK" : "US", "phonetic_symbol", fields[side],
                    "audio", object("name", name, "url_list", new JsonArray())));
        }
        for (int i = fields[3].startsWith("+ ") ? 4 : 3; i < fields.length; i++) {
            int space = fields[i].indexOf(' ');
            int slash = fields[i].indexOf(" / ");
            String pos = fields[i].substring(0, space);
            String senseCn = fields[i].substring(space + 1, slash);
            String senseEn = fields[i].substring(slash + 3);
            String sense = id + "-" + cn.size();
            senses.add(object("pos", pos, "definition_cn", senseCn, "definition_en", senseEn, "dictionary_id", "d1"));
            cn.add(object("dict_id", "d1", "sense_id", sense, "pos", pos, "def", senseCn));
            en.add(object("dict_id", "d1", "sense_id", sense, "pos", pos, "def", senseEn));
            JsonArray texts = new JsonArray();
            texts.add(object("language", "CN", "text", senseCn));
            texts.add(object("language", "EN", "text", senseEn));
            interpretations.add(object("id", "i" + sense, "part_of_speech", pos, "dictionary", "d1",
                    "content_list", texts, "pronunciation_list", pronunciations));
        }
        if (path.equals("reader/words")) {
            return object("vocabulary", object("vocabulary_id", id, "word", word, "senses", senses, "sound", object(
                    "ipa_uk", fields[1], "ipa_us", fields[2], "audio_uk_name", word + "_uk.mp3", "audio_us_name", word + "_us.mp3",
                    "audio_uk_urls", new JsonArray(), "audio_us_urls", new JsonArray())), "objects", new JsonArray());
        }
        if (path.startsWith("bdc/")) {
            return object("vocabulary", object("id", id, "number_id", Long.parseLong(id), "content", word, "type", "WORD",
                    "interpretation_list", interpretations));
        }
        JsonArray audios = new JsonArray();
        audios.add(object("sense_id", "", "uk", audio(word + "_uk.mp3", fields[1]), "us", audio(word + "_us.mp3", fields[2])));
        return object("content", word, "id", id, "id_int", id, "origin_word", word, "source", 1, "vocab_type", "word",
                "definitions", object("cn", cn, "en", en), "audios", audios);
    }

    private static JsonObject audio(String name, String ipa) {
        return object("name", name, "urls", new JsonArray(), "ipa", ipa);
    }

    /** A JSON object of key, value pairs (a string, number or JSON value each). */
    private static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                object.add((String) pairs[i], (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty((String) pairs[i], (Number) value);
            } else {
                object.addProperty((String) pairs[i], (String) value);
            }
        }
        return object;
    }
}
