/*
 * Rewrites a UTC string in yyyy-MM-dd'T'HH:mm:ss form as yyyy-MM-dd HH:mm:ss in the device's
 * default time zone. Empty, null or unparsable input gives an empty string.
 */
package app.time.format;

import android.net.ParseException;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeConverter {

    /**
     * UTC时间字符串转本地时间字符串
     */
    public static String convertUtcToLocal(String timeString) {
        try {
            if (TextUtils.isEmpty(timeString)) return "";
            DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                // Text after the seconds is ignored. Input that fails to parse throws, and the
                // outer catch then returns an empty string.
                date = utcFormat.parse(timeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat pstFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            pstFormat.setTimeZone(TimeZone.getDefault());
            if (date != null) {
                return pstFormat.format(date.getTime());
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
