/*
 * Lists the user's new words for the day page by page, asking the server for each page index and
 * appending rows through StudyWordsAdapter. A page with fewer than 10 entries counts as the last
 * one, and only then are a skip row and, for status 0, a finish row added after the words. Word
 * taps open the detail screen, image taps play the word's media with a frame animation, and the
 * finish button submits the time on screen, counted by a TimeKeeper between resume and pause or
 * stop, with the userDate of the first page. Deletion events remove the matching row and close the
 * screen once no word row remains.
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

public class StudyThirdActivity extends NewsActivity {
  private final PagedLoader<UserDailyWordsRes> loader =
      new PagedLoader<UserDailyWordsRes>() {
        @Override
        protected Observable<UserDailyWordsRes> requestPage(int pageIndex) {
          // The loader's page index is passed through, with the "new" word type, so each load
          // fetches a different page.
          return ReadV3ApiService.getInstance().getUserDailyWords("new", pageIndex);
        }

        @Override
        protected void onLoadMore(UserDailyWordsRes res) { // loadMore!!
          // New rows go after the earlier pages; the footer is appended only after the last page,
          // so it stays at the end.
          List<ListItem> itemList = buildItems(res);
          adapter.addItems(itemList);

          if (isEmpty(res)) {
            addFooterItems(res);
          }
        }

        @Override
        protected void onRefresh(UserDailyWordsRes res) { // refresh!
          // userDate comes from the refresh page only; later pages do not change it.
          userDate = res.userDate;
          List<ListItem> itemList = buildItems(res);
          adapter.setItems(itemList);
          // A first page with fewer than 10 words is also the last, so the footer follows at once;
          // 4 words give 4 word rows plus a skip row, and a finish row too when status is 0.
          if (isEmpty(res)) {
            addFooterItems(res);
          }
        }

        @Override
        protected boolean isEmpty(UserDailyWordsRes res) {
          // Needs a non-null response; a null object list counts as the end, and a page of exactly
          // 10 entries does not.
          List<VocabularyInfo> list = res.objects;
          return list == null || list.size() < 10;
        }
      };
  private StudyWordsAdapter adapter;
  private FrameAnimator audioController;
  private AudioPlayer timer;
  /**
   * Adapter position of the last word opened from this screen, or -1 after opening the word list;
   * removeWord tries it before scanning.
   */
  private int clickedPosition = -1;
  /**
   * Taken from the first page and passed back unchanged on submission.
   */
  private String userDate;
  /**
   * Counts time on screen under the "review_time" key; cleared and started in onCreate, started in
   * onResume, stopped in onPause, onStop and before submitting.
   */
  private TimeKeeper studyTimer;

  public static Intent createIntent(Context context) {
    return new Intent(context, StudyThirdActivity.class);
  }

  /**
   * Removes the first word row whose vocabularyId matches, trying clickedPosition before a full
   * scan; no match leaves the list as it was. Neighbours are read before removal, so once the
   * footer is loaded the last word's next row is the skip row, which is not a word row, and
   * removing the only remaining word closes the screen.
   */
  private void removeWord(String vocabularyId) {
    // remove vocab from list
    List<ListItem> itemList = adapter.getItems();
    int position = -1;
    ListItem prev = null;
    ListItem next = null;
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

    // Skip and finish rows do not count as remaining content; only word rows do.
    if (prev instanceof ReviewWordRenderer.ReviewWordData ||
        next instanceof ReviewWordRenderer.ReviewWordData) { // has more items
      adapter.notifyItemRemoved(position);
    } else {
      finish(); // all gone
    }
  }

  /**
   * Only word rows, one per entry in response order; the footer is added separately by
   * addFooterItems so that it comes after the last page only. A null response or object list gives
   * an empty list.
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
    }
    return itemList;
  }

  /**
   * Appends the skip row, then the finish row only for status 0; res must be non-null because
   * status is read directly.
   */
  private void addFooterItems(UserDailyWordsRes res) {
    List<ListItem> itemList = new ArrayList<>();
    itemList.add(new ListItem(StudyWordsAdapter.TYPE_SKIP));
    if (res.status == 0) {
      itemList.add(new ListItem(StudyWordsAdapter.TYPE_FINISH));
    }
    adapter.addItems(itemList);
  }

  /**
   * An empty id or URL list plays nothing. Otherwise the animator is reset and bound to the tapped
   * image, and the URLs play through the AudioPlayer, cached under StorageUtils.getDirPath(1) in a
   * file named by the MD5 of the screen-sized image URL, so the same word and screen size share
   * one file.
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
   * Stops the timer before reading it and sends whole seconds, e.g. 62,900 ms becomes 62, with the
   * "new" type. Success reports StudyCompleteEvent(2) and closes the screen; failure hides the
   * dialog, shows the error text and keeps the screen open.
   */
  private void submitReview() {
    showProgressDialog();
    studyTimer.stop();
    long ms = studyTimer.loadUsedTime();
    ReadV3ApiService.getInstance()
        .postWordsReview("new", ms / 1000, userDate)
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(SBRespController.create(null, new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement res) {
            EventReporter.reportEvent(new StudyCompleteEvent(2));
            dismissProgressDialog();
            StudyThirdActivity.this.finish();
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
    // Shares the review screen's layout, so the same rv_content list and white toolbar are used.
    setContentView(R.layout.activity_study_first);
    LoadingRecyclerView recyclerView = findViewById(R.id.rv_content);
    recyclerView.setListener(loader);
    adapter = new StudyWordsAdapter(this);
    recyclerView.setAdapter(adapter);
    adapter.setListener(new StudyWordsAdapter.StudyActionListener() {
      @Override
      public void onWordClick(int pos, String vocabId) {
        clickedPosition = pos;
        // Uses the plain detail factory, while the review screen uses a variant with an extra
        // flag.
        startActivity(VocabularyDetailActivity.newIntent(
            StudyThirdActivity.this,
            vocabId));
        TrackHelper.getInstance().trackWordListDetailClick("今日收获页", "");
      }

      @Override
      public void onImageClick(ImageView imageView, String imgId, List<String> urlList) {
        loadWordImage(imageView, imgId, urlList);
        TrackHelper.getInstance().trackWordListPronounceClick("今日收获页", "单词");
      }

      @Override
      public void onWordListClick() {
        // Set to -1 because a deletion from the word list has no row position here, so removeWord
        // falls back to scanning.
        clickedPosition = -1;
        startActivity(VocabularyListActivity.createIntent(StudyThirdActivity.this));
      }

      @Override
      public void onTipClick() {
        TrackHelper.getInstance().trackWordListMaskClick("今日收获页", "");
      }

      @Override
      public void onFinishButtonClick() {
        submitReview();
      }

      @Override public void onItemClick(int position) {

      }
    });
    // The animator works on whichever image loadWordImage assigns; the listener below starts it on
    // playback start and returns it to the normal drawable on finish, pause or error.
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
    TrackHelper.getInstance().trackShelfGainTodayPv();
  }

  @Override
  protected void onDestroy() {
    EventReporter.reportLog(this);
    loader.release();
    super.onDestroy();
  }

  /**
   * Removes the deleted word's row and then sends the read-plan refresh action as a local
   * broadcast within this app.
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
    studyTimer.start();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stopping on pause as well as on stop keeps time out of the count whenever the screen leaves
    // the foreground, even if it stays partly visible.
    studyTimer.stop();
  }

  @Override
  protected void onStop() {
    super.onStop();
    studyTimer.stop();
  }
}
