/*
 * Customises the base user tab for the news product by overriding its hooks. It builds two menu
 * views, with this object as the click handler for each entry. It supplies the screens opened for
 * settings, profile, notifications and the message center, and turns off the extra menu and badge.
 * onClick picks the screen to open by view id, starts it from the host activity, and then records
 * the tap with HomeTracker and ProductTracker as each case needs. Every tap, including one on an
 * id with no case, is reported to SensorsData at the end.
 */
package com.solvilix.news.home.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.app.sdk.home.tracker.HomeTracker;
import com.solvilix.biz.app.sdk.home.user.UserMenuHelper;
import com.solvilix.biz.app.sdk.home.user.view.UserViewImpl;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.flutter.BayFlutterActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.stats.analytics.ProductTracker;
import com.solvilix.news.mynews.thiz.activity.MyNewsActivity;
import com.solvilix.news.myprogress.NewsProgressActivity;
import com.solvilix.news.plan.PlanActivity;
import com.solvilix.news.reading.purchased.PurchasedBooksActivity;
import com.solvilix.news.records.main.NoteActivity;
import com.solvilix.news.setting.NewsSettingsActivity;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;

/*
 * 我的 Tab 页定制
 */
public class NewsUserViewImpl extends UserViewImpl implements View.OnClickListener {

  public NewsUserViewImpl(final Activity activity) {
    super(activity);
  }

  @Override
  protected View createCustomMenuView() {
    // Inflated with a null parent, so the layout_ attributes of the root element are not applied
    // at this point.
    View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_news_custom_menu, null);
    // All four entries share onClick, which tells them apart by view id.
    view.findViewById(R.id.menu_purchased_book).setOnClickListener(this);
    view.findViewById(R.id.menu_vocabulary_book).setOnClickListener(this);
    view.findViewById(R.id.menu_news_record).setOnClickListener(this);
    view.findViewById(R.id.menu_membership).setOnClickListener(this);
    return view;
  }

  @Override
  protected View createMoreFeatureView() {
    // Each of the four containers is routed to onClick by its id.
    View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_more_feature, null);
    view.findViewById(R.id.more_feature_myplan_container).setOnClickListener(this);
    view.findViewById(R.id.more_feature_mynews_container).setOnClickListener(this);
    view.findViewById(R.id.more_feature_review_container).setOnClickListener(this);
    view.findViewById(R.id.more_feature_myprogress_container).setOnClickListener(this);
    return view;
  }

  @Override
  protected void openSettings() {
    getHostActivity().startActivity(new Intent(getHostActivity(), NewsSettingsActivity.class));
  }

  @Override
  public String getBizName() {
    // This name is passed to HomeTracker so that taps are recorded against the news product.
    return "news";
  }

  @Override
  protected boolean showsExtraBadge() {
    return false;
  }

  /**
   * Does nothing, since showsExtraMenu returns false.
   */
  @Override
  protected void onExtraMenuClick() {

  }

  @Override
  protected void openUserProfile() {
    // The profile screen is opened for the user id that UserHelper reads from the host activity.
    Intent intent = BayFlutterActivity.createProfileIntent(getHostActivity(), UserHelper.getUserId(getHostActivity()));
    getHostActivity().startActivity(intent);
  }

  @Override
  protected void openNotifications() {
    // The screen is chosen by a route name string passed to BayFlutterActivity.
    Intent intent = BayFlutterActivity.createRouteIntent(getHostActivity(), "通知");
    getHostActivity().startActivity(intent);
  }

  @Override
  protected void openMessageCenter() {
    // Works like openNotifications but passes a different route name.
    Intent intent = BayFlutterActivity.createRouteIntent(getHostActivity(), "消息中心");
    getHostActivity().startActivity(intent);
  }

  @Override
  protected boolean showsExtraMenu() {
    return false;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.menu_purchased_book: {
        getHostActivity().startActivity(PurchasedBooksActivity.createIntent(getHostActivity()));
        ProductTracker.getInstance().trackClick("已购书籍");
        break;
      }
      // Opens a web page with the default listener and, unlike the other cases, records no
      // ProductTracker click.
      case R.id.menu_membership: {
        getHostActivity().startActivity(new WebIntentBuilder(getHostActivity()).url("https://sa.reading-app.example/t/ot")
            .listener(DefaultWebViewListener.class)
            .build());
        break;
      }
      case R.id.menu_news_record: {
        // Opens a web page with the default listener, then records the tap with ProductTracker.
        Intent intent = new WebIntentBuilder(getHostActivity()).listener(DefaultWebViewListener.class)
            .url("https://web.reading-app.example/reading/news/my-reading-doc")
            .build();
        getHostActivity().startActivity(intent);
        ProductTracker.getInstance().trackClick("阅读档案");
        break;
      }
      case R.id.menu_vocabulary_book: {
        // UserMenuHelper is called before the list activity starts.
        UserMenuHelper.onVocabularyBookOpen(getHostActivity());
        getHostActivity().startActivity(VocabularyListActivity.createIntent(getHostActivity()));
        HomeTracker.trackVocabularyBook(getHostActivity(), getBizName());
        ProductTracker.getInstance().trackClick("生词本");
        break;
      }
      case R.id.more_feature_myplan_container: {
        // The three more-feature cases after this one follow the same order: start the screen,
        // record with HomeTracker using getBizName, then record with ProductTracker.
        getHostActivity().startActivity(PlanActivity.createIntent(getHostActivity()));
        HomeTracker.trackMyPlan(getHostActivity(), getBizName());
        ProductTracker.getInstance().trackClick("短文计划");
        break;
      }
      case R.id.more_feature_mynews_container: {
        getHostActivity().startActivity(new Intent(getHostActivity(), MyNewsActivity.class));
        HomeTracker.trackMyNews(getHostActivity(), getBizName());
        ProductTracker.getInstance().trackClick("我的短文");
        break;
      }
      case R.id.more_feature_review_container: {
        getHostActivity().startActivity(NoteActivity.createIntent(getHostActivity()));
        HomeTracker.trackReview(getHostActivity(), getBizName());
        ProductTracker.getInstance().trackClick("读后感");
        break;
      }
      case R.id.more_feature_myprogress_container: {
        getHostActivity().startActivity(NewsProgressActivity.createIntent(getHostActivity()));
        HomeTracker.trackMyProgress(getHostActivity(), getBizName());
        ProductTracker.getInstance().trackClick("阅读进度");
        break;
      }
    }
    // Runs after the switch, so SensorsData gets every tap, including one whose id matches no
    // case.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
