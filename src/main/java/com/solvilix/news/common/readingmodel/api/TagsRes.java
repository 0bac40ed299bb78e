/*
 * A list of tags, each with an id and a name.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class TagsRes extends Model {

    public List<TagInfo> objects;

    /**
     * Not static, so it needs an enclosing TagsRes instance.
     */
    public class TagInfo extends Model {

        public String id;
        public String name;
    }
}
