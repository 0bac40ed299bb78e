/*
 * Model of reading statistics, made of a list of per-day stats and one set of accumulated totals.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class StatsRes extends Model {
    public List<DailyStats> recentStats;
    public AccumulatedStats accumulatedStats;

    /**
     * Both nested classes are inner (non-static), so creating one directly needs an enclosing
     * StatsRes instance.
     */
    public class AccumulatedStats extends Model {
        public int numAccumulatedArticlesFinished; // 累计阅读篇数
        public int numAccumulatedWordsActivated; // 累计认识单词数
        public int numAccumulatedWordsEncountered; // 累计测试单词数
    }

    public class DailyStats extends Model {
        /**
         * Kept as a raw string; no format is enforced here.
         */
        public String date; // 日期
        public int numArticlesFinished; // 阅读篇数
        public int usedTime; // 阅读时长
        public int speed; // 阅读速度
        public int numWordsActivated; // 认识单词数
        public int numWordsEncountered; // 测试单词数
    }
}
