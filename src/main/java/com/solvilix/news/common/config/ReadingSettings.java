/*
 * Holds a user's reading preferences and converts them for other layers: playback speeds,
 * word-lookup flags, pronunciation and definition choices, Collins dictionary state and a
 * vocabulary level. The nested setting objects may be absent, so getters fall back to empty
 * strings, false or empty maps instead of failing. toReadingSettings copies everything into a new
 * BizReadingSettings with freshly built nested objects and lists. getUserLevel produces a
 * UserLevelInfo with the level status mapped to an integer. setUserLevel is the only method that
 * changes state, and it only edits a level object that already exists.
 */
package com.solvilix.news.common.config;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.biz.reading.model.api.UserLevelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("FieldCodeStyle")
@Keep
public class ReadingSettings {
    public boolean autoAddWord;
    public boolean autoPronunciationByLookUpDict;
    public boolean descriptionOfIntelligentSort;

    /**
     * Each speed starts at 1.0. It is exposed only through its getter and is copied unchanged by
     * toReadingSettings.
     */
    private float bookAudioSpeed = 1.0f;
    private float bookInterpretationSpeed = 1.0f;
    private float newsTtsSpeed = 1.0f;
    private float articlePodcastSpeed = 1.0f;

    /**
     * Any of these nested objects may be null, and every method below checks for null before
     * reading one.
     */
    private UserOption wordPronunciation;
    private UserOption descriptionDisplay;
    private CollinsInfo collinsDictionary;
    private LevelInfo outlineVocabularyLabel;

    public boolean collinsAvailable() {
        // Returns false when no Collins info is present, so callers need no null check of their
        // own.
        return collinsDictionary != null && collinsDictionary.isAvailable;
    }

    /**
     * True only when the selected definition display's name equals DEFN_BILINGUAL exactly. A
     * missing display or a null name gives false.
     */
    public boolean collinsDefnStatus() {
        return descriptionDisplay != null && TextUtils.equals(descriptionDisplay.name, DEFN_BILINGUAL);
    }

    public boolean collinsOnUse() {
        return collinsDictionary != null && collinsDictionary.isOnUse;
    }

    public float getArticlePodcastSpeed() {
        return articlePodcastSpeed;
    }

    /**
     * Falls back to US in every case pronIsUK rejects, including when no pronunciation setting
     * exists.
     */
    public AudioType getAudioType() {
        if (pronIsUK()) {
            return AudioType.UK;
        }
        return AudioType.US;
    }

    public float getBookAudioSpeed() {
        return bookAudioSpeed;
    }

    public float getBookInterpretationSpeed() {
        return bookInterpretationSpeed;
    }

    /**
     * Returns an empty string when no definition display is set. A display that is set but has a
     * null id still yields null.
     */
    public String getCurrentWordDefnId() {
        return descriptionDisplay != null ? descriptionDisplay.id : "";
    }

    public String getCurrentWordDefnName() {
        return descriptionDisplay != null ? descriptionDisplay.name : "";
    }

    public String getCurrentWordPronId() {
        return wordPronunciation != null ? wordPronunciation.id : "";
    }

    public String getCurrentWordPronName() {
        return wordPronunciation != null ? wordPronunciation.name : "";
    }

    public float getNewsTtsSpeed() {
        return newsTtsSpeed;
    }

    /**
     * Returns a new object on every call. With no level set, its fields keep UserLevelInfo's
     * defaults. Status true maps to 1 and false to 2, so a stored false comes back as 2.
     */
    public UserLevelInfo getUserLevel() {
        UserLevelInfo userLevelInfo = new UserLevelInfo();
        if (outlineVocabularyLabel != null) {
            userLevelInfo.levelId = outlineVocabularyLabel.id;
            userLevelInfo.levelName = outlineVocabularyLabel.name;
            userLevelInfo.status = outlineVocabularyLabel.status ? 1 : 2;
        }
        return userLevelInfo;
    }

    /**
     * Maps each option's name to its id. If two options share a name, the later one overwrites the
     * earlier, and a null options list gives an empty map.
     */
    public Map<String, String> getWordDefnOptions() {
        Map<String, String> map = new HashMap<>();
        if (descriptionDisplay != null && descriptionDisplay.options != null) {
            for (Option option : descriptionDisplay.options) {
                map.put(option.name, option.id);
            }
        }
        return map;
    }

    /**
     * Builds the same name-to-id map as getWordDefnOptions, but over the pronunciation options.
     */
    public Map<String, String> getWordPronOptions() {
        Map<String, String> map = new HashMap<>();
        if (wordPronunciation != null && wordPronunciation.options != null) {
            for (Option option : wordPronunciation.options) {
                map.put(option.name, option.id);
            }
        }
        return map;
    }

    /**
     * Compares the selected pronunciation's name with the UK constant exactly. getAudioType
     * depends on this result to choose the audio type.
     */
    public boolean pronIsUK() {
        return wordPronunciation != null && TextUtils.equals(wordPronunciation.name, UK);
    }

    /**
     * Does nothing when no level object exists, so it cannot create a level. Values it sets show
     * up in later getUserLevel and toReadingSettings results.
     */
    public void setUserLevel(String id, String name, boolean status) {
        if (outlineVocabularyLabel == null) {
            return;
        }
        outlineVocabularyLabel.id = id;
        outlineVocabularyLabel.name = name;
        outlineVocabularyLabel.status = status;
    }

    /**
     * Builds a new BizReadingSettings on each call, starting with the three flags and the four
     * speeds.
     */
    public BizReadingSettings toReadingSettings() {
        BizReadingSettings bizSettings = new BizReadingSettings();
        bizSettings.autoPronunciationByLookUpDict = autoPronunciationByLookUpDict;
        bizSettings.autoAddWord = this.autoAddWord;
        bizSettings.descriptionOfIntelligentSort = descriptionOfIntelligentSort;
        bizSettings.setBookAudioSpeed(bookAudioSpeed);
        bizSettings.setBookInterpretationSpeed(bookInterpretationSpeed);
        bizSettings.setNewsTtsSpeed(newsTtsSpeed);
        bizSettings.setArticlePodcastSpeed(articlePodcastSpeed);

        // Collins info is always attached, with both flags false when the local info is null. The
        // level and option blocks below are skipped entirely when their source is null.
        BizReadingSettings.CollinsInfo collinsInfo = new BizReadingSettings.CollinsInfo();
        collinsInfo.isAvailable = collinsAvailable();
        collinsInfo.isOnUse = collinsOnUse();
        bizSettings.setCollinsDictionary(collinsInfo);

        if (outlineVocabularyLabel != null) {
            BizReadingSettings.LevelInfo levelInfo = new BizReadingSettings.LevelInfo();
            levelInfo.id = outlineVocabularyLabel.id;
            levelInfo.status = outlineVocabularyLabel.status;
            levelInfo.name = outlineVocabularyLabel.name;
            bizSettings.setOutlineVocabularyLabel(levelInfo);
        }

        if (descriptionDisplay != null) {
            BizReadingSettings.UserOption userOption = new BizReadingSettings.UserOption();
            userOption.id = descriptionDisplay.id;
            userOption.name = descriptionDisplay.name;
            // A display whose options are null is converted with an empty list rather than null.
            List<BizReadingSettings.Option> list1 = new ArrayList<>();
            if (descriptionDisplay.options != null) {
                for (Option option : descriptionDisplay.options) {
                    BizReadingSettings.Option _option = new BizReadingSettings.Option();
                    _option.id = option.id;
                    _option.name = option.name;
                    list1.add(_option);
                }
            }
            userOption.options = list1;
            bizSettings.setDescriptionDisplay(userOption);
        }

        if (wordPronunciation != null) {
            // Follows the same conversion as the definition display above, including the empty
            // list for null options.
            BizReadingSettings.UserOption userOption = new BizReadingSettings.UserOption();
            userOption.id = wordPronunciation.id;
            userOption.name = wordPronunciation.name;
            List<BizReadingSettings.Option> list1 = new ArrayList<>();
            if (wordPronunciation.options != null) {
                for (Option option : wordPronunciation.options) {
                    BizReadingSettings.Option _option = new BizReadingSettings.Option();
                    _option.id = option.id;
                    _option.name = option.name;
                    list1.add(_option);
                }
            }
            userOption.options = list1;
            bizSettings.setWordPronunciation(userOption);
        }
        return bizSettings;
    }

    /**
     * These option names are compared by pronIsUK and collinsDefnStatus. A stored name that
     * differs in any character does not match.
     */
    private static final String UK = "英音";
    private static final CharSequence DEFN_BILINGUAL = "中英双解";

    /**
     * Pairs a current id and name with a list of options. The two option-map getters read that
     * list.
     */
    @Keep
    static class UserOption {
        public String id;
        public String name;
        public List<Option> options;
    }

    @Keep
    static class Option {
        public String id;
        public String name;
    }

    @Keep
    static class CollinsInfo {
        public boolean isAvailable;
        public boolean isOnUse;
    }

    @Keep
    static class LevelInfo {
        public String id;
        public String name;
        public boolean status;
    }
}
