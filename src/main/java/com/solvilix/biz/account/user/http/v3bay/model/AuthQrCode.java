/*
 * Holds a QR code value with its auth UUID and an expiry kept as a raw string. All three start
 * null.
 */
package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class AuthQrCode {
  public String qrcodeValue;
  public String authUuid;
  public String expireAt;

  public AuthQrCode() {
    MethodTrace.enter(33235);
    MethodTrace.exit(33235);
  }
}
