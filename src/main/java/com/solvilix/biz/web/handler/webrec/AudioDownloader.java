/*
 * Downloads an audio file over HTTP and provides its local absolute path as an RxJava Observable.
 * download first checks whether the target file already exists, and if it does, it emits that path
 * without making a request. Otherwise it calls AudioApi and rejects bodies whose content type is
 * neither audio nor octet-stream. It then streams the body into a temporary file in the same
 * directory and renames that file onto the target with FileLock. A lazily created shared instance
 * wraps a Retrofit client that has the RxJava call adapter, so AudioApi calls return Observables.
 */
package com.solvilix.biz.web.handler.webrec;

import android.text.TextUtils;

import rx.functions.Func1;

import com.solvilix.base.http.FileLock;
import com.solvilix.base.http.exception.ContentTypeIllegalException;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;

public class AudioDownloader {
    /**
     * Retrofit-generated service; its downloadAudio(url) supplies the ResponseBody stream that
     * download reads.
     */
    private final AudioApi api;

    public AudioDownloader(AudioApi audioApi) {
        api = audioApi;
    }

    /**
     * Created on the first getInstance call. The second null check inside the class lock stops
     * callers that passed the first check at the same time from building a second client.
     */
    private static AudioDownloader instance;

    public static AudioDownloader getInstance() {
        if (instance == null) {
            synchronized (AudioDownloader.class) {
                if (instance == null) {
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("http:/www.demoapp.example")
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                    instance = new AudioDownloader(retrofit.create(AudioApi.class));
                }
            }
        }
        return instance;
    }

    /**
     * Only type() is compared, so any response whose primary type is audio passes, whatever its
     * subtype.
     */
    private static final MediaType AUDIO_TYPE = MediaType.parse("audio/.*");
    private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    /**
     * 下载音频文件到指定路径
     *
     * @param url      音频文件地址
     * @param fileName 文件名
     * @param dir      文件下载/存储目录
     * @return 音频文件的绝对路径
     */
    public Observable<String> download(final String url, final String fileName, final String dir) {
        // Wrapping the target in just and flatMap defers the existence check, the directory
        // creation and the request until subscription. As a result, each subscription, including
        // each retry a caller adds, checks the file again.
        return Observable.just(new File(dir, fileName))
                .flatMap(new Func1<File, Observable<String>>() {
                    @Override
                    public Observable<String> call(final File file) {
                        // An existing file counts as a finished download and is reused as it is,
                        // so callers that need a fresh copy must delete it first.
                        if (file.exists()) {
                            return Observable.just(file.getAbsolutePath());
                        } else {
                            // The directory must exist before the temporary file can be created
                            // next to the target. The mkdirs result is not checked; a failure
                            // shows up later as an error when the sink is opened.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                        }
                        // The network request happens only when the file is missing. The inner
                        // flatMap turns the response body into either an error or the saved path.
                        return api.downloadAudio(url)
                                .flatMap(new Func1<ResponseBody, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(ResponseBody body) {
                                        MediaType mediaType = body.contentType();
                                        // A response with no content type is accepted. A present
                                        // type is accepted only if it equals octet-stream or
                                        // matches AUDIO_TYPE by type(). Anything else fails with
                                        // ContentTypeIllegalException.
                                        if (mediaType != null &&
                                                !TextUtils.equals(AUDIO_TYPE.type(), mediaType.type()) &&
                                                !mediaType.equals(OCTET_STREAM_TYPE)) {
                                            return Observable.error(new ContentTypeIllegalException(
                                                    String.format("%s content type illegal!", mediaType.toString()))
                                            );
                                        }
                                        // The temporary name comes from FileLock and sits in the
                                        // target's own directory, so the later rename stays within
                                        // one directory.
                                        File tempFile = new File(file.getParent(), FileLock.getTmpFileName());
                                        BufferedSink sink = null;
                                        try {
                                            // writeAll copies the whole body source into the
                                            // temporary file. flush and close run before the
                                            // rename so that the renamed file holds every written
                                            // byte.
                                            sink = Okio.buffer(Okio.sink(tempFile));
                                            sink.writeAll(body.source());
                                            sink.flush();
                                            sink.close();
                                            // On a successful rename, the path is emitted by a new
                                            // Observable that sends it once and then completes.
                                            if (FileLock.rename(tempFile, file)) {
                                                return Observable.create(new Observable.OnSubscribe<String>() {
                                                    @Override
                                                    public void call(Subscriber<? super String> subscriber) {
                                                        subscriber.onNext(file.getAbsolutePath());
                                                        subscriber.onCompleted();
                                                    }
                                                });
                                            } else {
                                                // This exception is caught just below and returned
                                                // as an error Observable rather than thrown to the
                                                // subscriber.
                                                throw new RuntimeException("rename file failed, "
                                                        + tempFile + " to " + file);
                                            }
                                        } catch (Throwable e) {
                                            return Observable.error(e);
                                        } finally {
                                            // Cleanup runs whether writing succeeded or failed,
                                            // and every exception it raises is swallowed, so it
                                            // never replaces the result returned above.
                                            try {
                                                sink.close();
                                                tempFile.delete();
                                            } catch (Throwable ignored) {
                                            }
                                        }
                                    }
                                });
                    }
                });
    }
}
