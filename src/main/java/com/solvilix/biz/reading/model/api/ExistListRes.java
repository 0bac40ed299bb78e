/*
 * Wraps a list of Exist results from one response.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ExistListRes {
    public List<Exist> objects;
}
