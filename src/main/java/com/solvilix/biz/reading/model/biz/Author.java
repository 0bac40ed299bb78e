/*
 * Serializable business model for an author with an id, avatar and Chinese and English names.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

@Keep
public class Author extends ReadingBizModel {
    public String id;
    public String avatar;
    public String nameCn;
    public String nameEn;
}
