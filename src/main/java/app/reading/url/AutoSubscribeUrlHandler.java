/*
 * For the auto-subscribe success URL, this posts AutoSubscribeEvent(true) through EventReporter,
 * finishes the activity and returns true. Any other URL returns false.
 */
package app.reading.url;

import com.solvilix.biz.common.BizActivity;

import app.analytics2.EventReporter;

import readingevent.AutoSubscribeEvent;

import java.util.regex.Pattern;

public class AutoSubscribeUrlHandler extends BaseReadingUrlHandler {

  private static final Pattern successPattern = Pattern.compile("com.biz.reading://book/zfb_auto_subscribe_success");

  public AutoSubscribeUrlHandler(BizActivity activity) {
    super(activity);
  }

  @Override
  public boolean handleUrl(String url) {
    if (successPattern.matcher(url).find()) {
      EventReporter.reportEvent(new AutoSubscribeEvent(true));
      this.activity.finish();
      return true;
    }
    return false;
  }
}
