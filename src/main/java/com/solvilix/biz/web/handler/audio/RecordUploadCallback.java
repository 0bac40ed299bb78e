/*
 * Carries the details of one hivoice upload into its success path: the fields are fixed when the
 * upload is subscribed, and call casts the emitted result to HiVoiceUploadResult and hands
 * everything to RecordWebListener.onUnisoundUploadSucceed, so the debug record shows the engine,
 * file and maps as they were at upload time.
 */
package com.solvilix.biz.web.handler.audio;

import com.solvilix.biz.web.handler.audio.unisound.HiVoiceUploadResult;

import java.util.Map;

import rx.functions.Action1;

public final class RecordUploadCallback implements Action1 {
  public final RecordWebListener listener;
  public final String engineName;
  public final String filePath;
  public final long fileSize;
  public final Map headers;
  public final Map body;

  public RecordUploadCallback(final RecordWebListener listener,
      final String engine,
      final String path,
      final long size,
      final Map header,
      final Map bodyValue) {
    super();
    this.listener = listener;
    this.engineName = engine;
    this.filePath = path;
    this.fileSize = size;
    this.headers = header;
    this.body = bodyValue;
  }

  @Override
  public final void call(Object result) {
    RecordWebListener.onUnisoundUploadSucceed(this.listener,
        this.engineName,
        this.filePath,
        this.fileSize,
        this.headers,
        this.body,
        (HiVoiceUploadResult) result);
  }
}
