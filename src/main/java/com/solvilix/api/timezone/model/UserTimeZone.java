/*
 * The user's time zone as the server returns it, held in one string.
 */
package com.solvilix.api.timezone.model;

import com.solvilix.base.http.Model;

public class UserTimeZone extends Model {
    public String timezone;
}
