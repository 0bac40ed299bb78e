package com.solvilix.api.todayword.model;

import com.solvilix.base.http.Model;

/**
 * Today's word stats: words passed so far and words of today.
 */
public class WordStats extends Model {
    public int numPassed;
    public int numToday;

    public WordStats(int numPassed, int numToday) {
        this.numPassed = numPassed;
        this.numToday = numToday;
    }
}
