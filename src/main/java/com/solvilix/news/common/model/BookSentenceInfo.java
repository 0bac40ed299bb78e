package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * A book article's sentences, each with its span in ms of the article's audio, and where that
 * audio can be had: its name and the addresses that serve it, the first one tried first.
 */
public class BookSentenceInfo extends Model {

    public String audioName;
    public List<String> audioAddresses;
    public List<Sentence> sentences;

    public static class Sentence extends Model {
        public long start;
        public long end;
        public String content;
    }
}
