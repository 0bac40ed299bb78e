/*
 * Holds two lists of word matches for rendering an article, learning-all and unlearned, and
 * answers whether a word belongs to either. Membership checks, matchLearning and the JSON exports
 * read mCallback, so setCallback must come before them, and each list counts only while its
 * callback switch is on; counts, getters and getWord ignore the switches. Words are compared after
 * trimming against each match's variants, and getWord maps a variant back to its base word.
 */
package com.solvilix.commons.reader.article;

import com.solvilix.commons.reader.model.Match;
import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

public class RenderContext {

    public boolean mLearningAllIsOn = false;

    public boolean mUnlearnedIsOn = false;

    public Callback mCallback;

    private List<Match> mLearningAll = new ArrayList<Match>();
    private List<Match> mUnlearned = new ArrayList<Match>();

    public List<Match> getLearningAll() {
        return mLearningAll;
    }

    public List<Match> getUnlearned() {
        return mUnlearned;
    }

    public int getLearningAllCount() {
        System.out.println("getLearningAllCount()" + mLearningAll.size());
        return mLearningAll.size();
    }

    public int getUnlearnedCount() {
        return mUnlearned.size();
    }

    /**
     * Null becomes an empty list so later loops and size calls need no null check; a non-null list
     * is stored by reference, so the caller's later changes show here.
     */
    public void setLearningAll(List<Match> learningAll) {
        mLearningAll = learningAll == null ? new ArrayList<Match>() : learningAll;
    }

    public void setUnlearned(List<Match> unlearned) {
        mUnlearned = unlearned == null ? new ArrayList<Match>() : unlearned;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Collects the variants of all learning-all matches into one list for JSON; with the switch
     * off, the list serialized is empty.
     */
    public String getLearnAllJSON() {
        ArrayList<String> list = new ArrayList<String>();

        if (mCallback.renderLearningAllIsOn()) {
            for (Match match : mLearningAll) {
                list.addAll(match.variants);
            }
        }
        return Model.toJson(list);
    }

    public String getUnlearnedJSON() {
        ArrayList<String> list = new ArrayList<String>();

        if (mCallback.renderUnlearnedIsOn()) {
            for (Match match : mUnlearned) {
                list.addAll(match.variants);
            }
        }

        return Model.toJson(list);
    }

    public boolean isLearningAll(String word) {
        if (mCallback.renderLearningAllIsOn()) {
            for (Match match : mLearningAll) {
                for (String v : match.variants) {
                    if (v.trim().equals(word.trim())) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    public boolean isUnlearned(String word) {
        if (mCallback.renderUnlearnedIsOn()) {
            for (Match match : mUnlearned) {
                for (String v : match.variants) {
                    if (v.trim().equals(word.trim())) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    /**
     * Moves a word into the learning-all list and returns true, or returns false with no change
     * when learning-all rendering is off.
     */
    public boolean matchLearning(String word) {
        if (!mCallback.renderLearningAllIsOn()) {
            return false;
        }
        Match match = null;

        // When unlearned rendering is on, a matching unlearned entry is removed from that list and
        // reused, keeping its base word and variants; otherwise a new match with the word as its
        // only variant is made below.
        if (mCallback.renderUnlearnedIsOn()) {
            for (int i = 0; i < mUnlearned.size(); i++) {
                Match m = mUnlearned.get(i);
                for (String v : m.variants) {
                    if (v.trim().equals(word.trim())) {
                        match = m;
                        mUnlearned.remove(i);
                    }
                }
            }
        }

        if (match == null) {
            match = newMatch(word);
        }

        mLearningAll.add(match);

        return true;
    }

    private Match newMatch(String word) {
        Match match = new Match();
        match.word = word;
        match.variants = new ArrayList<String>();
        match.variants.add(word);

        return match;
    }

    /**
     * Searches learning-all before unlearned, whatever the switches, so a variant in both returns
     * the learning-all base word. E.g. a match with word "run" and variants ["run", "ran "] makes
     * getWord(" ran") return "run"; an unknown word comes back unchanged.
     */
    public String getWord(String word) {
        for (Match match : mLearningAll) {
            for (String v : match.variants) {
                if (v.trim().equals(word.trim())) {
                    return match.word;
                }
            }
        }

        for (Match match : mUnlearned) {
            for (String v : match.variants) {
                if (v.trim().equals(word.trim())) {
                    return match.word;
                }
            }
        }
        return word;
    }

    public interface Callback {

        public boolean renderLearningAllIsOn();

        public boolean renderUnlearnedIsOn();
    }

}
