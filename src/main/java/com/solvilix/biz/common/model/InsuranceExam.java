package com.solvilix.biz.common.model;

import androidx.annotation.Keep;

/**
 * One exam sitting (date "yyyy-MM-dd") that can be insured, with the policy's price and the odds
 * it pays out at.
 */
@Keep
public class InsuranceExam {
    /** The national college entrance exam: its sittings show the exam name beside the date. */
    public static final int GRAD_TYPE_NCEE = 1;

    public String id;
    public String name;
    public String date;
    public int gradeType;
    public Policy policy;

    @Keep
    public static class Policy {
        public int price;
        public int odds;
    }
}
