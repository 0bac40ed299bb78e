/*
 * Shows a reader's result for one article and plays back the recorded sentences. onCreate reads
 * the UserRecordResult passed by createIntent and fills in the titles, counts and avatar. It then
 * creates the player and state layout, and loadRecords turns the fetched sentence records into
 * audioList. Tapping the avatar goes through togglePlayback, while playerListener updates the
 * status icon, the loading animation and currentPosition. Pause and destroy stop and release the
 * player.
 */
package com.solvilix.news.article.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.article.read.model.UserRecordInfo;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.article.read.select.ReadSelectActivity;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.misc.image.ImageLoader;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import app.media2.Md5Util;
import app.font.FontLoader;
import loading.LoadingStateHelper;
import loading.OnHandleFailureListener;
import app.zennorex.AudioItem;
import app.zennorex.ZennoRex;
import app.zennorex.NoOpPlaybackCallback;
import recording.RecordFiles;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;
import logging.Logger;
import span.util.TypefaceSpanFactory;
import tracking.TrackHelper;

public class ReadResultActivity extends NewsActivity {

  /**
   * onCreate reads both extras back by these keys, and a null result makes the screen close at
   * once.
   */
  public static Intent createIntent(Context context, boolean fromRecord, UserRecordResult result) {
    Intent intent = new Intent(context, ReadResultActivity.class);
    intent.putExtra("extra_result_data", result);
    intent.putExtra("extra_from", fromRecord);
    return intent;
  }

  /**
   * Only passed on to ReadSelectActivity and to tracking when the user records again.
   */
  private boolean fromRecord = false;
  private ZennoRex player;
  private String articleId;
  /**
   * Rebuilt on each successful load with one item per returned record in server order, so item
   * indexes match record positions.
   */
  private List<AudioItem> audioList = new ArrayList<>();
  /**
   * Set from the last prepared item and reset to -1 when the queue ends; togglePlayback hands it
   * to playNext after completion.
   */
  private int currentPosition = 0;
  private Typeface typeface;

  private TextView sentenceAmountView;
  private TextView usedTimeView;
  private ImageView statusIcon;
  private LottieAnimationView loadingView;
  private LoadingStateHelper stateLayout;

  private int textColor;

  @SuppressLint("DefaultLocale")
  private SpannableString sentenceAmountSpan(int count) {
    int size = String.valueOf(count).length();
    SpannableString amount = new SpannableString(String.format("%d 句", count));
    RelativeSizeSpan resultSpan = new RelativeSizeSpan(2.33f);
    amount.setSpan(resultSpan, 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    amount.setSpan(new ForegroundColorSpan(textColor), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      amount.setSpan(TypefaceSpanFactory.create(typeface), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      sentenceAmountView.setTypeface(typeface);
    }
    return amount;
  }

  @SuppressLint("DefaultLocale")
  private SpannableString usedTimeSpan(int totalSeconds) {
    int minute = totalSeconds / 60;
    int second = totalSeconds % 60;
    int minuteLength = String.valueOf(minute).length();
    int secondLength = String.valueOf(second).length();
    SpannableString usedTime = new SpannableString(String.format("%d 分%d 秒", minute, second));

    RelativeSizeSpan minuteSpan = new RelativeSizeSpan(2.33f);
    usedTime.setSpan(minuteSpan, 0, minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    RelativeSizeSpan secondSpan = new RelativeSizeSpan(2.33f);
    // seconds start after the minute digits, the space and the "分" character
    int position = minuteLength + 2;
    usedTime.setSpan(secondSpan, position, position + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    usedTime.setSpan(new ForegroundColorSpan(textColor), 0, minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    usedTime.setSpan(new ForegroundColorSpan(textColor), position, position + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      usedTime.setSpan(TypefaceSpanFactory.create(typeface), 0, minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      usedTime.setSpan(TypefaceSpanFactory.create(typeface), position, position + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      usedTimeView.setTypeface(typeface);
    }
    return usedTime;
  }

  /**
   * Fetches off the main thread and handles the reply on it. The subscription ends when the
   * activity is destroyed, and the failure listener calls this again to retry.
   */
  private void loadRecords(String articleId) {
    stateLayout.showLoading();
    NewsApiService.getInstance(this)
        .fetchUserSpeakSentences(articleId)
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<List<UserRecordInfo>>() {
          @Override
          public void onSuccess(List<UserRecordInfo> data) {
            stateLayout.showContent();
            // Clearing first keeps a reload from appending duplicates to the old items.
            audioList.clear();
            for (UserRecordInfo info : data) {
              String fileName = RecordFiles.recordName(info.articleId, info.paragraphId, info.sentenceId);
              // The key combines the storage directory with the MD5 of a file name built from the
              // article, paragraph and sentence ids, so the same ids give the same key.
              AudioItem.Builder builder = new AudioItem.Builder()
                  .setUniqueKeys(StorageUtils.getStorageDir(1), Md5Util.md5(fileName));
              // Records without an audio URL still get an item, which keeps indexes aligned with
              // the records.
              if (!TextUtils.isEmpty(info.audioUrl)) {
                builder.addUrl(info.audioUrl);
              }
              audioList.add(builder.buildAsync());
            }
          }

          @Override
          public void onFailure(RespException e) {
            stateLayout.showError();
            // The base activity handles common errors, and only the rest are shown as a toast.
            if (!handleCommonException(e)) {
              showToast(e.getMessage());
            }
          }
        });
  }

  /**
   * The pause icon shows once an item is prepared or started, and the start icon shows once the
   * queue ends.
   */
  private NoOpPlaybackCallback playerListener = new NoOpPlaybackCallback() {
    @Override
    public void onBuffering(boolean buffering) {
      statusIcon.setVisibility(View.GONE);
      loadingView.setVisibility(View.VISIBLE);
      loadingView.playAnimation();
    }

    @Override
    public void onItemPrepared(AudioItem item) {
      currentPosition = item.getIndex();
      statusIcon.setVisibility(View.VISIBLE);
      statusIcon.setImageResource(R.drawable.icon_read_record_result_pause_audio);
      if (loadingView.isAnimating()) {
        loadingView.cancelAnimation();
      }
      loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onItemStarted(AudioItem item) {
      loadingView.setVisibility(View.GONE);
      statusIcon.setVisibility(View.VISIBLE);
      statusIcon.setImageResource(R.drawable.icon_read_record_result_pause_audio);
    }

    @Override
    public void onQueueEnd() {
      currentPosition = -1;
      loadingView.setVisibility(View.GONE);
      statusIcon.setVisibility(View.VISIBLE);
      statusIcon.setImageResource(R.drawable.icon_read_record_result_start_audio);

    }
  };

  /**
   * Picks one action per tap, checked in this order: playing stops, buffering or paused resumes,
   * completed continues through playNext from currentPosition, and any other state starts
   * audioList at index 0.
   */
  private void togglePlayback() {
    if (player.isPlaying()) {
      player.stop();
    } else if (player.isBuffering() || player.isPaused()) {
      //continued status
      player.resume();
    } else if (player.isCompleted()) {
      Logger.debug("ReadResultActivity", "media player is ended");
      player.playNext(audioList, currentPosition, playerListener);
    } else {
      player.playOnly(audioList, 0, playerListener);
    }
  }

  @Override
  protected Toolbar findToolbarById() {
    return findViewById(R.id.toolbar_white);
  }

  @Override
  public void onBackPressed() {
    // The clear-top and single-top flags reuse an existing article screen in the task and remove
    // the screens above it, then super finishes this one.
    Intent intent = NewsArticleWebActivity.createIntent(this, articleId);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_read_result);
    Typeface englishTypeface = FontLoader.loadFont(this, R.font.source_serif_pro_bold);
    typeface = FontLoader.loadFont(this, R.font.cabin_medium);
    textColor = ContextCompat.getColor(this, R.color.color_212121);
    ImageLoader loader = new ImageLoader(this);
    UserRecordResult info = null;
    Intent intent = getIntent();
    if (intent != null) {
      info = intent.getParcelableExtra("extra_result_data");
      fromRecord = intent.getBooleanExtra("extra_from", false);
    }
    // Without result data the screen closes and player stays null, which is why onPause and
    // onDestroy check it.
    if (info == null) {
      showToast("数据非法，请联系管理员");
      finish();
      return;
    }
    articleId = info.articleId;
    TextView enTitle = findViewById(R.id.tv_title_en);
    enTitle.setTypeface(englishTypeface);
    TextView cnTitle = findViewById(R.id.tv_title_cn);
    sentenceAmountView = findViewById(R.id.tv_record_sentence_amount);
    usedTimeView = findViewById(R.id.tv_record_used_time);
    ImageView avatarView = findViewById(R.id.iv_avatar);
    statusIcon = findViewById(R.id.iv_user_record_status);
    loadingView = findViewById(R.id.loading_view);
    loadingView.setAnimation(R.raw.loading);
    loadingView.setVisibility(View.GONE);
    loadingView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        player.stop();
      }
    });

    avatarView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        togglePlayback();
      }
    });

    // Opens sentence selection for this article with the same flags as back and reports the click
    // to tracking.
    findViewById(R.id.tv_record_again).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = ReadSelectActivity.createIntent(ReadResultActivity.this, articleId, fromRecord);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        TrackHelper.getInstance().trackSpeakAgainClick(fromRecord);
      }
    });

    enTitle.setText(info.articleInfo.titleEn);
    cnTitle.setText(info.articleInfo.titleCn);
    // Runs after the count views are found, because the span builders may set the typeface on
    // them.
    SpannableString sentenceAmount = sentenceAmountSpan(info.sentenceAmount);
    sentenceAmountView.setText(sentenceAmount);
    SpannableString usedTime = usedTimeSpan(info.usedTime);
    usedTimeView.setText(usedTime);
    loader.loadUrl(info.userInfo.avatarUrl).placeholder(R.drawable.icon_avatar).into(avatarView);

    player = new ZennoRex(this);
    stateLayout = LoadingStateHelper.create(this);
    stateLayout.setFailureListener(new OnHandleFailureListener() {
      @Override
      public void onHandleFailure() {
        loadRecords(articleId);
      }
    });
    loadRecords(articleId);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Playback is halted before the player is released.
    if (player != null) {
      player.halt();
      player.release();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (player != null) {
      player.stop();
    }
  }
}
