package com.solvilix.biz.common.model;

import androidx.annotation.Keep;

/**
 * An insurance the user holds, for one exam sitting.
 */
@Keep
public class Insurance {
    public String id;
    public String examName;
    public String examDate;
    public int price;
}
