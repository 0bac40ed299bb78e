/*
 * Converts a reading API vocabulary record into a Vocabulary model: ids, type, content, and
 * interpretations built from English and Chinese definitions, with pronunciations attached from
 * the audio entries. Definitions are grouped by sense id, so an English and a Chinese definition
 * of one sense become two contents of one Interpretation. convertVocabulary is the public entry;
 * the private helpers fill interpretations and build single pronunciations.
 */
package app.vocabulary;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.bay.biz.words.model.Audio;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.reading.api.BizReadingApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.collection.ArrayMap;

public final class VocabularyConverter {

    /**
     * Merges one language's definitions into the list, using cache to find the Interpretation for
     * each sense id; a new one is appended only the first time a sense appears, so list order
     * follows first appearance.
     */
    private static void fillInterpretations(List<Interpretation> interpretationList, Map<String, Interpretation> cache,
                                            List<BizReadingApi.Def> defList, Interpretation.Content.Language language) {
        for (BizReadingApi.Def def : defList) {
            Interpretation interpretation = cache.get(def.senseId);
            if (interpretation == null) {
                interpretation = new Interpretation();
                cache.put(def.senseId, interpretation);
                interpretationList.add(interpretation);
            }
            // Id, part of speech and dictionary are overwritten by every definition of the sense,
            // so the last processed wins, Chinese over English.
            interpretation.setId(def.senseId);
            interpretation.setPartOfSpeech(def.pos);
            interpretation.setDictionary(def.dictId);
            List<Interpretation.Content> contentList = interpretation.getContentList();
            // The content list is created on first use and set back after adding, so each
            // definition adds one Content; an EN and a CN definition for sense s1 leave one
            // Interpretation with two contents.
            if (contentList == null) {
                contentList = new ArrayList<>();
            }
            Interpretation.Content content = new Interpretation.Content();
            content.setLanguage(language);
            content.setText(def.def);
            contentList.add(content);
            interpretation.setContentList(contentList);
        }
    }

    /**
     * Returns null for missing audio data; otherwise a pronunciation of the given type holding the
     * IPA symbol and an Audio with the name and URL list.
     */
    private static Pronunciation buildPronunciation(BizReadingApi.AudioData audioData, Pronunciation.Type type) {
        if (audioData == null) {
            return null;
        }

        Pronunciation pronunciation = new Pronunciation();
        pronunciation.setType(type);
        pronunciation.setPhoneticSymbol(audioData.ipa);
        Audio audio = new Audio();
        audio.setName(audioData.name);
        audio.setUrlList(audioData.urls);
        pronunciation.setAudio(audio);
        return pronunciation;
    }

    @Nullable
    public static Vocabulary convertVocabulary(BizReadingApi.VocData vocData) {
        if (vocData == null) {
            return null;
        }
        Vocabulary vocabulary = new Vocabulary();
        vocabulary.setId(vocData.id);
        // Parsed as a long; text that is not a number throws NumberFormatException.
        if (!TextUtils.isEmpty(vocData.idInt)) {
            vocabulary.setNumberId(Long.parseLong(vocData.idInt));
        }
        // A refId becomes a Vocabulary that carries only that id.
        if (!TextUtils.isEmpty(vocData.refId)) {
            Vocabulary diffformSynonym = new Vocabulary();
            diffformSynonym.setId(vocData.refId);
            vocabulary.setDifformSynonym(diffformSynonym);
        }
        // An unrecognised type string sets a null type, while an empty or null string leaves the
        // type unset. PHRASE falls through into default, which only breaks, so it still yields
        // PHRASE.
        if (!TextUtils.isEmpty(vocData.vocabType)) {
            Vocabulary.Type type = null;
            switch (vocData.vocabType) {
                case "WORD": {
                    type = Vocabulary.Type.WORD;
                    break;
                }
                case "IDIOM": {
                    type = Vocabulary.Type.IDIOM;
                    break;
                }
                case "SLANG": {
                    type = Vocabulary.Type.SLANG;
                    break;
                }
                case "PHRASE": {
                    type = Vocabulary.Type.PHRASE;
                }
                default:
                    break;
            }
            vocabulary.setType(type);
        }
        vocabulary.setContent(vocData.content);
        // Interpretations are built only when definitions exist; English goes first, so its senses
        // lead the list.
        if (vocData.definitions != null) {
            List<Interpretation> interpretationList = new ArrayList<>();
            ArrayMap<String, Interpretation> cachedIntpList = new ArrayMap<>();
            List<BizReadingApi.Def> defList = vocData.definitions.en;
            if (defList != null) {
                fillInterpretations(interpretationList, cachedIntpList, defList, Interpretation.Content.Language.EN);
            }
            defList = vocData.definitions.cn;
            if (defList != null) {
                fillInterpretations(interpretationList, cachedIntpList, defList, Interpretation.Content.Language.CN);
            }
            // audios is iterated without a null check, so it must be non-null whenever definitions
            // is.
            for (BizReadingApi.Audio audio : vocData.audios) {
                for (Interpretation interpretation : interpretationList) {
                    // An audio with a sense id applies only to the matching interpretation, one
                    // without applies to all. Each match replaces the interpretation's
                    // pronunciation list, so a later matching audio overwrites an earlier one.
                    if (!TextUtils.isEmpty(audio.senseId) && !audio.senseId.equals(interpretation.getId())) {
                        continue;
                    }
                    List<Pronunciation> pronunciationList = new ArrayList<>();
                    // Each accent present adds one entry, UK before US; an audio with both gives a
                    // two-item list.
                    if (audio.uk != null) {
                        Pronunciation pronunciation = buildPronunciation(audio.uk, Pronunciation.Type.UK);
                        pronunciationList.add(pronunciation);
                    }
                    if (audio.us != null) {
                        Pronunciation pronunciation = buildPronunciation(audio.us, Pronunciation.Type.US);
                        pronunciationList.add(pronunciation);
                    }
                    interpretation.setPronunciationList(pronunciationList);
                }
            }
            vocabulary.setInterpretationList(interpretationList);
        }
        return vocabulary;
    }
}
