/*
 * Handles native news URLs: it relaunches the app with the URL as an extra, replaces the current
 * task, finishes this activity and returns true.
 */
package app.news.url;

import android.content.Intent;

import com.solvilix.biz.common.BizActivity;

import app.intent2.AppIntents;

import java.util.regex.Pattern;

public class NewsNativeUrlHandler extends BaseNewsUrlHandler {

  private static final Pattern newsPattern = Pattern.compile("solvilix.native.app://news/.*");

  public NewsNativeUrlHandler(BizActivity activity) {
    super(activity);
  }

  @Override
  public boolean handleUrl(String url) {
    // find() accepts a match anywhere in the URL, and each unescaped '.' in the pattern matches
    // any character.
    if (!newsPattern.matcher(url).find()) {
      return false;
    }
    Intent intent = AppIntents.createLaunchIntent(activity);
    intent.putExtra("extra_web_url", url);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
    activity.finish();
    return true;

  }
}
