/*
 * Paged list of ReadingInProcessUser entries with total, ipp and page, plus a separate myProcess
 * entry.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ReadingProgressRes {
  public List<ReadingInProcessUser> objects;
  public ReadingInProcessUser myProcess;
  public int total;
  public int ipp;
  public int page;
}
