package app.news.url;

import com.solvilix.biz.common.BizActivity;

public abstract class BaseNewsUrlHandler {

  protected BizActivity activity;

  public BaseNewsUrlHandler(BizActivity activity) {
    this.activity = activity;
  }

  /**
   * @param url destination url
   * @return handle result
   */
  public abstract boolean handleUrl(String url);
}
