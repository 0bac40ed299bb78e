/*
 * Special annotation entry for a word: Chinese and English definitions, UK and US pronunciations
 * each with audio URLs and an audio name, and image URLs.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 功能: 特殊注释实体
 */
@Keep
public class SpecialWordInfo {
    public String vocabularyId;
    public String id;
    public String detail;
    public String ukPronunciation;
    public List<String> ukAudioUrls;
    public String ukAudioName;
    public String usPronunciation;
    public List<String> usAudioUrls;
    public String usAudioName;
    public String word;
    public String definitionCn;
    public String definitionEn;
    public List<String> imageUrls;

}
