/*
 * Maps status 1, 2 and 3 to fixed names; any other value yields the four-letter string "null", not
 * a null reference.
 */
package app.status;

public final class StatusNames {

    public static String statusName(int userIdentityStatus) {
        switch (userIdentityStatus) {

        case 1:
            return "SUCCESS"; // 成功

        case 2:
            return "CHEEKING";

        case 3:
            return "FAILED";
        }
        return "null";
    }
}
