/*
 * Page of coins transaction records with paging fields. Each record can render its createdAt
 * timestamp in a pattern the caller chooses. getCreatedTime hands off to convertDate, which first
 * tries a pattern with milliseconds and then one without fractions. It returns an empty string
 * when the timestamp is empty or when neither pattern parses.
 */
package com.solvilix.biz.payment.api.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 蓝贝钻的消耗记录
 */
@Keep
public class CoinsTransactions {

  public int total;

  public int page;

  public int ipp;

  public List<CoinsTransaction> objects;

  @Keep
  public static class CoinsTransaction {

    public String transactionType;

    public int value;

    public int postBalance;

    //yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ
    public String createdAt;

    public String note;

    /**
     * The pattern is a SimpleDateFormat pattern applied in Locale.US. Output is formatted in the
     * default time zone, so the same timestamp can render differently on devices set to different
     * zones.
     */
    public String getCreatedTime(String pattern) {
      MethodTrace.enter(33845);
      String createdTime = convertDate(createdAt, pattern);
      MethodTrace.exit(33845);
      return createdTime;
    }

    private static String convertDate(String date, String relDatePattern) {
      MethodTrace.enter(33846);
      if (TextUtils.isEmpty(date)) {
        MethodTrace.exit(33846);
        return "";
      }
      // SimpleDateFormat reads fractional digits as milliseconds, so keep only the first three.
      String apiDateTimePattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
      // Example: "2020-01-02T03:04:05.123456+0800" is cut to ".123" and then parses. A value with
      // no fraction is left unchanged, fails here and falls through to the second pattern.
      String result =
          parseDate(date.replaceFirst("(\\.\\d{3})\\d+", "$1"), apiDateTimePattern, relDatePattern);
      if (result == null) {
        apiDateTimePattern = "yyyy-MM-dd'T'HH:mm:ssZ";
        result =
            parseDate(date, apiDateTimePattern, relDatePattern);
      }
      result = result != null ? result : "";
      MethodTrace.exit(33846);
      return result;
    }

    private static String parseDate(String date, String apiDateTimePattern,
        String relDatePattern) {
      MethodTrace.enter(33847);
      // Two new formatters are built on each attempt, so nothing is shared between calls. A
      // ParseException gives null, which tells convertDate to try the next pattern.
      SimpleDateFormat apiDateTimeFormat = new SimpleDateFormat(apiDateTimePattern, Locale.US);
      SimpleDateFormat relDateFormat = new SimpleDateFormat(relDatePattern, Locale.US);
      String result;
      try {
        result = relDateFormat.format(apiDateTimeFormat.parse(date));
      } catch (ParseException ignored) {
        MethodTrace.exit(33847);
        return null;
      }
      MethodTrace.exit(33847);
      return result;
    }

    public CoinsTransaction() {
      MethodTrace.enter(33844);
      MethodTrace.exit(33844);
    }
  }

  public CoinsTransactions() {
    MethodTrace.enter(33848);
    MethodTrace.exit(33848);
  }
}
