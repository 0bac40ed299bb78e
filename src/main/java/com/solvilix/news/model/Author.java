/*
 * Plain data model with public fields describing an article author.
 */
package com.solvilix.news.model;

import com.solvilix.base.http.Model;

public class Author extends Model {

    public long id;

    public String username;

    public String nickname;

    public String user;

    public String avatar;

}
