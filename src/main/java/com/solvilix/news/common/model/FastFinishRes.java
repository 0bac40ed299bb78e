package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

/**
 * The answer to finishing a read-mode page: whether it counts as read.
 */
public class FastFinishRes extends Model {
    public boolean isFinished;
}
