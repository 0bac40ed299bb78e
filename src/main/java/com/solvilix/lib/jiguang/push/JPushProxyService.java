/*
 * Subclasses JCommonService and adds nothing; the constructor only records a MethodTrace enter and
 * exit.
 */
package com.solvilix.lib.jiguang.push;

import cn.jpush.android.service.JCommonService;

import com.solvilix.lib.anr.mt.MethodTrace;

public class JPushProxyService extends JCommonService {

  public JPushProxyService() {
    MethodTrace.enter(37243);
    MethodTrace.exit(37243);
  }
}
