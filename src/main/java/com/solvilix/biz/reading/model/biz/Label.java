/*
 * Serializable named label whose type field holds TYPE_TAG (1) or TYPE_LEVEL (2); Tag and Level
 * extend it.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

@Keep
public class Label extends ReadingBizModel {

    public static final int TYPE_TAG = 1;
    public static final int TYPE_LEVEL = 2;
    public String id;
    public String name;
    public int type; //类型 (1-tag, 2-相关级别)
}
