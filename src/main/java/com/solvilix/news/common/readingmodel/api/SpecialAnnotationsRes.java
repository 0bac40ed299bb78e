/*
 * Wraps a list of per-sentence annotation groups as WordGroupInfo entries.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class SpecialAnnotationsRes extends Model {

    public List<WordGroupInfo> annotation;
}
