package com.solvilix.api.checkin.model;

import com.solvilix.base.http.Model;

/**
 * Today's check-in state of the user.
 */
public class Checkin extends Model {
    public Boolean checked = false;
}
