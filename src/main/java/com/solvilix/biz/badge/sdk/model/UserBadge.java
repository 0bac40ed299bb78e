/*
 * Holds one badge as plain public fields. Its category is both nested as a Category object and
 * referenced by categoryId. @Keep keeps the classes and fields from being removed or renamed by
 * code shrinking.
 */
package com.solvilix.biz.badge.sdk.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class UserBadge {
    public String id;
    public boolean isHidden;
    public int status;
    public String offlineDate;
    public String onlineDate;
    public Category category;
    public String categoryId;
    public String title;
    public String introduction;
    public String description;
    public List<String> imageUrls;

    @Keep
    public static class Category {
        public String code;
        public String title;
        public Category() {
            MethodTrace.enter(73109);
            MethodTrace.exit(73109);
        }
    }

    /**
     * The public no-argument constructor only records a trace enter and exit pair; every field
     * keeps its Java default until assigned.
     */
    public UserBadge() {
        MethodTrace.enter(73110);
        MethodTrace.exit(73110);
    }
}
