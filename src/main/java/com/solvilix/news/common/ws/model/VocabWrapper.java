/*
 * Wraps a Vocabulary for display, exposing its ids, content and interpretations along with an
 * exist flag that the caller sets. The three pronunciation getters follow one pattern. Each
 * resolves the preferred audio type from the stored context and scans the first interpretation's
 * pronunciations, keeping one UK and one US entry. It then returns the matching entry's audio
 * name, phonetic symbol or URL list. If the preferred type has no entry, or is neither UK nor US,
 * the result is an empty string or an empty list. The type is resolved on every call, so a changed
 * setting takes effect on the next call.
 */
package com.solvilix.news.common.ws.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.news.misc.audio.AudioTypeResolver;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VocabWrapper {

  private Context mContext;

  public Vocabulary mVocabulary;

  private boolean mExist;

  public VocabWrapper(Context context, Vocabulary vocabulary, boolean isExist) {
    mContext = context;
    mVocabulary = vocabulary;
    mExist = isExist;
  }

  public long getId() {
    return mVocabulary.getNumberId();
  }

  public String getIdStr() {
    return mVocabulary.getId();
  }

  public String getContent() {
    return mVocabulary.getContent();
  }

  public int getNumSense() {
    return mVocabulary.getInterpretationList().size();
  }

  public List<Interpretation> getDefinitions() {
    return mVocabulary.getInterpretationList();
  }

  public String getAudioName() {
    AudioType type = AudioTypeResolver.getAudioType(mContext);
    Pronunciation uk = null;
    Pronunciation us = null;
    // Requires at least one interpretation, because get(0) on an empty list throws instead of
    // returning "".
    for (Pronunciation pronunciation : mVocabulary.getInterpretationList().get(0)
      .getPronunciationList()) {
      // A later entry of the same type overwrites an earlier one, so the last UK and the last US
      // pronunciation are kept.
      if (pronunciation.getType() == Pronunciation.Type.UK) {
        uk = pronunciation;
      } else if (pronunciation.getType() == Pronunciation.Type.US) {
        us = pronunciation;
      }
    }
    if (type == AudioType.UK && uk != null) {
      return uk.getAudio().getName();
    } else if (type == AudioType.US && us != null) {
      return us.getAudio().getName();
    }
    // For example, type US with only a UK pronunciation returns "" rather than falling back to UK.
    return "";
  }

  public boolean hasCollinsDefn() {
    for (Interpretation interpretation : mVocabulary.getInterpretationList()) {
      // Scans every interpretation, not only the first, and returns true at the first one whose
      // dictionary equals this fixed code.
      if ("ncyli".equals(interpretation.getDictionary())) {
        return true;
      }
    }
    return false;
  }

  public boolean hasOxfordDefn() {
    for (Interpretation interpretation : mVocabulary.getInterpretationList()) {
      // Same scan as hasCollinsDefn, with a different dictionary code.
      if ("kckpa".equals(interpretation.getDictionary())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only the constructor and setExist change this flag; it is never derived from the vocabulary.
   */
  public boolean isExist() {
    return mExist;
  }

  public void setExist(boolean exist) {
    this.mExist = exist;
  }

  public String getPronunciations() {
    AudioType type = AudioTypeResolver.getAudioType(mContext);
    Pronunciation uk = null;
    Pronunciation us = null;
    for (Pronunciation pronunciation : mVocabulary.getInterpretationList().get(0)
      .getPronunciationList()) {
      if (pronunciation.getType() == Pronunciation.Type.UK) {
        uk = pronunciation;
      } else if (pronunciation.getType() == Pronunciation.Type.US) {
        us = pronunciation;
      }
    }
    if (type == AudioType.UK && uk != null) {
      return uk.getPhoneticSymbol();
    } else if (type == AudioType.US && us != null) {
      return us.getPhoneticSymbol();
    }
    return "";
  }

  public List<String> getAudioUrls() {
    AudioType type = AudioTypeResolver.getAudioType(mContext);
    Pronunciation uk = null;
    Pronunciation us = null;
    for (Pronunciation pronunciation : mVocabulary.getInterpretationList().get(0)
      .getPronunciationList()) {
      if (pronunciation.getType() == Pronunciation.Type.UK) {
        uk = pronunciation;
      } else if (pronunciation.getType() == Pronunciation.Type.US) {
        us = pronunciation;
      }
    }
    if (type == AudioType.UK && uk != null) {
      // The ArrayList copy lets callers modify the result without touching the audio's own URL
      // list.
      return new ArrayList<>(uk.getAudio().getUrlList());
    } else if (type == AudioType.US && us != null) {
      return new ArrayList<>(us.getAudio().getUrlList());
    }
    // Returns a fresh empty list, never null.
    return new ArrayList<>();
  }
}
