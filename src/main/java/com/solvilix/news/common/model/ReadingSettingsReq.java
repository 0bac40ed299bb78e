/*
 * Request body of reader settings, made of boolean toggles, two id strings and four playback
 * speeds.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class ReadingSettingsReq {
  public boolean autoAddWord;
  public boolean autoPronunciationByLookUpDict;
  public String descriptionDisplayId;
  public String wordPronunciationId;
  public boolean descriptionOfIntelligentSortOn;
  /**
   * All four speeds default to 1f, so a request built without setting them carries 1.0.
   */
  public float articlePodcastSpeed = 1f;
  public float bookInterpretationSpeed = 1f;
  public float newsTtsSpeed = 1f;
  public float bookAudioSpeed = 1f;
  public boolean collinsDictionaryOn;
}
