/*
 * Data model for one example sentence; ExampleView renders it from annotation, or else from its
 * first, mid and last parts.
 */
package com.solvilix.news.model;

import com.solvilix.base.http.Model;

public class Example extends Model {

    public int likes;

    public String last;

    public String nickname;

    public long id;

    public String username;

    public int unlikes;

    public String translation;

    public String annotation;

    public String first;

    public int version;

    public long userid;

    public String mid;

}
