/*
 * Serializable publisher model with an id and Chinese and English names.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

@Keep
public class Publisher extends ReadingBizModel {
    public String id;
    public String nameCn;
    public String nameEn;
}
