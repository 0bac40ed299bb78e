/*
 * Holds a user's profile fields and works out from createdAt whether the account was registered on
 * the current local day.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Keep
public class UserV3 {

    public String id;

    public long idInt;

    public int isStaff;

    public String createdAt;

    public String avatarUrl;

    public String nickname;

    public String username;

    public UserV3() {
        MethodTrace.enter(73307);
        MethodTrace.exit(73307);
    }

    /**
     * Whether the account was created today: the date written at the start of createdAt against
     * today's local date.
     */
    public boolean isTodayRegister() throws ParseException {
        if (createdAt == null) {
            throw new ParseException("no createdAt", 0);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // parse reads only the leading yyyy-MM-dd text, so a trailing time part is ignored; text
        // that does not start with a date throws ParseException.
        Date created = day.parse(createdAt);
        // Both day strings are built in the device's default time zone, so the answer follows the
        // local calendar day.
        return day.format(created).equals(day.format(new Date()));
    }
}
