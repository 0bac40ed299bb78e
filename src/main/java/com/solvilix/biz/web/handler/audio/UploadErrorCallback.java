package com.solvilix.biz.web.handler.audio;

import java.util.Map;

import rx.functions.Action1;

/**
 * Carries the per-upload context captured when the upload started and forwards the error to
 * RecordWebListener.onUnisoundUploadFailed.
 */
public final class UploadErrorCallback implements Action1<Throwable> {
  public final RecordWebListener listener;
  public final String engineName;
  public final String filePath;
  public final long fileSize;
  public final Map headers;
  public final Map body;

  public UploadErrorCallback(final RecordWebListener listener,
      final String engine,
      final String path,
      final long size,
      final Map header,
      final Map bodyValue) {
    this.listener = listener;
    this.engineName = engine;
    this.filePath = path;
    this.fileSize = size;
    this.headers = header;
    this.body = bodyValue;
  }

  @Override
  public void call(Throwable error) {
    RecordWebListener.onUnisoundUploadFailed(this.listener,
        this.engineName,
        this.filePath,
        this.fileSize,
        this.headers,
        this.body,
        error);
  }
}
