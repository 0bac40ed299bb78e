package com.solvilix.biz.web.handler.audio;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.activity.ActivityHost;
import app.schedule.MainThreadSchedulers;
import app.webview.WebViewWrapper;

import audio.prompt.BoolValue;
import audio.prompt.RecordEngineFactory;

import com.google.gson.Gson;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.handler.audio.baydn.BaydnHelper;
import com.solvilix.biz.web.handler.audio.record.engine.PrepareConfig;
import com.solvilix.biz.web.handler.audio.record.engine.RecordEngine;
import com.solvilix.biz.web.handler.audio.unisound.HiVoiceDebugRecord;
import com.solvilix.biz.web.handler.audio.unisound.HiVoiceSessionInfo;
import com.solvilix.biz.web.handler.audio.unisound.HiVoiceUploadResult;
import com.solvilix.biz.web.handler.audio.unisound.UniSoundUploadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import rx.schedulers.Schedulers;

import v8.PermissionDialogBuilder;

import hivoice.HiVoiceManager;

public class RecordWebListener extends WebViewListenerAdapter {

  /**
   * Anchored only at the start, so these match with any query string after the path, e.g.
   * .../hivoice/start?recorder=...; none of the five paths is a prefix of another, so at most one
   * route applies.
   */
  private static final Pattern prepareUrlPattern =
      Pattern.compile("^solvilix.native.app://hivoice/prepare");
  private static final Pattern startUrlPattern =
      Pattern.compile("^solvilix.native.app://hivoice/start");
  private static final Pattern cancelUrlPattern =
      Pattern.compile("^solvilix.native.app://hivoice/cancel");
  private static final Pattern finishUrlPattern =
      Pattern.compile("^solvilix.native.app://hivoice/finish");
  private static final Pattern volumeCapabilityUrlPattern =
      Pattern.compile("^solvilix.native.app://hivoice/volume_capability");

  private final Activity activity;

  private WebViewWrapper webView;
  /**
   * True from the moment startRecording commits to a recording until the engine reports it
   * finished or failed, a cancel, or a failed start or stop; while true, start requests are
   * ignored.
   */
  private boolean processing = false;
  private RecordEngine recordEngine;
  /**
   * Name the current recordEngine was created for; prepareEngine compares against it to reuse or
   * replace the engine.
   */
  private String engineName;
  private PrepareConfig prepareConfig;
  /**
   * Set by each prepare from whether its config has a non-empty prompt audio url; used as the
   * fallback when a start carries no usable promptAudio value.
   */
  private boolean promptAudioEnabled;
  private BaydnHelper.BaydnOption baydnOption;
  private UniSoundUploadHelper.UniSoundOption unisoundOption;
  /**
   * Prompt flag parsed from the latest start URL; takes precedence over promptAudioEnabled in
   * startRecording.
   */
  private BoolValue promptAudioFlag;

  /**
   * Shape of the promptAudio parameter, e.g. {"a":false}; a missing or null a means no explicit
   * choice.
   */
  private static class PromptAudioOption {
    // Gson fills this from the JSON key "a"
    Boolean a;
  }

  protected RecordWebListener(ActivityHost webViewHost) {
    super(webViewHost);
    // Captured once; used for permission checks and requests, the explanation dialog, engine
    // creation and uploads.
    activity = webViewHost.getActivity();
  }

  private void showPrepareFailed(@Nullable String reason) {
    if (webView == null) return;
    // A null reason becomes an empty string; single quotes are escaped because the text sits
    // inside a single-quoted argument, so can't becomes can\'t.
    String error = reason == null ? "" : reason.replace("'", "\\'");
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onPrepareFailed&&window.bayHivoiceRecorder.onPrepareFailed('" + error + "')");
  }

  private void notifyPrepareSuccess() {
    if (webView == null) return;
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onPrepareSuccess&&window.bayHivoiceRecorder.onPrepareSuccess()");
  }

  private void notifyRecordStart() {
    if (webView == null) return;
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onRecordStart&&window.bayHivoiceRecorder.onRecordStart()");
  }

  private void notifyGrantPermissionFailed() {
    if (webView == null) return;
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onGrandPermissionFailed&&window.bayHivoiceRecorder.onGrandPermissionFailed()");
  }

  private void notifyUploadFailed(@Nullable String reason) {
    if (webView == null) return;
    // String.valueOf turns a null reason into the text null, unlike showPrepareFailed.
    String error = String.valueOf(reason).replace("'", "\\'");
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onUploadFailed&&window.bayHivoiceRecorder.onUploadFailed('" + error + "')");
  }

  private void notifyUploadSucceed(@NonNull String link) {
    if (webView == null) return;
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onUploadSucceed&&window.bayHivoiceRecorder.onUploadSucceed('" + link + "')");
  }

  private void notifyEvaluateFailed(@Nullable String reason) {
    if (webView == null) return;
    String error = String.valueOf(reason).replace("'", "\\'");
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onEvaluateFailed&&window.bayHivoiceRecorder.onEvaluateFailed('" + error + "')");
  }

  private void notifyEvaluateSucceed(@NonNull String info) {
    if (webView == null) return;
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onEvaluateSucceed&&window.bayHivoiceRecorder.onEvaluateSucceed('" + info + "')");
  }

  private void notifyVolume(double volume) {
    if (webView == null) return;
    // The double is appended in Java's text form, e.g. 0.25 gives onVolume(0.25).
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onVolume&&window.bayHivoiceRecorder.onVolume(" + volume + ")");
  }

  private void notifyVolumeCapability() {
    if (webView == null) return;
    webView.setUserAgent("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onVolumeCapability&&window.bayHivoiceRecorder.onVolumeCapability(true)");
  }

  private void notifyRecordFailed(@Nullable String reason) {
    if (webView == null) return;
    String error = String.valueOf(reason).replace("'", "\\'");
    webView.setUserAgent("window.bayHivoiceRecorder && window.bayHivoiceRecorder.onRecordFailed && window.bayHivoiceRecorder.onRecordFailed('" + error + "')");
  }

  /**
   * Reads the oss and hivoice parameters as JSON. A missing parameter is reported as a record
   * failure, and a missing or unparseable one leaves the field as it was, so an option from an
   * earlier start stays in use; a JSON null literal sets the field to null.
   */
  private void parseOptions(Uri uri) {
    String baydnVal = uri.getQueryParameter("oss");

    if (baydnVal != null) {
      try {
        Gson gson = new Gson();
        baydnOption = gson.fromJson(baydnVal, BaydnHelper.BaydnOption.class);
        // The media code is also stored on the HiVoiceManager singleton.
        if (baydnOption != null && baydnOption.mediaCode != null) {
          HiVoiceManager.getInstance().setMediaCode(baydnOption.mediaCode);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      notifyRecordFailed("oss options is null");
    }

    String unisoundVal = uri.getQueryParameter("hivoice");

    if (unisoundVal != null) {
      try {
        Gson gson = new Gson();
        unisoundOption = gson.fromJson(unisoundVal, UniSoundUploadHelper.UniSoundOption.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      notifyRecordFailed("unisound options is null");
    }
  }

  /**
   * Returns the explicit a value when given, e.g. promptAudio={"a":false} gives false even if
   * prepare enabled a prompt; a missing parameter, bad JSON or missing a falls back to
   * promptAudioEnabled.
   */
  private BoolValue parsePromptAudio(@NonNull Uri uri) {
    String promptAudioVal = uri.getQueryParameter("promptAudio");
    if (promptAudioVal == null) {
      return new BoolValue(promptAudioEnabled ? Boolean.TRUE : Boolean.FALSE);
    }
    try {
      PromptAudioOption promptAudioOption = new Gson().fromJson(promptAudioVal, PromptAudioOption.class);
      if (promptAudioOption != null && promptAudioOption.a != null) {
        return new BoolValue(promptAudioOption.a);
      }
    } catch (Exception e) {
      Log.w("RecordWebListener", "parse promptAudio failed: " + e.getMessage());
    }
    return new BoolValue(promptAudioEnabled ? Boolean.TRUE : Boolean.FALSE);
  }

  /**
   * A missing or unparseable recorder parameter leaves prepareConfig unchanged, so a config from
   * an earlier prepare survives.
   */
  private void parseRecorderOptions(@NonNull Uri uri) {
    String recorderVal = uri.getQueryParameter("recorder");
    if (recorderVal == null) return;
    try {
      Gson gson = new Gson();
      prepareConfig = gson.fromJson(recorderVal, PrepareConfig.class);
    } catch (Exception e) {
      Log.e("RecordWebListener", "parse recorder options failed", e);
    }
  }

  /**
   * With an explanation message configured, the dialog is shown first and the permission is
   * requested only on confirm; otherwise it is requested at once. Both paths use request code
   * 4096.
   */
  private void requestRecordPermission() {
    if (webView == null) return;
    if (prepareConfig != null && prepareConfig.permissionExplainMessage != null && !prepareConfig.permissionExplainMessage.isEmpty()) {
      PermissionDialogBuilder permissionDialogBuilder = new PermissionDialogBuilder(activity);
      permissionDialogBuilder.setTitle(prepareConfig.permissionExplainTitle);
      permissionDialogBuilder.setMessage(prepareConfig.permissionExplainMessage);
      permissionDialogBuilder.setButtonText("知道了");
      permissionDialogBuilder.setListener(new PermissionDialogBuilder.PermissionDialogListener() {
        @Override
        public void onConfirm() {
          ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 4096);
        }
      });
      permissionDialogBuilder.show();
    } else {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 4096);
    }
  }

  /**
   * The guards run before processing is set, and the engine is created and given a listener before
   * the permission check, so the engine exists even when permission is missing.
   */
  private void startRecording() {
    if (processing) {
      Log.w("RecordWebListener", "Already processing, ignore this call");
      return;
    }

    if (recordEngine != null && recordEngine.isRecording()) {
      Log.w("RecordWebListener", "Already recording, ignore this call");
      return;
    }

    processing = true;
    prepareEngine(prepareConfig != null ? prepareConfig.engine : "default");
    recordEngine.setListener(createEngineListener());

    // Without permission, processing is cleared, the page is told and a request is made; this
    // start is not retried here, so the page must send start again.
    if (!hasRecordPermission()) {
      processing = false;
      notifyGrantPermissionFailed();
      requestRecordPermission();
      return;
    }

    try {
      // Skips prepare when the engine already reports itself prepared, e.g. after a prepare URL
      // with the same engine name, since prepareEngine keeps that engine.
      if (!recordEngine.isPrepared()) {
        recordEngine.prepare(prepareConfig);
      }
      // handleStart always sets promptAudioFlag before calling here; the fallback applies only if
      // it is null.
      BoolValue promptFlag = promptAudioFlag != null
          ? promptAudioFlag
          : new BoolValue(promptAudioEnabled ? Boolean.TRUE : Boolean.FALSE);
      recordEngine.startRecord(new File(newRecordFilePath()), promptFlag);
    } catch (Exception e) {
      processing = false;
      Log.e("RecordWebListener", "Start record failed", e);
      notifyRecordFailed("Start record failed: " + e.getMessage());
    }
  }

  /**
   * Skips silently without an oss option. The upload runs on the io scheduler and its result or
   * error is delivered on the main thread, where the page is notified.
   */
  private void uploadBaydn(String filePath) {
    BaydnHelper.BaydnOption option = baydnOption;
    if (option == null) return;
    BaydnHelper.upload(activity, option.mediaCode, new File(filePath))
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadSchedulers.mainThread())
        .subscribe(url -> onBaydnUploadResult(filePath, url),
            error -> onBaydnUploadError(error));
  }

  private void uploadUnisound(String filePath) {
    if (unisoundOption == null) return;
    File audioFile = new File(filePath);
    // -1 marks a file that does not exist when the upload starts.
    long fileSize = audioFile.exists() ? audioFile.length() : -1;
    String engine = engineName;
    // These copies go only to the callbacks for logging and debug records, so replacing
    // unisoundOption later does not change what they record; the upload itself gets the original
    // maps.
    Map headers = copyMap(unisoundOption.header);
    Map body = copyMap(unisoundOption.body);
    Log.d("RecordWebListener", "[hivoice] upload start engine=" + engine +
        " file=" + filePath + " size=" + fileSize +
        " headers=" + headers + " body=" + body);
    UniSoundUploadHelper.upload(activity,
        unisoundOption.header, unisoundOption.body, audioFile)
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadSchedulers.mainThread())
        .subscribe(new RecordUploadCallback(this, engine, filePath, fileSize, headers, body),
            new UploadErrorCallback(this, engine, filePath, fileSize, headers, body));
  }

  /**
   * Static entry point used by RecordUploadCallback to reach the instance handler with the values
   * captured at upload time.
   */
  public static void onUnisoundUploadSucceed(final RecordWebListener listener,
                                             final String engine,
                                             final String filePath,
                                             final long fileSize,
                                             final Map headers,
                                             final Map body,
                                             final HiVoiceUploadResult result) {
    listener.handleUnisoundResult(engine, filePath, fileSize, headers, body, result);
  }

  public static void onUnisoundUploadFailed(final RecordWebListener listener,
                                            final String engine,
                                            final String filePath,
                                            final long fileSize,
                                            final Map headers,
                                            final Map body,
                                            final Throwable error) {
    listener.handleUnisoundError(engine, filePath, fileSize, headers, body, error);
  }

  private static Map<String, String> copyMap(final Map<String, String> source) {
    // null stays null; otherwise a shallow copy.
    if (source == null) return null;
    return new HashMap<>(source);
  }

  private RecordEngine.RecordEngineListener createEngineListener() {
    // A fresh listener is attached on every prepare and start; its callbacks update this
    // instance's state and notify the page.
    return new RecordEngine.RecordEngineListener() {
      @Override
      public void onRecordFinished(String filePath) {
        // Both uploads start asynchronously and processing clears right away, so a new start can
        // begin while uploads are still running.
        uploadBaydn(filePath);
        uploadUnisound(filePath);
        processing = false;
      }

      @Override
      public void onVolume(double volume) {
        notifyVolume(volume);
      }

      @Override
      public void onRecordFailed(String reason) {
        notifyRecordFailed(reason);
        processing = false;
      }

      @Override
      public void onRecordStarted() {
        notifyRecordStart();
      }

      @Override
      public void onPrepareSuccess() {
        notifyPrepareSuccess();
      }

      @Override
      public void onPrepareFailed(String reason) {
        showPrepareFailed(reason);
      }
    };
  }

  /**
   * Reuses the engine when the requested name matches, with null treated as default; otherwise
   * releases the old engine, logging any failure, and creates a new one from the application
   * context. E.g. a prepare for default followed by one for another name releases the default
   * engine.
   */
  private void prepareEngine(@Nullable String requestedEngine) {
    String targetEngine = requestedEngine == null ? "default" : requestedEngine;
    if (recordEngine != null) {
      if (targetEngine.equals(engineName)) return;
      try {
        recordEngine.release();
      } catch (Exception e) {
        Log.w("RecordWebListener", "release stale engine failed", e);
      }
      recordEngine = null;
    }
    recordEngine = RecordEngineFactory.create(activity.getApplicationContext(), targetEngine);
    engineName = targetEngine;
  }

  private static String newRecordFilePath() {
    // Each recording gets a new file named by the current time in milliseconds, e.g. <storage
    // dir>/<millis>.aac.
    return StorageUtils.getStoragePath(8) + File.separator + System
        .currentTimeMillis() + ".aac";
  }

  /**
   * Requires a recorder config, either from this URL or kept from an earlier call; the engine is
   * then chosen, given a listener and prepared, with the outcome reported through the listener.
   */
  private void handlePrepare(String url) {
    Uri uri;
    try {
      uri = Uri.parse(url);
    } catch (Exception e) {
      showPrepareFailed("invalid url");
      return;
    }
    parseRecorderOptions(uri);
    if (prepareConfig == null) {
      showPrepareFailed("recorder options is null");
      return;
    }
    // A prompt is enabled only when the config has a prompt audio with a non-empty url.
    promptAudioEnabled = prepareConfig.promptAudio != null && prepareConfig.promptAudio.url != null && !prepareConfig.promptAudio.url.isEmpty();
    prepareEngine(prepareConfig.engine);
    recordEngine.setListener(createEngineListener());
    recordEngine.prepare(prepareConfig);
  }

  private void handleStart(String url) {
    if (processing) {
      Log.w("RecordWebListener", "Already processing record start, ignore this call");
      return;
    }
    Uri uri;
    try {
      uri = Uri.parse(url);
    } catch (Exception e) {
      notifyRecordFailed("invalid url");
      return;
    }
    // A config from an earlier prepare is reused as is; otherwise the start URL's recorder option
    // is tried, and a default PrepareConfig is used so recording can still begin.
    if (prepareConfig == null) {
      parseRecorderOptions(uri);
      if (prepareConfig == null) {
        prepareConfig = new PrepareConfig();
      }
    }
    parseOptions(uri);
    promptAudioFlag = parsePromptAudio(uri);
    // Both upload options must be set, from this URL or an earlier start; otherwise nothing is
    // recorded.
    if (baydnOption == null || unisoundOption == null) {
      return;
    }
    startRecording();
  }

  private boolean hasRecordPermission() {
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
        == PackageManager.PERMISSION_GRANTED;
  }

  private void onBaydnUploadResult(String filePath, String url) {
    // A non-null url is recorded in HiVoiceManager against the local file path and sent to the
    // page; a null url is reported as a failed upload.
    if (url != null) {
      HiVoiceManager.getInstance().putAudioUrl(filePath, url);
      Log.d("RecordWebListener", "[baydn] upload success file=" + filePath + " url=" + url);
      notifyUploadSucceed(url);
    } else {
      notifyUploadFailed("get baydn url failed");
    }
  }

  private void onBaydnUploadError(Throwable error) {
    notifyUploadFailed(error.getMessage());
  }

  private void handleUnisoundResult(final String engine,
                                    final String filePath,
                                    final long fileSize,
                                    final Map headers,
                                    final Map body,
                                    final HiVoiceUploadResult uploadResult) {
    // responseJson is the evaluation JSON; score and user text are parsed from it for the log and
    // debug record, which is added whether or not it is null.
    String noise = uploadResult != null ? uploadResult.responseJson : null;
    HiVoiceSessionInfo session = uploadResult != null ? uploadResult.sessionInfo : null;
    int score = HiVoiceManager.parseScore(noise);
    String userText = HiVoiceManager.parseUserText(noise);
    Log.d("RecordWebListener", "[hivoice] upload success engine=" + engine +
        " score=" + score + " userText=" + userText +
        " sessionId=" + (session != null ? session.sessionId : null) +
        " audioUrl=" + (session != null ? session.audioPlayUrl : null));
    HiVoiceDebugRecord record =
        new HiVoiceDebugRecord(System.currentTimeMillis(),
            engine, filePath, fileSize, headers, body, noise, session, null, score, userText);
    HiVoiceManager.getInstance().addDebugRecord(record);
    if (noise != null) {
      // Base64 with NO_WRAP yields one line of letters, digits, +, / and =, so it fits inside the
      // single-quoted argument without escaping.
      notifyEvaluateSucceed(Base64.encodeToString(noise.getBytes(), Base64.NO_WRAP));
    } else {
      notifyEvaluateFailed("unisound result is null");
    }
  }

  private void handleUnisoundError(final String engine,
                                   final String filePath,
                                   final long fileSize,
                                   final Map headers,
                                   final Map body,
                                   final Throwable error) {
    // A null error is recorded as unknown, with score -1 in the debug record.
    String reason = error != null ? error.getMessage() : "unknown";
    Log.e("RecordWebListener", "[hivoice] upload failed engine=" + engine + " err=" + reason, error);
    HiVoiceManager.getInstance().addDebugRecord(
        new HiVoiceDebugRecord(System.currentTimeMillis(),
            engine, filePath, fileSize, headers, body, null, null, reason, -1, null));
    notifyEvaluateFailed(reason);
  }

  @Override
  public boolean checkNativeCall(String url) {
    // Matches any of the five hivoice routes handled by onUrlLoading.
    return prepareUrlPattern.matcher(url).find()
        || startUrlPattern.matcher(url).find()
        || cancelUrlPattern.matcher(url).find()
        || finishUrlPattern.matcher(url).find()
        || volumeCapabilityUrlPattern.matcher(url).find();
  }

  @Override
  public void onCreate(WebViewWrapper webView, @Nullable Bundle savedInstanceState) {
    super.onCreate(webView, savedInstanceState);
    this.webView = webView;
  }

  /**
   * Releases the engine, logging any failure, and clears the recording state and options so a
   * later call starts fresh; webView and promptAudioEnabled are kept.
   */
  @Override
  public void onDestroy() {
    if (recordEngine != null) {
      try {
        recordEngine.release();
      } catch (Exception e) {
        Log.e("RecordWebListener", "Release engine failed", e);
      }
      recordEngine = null;
    }
    processing = false;
    engineName = null;
    prepareConfig = null;
    baydnOption = null;
    unisoundOption = null;
    promptAudioFlag = null;
    super.onDestroy();
  }

  @Override
  public boolean onUrlLoading(@Nullable String url) {
    // Every matched route returns true even when nothing is done, such as cancel or finish with no
    // engine.
    if (url == null) return false;
    if (prepareUrlPattern.matcher(url).find()) {
      handlePrepare(url);
      return true;
    } else if (startUrlPattern.matcher(url).find()) {
      handleStart(url);
      return true;
    } else if (cancelUrlPattern.matcher(url).find()) {
      if (recordEngine != null) {
        try {
          recordEngine.cancelRecord();
        } catch (Exception e) {
          Log.e("RecordWebListener", "Cancel record failed", e);
        } finally {
          processing = false;
        }
      }
      return true;
    } else if (finishUrlPattern.matcher(url).find()) {
      if (recordEngine != null) {
        try {
          // On success processing stays set; the engine's onRecordFinished or onRecordFailed
          // clears it.
          recordEngine.stopRecord();
        } catch (Exception e) {
          Log.e("RecordWebListener", "Stop record failed", e);
          notifyRecordFailed("Stop record failed: " + e.getMessage());
          processing = false;
        }
      }
      return true;
    } else if (volumeCapabilityUrlPattern.matcher(url).find()) {
      notifyVolumeCapability();
      return true;
    }
    return false;
  }
}
