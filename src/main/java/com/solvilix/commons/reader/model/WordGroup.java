/*
 * Word annotations for one sentence of an article, plus a reverse index from offset to annotation
 * key.
 */
package com.solvilix.commons.reader.model;

import com.solvilix.base.http.Model;

import java.util.HashMap;
import java.util.List;

public class WordGroup extends Model {

    public int article_id;

    public String sentence_id;

    public HashMap<String, List<Integer>> annotation;

    public HashMap<Integer, String> offsetToWord = new HashMap<Integer, String>();

    public static List<WordGroup> store;


    public void putOffset(int offset, String words) {
        offsetToWord.put(offset, words);
    }


    /**
     * Inverts each group's annotation map, key to offsets, into offsetToWord, then keeps the list
     * in the shared static store. An offset listed under two keys keeps whichever key is visited
     * last.
     */
    public static void fetchWordGroup(List<WordGroup> list) {
        for (WordGroup word : list) {
            for (String key : word.annotation.keySet()) {
                for (int offset : word.annotation.get(key)) {
                    word.putOffset(offset, key);
                }
            }
        }
        store = list;
    }

}
