/*
 * Carries one auth UUID, supplied through its only constructor and public for direct reads and
 * writes.
 */
package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class RequestAuthQrCodeResult {
  public String authUuid;

  public RequestAuthQrCodeResult(String authUuid) {
    MethodTrace.enter(33237);
    this.authUuid = authUuid;
    MethodTrace.exit(33237);
  }
}
