/*
 * Model pairing an int category code with its name, as WordApi returns.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class Category extends Model {

    public int category;
    public String name;
}
