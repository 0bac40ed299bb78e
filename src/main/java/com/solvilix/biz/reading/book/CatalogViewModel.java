package com.solvilix.biz.reading.book;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.biz.BookRecord;

import java.util.List;

import recycler.ListItem;

public class CatalogViewModel extends Model {

  public BookRecord bookRecord;
  public List<ListItem> catalogDataList;

  public int total;
  /**
   * Starts at -1, which no list index can equal, until a position is set.
   */
  public int currentPos = -1;

  public boolean allAvailable = false;

  public boolean isEnLanguage = true;
}
