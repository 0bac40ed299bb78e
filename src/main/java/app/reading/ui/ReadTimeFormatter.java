/*
 * Formats a count of seconds as Chinese minute, second and hour labels, or as a zero-padded mm:ss
 * clock.
 */
package app.reading.ui;

import java.util.Locale;

public class ReadTimeFormatter {

    public static String formatMinutesAndSeconds(int time) {

        if (time <= 0) {
            return "";
        } else {
            // 125 gives "2分5秒", while zero or less gives an empty string.
            return String.format(Locale.US, "%d分%d秒", time/60, time%60);
        }
    }

    public static String formatMinutesAndSecondsLong(long time) {

        if (time <= 0) {
            return "";
        } else {
            return String.format(Locale.US, "%d分%d秒", (int)(time/60), (int)(time%60));
        }
    }

    public static  String formatReadingTime(long time) {

        if (time < 0) {
            time = 0;
        }
        int minute = (int)(time / 60);
        int second = (int)(time % 60);

        // Up to and including 60 minutes the seconds are kept, so 3600 gives "阅读60分0秒"; 3661 gives
        // "阅读1小时1分" and drops the seconds.
        if(minute <= 60) {
            return String.format(Locale.US, "阅读%d分%d秒", minute, second);
        }else{
            return String.format(Locale.US, "阅读%d小时%d分", minute / 60, minute % 60);
        }
    }

    public static String formatClock(long time) {

        if (time <= 0) {//not display 00:00
            return "00:01";
        }
        // Minutes are not capped at 59, so 6000 seconds gives "100:00".
        int minute = (int)(time / 60);
        int second = (int)(time % 60);
        String minuteString = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        String secondString = second < 10 ? "0" + String.valueOf(second) : String.valueOf(second);

        return String.format(Locale.US, "%s:%s", minuteString, secondString);
    }
}
