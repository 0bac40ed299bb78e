/*
 * Maps a fixed set of zone ids, compared case-insensitively, to "Asia/Beijing" and returns any
 * other id unchanged; a null timezone throws NullPointerException at toLowerCase.
 */
package animation;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 时区正则化一下
 */
public class TimezoneNormalizer {
  public static String normalizeTimezone(final String timezone) {
    List<String> taiwanTimeZoneList = Arrays.asList("Asia/Hong_Kong".toLowerCase(), "Asia/Macao".toLowerCase(), "Asia/Macau".toLowerCase(), "Asia/Taipei".toLowerCase(), "Asia/Shanghai".toLowerCase(), "CTT".toLowerCase());
    if (taiwanTimeZoneList.contains(timezone.toLowerCase())) {
      return "Asia/Beijing";
    }
    return timezone;
  }
}
