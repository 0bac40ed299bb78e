/*
 * Holds one page of articles, each with its notes. Every note carries its article and paragraph
 * ids, the paragraph text, a vote count and the vote state.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class DetailReadingNotePage extends Model {
    public int page;
    public int ipp;
    public int total;
    public List<ArticleInfo> objects = new ArrayList<>();

    public static class ArticleInfo extends Model {
        public String id;
        public String titleEn;
        public int usedTime;
        public String gradeInfo;
        /**
         * Starts empty, so an article without notes still has a list to iterate.
         */
        public List<NoteInfo> notes = new ArrayList<>();

        public static class NoteInfo extends Model {
            public String id;
            public String articleId;
            public int numVoteUp;
            public String content;
            public String paraId;
            public String paraContent;
            public boolean isVotedUp;
        }
    }
}
