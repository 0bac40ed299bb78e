/*
 * Holds one word's dictionary entry: Chinese and English definitions, images, and UK and US
 * pronunciations. Each pronunciation has an audio name and a URL list.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class SpecialWordInfo extends Model {

    public String id;
    public String detail;
    public String word;

    public String vocabularyId;
    public String ukPronunciation;
    public String usPronunciation;
    public List<String> imageUrls;
    public String definitionCn;
    public String definitionEn;

    public String usAudioName;
    public String ukAudioName;
    public List<String> usAudioUrls;
    public List<String> ukAudioUrls;
}
