/*
 * Plain holder for one applet a user owns: its ids, name, code name and status, purchase and due
 * dates kept as raw strings, and flags for the due reminder and auto renewal; nothing is parsed
 * here.
 */
package com.solvilix.biz.market.applet.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class UserApplet {

  /**
   * 用户小程序 ID
   */
  public String id;

  /**
   * 小程序名称
   */
  public String appletName;

  /**
   * 小程序代号
   */
  public String codeName;

  /**
   * 小程序 ID
   */
  public String appletId;

  /**
   * 状态
   */
  public String status;

  /**
   * 用户 ID
   */
  public String userId;

  /**
   * 购买时间
   */
  public String buyTime;

  /**
   * 到期时间
   */
  public String dueDate;

  /**
   * 是否提醒过即将到期
   */
  public boolean dueReminded;

  /**
   * 是否自动续费
   */
  public boolean autoResume;


  public UserApplet() {
    MethodTrace.enter(88635);
    MethodTrace.exit(88635);
  }
}
