package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The websites read most in read mode: name, logo and address of each.
 */
public class UgcHotWebsiteRes extends Model {
    public List<Website> objects = new ArrayList<>();

    public static class Website extends Model {
        public String name;
        public String logoUrl;
        public String url;
    }
}
