/*
 * Implements the LoginLauncher contract by turning each request into a screen launch inside this
 * module. Most methods start an activity on the given context directly. openArticleWeb instead
 * returns the intent for the caller to start. openReadingSettings starts for a result, so the
 * outcome returns to the caller's activity under requestCode. Two methods work on stored data
 * rather than screens: one reads a per-article boolean setting and the other rewrites the saved
 * news config.
 */
package news.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.common.config.NewsConfig;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.news.review.ReviewWordActivity;
import com.solvilix.news.setting.reading.NewsReadingSettingsActivity;
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;

import app.ext.ContextExtKtKt;

import launcher.LoginLauncher;

public class NewsNavigator implements LoginLauncher {
  @Override public void openVocabularyList(Context context) {
    context.startActivity(VocabularyListActivity.createIntent(context));
  }

  @Override public void openReviewWord(Context context, String articleId, String reviewData,
      boolean isPhrase, boolean phraseResult, String date) {
    context.startActivity(
        ReviewWordActivity.createIntent(context, articleId, reviewData, isPhrase, phraseResult,
            date));
  }

  @Override public boolean isTexasDebug(Context context, String articleId) {
    // The key is per article, so article "42" reads "texas_debug_42"; a missing value reads as
    // false.
    return ContextExtKtKt.readBooleanSetting(context, "texas_debug_" + articleId, false);
  }

  @Override public Intent openArticleWeb(Context context, String bookId, String articleId) {
    return NewsArticleWebActivity.createIntentWithParagraph(context, bookId, articleId);
  }

  @Override public void openReadingSettings(Activity context, int requestCode) {
    context.startActivityForResult(NewsReadingSettingsActivity.createIntent(context), requestCode);
  }

  @Override public void openLauncher(Context context, String bookId, boolean isVoice, int total) {
    LauncherHelper.INSTANCE.startBookDetail(context, bookId, isVoice, total);
  }

  @Override public void openVocabularyDetail(Context context, String vocabText) {
    context.startActivity(VocabularyDetailActivity.newIntent(context, vocabText));
  }

  @Override public void openLauncherByUrl(Context context, String bookId, String position,
      String type) {
    // A null or empty type opens article reading by book id and position. Otherwise the subtitle
    // reader gets position and type, and bookId is not passed on.
    if (TextUtils.isEmpty(type)) {
      LauncherHelper.INSTANCE.startArticleReading(context, bookId, position);
    } else {
      LauncherHelper.INSTANCE.startBookReadingWithSubtitle(context, position, type);
    }
  }

  @Override public void saveUserApplet(Context context, String userApplet) {
    // Works as load, modify, save: the stored config is read, only userRootApplet is replaced by
    // the parsed JSON, and the whole config is written back, so its other fields keep their stored
    // values.
    NewsConfig newsConfig = NewsConfigStore.loadNewsConfig(context);
    newsConfig.userRootApplet = Model.fromJson(userApplet, UserApplet.class);
    NewsConfigStore.saveNewsConfig(context, newsConfig);
  }
}
