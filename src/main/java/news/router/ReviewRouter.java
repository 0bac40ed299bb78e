/*
 * Implements ReviewRouterContract by building intents for reader review, word review and the
 * book-comment web page, and by running the check-in prompt. For check-in, zip combines the daily
 * reading task and the check-in status into one stats object. Off the main thread the two results
 * are merged; on the main thread the check-in dialog is shown only when the user has not checked
 * in today. The dialog's action opens the check-in page. The subscription is tied to the holder's
 * destroy state.
 */
package news.router;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.news.checkin.NewsCheckinActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.review.ReviewWordActivity;
import com.solvilix.news.review.listener.BookCommentWebListener;
import com.solvilix.news.review.reader.ReaderReviewActivity2;

import checkin.CheckinEvent;

import org.apache.commons.lang.StringUtils;

import router.Router;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import app.activity2.ActivityHolder;
import app.analytics2.EventReporter;
import app.reading.ui.CheckinDialog;
import app.schedule.MainThreadSchedulers;

import review.ReviewRouterContract;

public class ReviewRouter implements ReviewRouterContract {
  @Override public Intent openReaderReview(ActivityHolder activityHolder, String bookId,
      ReviewPageData reviewPageData) {
    // The review data travels as a JSON string produced by Model.toJson.
    return ReaderReviewActivity2.createIntent(activityHolder.getContext(),
        Model.toJson(reviewPageData));
  }

  @Override public Intent openReviewWord(ActivityHolder activityHolder, String articleId,
      ReviewPageData reviewPageData) {
    // Unlike the reader review, this route also sends the article id and the data's Chinese title
    // along with the JSON, and its three boolean flags are fixed.
    return ReviewWordActivity.createIntent(activityHolder.getContext(), articleId,
        Model.toJson(reviewPageData), true, true, reviewPageData.getTitleCn(), false);
  }

  @Override public Intent openBookComment(ActivityHolder activityHolder,
      ReviewPageData reviewPageData) {
    // Formats the book id into the comment page address, and attaches BookCommentWebListener and a
    // showCheckInDialog extra of 1 for the web screen.
    return new WebIntentBuilder(activityHolder.getContext()).putExtra("showCheckInDialog", 1)
        .listener(BookCommentWebListener.class)
        .url(String.format(
            "https://web.solvilix.com/reading-next/book-comment/%s?bay_is_oinwv=true&solvilix_immersive_mode=true",
            reviewPageData.getBookId()))
        .build();
  }

  //签到
  @Override public void checkIn(final ActivityHolder activityHolder) {
    final Activity activity = activityHolder.getActivity();
    // zip emits once both sources have emitted and pairs their items through buildArticleStats.
    // The work runs on the io scheduler and the handler runs on the main thread, where the dialog
    // can be shown.
    Subscription subscription =
        Observable.zip(ReadV3ApiService.getInstance().getDailyTaskStatus(),
            fetchCheckinStatus(activityHolder),
            (dailyTaskRes, checkinStatus) -> buildArticleStats(dailyTaskRes, checkinStatus))
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, new SBRespHandler<UserArticleStats>() {
              // A status of 1 becomes the dialog's boolean flag, while amount and requiredAmount
              // are passed through unchanged.
              @Override public void onSuccess(UserArticleStats articleStats) {
                //用户今日没签到且页面未关闭时弹签到弹窗
                if (!articleStats.checked && !activity.isFinishing()) {
                  //弹签到弹窗
                  CheckinDialog.showCheckinDialog(activity, false, articleStats.amount,
                      articleStats.requiredAmount, articleStats.status == 1, () -> {
                        // Runs when the dialog's callback fires and opens the check-in page
                        // through the holder.
                        startCheckinPage(activityHolder, activity);
                      });
                }
              }
            }));
    // Unsubscribes once the holder reaches DESTROY, so a late response does not reach a destroyed
    // screen.
    activityHolder.bindState(Renderable.State.DESTROY,
        new Renderable.SubscriptionBinding(subscription));
  }

  /**
   * CheckinService is looked up through the global Router on every check-in.
   */
  private Observable<CheckinStatus> fetchCheckinStatus(ActivityHolder activityHolder) {
    return Router.getInstance()
        .getService(CheckinService.class)
        .getCheckinStatus(activityHolder.getContext());
  }

  /**
   * Copies the daily task numbers and sets checked only when the status string equals
   * "HAVE_CHECKIN"; a null status gives false because commons-lang StringUtils.equals accepts
   * nulls.
   */
  private static UserArticleStats buildArticleStats(DailyTaskRes dailyTaskRes,
      CheckinStatus checkinStatus) {
    UserArticleStats articleStats = new UserArticleStats();
    articleStats.amount = dailyTaskRes.amount;
    articleStats.requiredAmount = dailyTaskRes.requiredAmount;
    articleStats.status = dailyTaskRes.status;
    articleStats.checked = StringUtils.equals("HAVE_CHECKIN", checkinStatus.status);
    return articleStats;
  }

  private static void startCheckinPage(ActivityHolder activityHolder, Activity activity) {
    // Starts through the holder; the activity only supplies the context for building the intent.
    activityHolder.startActivity(NewsCheckinActivity.createIntent(activity));
  }

  /**
   * Reports a CheckinEvent through EventReporter, created with no arguments.
   */
  @Override public void postCheckinEvent() {
    EventReporter.reportEvent(new CheckinEvent());
  }
}
