/*
 * Response wrapping a list of levels, each given by an ID and a name.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MatchedLevelsRes {

    @Keep
    public static class LevelInfo {

        public String id;

        public String name;

    }

    public List<LevelInfo> objects;

}
