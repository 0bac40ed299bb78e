/*
 * Wraps a Vocabulary and an optional LearnRecord and exposes read-only views of them: the word's
 * content, id, interpretations and their count. For the accent chosen by AudioTypeUtils, it also
 * gives an audio name, audio URLs and a phonetic symbol. The three accent getters repeat the same
 * scan of the first interpretation's pronunciations and pick UK or US by the current setting. Each
 * returns an empty result when that accent is missing. The setting is read on every call, so a
 * changed choice takes effect without rebuilding the wrapper.
 */
package com.solvilix.biz.ws.impl.model;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.LearnRecord;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioTypeUtils;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VocabWrapper {

    /**
     * Application context, so the wrapper does not hold on to an Activity; it is used only to read
     * the audio type setting.
     */
    private Context mContext;
    public Vocabulary mVocabulary;
    /**
     * May be null, as the constructor allows, so anyone reading it directly must handle null.
     */
    public LearnRecord mLearnRecord;

    public VocabWrapper(
            @NonNull Context context, @NonNull Vocabulary vocabulary, @Nullable LearnRecord learnRecord) {
        MethodTrace.enter(37086);
        mContext = context.getApplicationContext();
        mVocabulary = vocabulary;
        mLearnRecord = learnRecord;
        MethodTrace.exit(37086);
    }

    /**
     * Scans only the first interpretation, so the list must hold at least one entry or get(0)
     * fails; if several entries share an accent, the last one wins. There is no fallback between
     * accents: with setting UK and only [US b], the UK check fails, the US check is skipped
     * because the setting is UK, and the result is an empty string.
     */
    public String getAudioName() {
        MethodTrace.enter(37091);
        AudioType type = AudioTypeUtils.getAudioType(mContext);
        Pronunciation uk = null;
        Pronunciation us = null;
        for (Pronunciation phonetic : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (phonetic.getType() == Pronunciation.Type.UK) {
                uk = phonetic;
            } else if (phonetic.getType() == Pronunciation.Type.US) {
                us = phonetic;
            }
        }
        if (type == AudioType.UK && uk != null) {
            String name = uk.getAudio().getName();
            MethodTrace.exit(37091);
            return name;
        }
        if (type == AudioType.US && us != null) {
            String name = us.getAudio().getName();
            MethodTrace.exit(37091);
            return name;
        }
        MethodTrace.exit(37091);
        return "";
    }

    /**
     * Uses the same selection as getAudioName but returns a fresh ArrayList copied from the chosen
     * audio's URL list, so callers can modify it without touching the vocabulary. When the chosen
     * accent is absent, the result is a new empty list rather than null.
     */
    public List<String> getAudioUrls() {
        MethodTrace.enter(37094);
        AudioType type = AudioTypeUtils.getAudioType(mContext);
        Pronunciation uk = null;
        Pronunciation us = null;
        for (Pronunciation phonetic : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (phonetic.getType() == Pronunciation.Type.UK) {
                uk = phonetic;
            } else if (phonetic.getType() == Pronunciation.Type.US) {
                us = phonetic;
            }
        }
        if (type == AudioType.UK && uk != null) {
            List<String> list = new ArrayList<>(uk.getAudio().getUrlList());
            MethodTrace.exit(37094);
            return list;
        }
        if (type == AudioType.US && us != null) {
            List<String> list = new ArrayList<>(us.getAudio().getUrlList());
            MethodTrace.exit(37094);
            return list;
        }
        List<String> list = new ArrayList<>();
        MethodTrace.exit(37094);
        return list;
    }

    public String getContent() {
        MethodTrace.enter(37088);
        String str = mVocabulary.getContent();
        MethodTrace.exit(37088);
        return str;
    }

    /**
     * Returns the list exactly as the vocabulary's getter gives it, with no copy made here.
     */
    public List<Interpretation> getDefinitions() {
        MethodTrace.enter(37090);
        List<Interpretation> interpretationList = mVocabulary.getInterpretationList();
        MethodTrace.exit(37090);
        return interpretationList;
    }

    public String getIdStr() {
        MethodTrace.enter(37087);
        String id = mVocabulary.getId();
        MethodTrace.exit(37087);
        return id;
    }

    /**
     * Counts every interpretation regardless of dictionary, and returns zero for an empty list.
     */
    public int getNumSense() {
        MethodTrace.enter(37089);
        int size = mVocabulary.getInterpretationList().size();
        MethodTrace.exit(37089);
        return size;
    }

    /**
     * Uses the same accent selection as getAudioName and returns the chosen pronunciation's
     * phonetic symbol. For example, setting US with [UK a, US b] yields b's symbol, and a setting
     * with no matching pronunciation yields an empty string.
     */
    public String getPronunciations() {
        MethodTrace.enter(37093);
        AudioType type = AudioTypeUtils.getAudioType(mContext);
        Pronunciation uk = null;
        Pronunciation us = null;
        for (Pronunciation phonetic : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (phonetic.getType() == Pronunciation.Type.UK) {
                uk = phonetic;
            } else if (phonetic.getType() == Pronunciation.Type.US) {
                us = phonetic;
            }
        }
        if (type == AudioType.UK && uk != null) {
            String symbol = uk.getPhoneticSymbol();
            MethodTrace.exit(37093);
            return symbol;
        }
        if (type == AudioType.US && us != null) {
            String symbol = us.getPhoneticSymbol();
            MethodTrace.exit(37093);
            return symbol;
        }
        MethodTrace.exit(37093);
        return "";
    }

    /**
     * Returns true at the first interpretation whose dictionary equals the literal, and false for
     * an empty list. Calling equals on the literal means a null dictionary simply fails the test
     * instead of throwing.
     */
    public boolean hasCollinsDefn() {
        MethodTrace.enter(37092);
        for (Interpretation defn : mVocabulary.getInterpretationList()) {
            if ("ncyli".equals(defn.getDictionary())) {
                MethodTrace.exit(37092);
                return true;
            }
        }
        MethodTrace.exit(37092);
        return false;
    }
}
