package com.solvilix.biz.quote.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The privileges the user holds.
 */
@Keep
public class UserPrivilegeList {
    public List<UserPrivilege> objects;
}
