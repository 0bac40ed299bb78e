/*
 * Reading screen built on DictArticleActivity that fills in the reader's hooks by starting other
 * screens, sending analytics events and prompting for check-in. Static factories put the article,
 * paragraph and display options into intent extras for the superclass to read. When a review
 * starts, today's reading task and the check-in state are fetched together on the io scheduler and
 * merged into one UserArticleStats. A check-in dialog is then shown on the main thread. The
 * subscription is kept in a field so onDestroy can cancel it, and onCreate initialises night mode
 * before the superclass runs.
 */
package com.solvilix.news.article;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.core.view.LayoutInflaterCompat;

import app.analytics2.EventReporter;
import app.reading.ui.CheckinDialog;
import app.article2.SettingsContract;
import app.schedule.MainThreadSchedulers;
import app.nightmode.NightMode;
import app.widget.util.ActivityUiHelper;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.reading.book.article.DictArticleActivity;
import com.solvilix.biz.reading.book.route.JumpToOtherActivitiesRoute;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.checkin.NewsCheckinActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.news.review.AchievementActivity;
import com.solvilix.news.review.ReviewWordActivity;
import com.solvilix.news.review.listener.BookCommentWebListener;
import com.solvilix.news.review.reader.ReaderReviewActivity2;
import com.solvilix.news.review.reader.activity.ReaderAchievementActivity;

import com.solvilix.biz.reading.utils.DeviceUtil;

import event.FinishRequestEvent;
import event.ShareEvent;
import homeevent.SaveProcessEvent;
import events.TopicEvent;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import router.Router;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import nighttheme.NightThemeInflaterFactory;

public class BookReadingActivity extends DictArticleActivity {

    private Subscription mCheckinSubscription;

    /**
     * Uses the same article and paragraph extra keys as newIntentHighlightParagraph. It adds the
     * marked sentence ids as a string array list plus the simple-mode and popular-line flags.
     */
    public static Intent newIntentWithMarkedSentences(
            Context context, String articleId, String paragraphId, ArrayList<String> markedSentenceIds, boolean simpleMode, boolean highlightPopularLines
    ) {
        Intent intent = new Intent(context, BookReadingActivity.class);
        intent.putExtra("extra_article_id", articleId);
        intent.putExtra("extra_paragraph_id", paragraphId);
        intent.putStringArrayListExtra("extra_marked_sentence_id", markedSentenceIds);
        intent.putExtra("extra_simple_mode", simpleMode);
        intent.putExtra("extra_highlight_popular_lines", highlightPopularLines);
        return intent;
    }

    /**
     * Shares the article and paragraph keys with the factory above but carries only the paragraph
     * highlight flag, with no marked sentences.
     */
    public static Intent newIntentHighlightParagraph(Context context, String articleId, String paragraphId, boolean highlightParagraph) {
        Intent intent = new Intent(context, BookReadingActivity.class);
        intent.putExtra("extra_article_id", articleId);
        intent.putExtra("extra_paragraph_id", paragraphId);
        intent.putExtra("extra_highlight_paragraph", highlightParagraph);
        return intent;
    }

    /**
     * Copies the task counters and status and derives checked from the check-in status string.
     * Only an exact "HAVE_CHECKIN" gives true; StringUtils.equals returns false for any other text
     * or a null status instead of throwing.
     */
    private static UserArticleStats toUserArticleStats(DailyTaskRes dayTaskRes, CheckinStatus checkinStatus) {
        UserArticleStats userArticleStats = new UserArticleStats();
        userArticleStats.amount = dayTaskRes.amount;
        userArticleStats.requiredAmount = dayTaskRes.requiredAmount;
        userArticleStats.status = dayTaskRes.status;
        userArticleStats.checked = StringUtils.equals("HAVE_CHECKIN", checkinStatus.status);
        return userArticleStats;
    }

    @Override
    protected void onLinkOpened(String link) {
        startActivity(ReaderAchievementActivity.newIntent(this, link));
    }

    @Override
    protected void onWordSelected(String word) {
        // CLEAR_TOP together with SINGLE_TOP lets Android reuse a matching activity already in the
        // task. The activities above it are cleared and it receives the new intent instead of a
        // second copy being stacked.
        LauncherHelper.INSTANCE.launchBookReading(this, word, "", null, false, false, false, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onReviewPageOpened(ReviewPageData data) {
        // The book id is formatted into the comment page address. The page is opened with
        // showCheckInDialog set to 1 and BookCommentWebListener attached.
        Intent webIntent = new WebIntentBuilder(this)
                .withParam("showCheckInDialog", 1)
                .withListener(BookCommentWebListener.class)
                .withUrl(String.format("https://web.reading.example/reading-next/book-comment/%s?bay_is_oinwv=true&solvilix_immersive_mode=true", data.getBookId()))
                .build();
        startActivity(webIntent);
    }

    @Override
    protected void onMarkedSentenceAction(SettingsContract.Params params) {
        // Forwards the three values of the params object unchanged into a SaveProcessEvent.
        EventReporter.reportEvent(new SaveProcessEvent(params.first, params.second, params.third));
    }

    @Override
    protected void onJumpToOtherActivity(JumpToOtherActivitiesRoute.Data routeData) {
        String readingId = routeData.getArticleId();
        ReviewPageData data = routeData.getReviewPageData();

        // The same serialized review data goes to whichever screen matches the route name. A name
        // other than these three starts nothing.
        if (routeData.getName() == JumpToOtherActivitiesRoute.ActivityName.WORD) {
            startActivity(ReviewWordActivity.createIntent(this, readingId, Model.toJson(data), true, true, data.getTitleCn(), false));
        } else if (routeData.getName() == JumpToOtherActivitiesRoute.ActivityName.ACHIEVEMENT) {
            startActivity(AchievementActivity.createIntentWithGoReview(this, readingId, Model.toJson(data), true, false));
        } else if (routeData.getName() == JumpToOtherActivitiesRoute.ActivityName.READER) {
            startActivity(ReaderReviewActivity2.createIntent(BookReadingActivity.this, Model.toJson(data)));
        }
    }

    @Override
    protected void onBookmarkToggled() {
        EventReporter.reportEvent(new TopicEvent());
    }

    @Override
    protected void onShareRequested() {
        EventReporter.reportEvent(new ShareEvent());
    }

    @Override
    protected void onFinishRequested() {
        EventReporter.reportEvent(new FinishRequestEvent());
    }

    /**
     * Observable.zip emits only after both the task request and the check-in request have each
     * produced a value, combining them through toUserArticleStats. The work runs on io and the
     * result is delivered on the main thread, so the dialog is created on the UI thread.
     */
    @Override
    protected void onReviewStarted() {
        // Combine today's reading task with the check-in state and offer check-in when not yet done
        mCheckinSubscription = Observable
                .zip(ReadV3ApiService.getInstance().getDailyTaskStatus(), getCheckinStatusObservable(), BookReadingActivity::toUserArticleStats)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<UserArticleStats>() {
                    private void startCheckin() {
                        startActivity(NewsCheckinActivity.createIntent(BookReadingActivity.this));
                    }

                    @Override
                    public void onSuccess(UserArticleStats stats) {
                        // No prompt appears once check-in is done. The isFinishing guard also
                        // avoids attaching a dialog to an activity that is already closing when
                        // the network reply arrives.
                        if (!stats.checked && !isFinishing()) {
                            // The dialog gets the done and required counts and a flag that is true
                            // only for task status 1. Its callback opens the check-in screen.
                            CheckinDialog.showCheckinDialog(BookReadingActivity.this, false, stats.amount, stats.requiredAmount, stats.status == 1, () -> startCheckin());
                        }
                    }
                }));
    }

    @Override
    protected boolean isNightModeEnable() {
        return true;
    }

    public Observable<CheckinStatus> getCheckinStatusObservable() {
        // The check-in service is looked up through the router on every call rather than being
        // cached.
        return Router.getInstance().getService(CheckinService.class).getCheckinStatus(this);
    }

    @Override
    public Resources getResources() {
        return ActivityUiHelper.INSTANCE.wrapResources(super.getResources(), getApplication());
    }

    @Override
    protected void initNightMode() {
        if (ThemeUtils.isNightMode()) {
            // The night inflater factory is installed only while night mode is on. updateTheme
            // runs in both cases.
            LayoutInflaterCompat.setFactory2(getLayoutInflater(), new NightThemeInflaterFactory());
        }
        ThemeUtils.updateTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so night mode is initialised before the superclass sets up
        // the screen.
        NightMode.init();
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while pad devices keep their normal rotation.
        if (!DeviceUtil.INSTANCE.isPadDevice(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // The field is still null if onReviewStarted never ran, hence the check. Unsubscribing
        // stops a late reply from showing a dialog on a destroyed activity.
        if (mCheckinSubscription != null) {
            mCheckinSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Padding is recomputed on every resume because multi-window mode can change while the
        // activity is paused.
        ActivityUiHelper.INSTANCE.applyContentPadding(this, isInMultiWindowMode());
    }

}
