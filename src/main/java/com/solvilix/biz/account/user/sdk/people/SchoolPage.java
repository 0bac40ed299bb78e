/*
 * Holds one page of schools in objects, with the total count and an int ipp but no page number.
 * Each School carries an id, a name and a level, all strings that stay null until set.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class SchoolPage {
  /** 总数 **/
  public int total;
  public int ipp;
  /** 学校列表 **/
  public List<School> objects;

  public SchoolPage() {
    MethodTrace.enter(73292);
    MethodTrace.exit(73292);
  }

  @Keep
  public static class School {
    /** 学校ID ***/
    public String id;
    /** 学校名称 **/
    public String name;
    /** 学校层级 ***/
    public String level;

    public School() {
      MethodTrace.enter(73291);
      MethodTrace.exit(73291);
    }
  }
}
