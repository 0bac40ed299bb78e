/*
 * Holds an author's id with Chinese and English names.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

public class AuthorInfo extends Model {
    public String id;
    public String nameCn;
    public String nameEn;
}
