/*
 * One page of article notes; objects starts as an empty list rather than null.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ArticleNotePage {
    public List<ArticleNote> objects = new ArrayList<>();
    public int page;
    public int ipp;
    public int total;
    public UgcPermission ugcPermission;
}
