/*
 * Turns counts and durations into short display text with Chinese or k/w units. Each method picks
 * a unit band from the size of its input. For string input the band is the digit count. Lower
 * digits are truncated, not rounded, except in the five-to-eight-digit float paths, where "%.2f"
 * rounds first.
 */
package app.ext;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.Locale;

public class CountFormatter {
    /**
     * Worked values: 1234 gives "1.2k", 1050 gives "1k" because the tenths digit is 0, and 1999
     * gives "1.9k". 12345 gives "1.2w"; 123456 gives "12w" because w > 9 drops the decimal.
     */
    public static String formatCount(int count) {
        if (count < 0) {
            throw new RuntimeException("The number must be positive!");
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            int k = count / 1000;
            int dot = (count % 1000) / 100;
            if (dot <= 0) {
                return String.format(Locale.US, "%dk", k);
            } else {
                return String.format(Locale.US, "%d.%dk", k, dot);
            }
        } else {
            int w = count / 10000;
            int dot = (count % 10000) / 1000;
            if (dot <= 0 || w > 9) {
                return String.format(Locale.US, "%dw", w);
            } else {
                return String.format(Locale.US, "%d.%dw", w, dot);
            }
        }
    }

    /**
     * 用来格式化热度
     */
    public static CharSequence formatCountSpan(String hot) {
        // Bands follow the length of the digit string: 13 or more digits show "1万亿+". 11–12 digits
        // show whole 亿, so "12345678901" gives "123亿". 9–10 digits show one decimal, so
        // "123456789" gives "1.2亿". 7–8 digits show whole 万, so "1234567" gives "123万".
        int len = hot.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (len > 12) {
            ssb.append("1万亿+");
            // Shrinks characters 1–2, the "万亿", to 12dp; the leading "1" and the "+" keep the
            // view's own size.
            ssb.setSpan(new AbsoluteSizeSpan(12, true), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (len > 10) {//百亿
            ssb.append(hot.substring(0, len - 8)).append("亿");
            ssb.setSpan(new AbsoluteSizeSpan(12, true), ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (len > 8) {//亿
            ssb.append(String.format("%s.%s亿", hot.substring(0, len - 8), hot.substring(len - 8, len - 7)));
            ssb.setSpan(new AbsoluteSizeSpan(12, true), ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (len > 6) {//万
            ssb.append(hot.substring(0, len - 4)).append("万");
            ssb.setSpan(new AbsoluteSizeSpan(12, true), ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (len > 4) {
            // Formats to two decimals, then the next line drops the last char to leave one.
            // "12345" gives 1.2345, then "1.23", then "1.2万"; "19999" rounds to "2.00", then
            // "2.0万".
            String temp = String.format(Locale.CHINA, "%.2f", Integer.parseInt(hot) / 10000.f);
            ssb.append(temp.substring(0, temp.length() - 1)).append("万");
            ssb.setSpan(new AbsoluteSizeSpan(12, true), ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Up to four digits are shown as given, and zero or negative values show "--". The
            // string must parse as an int here and in the 5–6 digit branch.
            ssb.append(Integer.parseInt(hot) <= 0 ? "--" : hot);
        }
        return ssb;
    }

    /**
     * 用来将数字字符串分割为数值和单位两个字符串
     */
    public static String[] splitCount(String hot) {
        // Uses the same banding as formatCountSpan but returns {value, unit}, so callers can style
        // the number and the unit separately; the unit is "" below five digits.
        int len = hot.length();
        String[] strings = new String[]{"", ""};
        if (len > 12) {
            strings[0] = "1";
            strings[1] = "万亿+";
        } else if (len > 10) {//百亿
            strings[0] = hot.substring(0, len - 8);
            strings[1] = "亿";
        } else if (len > 8) {//亿
            strings[0] = String.format("%s.%s", hot.substring(0, len - 8), hot.substring(len - 8, len - 7));
            strings[1] = "亿";
        } else if (len > 6) {//万
            strings[0] = hot.substring(0, len - 4);
            strings[1] = "万";
        } else if (len > 4) {
            String temp = String.format(Locale.CHINA, "%.2f", Integer.parseInt(hot) / 10000.f);
            strings[0] = temp.substring(0, temp.length() - 1);
            strings[1] = "万";
        } else {
            strings[0] = hot;
            if (Integer.parseInt(hot) <= 0) {
                strings[0] = "--";
            }
            strings[1] = "";
        }
        return strings;
    }

    /**
     * 用来将数字字符串分割为数值和单位两个字符串，万级均保留一位小数
     */
    public static String[] splitCountAlt(String hot) {
        // Merges the 万 bands, so 5–8 digits all get one decimal: "1234567" gives 123.4567, then
        // "123.46", then "123.4万", where splitCount gives "123万".
        int len = hot.length();
        String[] strings = new String[]{"", ""};
        if (len > 12) {
            strings[0] = "1";
            strings[1] = "万亿+";
        } else if (len > 10) { //百亿级
            strings[0] = hot.substring(0, len - 8);
            strings[1] = "亿";
        } else if (len > 8) { // 亿级
            strings[0] = String.format("%s.%s", hot.substring(0, len - 8), hot.substring(len - 8, len - 7));
            strings[1] = "亿";
        } else if(len > 4) {
            String temp = String.format(Locale.CHINA, "%.2f", Integer.parseInt(hot) / 10000.f);
            strings[0] = temp.substring(0, temp.length() - 1);
            strings[1] = "万";
        } else {
            strings[0] = hot;
            if (Integer.parseInt(hot) <= 0) {
                strings[0] = "--";
            }
            strings[1] = "";
        }
        return strings;
    }

    /**
     * 格式化时长,当不少于1000分钟时，以小时为单位
     *
     * @param duration 时长，秒
     * @return 格式化后的时长
     */
    public static String[] splitDuration(int duration) {
        String[] strings = new String[]{"", ""};
        // Integer division drops leftover seconds, so 59 seconds gives "0" minutes.
        int minutes = duration / 60;
        if (minutes < 1000) {
            strings[0] = String.valueOf(minutes);
            strings[1] = "分钟";
        } else {
            // 60000 seconds is 1000 minutes, giving 16.67 and then "16.7" hours.
            strings[0] = String.format(Locale.CHINA, "%.1f", minutes / 60f);
            strings[1] = "小时";
        }
        return strings;
    }
}
