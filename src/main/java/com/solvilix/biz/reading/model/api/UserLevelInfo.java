/*
 * User's status for one level; isOpen treats status 1 as open and any other value as closed.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class UserLevelInfo {

    public String userId;
    public String levelId;
    public String levelName;
    public int status;

    public boolean isOpen() {
        return status == 1;
    }

}
