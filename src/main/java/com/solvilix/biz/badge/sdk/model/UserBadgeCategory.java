/*
 * Describes a badge category as public fields only. Per-user totals and image URLs sit in the
 * nested Info, and a list of UserBadge entries sits in more. The only code is the traced
 * no-argument constructors.
 */
package com.solvilix.biz.badge.sdk.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class UserBadgeCategory {
    public String id;
    public String code;
    public String title;
    public int status;
    public int kind;
    public Info user;
    public List<UserBadge> more;

    @Keep
    public static class Info {
        public int badgeCount;
        public int userBadgeCount;
        public List<String> badgeImageUrls;

        public Info() {
            MethodTrace.enter(73111);
            MethodTrace.exit(73111);
        }
    }
    public UserBadgeCategory() {
        MethodTrace.enter(73112);
        MethodTrace.exit(73112);
    }
}
