/*
 * Wraps the list of package-level GroupInfo book groups.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GroupsRes {
    public List<GroupInfo> objects;
}
