/*
 * Holds the translation-benefit flag and its expiry time as a raw string.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class TranslationBenefitRes {
  public boolean hasBenefit;//是否享有智能翻译权益
  public String expiredAt;//权益到期时间
}
