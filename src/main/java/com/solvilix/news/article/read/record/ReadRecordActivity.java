/*
 * Lets the user record a spoken take of each sentence of an article, play takes back, upload them
 * and then submit the whole article. onCreate reads the sentence list from the Intent, buildItems
 * turns it into adapter rows, and uploadPendingAudio re-sends any take whose local file still
 * exists. A record click passes the RECORD_AUDIO permission check and reaches startRecording,
 * whose RecordController callbacks drive the row state, a countdown that stops recording at the
 * time limit, and submitSpeakSentence, which gets an upload token, uploads the file and posts the
 * sentence. Row positions are adapter positions, so every row callback indexes the list buildItems
 * built, and one MediaPlayer is shared by take playback and the finish tip.
 */
package com.solvilix.news.article.read.record;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.read.ReadBaseActivity;
import com.solvilix.news.article.read.ReadResultActivity;
import com.solvilix.news.article.read.model.UserRecordInfo;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.article.read.vm.NoteRecord;
import com.solvilix.news.article.read.vm.SentenceRecord;
import com.solvilix.news.article.read.vm.UserRecord;
import com.solvilix.news.common.DialogUtils;
import com.solvilix.news.common.MediaPlayerFactory;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.model.PostUserSpeakSentenceReq;
import com.solvilix.tools.media.MediaPlayer;
import com.trello.rxlifecycle.ActivityEvent;

import app.analytics2.EventReporter;
import app.media.MediaSource;
import app.media.NullPlaybackListener;
import app.media2.Md5Util;
import app.schedule.MainThreadSchedulers;
import app.widget.util.CountDownHelper;
import app.widget.util.MediaFileUtils;

import rx.functions.Func1;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import readevent.NewsReadRecordCompleteEvent;

import recording.RecordFiles;

import readrecord.FinishButtonHolder;
import readrecord.RecordSentenceHolder;

import recycler.ListItem;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import upload.LogUploader;

public class ReadRecordActivity extends ReadBaseActivity {

    private static final String TAG = "ReadRecordActivity";

    /**
     * Created in onCreate and released in onDestroy; its isRecording() is what the click handlers
     * check before starting, stopping or cancelling.
     */
    private RecordController recordController;
    /**
     * One player for both take playback and the finish tip; each play installs its own listener
     * and replaces the previous one, so only the latest source's events reach the rows.
     */
    private MediaPlayer player;
    /**
     * Recreated on each recording start and cancelled on end, cancel or error, so at most one
     * countdown is live; when it finishes it stops a recording still in progress.
     */
    private CountDownHelper countdownTimer;
    private RecordAdapter adapter;
    /**
     * Adapter position of the expanded row. Dividers count, so with sentences A and B in one
     * paragraph and C in the next, C is at 3. Starts at 0, the first sentence.
     */
    private int selectedIndex = 0;

    /**
     * Filled by buildItems with one NoteRecord per take whose file exists, its fields reused: type
     * holds the adapter position, remark the path, title, content and author the article,
     * paragraph and sentence ids, createTime the duration in ms.
     */
    private List<NoteRecord> uploadItems = new ArrayList<>();
    /**
     * True only between the finish tip's onPrepared and onStart; the click handlers treat the
     * player as idle while it is set.
     */
    private boolean isTipPlaying;
    /**
     * Paths whose upload succeeded; onDestroy deletes these files, so a take that never uploaded
     * stays on disk.
     */
    private Set<String> recordedFilePaths = new HashSet<>();
    private String articleId = "";
    private boolean isFromSource = false;
    /**
     * Sentence position waiting on the permission result; -1 means none is waiting.
     */
    private int pendingRecordPos = -1;

    /**
     * Records at once when RECORD_AUDIO is granted; otherwise parks pos in pendingRecordPos and
     * shows an explanation dialog whose confirm action requests the permission, after which
     * onRequestPermissionsResult resumes the recording.
     */
    private void checkPermissionAndRecord(int pos) {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            startRecording(pos);
        } else {
            pendingRecordPos = pos;
            DialogUtils.showMessageDialog(this, R.string.permission_desc_record_audio, () -> {
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                // Request code 17 must match the case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, 17);
                return null;
            });
        }
    }

    /**
     * Stores the uploaded take on the row's UserRecord and redraws it. Path and URL are replaced
     * together when at least one is non-empty, so a null URL also clears an earlier one; when both
     * are empty only the redraw happens. pos must be a sentence row or the cast fails.
     */
    private void updateRecordAudio(int pos, String filePath, String audioUrl) {
        RecordSentenceHolder.RecordSentenceState item = (RecordSentenceHolder.RecordSentenceState) adapter.getItem(pos);
        UserRecord record = item.sentence.userRecord;
        if (!TextUtils.isEmpty(filePath) || !TextUtils.isEmpty(audioUrl)) {
            record.audioFilePath = filePath;
            record.audioUrl = audioUrl;
        }
        adapter.notifyItemChanged(pos);
    }

    /**
     * Uploads one take and posts it for the sentence: fetchTokenAndUpload yields the storage key,
     * which is posted with the duration in whole seconds, truncated (2750 ms becomes 2). Work runs
     * on the io scheduler, results arrive on the main thread, and the subscription ends at
     * DESTROY. Serves both fresh recordings and the pending uploads queued by buildItems.
     */
    private Subscription submitSpeakSentence(int pos, final String filePath, String articleId, String paragraphId, String sentenceId, final long durationMs) {
        return fetchTokenAndUpload(filePath)
                .flatMap(new Func1<String, Observable<UserRecordInfo>>() {
                    @Override
                    public Observable<UserRecordInfo> call(String audioKey) {
                        return NewsApiService.getInstance(ReadRecordActivity.this)
                                .postUserSpeakSentence(new PostUserSpeakSentenceReq(articleId, paragraphId, sentenceId, audioKey, durationMs / 1000));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserRecordInfo>() {
                    @Override
                    public void onSuccess(UserRecordInfo info) {
                        // Added before the finishing check so the file is still deleted in
                        // onDestroy when the activity is already closing.
                        recordedFilePaths.add(filePath);
                        if (isFinishing()) {
                            return;
                        }

                        updateRecordAudio(pos, filePath, info.audioUrl);
                    }

                    @Override
                    public void onFailure(RespException exception) {
                        if (isFinishing()) {
                            return;
                        }

                        // handleCommonException gets the first chance; only an error it does not
                        // handle shows its message.
                        if (!handleCommonException(exception)) {
                            showToast(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * The token's key is returned only when the upload succeeds. An upload exception is logged and
     * rethrown, so the sentence is not posted.
     */
    private String uploadAudioToAliYun(final MediaToken mediaToken, String filePath) {
        String key = mediaToken.key;
        try {
            AliYunClientUtil.uploadFile(this, mediaToken, filePath);
        } catch (Exception e) {
            logError("uploadAudioToAliYun failed:" + e.getMessage());
            throw new RuntimeException(e);
        }
        return key;
    }

    /**
     * Flattens the sentences into adapter rows: a type-1 sentence row per record, a type-3 divider
     * whenever the paragraph id differs from the previous one (never before the first), and a
     * disabled type-4 finish button at the end. Example: A and B in paragraph p1 and C in p2 give
     * A=0, B=1, divider=2, C=3, finish=4. Also queues each sentence whose audio file exists into
     * uploadItems with its row position.
     */
    private List<ListItem> buildItems(ArrayList<SentenceRecord> sentenceRecord) {
        List<ListItem> result = new ArrayList<>();
        String lastParagraphId = "";
        for (SentenceRecord record : sentenceRecord) {
            if (!TextUtils.isEmpty(lastParagraphId) && !TextUtils.equals(lastParagraphId, record.paragraphId)) {
                result.add(new ListItem(3));
            }
            lastParagraphId = record.paragraphId;

            // Taken before the add, so pos is this row's adapter position.
            int pos = result.size();
            RecordSentenceHolder.RecordSentenceState item = new RecordSentenceHolder.RecordSentenceState(1);
            item.sentence = record;
            item.visible = pos == selectedIndex;
            result.add(item);

            String filePath = record.userRecord.audioFilePath;
            // audioFilePath must be non-null here, since new File(null) throws
            // NullPointerException.
            if (new File(filePath).exists()) {
                NoteRecord uploadItem = new NoteRecord();
                uploadItem.type = pos;
                uploadItem.remark = filePath;
                uploadItem.title = record.articleId;
                uploadItem.content = record.paragraphId;
                uploadItem.author = record.sentenceId;
                // createTime carries the duration in milliseconds, read from the file itself.
                uploadItem.createTime = MediaFileUtils.getAudioDurationMs(filePath);
                uploadItems.add(uploadItem);
            }
        }
        FinishButtonHolder.FinishButtonState finish = new FinishButtonHolder.FinishButtonState(4);
        // Stays disabled until a recording ends in this session; updateFinishButton enables it.
        finish.enabled = false;
        result.add(finish);
        return result;
    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, String article_id, boolean isFromSource, ArrayList<SentenceRecord> sentenceRecords) {
        Intent intent = new Intent(context, ReadRecordActivity.class);
        intent.putExtra("extra_article_id", article_id);
        intent.putExtra("extra_from", isFromSource);
        intent.putParcelableArrayListExtra("extra_sentence_record", sentenceRecords);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK when the user leaves with Back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_record);
        ArrayList<SentenceRecord> sentenceRecord = null;
        //获取Intent载荷
        Intent intent = getIntent();
        if (intent != null) {
            sentenceRecord = intent.getParcelableArrayListExtra("extra_sentence_record");
            articleId = intent.getStringExtra("extra_article_id");
            isFromSource = intent.getBooleanExtra("extra_from", false);
        }
        // Without the sentence list there is nothing to show, so the screen shows a toast and
        // closes.
        if (sentenceRecord == null) {
            showToast("数据缺失！请联系管理员");
            finish();
            return;
        }

        this.recordController = new RecordController(this);
        this.player = MediaPlayerFactory.createMediaPlayer(this);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are off so the many notifyItemChanged calls rebind rows in place
        // without the default cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        this.adapter = new RecordAdapter(this);
        recyclerView.setAdapter(adapter);
        this.adapter.setItemClickListener(new RecordAdapter.RecordAdapterListener() {
            @Override
            public void onItemSelected(int pos) {
                if (selectedIndex == pos) {
                    return;
                }

                int oldSelectedIndex = selectedIndex;
                selectedIndex = pos;

                // A running recording is cancelled and its onRecordCancel callback resets the old
                // row. When only the tip is pending or nothing plays, the old row is reset here;
                // otherwise stopping the player lets the playback listener's onStop reset the row
                // that was playing.
                if (recordController.isRecording()) {
                    recordController.cancelRecording();
                } else if (isTipPlaying || !player.isPlaying()){
                    updateRecordState(oldSelectedIndex, false, false);
                } else {
                    player.stop();
                }

                // updateRecordState recomputes visible from the new selectedIndex, so this call
                // expands the new row.
                updateRecordState(pos, false, false);
            }

            @Override
            public void onFinishClick() {
                submitRecordResults();
            }

            @Override
            public void onRecordClick(int pos, boolean isStart) {
                // The same button toggles: it stops an active recording, or starts one at pos
                // after the permission check.
                if (recordController.isRecording()) {
                    recordController.stopRecording();
                } else {
                    checkPermissionAndRecord(pos);
                }
            }

            @Override
            public void onItemClick(int pos) {
                // A click while a take is playing only stops it. A pending tip does not block the
                // click; the take replaces it.
                if (isTipPlaying || !player.isPlaying()) {
                    isTipPlaying = false;
                } else {
                    player.stop();
                    return;
                }

                // getItem may return null for a position with no row; the cast assumes a sentence
                // row.
                RecordSentenceHolder.RecordSentenceState item = (RecordSentenceHolder.RecordSentenceState) adapter.getItem(pos);
                if (item == null) {
                    return;
                }

                SentenceRecord sentence = item.sentence;
                String uniqueName = RecordFiles.recordName(sentence.articleId, sentence.paragraphId, sentence.sentenceId);
                MediaSource.Builder builder = new MediaSource.Builder();
                UserRecord record = sentence.userRecord;
                // Source order: the local file when it still exists, else the remote URL, cached
                // under the storage path with the MD5 of the sentence's record name as its unique
                // name, else nothing is set and an error is logged.
                if (!TextUtils.isEmpty(record.audioFilePath) && new File(record.audioFilePath).exists()) {
                    builder.setFilePath(record.audioFilePath);
                } else if (!TextUtils.isEmpty(record.audioUrl)) {
                    builder.addUri(record.audioUrl).setUnique(StorageUtils.getStoragePath(1), Md5Util.md5(uniqueName));
                } else {
                    logError("no valid audio!");
                }

                // Each click installs a new listener bound to this pos, so callbacks from an
                // earlier take no longer update its row.
                player.setPlaybackListener(new NullPlaybackListener() {
                    @Override
                    public void onPrepared(MediaSource mediaSource) {
                        // onPrepared marks the row as playing; onStart, onStop and onError clear
                        // it, with onStart skipped while a recording runs.
                        updateRecordState(pos, false, true);
                    }

                    @Override
                    public void onStart(MediaSource mediaSource) {
                        if (recordController.isRecording()) {
                            return;
                        }
                        updateRecordState(pos, false, false);
                    }

                    @Override
                    public void onStop(MediaSource mediaSource) {
                        updateRecordState(pos, false, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateRecordState(pos, false, false);
                    }
                });
                player.play(builder.build());
            }

            public void onItemAction(int newState) {

            }
        });

        // buildItems must run before uploadPendingAudio because it fills uploadItems, and after
        // setItems the queued positions refer to live rows.
        final List<ListItem> items = buildItems(sentenceRecord);
        adapter.setItems(items);
        uploadPendingAudio();
    }

    /**
     * 处理删除录音文件
     */
    private void deleteRecordedFiles() {
        for (String path : recordedFilePaths) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteRecordedFiles();

        // The null checks cover the early finish in onCreate, which returns before the controller
        // and player exist.
        if (recordController != null) {
            // stopRecording comes before release so a recording in progress is ended first.
            recordController.stopRecording();
            recordController.release();
        }

        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * 开始录音
     *
     * @param pos 位置索引
     */
    private void startRecording(final int pos) {
        ListItem item = adapter.getItem(pos);
        // Divider and finish rows are ignored, so such a position never starts the engine.
        if (!(item instanceof RecordSentenceHolder.RecordSentenceState)) {
            return;
        }
        final SentenceRecord sentence = ((RecordSentenceHolder.RecordSentenceState) item).sentence;
        // All callbacks update the row pos captured here, even if the selection moves while
        // recording.
        recordController.startRecording(sentence.content, sentence.articleId, sentence.paragraphId, sentence.sentenceId, new RecordController.RecordCallback() {
            @Override
            public void onRecordEnd(boolean isUserManualStop) {
                log("Record end " + "isUserManualStop:" + isUserManualStop);
                updateRecordState(pos, false, false);
                // Any completed recording enables the finish button, whether the user stopped it
                // or the countdown did.
                updateFinishButton();
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }

            @Override
            public void onRecordCancel() {
                log("Record cancel");
                updateRecordState(pos, false, false);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }

            @Override
            public void onRecordError(String errorTxt) {
                logError("Record end error:" + errorTxt);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }

            @Override
            public void onSaveFileFail(String errorTxt) {
                logError("Record save file fail:" + errorTxt);
            }

            @Override
            public void onRecordStarted(long durationMs) {
                log("Record started " + "durationMs:" + durationMs);
                // A countdown left from an earlier take is cancelled, and any playback is stopped
                // before the row is marked as recording.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                if (player.isPlaying()) {
                    player.stop();
                }

                updateRecordState(pos, true, false);
                // durationMs is the controller's limit, 5000 ms per character; when it runs out,
                // stopRecording ends the take.
                countdownTimer = new CountDownHelper(durationMs);
                countdownTimer.setListener(new CountDownHelper.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        if (recordController.isRecording()) {
                            recordController.stopRecording();
                        }
                    }
                });
                countdownTimer.start();
            }

            @Override
            public void onSaveFileSuccess(final long durationMs, final String absolutePath) {
                // Takes under 500 ms are rejected with a toast: the row keeps its old audio and
                // nothing is uploaded. Example: 480 ms is dropped, 500 ms is kept.
                if (durationMs < 500) {
                    showToast(R.string.read_record_too_short_tip);
                    return;
                }

                // The tip replaces the player's listener, so a take listener installed earlier
                // stops updating rows.
                playFinishTip();
                log("Record save file success" + " absolutePath:" + absolutePath);
                updateRecordState(pos, false, false, absolutePath);
                submitSpeakSentence(pos, absolutePath, sentence.articleId, sentence.paragraphId, sentence.sentenceId, durationMs);
            }
        });
    }

    private Observable<String> fetchTokenAndUpload(final String filePath) {
        return LogUploader.create(this).upload("reading_sentence_speak_audio", "aac")
                .flatMap(new Func1<MediaToken, Observable<String>>() {
                    @Override
                    public Observable<String> call(MediaToken token) {
                        String key = uploadAudioToAliYun(token, filePath);
                        return Observable.just(key);
                    }
                });
    }

    /**
     * The finish button is the last row, as buildItems builds it. It only switches from disabled
     * to enabled, and the row is redrawn only on that change; a null item or one already enabled
     * returns at once.
     */
    private void updateFinishButton() {
        int size = adapter.getItemCount();
        FinishButtonHolder.FinishButtonState item = (FinishButtonHolder.FinishButtonState) adapter.getItem(size - 1);
        if (item == null || item.enabled) {
            return;
        }

        item.enabled = true;
        adapter.notifyItemChanged(size - 1);
    }

    private void updateRecordState(int pos, boolean isRecording, boolean isPlaying) {
        updateRecordState(pos, isRecording, isPlaying, null);
    }

    /**
     * Sets a sentence row's recording and playing flags, recomputes visible from selectedIndex,
     * and stores filePath on its UserRecord when non-empty. pos must be a sentence row, since the
     * cast fails on a divider or the finish button.
     */
    private void updateRecordState(int pos, boolean isRecording, boolean isPlaying, String filePath) {
        RecordSentenceHolder.RecordSentenceState item = (RecordSentenceHolder.RecordSentenceState) adapter.getItem(pos);
        item.recording = isRecording;
        item.playingAudio = isPlaying;
        item.visible = selectedIndex == pos;

        UserRecord record = item.sentence.userRecord;
        if (!TextUtils.isEmpty(filePath)) {
            record.audioFilePath = filePath;
        }
        adapter.notifyItemChanged(pos);
    }

    /**
     * Plays record_finish.wav from assets. isTipPlaying is set on prepare and cleared on start or
     * error, so the click handlers treat the tip as pending only until it actually starts.
     */
    private void playFinishTip() {
        log("start play finish tip!");
        MediaSource tipMediaSource = new MediaSource.Builder()
                .setAssetPath("record_finish.wav")
                .build();

        player.setPlaybackListener(new NullPlaybackListener() {
            @Override
            public void onPrepared(MediaSource mediaSource) {
                isTipPlaying = true;
            }

            @Override
            public void onStart(MediaSource mediaSource) {
                isTipPlaying = false;
            }

            @Override
            public void onError(Throwable e) {
                isTipPlaying = false;
            }
        });

        player.play(tipMediaSource);
    }

    /**
     * 提交所有录音
     */
    private void submitRecordResults() {
        // Posts the article id; on success it opens the result screen with the server's result and
        // reports the completion event, leaving this activity open underneath. Bound to DESTROY
        // like the sentence uploads.
        NewsApiService.getInstance(this).postUserSpeakArticles(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserRecordResult>() {
                    @Override
                    public void onSuccess(UserRecordResult userRecordResult) {
                        startActivity(ReadResultActivity.createIntent(ReadRecordActivity.this, isFromSource, userRecordResult));
                        EventReporter.reportEvent(new NewsReadRecordCompleteEvent());
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Each item starts its own upload subscription through submitSpeakSentence. This chain only
     * fans them out on Schedulers.io() and is bound to DESTROY.
     */
    private void uploadPendingAudio() {
        // With no takes queued, no chain is created.
        if (uploadItems.isEmpty()) {
            return;
        }

        Observable.from(uploadItems)
                .map(new Func1<NoteRecord, Subscription>() {
                    @Override
                    public Subscription call(NoteRecord item) {
                        return submitSpeakSentence(item.type, item.remark, item.title, item.content, item.author, item.createTime);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 17 is handled. A denied or empty result shows the settings dialog; a
        // grant resumes recording at the parked position. pendingRecordPos is reset either way, so
        // a later grant cannot replay an old request.
        switch (requestCode) {
            case 17:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDeniedDialog();
                } else if (pendingRecordPos >= 0) {
                    startRecording(pendingRecordPos);
                }
                pendingRecordPos = -1;
                break;
        }
    }

    /**
     * Offers a button that opens this app's details page in system Settings; an exception from
     * starting it is printed and swallowed, and the click is passed to the analytics tracker.
     * Touching outside does not dismiss the dialog.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.read_record_permission_failed))
                .setPositiveButton(getResources().getString(R.string.read_record_permission_go_setting), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        try {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            ReadRecordActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Logs at error level under TAG.
     */
    void logError(String msg) {
        Logger.error(TAG, msg);
    }

}
