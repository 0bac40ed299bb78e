/*
 * Wraps a Vocabulary together with extra lookup data passed in at construction and answers display
 * queries about it. The three pronunciation methods read only the first interpretation's
 * pronunciation list. They choose the UK or US entry according to AudioTypeResolver's setting for
 * the stored context. Definition helpers scan interpretations in order and stop at the first
 * Chinese-language content. Apart from mExist, every field is final and set only in the
 * constructor.
 */
package com.solvilix.biz.reading.ws.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.biz.reading.utils.AudioTypeResolver;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VocabWrapper {

    private final Context mContext;

    private boolean mExist;

    public final Vocabulary mVocabulary;

    private final int mVocabSource;
    private final String mAIDefn;
    private final SingleRoot mSingleRoot;
    private final VocabWithImportantRoot mVocabWithImportantRoot;
    private final CheckCoreWordResItem mCheckCoreWordResItem;

    private final int mAddStatus;

    public String getAIDefn() {
        return mAIDefn;
    }

    public VocabWrapper(
            Context context, Vocabulary vocabulary, boolean exist, int vocabSource,
            String aiGenDefn, SingleRoot singleRoot, VocabWithImportantRoot aiVocab,
            CheckCoreWordResItem coreWordResItem, int addStatus
    ) {
        mContext = context;
        mVocabulary = vocabulary;
        mExist = exist;
        mVocabSource = vocabSource;
        mAIDefn = aiGenDefn;
        mSingleRoot = singleRoot;
        mVocabWithImportantRoot = aiVocab;
        mCheckCoreWordResItem = coreWordResItem;
        mAddStatus = addStatus;
    }

    public int getAddStatus() {
        return mAddStatus;
    }

    public String getAudioName() {
        String audioName = "";
        // Read on each call, so a change to the audio setting applies to the next call.
        AudioType audioEnum = AudioTypeResolver.audioType(mContext);
        Pronunciation ukPron = null;
        Pronunciation usPron = null;

        // An empty interpretation list makes get(0) throw IndexOutOfBoundsException; only the
        // first interpretation's pronunciations are considered.
        List<Pronunciation> pronunciationList =
                mVocabulary.getInterpretationList()
                        .get(0)
                        .getPronunciationList();

        // If several entries share a type, the last one wins; pronunciations of other types are
        // ignored.
        for (Pronunciation p : pronunciationList) {
            if (p.getType() == Pronunciation.Type.UK) {
                ukPron = p;
            } else if (p.getType() == Pronunciation.Type.US) {
                usPron = p;
            }
        }

        // Falls back to the empty string when the preferred accent has no entry. For example, a US
        // setting with only a UK pronunciation returns an empty name, not the UK one.
        if (audioEnum == AudioType.UK && ukPron != null) {
            audioName = ukPron.getAudio().getName();
        } else if (audioEnum == AudioType.US && usPron != null) {
            audioName = usPron.getAudio().getName();
        }
        return audioName;
    }

    public List<String> getAudioUrls() {
        AudioType audioEnum = AudioTypeResolver.audioType(mContext);
        Pronunciation ukPron = null;
        Pronunciation usPron = null;

        List<Pronunciation> pronunciationList =
                mVocabulary.getInterpretationList()
                        .get(0)
                        .getPronunciationList();

        for (Pronunciation p : pronunciationList) {
            if (p.getType() == Pronunciation.Type.UK) {
                ukPron = p;
            } else if (p.getType() == Pronunciation.Type.US) {
                usPron = p;
            }
        }

        if (audioEnum == AudioType.UK && ukPron != null) {
            List<String> urlList = ukPron.getAudio().getUrlList();
            // Copied into a new ArrayList, so callers may change it without touching the
            // pronunciation's own list.
            return new ArrayList<>(urlList);
        } else if (audioEnum == AudioType.US && usPron != null) {
            List<String> urlList = usPron.getAudio().getUrlList();
            return new ArrayList<>(urlList);
        } else {
            // A fresh empty list, never null, when the preferred accent is missing.
            return new ArrayList<>();
        }
    }

    public CheckCoreWordResItem getCheckCoreWordResItem() {
        return mCheckCoreWordResItem;
    }

    public String getContent() {
        return mVocabulary.getContent();
    }

    public List<Interpretation> getDefinitions() {
        return mVocabulary.getInterpretationList();
    }

    public String getFirstDefinition() {
        // Interpretations are scanned in list order, and each one's contents in order; the first
        // CN text is returned, or null if none has one.
        for (Interpretation definition : getDefinitions()) {
            List<Interpretation.Content> contentList = definition.getContentList();
            for (Interpretation.Content content : contentList) {
                if (content.getLanguage() == Interpretation.Content.Language.CN) {
                    return content.getText();
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getFirstDefinition, but returns the part of speech of the interpretation
     * holding that text, so the two results line up.
     */
    public String getFirstHasCnDefinitionPos() {
        for (Interpretation definition : getDefinitions()) {
            List<Interpretation.Content> contentList = definition.getContentList();
            for (Interpretation.Content content : contentList) {
                if (content.getLanguage() == Interpretation.Content.Language.CN) {
                    return definition.getPartOfSpeech();
                }
            }
        }
        return null;
    }

    public String getIdStr() {
        return mVocabulary.getId();
    }

    public int getNumSense() {
        // Counts interpretations, not individual content entries.
        return mVocabulary.getInterpretationList().size();
    }

    public String getPronunciations() {
        String pron = "";
        AudioType audioEnum = AudioTypeResolver.audioType(mContext);
        Pronunciation ukPron = null;
        Pronunciation usPron = null;

        List<Pronunciation> pronunciationList =
                mVocabulary.getInterpretationList()
                        .get(0)
                        .getPronunciationList();

        for (Pronunciation p : pronunciationList) {
            if (p.getType() == Pronunciation.Type.UK) {
                ukPron = p;
            } else if (p.getType() == Pronunciation.Type.US) {
                usPron = p;
            }
        }

        if (audioEnum == AudioType.UK && ukPron != null) {
            // Same selection as getAudioName; the empty string is returned when the preferred
            // accent is absent.
            pron = ukPron.getPhoneticSymbol();
        } else if (audioEnum == AudioType.US && usPron != null) {
            pron = usPron.getPhoneticSymbol();
        }
        return pron;
    }

    public SingleRoot getSingleRoot() {
        return mSingleRoot;
    }

    public VocabWithImportantRoot getVocabImportantRoot() {
        return mVocabWithImportantRoot;
    }

    public int getVocabSource() {
        return mVocabSource;
    }

    public boolean hasCollinsDefn() {
        for (Interpretation definition : mVocabulary.getInterpretationList()) {
            // Matches when any interpretation's dictionary equals this fixed code; calling equals
            // on the literal keeps a null dictionary from throwing.
            if ("ncyli".equals(definition.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasOxfordDefn() {
        for (Interpretation definition : mVocabulary.getInterpretationList()) {
            // Same check as hasCollinsDefn with a different dictionary code.
            if ("kckpa".equals(definition.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    public boolean isExist() {
        return mExist;
    }

    /**
     * The only setter in the class; it updates existence in place without rebuilding the wrapper.
     */
    public void setExist(boolean exist) {
        mExist = exist;
    }
}
