/*
 * Review screen that loads the user's daily review words in one request and lists them through
 * StudyWordsAdapter, followed by a TYPE_EMPTY row and, when the response status is 0, a finish
 * row. Adapter callbacks open word details or the word list, play a word's media with a frame
 * animation on the tapped image, and submit the review. A TimeKeeper counts time while the screen
 * is resumed, and submitReview sends it in seconds with the userDate from the last refresh.
 * Deletion events from other screens remove the matching word row and close the screen once no
 * word row remains.
 */
package com.solvilix.news.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyInfo;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.ImageUrlUtils;
import com.solvilix.biz.common.utils.ScreenUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.UserDailyWordsRes;
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.ActivityEvent;

import app.analytics2.EventReporter;
import app.common.ui.ErrorUtils;
import app.media.MediaSource;
import app.media2.Md5Util;
import paging.PagedLoader;
import app.player2.AudioPlayer;
import app.schedule.MainThreadSchedulers;
import animation.FrameAnimator;
import reading.floating.TimeKeeper;
import tracking.TrackHelper;
import app.events.VocabularyDeletedEvent;
import studyevent.StudyCompleteEvent;
import news.study.review.ReviewWordRenderer;
import recycler.ListItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class StudyFirstActivity extends NewsActivity {

  private PagedLoader<UserDailyWordsRes> loader = new PagedLoader<UserDailyWordsRes>() {
    @Override
    protected Observable<UserDailyWordsRes> requestPage(int pageIndex) {
      // The page index is ignored and page 1 is always requested. Since isEmpty is always true,
      // one page makes up the whole list.
      return ReadV3ApiService.getInstance().getUserDailyWords("review", 1);
    }

    @Override
    protected void onLoadMore(UserDailyWordsRes model) { // loadMore!!
    }

    @Override
    protected void onRefresh(UserDailyWordsRes model) { // refresh!
      // userDate is set only here, so a submission made before any refresh arrives passes null.
      userDate = model.userDate;
      List<ListItem> itemList = buildItems(model);
      // Replaces the whole list; StudyWordsAdapter.setItems also clears the selected-id set.
      adapter.setItems(itemList);
    }

    @Override
    protected boolean isEmpty(UserDailyWordsRes res) {
      return true;
    }
  };
  private StudyWordsAdapter adapter;
  private FrameAnimator audioController;
  private AudioPlayer timer;
  /**
   * Adapter position of the last word opened from this screen, or -1; removeWord checks it before
   * scanning the list.
   */
  private int clickedPosition = -1;
  /**
   * Date string from the last refreshed response, sent back unchanged when the review is
   * submitted.
   */
  private String userDate;
  /**
   * Counts time on screen under the "review_time" key; cleared and started in onCreate, started
   * again in onResume, stopped in onStop and before submitting.
   */
  private TimeKeeper studyTimer;

  public static Intent createIntent(Context context) {
    return new Intent(context, StudyFirstActivity.class);
  }

  /**
   * Finds the word row whose vocabularyId matches, first at clickedPosition and otherwise by
   * scanning from the top; an id that matches no row returns with the list unchanged. The
   * neighbours are read before removal, so they are the rows on either side of the removed word.
   * With rows [W1, W2, empty, finish], removing W2 at 1 finds W1 before it, so only the removal is
   * notified.
   */
  private void removeWord(String vocabularyId) {
    // remove vocab from list
    List<ListItem> itemList = adapter.getItems();
    int position = -1;
    ListItem prev = null;
    ListItem next = null;
    // The size check guards against a position left over from a list that has since become
    // shorter.
    if (clickedPosition != -1 && clickedPosition < itemList.size()) { // check last
      ListItem item = itemList.get(clickedPosition);
      if (item instanceof ReviewWordRenderer.ReviewWordData
          && TextUtils.equals(
          ((ReviewWordRenderer.ReviewWordData) item).vocabularyInfo.vocabulary.vocabularyId,
          vocabularyId)) {
        position = clickedPosition;
        prev = adapter.getItem(position - 1);
        next = adapter.getItem(position + 1);
        itemList.remove(position);
      }
    }
    // check all
    if (position == -1) {
      // The scan stops at the first match, so only one row is removed per event.
      for (int i = 0; i < itemList.size(); i++) {
        ListItem item = itemList.get(i);
        if (item instanceof ReviewWordRenderer.ReviewWordData
            && TextUtils.equals(
            ((ReviewWordRenderer.ReviewWordData) item).vocabularyInfo.vocabulary.vocabularyId,
            vocabularyId)) {
          position = i;
          prev = adapter.getItem(position - 1);
          next = adapter.getItem(position + 1);
          itemList.remove(i);
          break;
        }
      }
    }
    if (position == -1) { // check failed :()
      return;
    }

    // Only word rows count; the TYPE_EMPTY and finish rows next to the removed word do not keep
    // the screen open.
    if (prev instanceof ReviewWordRenderer.ReviewWordData ||
        next instanceof ReviewWordRenderer.ReviewWordData) { // has more items
      adapter.notifyItemRemoved(position);
    } else {
      finish(); // all gone
    }
  }

  /**
   * One word row per entry in response order, then the TYPE_EMPTY row, then a finish row only for
   * status 0; a null response or null object list gives an empty list with neither extra row.
   * Three words with status 0 give [word, word, word, empty, finish].
   */
  private List<ListItem> buildItems(UserDailyWordsRes res) {
    List<ListItem> itemList = new ArrayList<>();
    if (res != null && res.objects != null) {
      for (VocabularyInfo vocabularyInfo : res.objects) {
        ReviewWordRenderer.ReviewWordData wordData =
            new ReviewWordRenderer.ReviewWordData(StudyWordsAdapter.TYPE_WORD);
        wordData.vocabularyInfo = vocabularyInfo;
        itemList.add(wordData);
      }
      itemList.add(new ListItem(StudyWordsAdapter.TYPE_EMPTY));
      if (res.status == 0) {
        itemList.add(new ListItem(StudyWordsAdapter.TYPE_FINISH));
      }
    }
    return itemList;
  }

  /**
   * Returns without playing when the id or the URL list is empty. Otherwise it resets the
   * animator, points it at the tapped image and plays the URLs through the AudioPlayer, cached
   * under StorageUtils.getDirPath(1) with a file name from the MD5 of the screen-sized URL, so the
   * same id and screen size reuse the same file.
   */
  private void loadWordImage(ImageView imageTarget, String imgUrl, List<String> urls) {
    if (TextUtils.isEmpty(imgUrl) || urls == null || urls.isEmpty()) {
      return;
    }

    audioController.showNormalDrawable();
    audioController.setImageView(imageTarget);
    String key = ImageUrlUtils.buildUrl(imgUrl, ScreenUtils.getScreenSize(this));
    String filePath = StorageUtils.getDirPath(1);
    MediaSource mediaSource =
        new MediaSource.Builder().addUris(urls).setUnique(filePath, Md5Util.md5(key)).build();
    timer.play(mediaSource);
  }

  /**
   * The timer is stopped before reading it, and milliseconds are cut to whole seconds, e.g. 95,400
   * ms is sent as 95. Success reports StudyCompleteEvent(1) and closes the screen; failure hides
   * the dialog and shows the error message but keeps the screen open.
   */
  private void submitReview() {
    showProgressDialog();
    studyTimer.stop();
    long ms = studyTimer.loadUsedTime();
    ReadV3ApiService.getInstance()
        .postWordsReview("review", ms / 1000, userDate)
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(SBRespController.create(null, new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement res) {
            EventReporter.reportEvent(new StudyCompleteEvent(1));
            dismissProgressDialog();
            StudyFirstActivity.this.finish();
          }

          @Override
          public void onFailure(Throwable error) {
            dismissProgressDialog();
            showToast(ErrorUtils.getErrorMessage(error));
          }
        }));
  }

  @Override
  protected Toolbar findToolbarById() {
    return findViewById(R.id.toolbar_white);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_study_first);
    LoadingRecyclerView recyclerView = findViewById(R.id.rv_content);
    recyclerView.setListener(loader);
    adapter = new StudyWordsAdapter(this);
    recyclerView.setAdapter(adapter);
    adapter.setListener(new StudyWordsAdapter.StudyActionListener() {
      @Override
      public void onWordClick(int pos, String vocabId) {
        // Stored so removeWord can go straight to this row if the opened detail screen deletes the
        // word.
        clickedPosition = pos;
        startActivity(VocabularyDetailActivity.newIntentHideDeleteMenu(
            StudyFirstActivity.this,
            vocabId, true));
        TrackHelper.getInstance().trackWordListDetailClick("复习巩固页", "");
      }

      @Override
      public void onImageClick(ImageView imageView, String imgId, List<String> urlList) {
        loadWordImage(imageView, imgId, urlList);
        TrackHelper.getInstance().trackWordListPronounceClick("复习巩固页", "单词");
      }

      @Override
      public void onWordListClick() {
        // Reset because a deletion made from the word list has no known row here, so removeWord
        // must scan.
        clickedPosition = -1;
        startActivity(VocabularyListActivity.createIntent(StudyFirstActivity.this));
      }

      @Override
      public void onTipClick() {
        TrackHelper.getInstance().trackWordListMaskClick("复习巩固页", "");
      }

      @Override
      public void onFinishButtonClick() {
        submitReview();
      }

      @Override public void onItemClick(int position) {

      }
    });
    // The animator works on whichever image loadWordImage assigns; the listener below starts it
    // when playback starts and restores the normal drawable on finish, pause or error.
    audioController =
        new FrameAnimator(this, R.drawable.icon_desk_study_audio, R.drawable.icon_desk_study_audio_3);
    timer = new AudioPlayer(this);
    timer.setListener(new AudioPlayer.PlayerListener() {
      @Override
      public void onStart() {
        audioController.playAnimation();
      }

      @Override
      public void onProgress(long position, long duration) {

      }

      @Override
      public void onFinish() {
        audioController.showNormalDrawable();
      }

      @Override
      public void onPause() {
        audioController.showNormalDrawable();
      }

      @Override
      public void onError() {
        audioController.showNormalDrawable();
      }
    });
    // Registration lets onEventMainThread receive VocabularyDeletedEvent. It is undone in onDestroy.
    EventReporter.reportCrash(this);
    recyclerView.refresh();
    studyTimer = new TimeKeeper(this, "review_time");
    studyTimer.clear();
    studyTimer.start();
    TrackHelper.getInstance().trackShelfReviewPv();
  }

  @Override
  protected void onDestroy() {
    EventReporter.reportLog(this);
    loader.release();
    super.onDestroy();
  }

  /**
   * Removes the deleted word's row, then sends the read-plan refresh action as a local broadcast
   * within this app.
   */
  public void onEventMainThread(VocabularyDeletedEvent deleteEvent) {
    if (deleteEvent != null) {
      removeWord(deleteEvent.vocabId);
      LocalBroadcastManager.getInstance(this)
          .sendBroadcast(new Intent("com.solvilix.action_refresh_desk_read_plan"));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Timing restarts each time the screen comes back; since onStop halts it, time spent on
    // screens opened from here, such as word details, is not counted.
    studyTimer.start();
  }

  @Override
  protected void onStop() {
    super.onStop();
    studyTimer.stop();
  }
}
