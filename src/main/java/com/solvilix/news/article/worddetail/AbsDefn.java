/*
 * Word-detail view contract for showing definitions, grouped into English and Chinese lists of
 * part-of-speech and definition pairs.
 */
package com.solvilix.news.article.worddetail;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

public interface AbsDefn extends WordDetailView {
    void showDefinitions(DefnModel defns);

    /**
     * Both lists start empty rather than null, so an unfilled model still has two lists to
     * iterate.
     */
    @Keep
    class DefnModel {
        public List<Defn> en = new ArrayList<>();     // english definitions
        public List<Defn> cn = new ArrayList<>();     // chinese definitions
    }

    @Keep
    class Defn {
        public String pos;      // part of speech
        public String defn;     // definition
    }
}
