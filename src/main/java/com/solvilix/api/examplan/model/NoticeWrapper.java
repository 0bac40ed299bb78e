package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.exam.plan.common.api.model.Notice;

/**
 * The newest notice of the exam plans; show is 1 when it is to be shown.
 */
public class NoticeWrapper extends Model {
  public int show;
  public Notice notice;
}
