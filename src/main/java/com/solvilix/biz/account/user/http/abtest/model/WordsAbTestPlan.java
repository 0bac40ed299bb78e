/*
 * Holds the user's word-list A/B test plan as a single string. createDefault() sets it to
 * "visible", and createDefault(String) stores whatever plan it is given, null included. Only the
 * bare constructor leaves the field null.
 */
package com.solvilix.biz.account.user.http.abtest.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 词库ABTest方案实体
 */
@Keep
public class WordsAbTestPlan {
  /** 用户分组方案，默认为"visible" ***/
  public String userTestPlan;

  public WordsAbTestPlan() {
    MethodTrace.enter(33144);
    MethodTrace.exit(33144);
  }

  public static WordsAbTestPlan createDefault() {
    MethodTrace.enter(33145);
    WordsAbTestPlan testPlan = new WordsAbTestPlan();
    testPlan.userTestPlan = "visible";
    MethodTrace.exit(33145);
    return testPlan;
  }

  public static WordsAbTestPlan createDefault(String plan) {
    MethodTrace.enter(33146);
    WordsAbTestPlan testPlan = new WordsAbTestPlan();
    testPlan.userTestPlan = plan;
    MethodTrace.exit(33146);
    return testPlan;
  }
}
