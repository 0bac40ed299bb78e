/*
 * Word search result that bundles ids, content, definitions in English and Chinese, and nested
 * pronunciation and audio-address objects. getPronunciations and getAudioUrls pick the
 * accent-specific value by AudioType. Both return null when their nested object is missing.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

public class Search extends Model {

    public long id;

    public String idStr;

    public String content;

    public int numSense;

    public Pronunciations pronunciations;

    public AudioAddresses audioAddresses;

    public boolean hasOxfordDefn;

    public boolean hasCollinsDefn;

    public long senseId;

    /**
     * learningId starts at -1 and keeps that value unless it is filled.
     */
    public long learningId = -1;

    public WordsDefinitions definitions;

    public int retention;

    public String audioName;

    public class Definition extends Model {
        public String pos;
        public String defn;

        public Definition() {
            MethodTrace.enter(53343);
            MethodTrace.exit(53343);
        }
    }

    public class WordsDefinitions extends Model {
        public List<Definition> en;
        public List<Definition> cn;

        public WordsDefinitions() {
            MethodTrace.enter(53344);
            MethodTrace.exit(53344);
        }
    }

    public Search() {
        MethodTrace.enter(53345);
        MethodTrace.exit(53345);
    }

    /**
     * Only AudioType.US selects the us list; any other value, including null, falls through to uk.
     * The method returns null when audioAddresses is null, and also when the chosen list itself is
     * null.
     */
    public List<String> getAudioUrls(AudioType audioType) {
        MethodTrace.enter(53347);
        if (audioAddresses == null) {
            MethodTrace.exit(53347);
            return null;
        }
        if (audioType == AudioType.US) {
            List<String> tmp = audioAddresses.us;
            MethodTrace.exit(53347);
            return tmp;
        } else {
            List<String> tmp2 = audioAddresses.uk;
            MethodTrace.exit(53347);
            return tmp2;
        }
    }

    /**
     * Uses the same choice as getAudioUrls: US gives us, and any other type or null gives uk. A
     * missing pronunciations object yields null.
     */
    public String getPronunciations(AudioType audioType) {
        MethodTrace.enter(53346);
        if (pronunciations == null) {
            MethodTrace.exit(53346);
            return null;

        }
        if (audioType == AudioType.US) {
            String tmp = pronunciations.us;
            MethodTrace.exit(53346);
            return tmp;
        } else {
            String tmp2 = pronunciations.uk;
            MethodTrace.exit(53346);
            return tmp2;
        }
    }
}
