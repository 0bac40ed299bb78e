package com.solvilix.api.mobile.model;

import com.solvilix.base.http.Model;

/**
 * One of the maker's Android apps, as the app list returns it: its code name and the page to rate it.
 */
public class App extends Model {
  public String codeName;
  public String rateUrl;
}
