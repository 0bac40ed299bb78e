/*
 * Holds study-level options as two lists. grades holds StudyLevelGrade entries, each naming a
 * grade and listing its own StudyLevelItem entries. degrees is a flat list of StudyLevelItem.
 * StudyLevelItem pairs an int id with a name and serves in both places, so the same item type
 * appears at both levels of nesting.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class StudyLevel {
  /** 年级列表 **/
  public List<StudyLevelGrade> grades;
  /** 程度列表 **/
  public List<StudyLevelItem> degrees;

  public StudyLevel() {
    MethodTrace.enter(73295);
    MethodTrace.exit(73295);
  }

  @Keep
  public static class StudyLevelGrade {
    /** 年级 **/
    public String name;
    /** 程度 **/
    public List<StudyLevelItem> grades;

    public StudyLevelGrade() {
      MethodTrace.enter(73293);
      MethodTrace.exit(73293);
    }
  }

  @Keep
  public static class StudyLevelItem {
    /** 程度/年级ID **/
    public int id;
    /** 程度/年级名称 **/
    public String name;

    public StudyLevelItem() {
      MethodTrace.enter(73294);
      MethodTrace.exit(73294);
    }
  }
}
