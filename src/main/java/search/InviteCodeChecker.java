package search;

import android.text.TextUtils;

/**
 * Tells whether a search keyword looks like an invitation code, so that it is looked up with the
 * server before an ordinary search: one token of letters and digits that has both.
 */
public final class InviteCodeChecker {

    private InviteCodeChecker() {
    }

    public static boolean isInviteCode(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < keyword.length(); i++) {
            char c = keyword.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else {
                return false;
            }
        }
        return hasLetter && hasDigit;
    }
}
