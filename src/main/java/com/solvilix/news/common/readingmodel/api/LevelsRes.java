/*
 * List of levels, each a LevelInfo with an id and a name.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class LevelsRes extends Model{
    public List<LevelInfo> objects;

    public class LevelInfo extends Model{
        public String id;
        public String name;
    }
}
