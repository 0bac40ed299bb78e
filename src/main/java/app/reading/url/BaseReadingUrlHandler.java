package app.reading.url;

import com.solvilix.biz.common.BizActivity;

public abstract class BaseReadingUrlHandler {

  protected BizActivity activity;

  public BaseReadingUrlHandler(BizActivity activity) {
    this.activity = activity;
  }

  /**
   * @param url destination url
   * @return handle result
   */
  public abstract boolean handleUrl(String url);
}
