/*
 * Whether a vocabulary item exists, with its id and status.
 */
package com.solvilix.biz.reading.model.api;

import com.solvilix.base.http.Model;

public class Exist extends Model {

    public boolean exists;
    public String vocabId;
    public int status = 0;
}
