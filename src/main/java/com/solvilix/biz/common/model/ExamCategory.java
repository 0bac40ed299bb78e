package com.solvilix.biz.common.model;

import androidx.annotation.Keep;

/**
 * An exam category a study insurance can cover. canJoin is false once the user holds an insurance
 * of this category.
 */
@Keep
public class ExamCategory {
    public String id;
    public String name;
    public boolean canJoin;
}
