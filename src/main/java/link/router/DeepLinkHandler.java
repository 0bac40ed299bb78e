/*
 * Routes in-app deep-link strings of the native app scheme to screens, dialogs, local broadcasts
 * or an analytics event. handleUrl tests the URL against a fixed sequence of prefix checks and
 * regular expressions, and the first match wins. So the order of branches decides which handler
 * claims a URL that several patterns accept. Parameters come either from regex capture groups,
 * which are raw, undecoded text after a marker, or from Uri query parsing. The skipDeskActions
 * flag, fixed at construction, makes the later group of branches return false instead of acting.
 * Any exception thrown while routing is swallowed and reported as false.
 */
package link.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.learning.extensive.dictation.pdf.PdfPreviewActivity;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.checkin.NewsCheckinActivity;
import com.solvilix.news.common.web.NewsWebActivity;
import com.solvilix.news.home.reading.CategoryNewsActivity;
import com.solvilix.news.home.reading.MembershipBookListActivity;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.ui.cview.EasyDialog;
import com.solvilix.news.mynews.thiz.activity.MyNewsActivity;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.news.reading.purchased.PurchasedBooksActivity;

import app.analytics2.EventReporter;
import events.TabSwitchEvent;
import log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkHandler {

  /**
   * Anchored at both ends, so only the bare news root with its trailing slash matches. Longer
   * paths fall through to later branches.
   */
  private static final Pattern homePattern = Pattern.compile("^solvilix.native.app://news/$");
  /**
   * Unanchored. Group 1 captures everything after tab=, undecoded, including any further
   * parameters.
   */
  private static final Pattern homeTabPattern =
      Pattern.compile("solvilix.native.app://news/homepage\\?tab=(.*)");
  public static final Pattern bookPattern =
      Pattern.compile("solvilix.native.app://news/book\\?book_id=(.*)");
  private static final Pattern bundleProductPattern =
      Pattern.compile("solvilix.native.app://news/bundle_product\\?product_id=(.*)");
  private static final Pattern deskPattern =
      Pattern.compile("solvilix.native.app://news/desk");
  private static final Pattern bookDeskAllPattern =
      Pattern.compile("solvilix.native.app://news/book_desk/all");
  private static final Pattern purchasedBooksPattern =
      Pattern.compile("solvilix.native.app://news/purchased_books");
  /**
   * The trailing $ keeps this pattern from also matching refresh_desk_plan, which has its own
   * pattern.
   */
  private static final Pattern refreshDeskPattern =
      Pattern.compile("solvilix.native.app://news/refresh_desk$");
  private static final Pattern refreshDeskPlanPattern =
      Pattern.compile("solvilix.native.app://news/refresh_desk_plan");
  private static final Pattern checkinPagePattern =
      Pattern.compile("solvilix.native.app://news/checkin_page");
  private static final Pattern openPagePattern =
      Pattern.compile("solvilix.native.app://news/open_page\\?url=(.*)");
  private static final Pattern newsArticlePattern =
      Pattern.compile("solvilix.native.app://news/news_article");
  /**
   * This prefix also accepts book_article_simple URLs, which is why handleUrl tests
   * bookArticleSimplePattern first.
   */
  private static final Pattern bookArticlePattern =
      Pattern.compile("^solvilix.native.app://news/book_article");
  private static final Pattern bookReaderPattern =
      Pattern.compile("^solvilix.native.app://news/book_reader");
  private static final Pattern bookArticleSimplePattern =
      Pattern.compile("^solvilix.native.app://news/book_article_simple");
  private static final Pattern tagBookListPattern =
      Pattern.compile("^solvilix.native.app://news/tag_book_list");
  private static final Pattern viewedArticlesPattern =
      Pattern.compile("^solvilix.native.app://news/mine/articles/viewed");
  private static final Pattern homepageScenarioPattern =
      Pattern.compile("^solvilix\\.native\\.app://news/homepage/\\?scenario=(.*)$");
  private static final Pattern recommendAllPattern =
      Pattern.compile("^solvilix.native.app://news/recommend/all_page");
  private static final Pattern switchTabPattern =
      Pattern.compile("^solvilix.native.app://news/home/switch_tab");

  /**
   * Held per instance, unlike the static patterns. Group 1 is the category id and group 2 the
   * name, which handleUrl URL-decodes.
   */
  private final Pattern essayCategoryPattern =
      Pattern.compile("solvilix.native.app://news/essay/category\\?category_id=(.*)&category_name=(.*)");

  /**
   * When true, handleUrl returns false for the refresh-desk, check-in page, open-page,
   * homepage-scenario, PDF and unrecognised news links, leaving them to the caller. Branches
   * tested before that point still act.
   */
  private final boolean skipDeskActions;

  public DeepLinkHandler(boolean skipDeskActions) {
    this.skipDeskActions = skipDeskActions;
  }

  /**
   * Returns the single value for key, or null when the key is absent, repeated, or blank after
   * trimming. For example, paraId=a&paraId=b gives null, because two values are found.
   */
  private static String getQueryParam(Uri uri, String key) {
    List<String> values = uri.getQueryParameters(key);
    if (values.size() != 1) {
      return null;
    } else {
      String value = values.get(0);
      if (value.trim().isEmpty()) {
        return null;
      } else {
        return value;
      }
    }
  }

  /**
   * Closes the dialog and then reports the click to the analytics auto-track helper. The
   * annotation marks the method for that click instrumentation.
   */
  @SensorsDataInstrumented
  private static void dismissDialog(EasyDialog dialog, View v) {
    dialog.dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Builds a centred, wrap-content dialog that closes on back press or an outside touch. It fills
   * tv_text with the rule string, formatted with newsRequired then readRequired, and closes when
   * tv_confirm is tapped.
   */
  private void showCheckinRuleDialog(Context context, int newsRequired, int readRequired) {
    EasyDialog dialog = new EasyDialog.Builder(context)
      .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
      .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
      .setBackgroundResource(0)
      .setGravity(Gravity.CENTER)
      .setCancelable(true)
      .setCanceledOnTouchOutside(true)
      .setContentView(R.layout.dialog_checkin_rule)
      .build();
    TextView tvText = dialog.findView(R.id.tv_text);
    tvText.setText(context.getString(R.string.home_reading_user_checkin_rule_tip, newsRequired, readRequired));
    dialog.setOnClickListener(R.id.tv_confirm, view -> dismissDialog(dialog, view));
    dialog.show();
  }

  /**
   * Returns true when a branch claims the URL, even if that branch only shows a toast. It returns
   * false when nothing matches, when skipDeskActions stops a later branch, or when any exception
   * occurs. That includes the NullPointerException from a null url and a failing startActivity.
   */
  public boolean handleUrl(Context context, String url) {
    try {
      // Prefix check. The tab comes from the name query parameter, and the home screen starts as a
      // fresh task, replacing any existing one.
      if (url.startsWith("solvilix.native.app://news/switch_bottom_tab")) {
        Uri uri = Uri.parse(url);
        String tab = uri.getQueryParameter("name");
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("key_selected_tab_name", tab);
        context.startActivity(intent);
        return true;
      } else if (homePattern.matcher(url).find()) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return true;
      } else if (homeTabPattern.matcher(url).find()) {
        // A second matcher is needed because the one used in the condition was discarded. Calling
        // find again fills group 1.
        Matcher match = homeTabPattern.matcher(url);
        match.find();
        String tab = match.group(1);
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("key_selected_tab_name", tab);
        context.startActivity(intent);
        return true;
      } else if (bookPattern.matcher(url).find()) {
        Matcher match = bookPattern.matcher(url);
        match.find();
        String bookId = match.group(1);
        LauncherHelper.INSTANCE.openBookDetail(context, bookId);
        return true;
      } else if (bundleProductPattern.matcher(url).find()) {
        Matcher match = bundleProductPattern.matcher(url);
        match.find();
        String productId = match.group(1);
        if (productId != null) {
          LauncherHelper.INSTANCE.startSaleFromObject(context, productId);
        }

        return true;
      } else if (bookArticleSimplePattern.matcher(url).find()) {
        Uri uri = Uri.parse(url);
        String articleId = uri.getQueryParameter("article_id");
        String paragraphId = uri.getQueryParameter("para_id");
        String sentenceId = uri.getQueryParameter("sent_id");
        ArrayList<String> sentenceIds = new ArrayList<String>();
        sentenceIds.add(sentenceId);
        LauncherHelper.INSTANCE.startBookReadingWithListAndFlag(context, articleId, paragraphId, sentenceIds, Boolean.TRUE);
        return true;
      } else if (newsArticlePattern.matcher(url).find()) {
        Uri uri = Uri.parse(url);
        String articleId = uri.getQueryParameter("article_id");
        String paragraphId = uri.getQueryParameter("para_id");
        Intent intent =
            NewsArticleWebActivity.createIntentWithParagraph(context, articleId, paragraphId);
        context.startActivity(intent);
        return true;
      } else if (url.startsWith("solvilix.native.app://news/news_reader")) {
        Uri uri = Uri.parse(url);
        String articleId = uri.getQueryParameter("article_id");
        boolean fromAlgorithm = uri.getBooleanQueryParameter("from_algorithm", false);
        Intent intent = NewsArticleWebActivity.createIntentFull(context, articleId, null, false,
          fromAlgorithm);
        context.startActivity(intent);
        return true;
      } else if (bookReaderPattern.matcher(url).find()) {
        Uri uri = Uri.parse(url);
        String articleId = uri.getQueryParameter("article_id");
        String paragraphId = uri.getQueryParameter("para_id");
        String sentenceId = uri.getQueryParameter("sent_id");
        String from = uri.getQueryParameter("from");
        boolean finishActivity = uri.getBooleanQueryParameter("quit", false);
        // A prelude source or any paragraph or sentence id selects positioned reading, and
        // sentenceIds stays null when sent_id is empty. For example, from=prelude with no ids
        // calls startBookReadingWithList with null paragraph and null sentences.
        if ("prelude".equals(from)
          || !TextUtils.isEmpty(paragraphId)
          || !TextUtils.isEmpty(sentenceId)) {
          ArrayList<String> sentenceIds = null;
          if (!TextUtils.isEmpty(sentenceId)) {
            sentenceIds = new ArrayList<>();
            sentenceIds.add(sentenceId);
          }
          LauncherHelper.INSTANCE
            .startBookReadingWithList(context, articleId, paragraphId, sentenceIds);
          // quit=true finishes the calling screen only when the context is an Activity. With any
          // other context it has no effect.
          if (finishActivity && context instanceof Activity) {
            ((Activity) context).finish();
          }
        } else {
          // With no position hints, plain article reading starts instead.
          LauncherHelper.INSTANCE.startArticleReading(context, null, articleId);
        }
        return true;
      } else if (bookArticlePattern.matcher(url).find()) {
        Uri uri = Uri.parse(url);
        String articleId = uri.getQueryParameter("article_id");
        String paragraphId = uri.getQueryParameter("para_id");
        String sentenceId = uri.getQueryParameter("sent_id");
        // Plain article reading opens only when para_id and sent_id are both missing or empty.
        // Otherwise the FALSE-flag variant is used, unlike the simple branch above.
        if (TextUtils.isEmpty(paragraphId) && TextUtils.isEmpty(sentenceId)) {
          LauncherHelper.INSTANCE.startArticleReading(context, null, articleId);
        } else {
          ArrayList<String> sentenceIds = new ArrayList<String>();
          sentenceIds.add(sentenceId);
          LauncherHelper.INSTANCE.startBookReadingWithListAndFlag(context, articleId, paragraphId, sentenceIds, Boolean.FALSE);
        }

        return true;
      } else if (recommendAllPattern.matcher(url).find()) {
        Uri uri = Uri.parse(url);
        String type = uri.getQueryParameter("type");
        String groupId = uri.getQueryParameter("group_id");
        String groupTitle = uri.getQueryParameter("group_title");
        // is_new_bundle defaults to false when absent or not a boolean value.
        boolean isNewBundle = uri.getBooleanQueryParameter("is_new_bundle", false);
        LauncherHelper.INSTANCE.openListPage(context, type, groupId, groupTitle, isNewBundle);
        return true;
      } else if (switchTabPattern.matcher(url).find()) {
        Uri uri = Uri.parse(url);
        String newTab = uri.getQueryParameter("tab_name");
        String params = uri.getQueryParameter("params");
        // Does not navigate. It only reports a tab-switch event carrying tab_name and params, for
        // whatever listens to that event.
        EventReporter.reportEvent(new TabSwitchEvent(newTab, params));
        return true;
      } else if (essayCategoryPattern.matcher(url).find()) {
        Matcher match = essayCategoryPattern.matcher(url);
        match.find();
        String categoryId = match.group(1);
        String categoryName = match.group(2);
        // Only the name is URL-decoded; the id is passed as captured. If decoding fails, the error
        // is logged and the undecoded name is used.
        try {
          categoryName = URLDecoder.decode(categoryName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          Logger.error("NewsAppInterceptor", "decode category name error:" + e.getMessage());
        }
        Intent intent = CategoryNewsActivity.createIntent(context, categoryId, categoryName, false);
        context.startActivity(intent);
        return true;
      } else if (deskPattern.matcher(url).find()) {
        // desk->home activity with selected tab=desk
        Intent intent = new Intent(context, HomeActivity.class);
        // Unlike the home branches above, no task flags are set, so the current task is kept.
        intent.putExtra("key_selected_tab_name", "desk");
        context.startActivity(intent);
        return true;
      } else if (bookDeskAllPattern.matcher(url).find()) {
        // book desk/all->home activity with extra book desk
        Intent intent = new Intent(context, HomeActivity.class);
        // Signals the book-desk view through an extra named desk, not through
        // key_selected_tab_name.
        intent.putExtra("desk", "desk");
        context.startActivity(intent);
        return true;
      } else if (purchasedBooksPattern.matcher(url).find()) {
        // PurchasedBooksActivity
        context.startActivity(PurchasedBooksActivity.newIntent(context));
        return true;
      } else {
        // The remaining URLs are parsed once. The condition below is true for every URL except the
        // original-example book link. That link needs the scheme, the news authority, the path
        // /original_example_book, from=original_example and app=words all to match.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        if (!"solvilix.native.app".equals(scheme) || !"news".equals(authority)
            || !"/original_example_book".equals(path) || !"original_example".equals(
            uri.getQueryParameter("from")) || !"words".equals(uri.getQueryParameter("app"))) {
          // Tag id and tag name are read with Uri query parsing, so they arrive decoded.
          if (tagBookListPattern.matcher(url).find()) {
            Uri tagUri = Uri.parse(url);
            String tagId = tagUri.getQueryParameter("tag_id");
            String tagName = tagUri.getQueryParameter("tag_name");
            Intent intent = MembershipBookListActivity.newTagIntent(context, tagName, tagId);
            context.startActivity(intent);
            return true;
          } else if (viewedArticlesPattern.matcher(url).find()) {
            Intent intent = MyNewsActivity.createIntent(context, 2);
            context.startActivity(intent);
            return true;
          } else if (url.startsWith("solvilix.native.app://news/checkin_rule")) {
            Uri checkinRuleUri = Uri.parse(url);
            // Both counts default to 0. If parsing fails partway, a count already parsed keeps its
            // value, so news_required=3&read_required=x yields 3 and 0.
            int newsRequired = 0;
            int readRequired = 0;
            try {
              String newsRequiredStr = checkinRuleUri.getQueryParameter("news_required");
              String readRequiredStr = checkinRuleUri.getQueryParameter("read_required");
              newsRequired = newsRequiredStr != null ? Integer.parseInt(newsRequiredStr) : 0;
              readRequired = readRequiredStr != null ? Integer.parseInt(readRequiredStr) : 0;
            } catch (NumberFormatException ignored) {}
            showCheckinRuleDialog(context, newsRequired, readRequired);
            return true;
          }
          // Everything below is skipped when skipDeskActions is set. The method then returns false
          // so another handler can take the URL.
          if (this.skipDeskActions) {
            return false;
          }
          if (refreshDeskPattern.matcher(url).find()) {
            // Only sends an in-process local broadcast. The refresh itself is done by whatever
            // receiver registered for this action.
            Intent deskIntent = new Intent("com.solvilix.action_refresh_desk");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(deskIntent);
            return true;
          } else if (refreshDeskPlanPattern.matcher(url).find()) {
            Intent deskIntent = new Intent("com.solvilix.action_refresh_desk_read_plan");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(deskIntent);
            return true;
          } else if (checkinPagePattern.matcher(url).find()) {
            // The entry source is extracted from the full URL by the check-in activity itself.
            String source = NewsCheckinActivity.parseEntrySource(url);
            Intent checkinIntent = NewsCheckinActivity.createIntentWithSource(context, source);
            context.startActivity(checkinIntent);
            return true;
          } else if (openPagePattern.matcher(url).find()) {
            Matcher match = openPagePattern.matcher(url);
            match.find();
            // The target is everything after url=, taken raw from the match and not URL-decoded,
            // so any later & parameters stay part of it.
            String targetUrl = match.group(1);
            context.startActivity(NewsWebActivity.newIntent(context, targetUrl));
            return true;
          } else if (homepageScenarioPattern.matcher(url).find()) {
            // Opens the home screen as a fresh task, just like the bare root link.
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            return true;
          } else if (url.startsWith("solvilix.native.app://news/pdf/download")) {
            Uri pdfUri = Uri.parse(url);
            // The url and title query parameters are decoded by Uri and passed as the preview
            // screen's extras.
            String pdfUrl = pdfUri.getQueryParameter("url");
            context.startActivity(new Intent(context, PdfPreviewActivity.class)
                .putExtra("key_title", pdfUri.getQueryParameter("title")).putExtra("key_pdf_url", pdfUrl));
            return true;
          } else if (url.startsWith("solvilix.native.app://news/")) {
            Toast.makeText(context, R.string.tip_update_app, Toast.LENGTH_SHORT).show();
            return true;
          }

          // Reached only by URLs outside the news prefix.
          return false;
        }
        // Original-example links use camelCase keys read through getQueryParam, so a repeated or
        // blank value counts as missing.
        String articleId = getQueryParam(uri, "articleId");
        String paragraphId = getQueryParam(uri, "paraId");
        String sentenceId = getQueryParam(uri, "sentId");
        // Any missing id shows an invalid-link toast instead of opening the reader. The branch
        // returns true in both cases.
        if (articleId == null || paragraphId == null || sentenceId == null) {
          Toast.makeText(context, R.string.original_example_invalid_link, Toast.LENGTH_SHORT)
            .show();
        } else {
          ArrayList<String> sentenceIdArray = new ArrayList<>();
          sentenceIdArray.add(sentenceId);
          LauncherHelper.INSTANCE.startBookReadingWithListAndFlag(context, articleId, paragraphId, sentenceIdArray, Boolean.TRUE);
        }

        return true;
      }
    } catch (Exception ignored) {}

    // Reached only after an exception, since every branch above returns.
    return false;
  }
}
