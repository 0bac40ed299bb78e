package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * A note written on a word: its text and its author's nickname.
 */
public class Note extends Model {
    public long id;
    public String content;
    public String nickname;
}
