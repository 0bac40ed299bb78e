/*
 * Serializable business model for an audio resource: id, name and its list of URLs.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Audio extends ReadingBizModel {
    public String id;
    public String name;
    public List<String> urlList;
}
