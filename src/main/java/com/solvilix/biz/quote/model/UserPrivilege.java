/*
 * Holds one user privilege as public fields. The four privilege checks compare `privilege` to
 * fixed codes with `TextUtils.equals`, which returns false when `privilege` is null. `isValid`
 * judges expiry from `expireAt` alone and does not read `validDays` or `leftDays`.
 */
package com.solvilix.biz.quote.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Keep
public class UserPrivilege {

    public String privilege;
    public String expireAt;
    public int validDays;
    public int leftDays;

    public boolean isWordsVip() {
        return TextUtils.equals(privilege, "WORDS_VIP");
    }

    public boolean isListenVip() {
        return TextUtils.equals(privilege, "CREEPER_LISPEAK_VIP");
    }

    public boolean isReaderVip() {
        return TextUtils.equals(privilege, "CUCKOO_READERBASE_VIP");
    }

    public boolean isBigMember() {
        return TextUtils.equals(privilege, "BIG_MEMBER");
    }

    public boolean isValid() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // Strict parsing rejects impossible dates, such as month 13, instead of rolling them
            // over into a later month or year.
            df.setLenient(false);
            Date dt = df.parse(expireAt);
            if (dt == null) {
                Logger.logError("UserPrivilege", "parse expireAt error");
                return false;
            }
            // Today is cut back to local midnight, and the parsed expiry is also at midnight. So
            // an expiry dated today is not before it and counts as valid, while yesterday's date
            // returns false.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Calendar calendarExpire = Calendar.getInstance();
            calendarExpire.setTime(dt);
            if (calendarExpire.before(calendar)) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            Logger.logException("UserPrivilege", "parse expireAt error", e);
            return false;
        }
    }

}
