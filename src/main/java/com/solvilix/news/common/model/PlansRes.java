/*
 * Wraps a list of Plan objects, and @Keep shields the class from code shrinking.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PlansRes {
    public List<Plan> objects;
}
