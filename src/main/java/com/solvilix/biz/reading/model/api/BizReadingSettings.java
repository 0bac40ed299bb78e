/*
 * Holds the user's reading settings: private nested option objects for pronunciation, definition
 * display, the outline vocabulary label and the Collins dictionary, plus four playback speeds that
 * default to 1.0 and three public boolean switches. The query methods turn the nested objects into
 * booleans and answer false whenever the object they read is null.
 */
package com.solvilix.biz.reading.model.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.biz.common.constant.AudioType;

import java.util.List;

@SuppressLint("FieldCodeStyle")
@Keep
public class BizReadingSettings {

    /**
     * pronIsUK and collinsDefnStatus compare the option's name, not its id, with these labels
     * exactly.
     */
    private static final String UK = "英音";
    private static final CharSequence DEFN_BILINGUAL = "中英双解";

    private UserOption wordPronunciation;
    private UserOption descriptionDisplay;
    private LevelInfo outlineVocabularyLabel;
    private CollinsInfo collinsDictionary;
    /**
     * Speeds start at 1.0 and keep that value unless a setter or deserialization overwrites them.
     */
    private float bookAudioSpeed = 1.0f;
    private float bookInterpretationSpeed = 1.0f;
    private float newsTtsSpeed = 1.0f;
    private float articlePodcastSpeed = 1.0f;
    @Keep
    public static class CollinsInfo {
        public boolean isAvailable;
        public boolean isOnUse;
    }

    @Keep
    public static class Option {
        public String id;
        public String name;
    }

    @Keep
    public static class UserOption {
        public String id;
        public String name;
        public List<Option> options;
    }

    @Keep
    public static class LevelInfo {
        public String id;
        public String name;
        public boolean status;
    }

    public boolean collinsAvailable() {
        // False both when no Collins info is present and when it is present but not available.
        return collinsDictionary != null && collinsDictionary.isAvailable;
    }

    public boolean collinsOnUse(){
        return collinsDictionary != null && collinsDictionary.isOnUse;
    }

    public boolean collinsDefnStatus(){
        // True only when the chosen description display is named exactly 中英双解.
        return descriptionDisplay != null && TextUtils.equals(descriptionDisplay.name, DEFN_BILINGUAL);
    }

    public float getArticlePodcastSpeed() {
        return articlePodcastSpeed;
    }

    public AudioType getAudioType() {
        // A missing or non-UK pronunciation falls back to US.
        return pronIsUK() ? AudioType.UK : AudioType.US;
    }

    public float getBookAudioSpeed() {
        return bookAudioSpeed;
    }

    public float getBookInterpretationSpeed() {
        return bookInterpretationSpeed;
    }

    public float getNewsTtsSpeed() {
        return newsTtsSpeed;
    }

    public boolean pronIsUK() {
        // TextUtils.equals accepts null, so an option without a name gives false.
        return wordPronunciation != null && TextUtils.equals(wordPronunciation.name, UK);
    }

    public void setArticlePodcastSpeed(float articlePodcastSpeed) {
        this.articlePodcastSpeed = articlePodcastSpeed;
    }

    public void setBookAudioSpeed(float bookAudioSpeed) {
        this.bookAudioSpeed = bookAudioSpeed;
    }

    public void setBookInterpretationSpeed(float bookInterpretationSpeed) {
        this.bookInterpretationSpeed = bookInterpretationSpeed;
    }

    public void setCollinsDictionary(CollinsInfo collinsDictionary) {
        this.collinsDictionary = collinsDictionary;
    }

    public void setDescriptionDisplay(UserOption descriptionDisplay) {
        this.descriptionDisplay = descriptionDisplay;
    }

    public void setNewsTtsSpeed(float newsTtsSpeed) {
        this.newsTtsSpeed = newsTtsSpeed;
    }

    public void setOutlineVocabularyLabel(LevelInfo outlineVocabularyLabel) {
        this.outlineVocabularyLabel = outlineVocabularyLabel;
    }

    public void setWordPronunciation(UserOption wordPronunciation) {
        this.wordPronunciation = wordPronunciation;
    }

    /**
     * These three switches are public and are read and written directly rather than through
     * accessors.
     */
    public boolean autoAddWord;

    public boolean autoPronunciationByLookUpDict;

    public boolean descriptionOfIntelligentSort;
}
