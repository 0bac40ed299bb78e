/*
 * Character-hint setting with three states: unavailable, on and off.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class BookReadingSetting {
    // 汉字标注
    public static final int CHARACTER_HINTS_UNAVAILABLE = 0;
    public static final int CHARACTER_HINTS_ON = 1;
    public static final int CHARACTER_HINTS_OFF = 2;
    public int characterHints;

    public boolean isHintsAvailable() {
        // Any non-zero value counts as available, and only 1 counts as on, so 2 is available but
        // off.
        return characterHints != CHARACTER_HINTS_UNAVAILABLE;
    }
    public boolean isHintsOn() {
        return characterHints == CHARACTER_HINTS_ON;
    }
}
