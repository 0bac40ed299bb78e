package com.solvilix.biz.web.handler.audio.unisound;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import hivoice.HiVoiceManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * Sends a take to the speech service for scoring: the page's header and body options go with the
 * audio as they are (the header carries the app key and session id, the body the text to read).
 */
public class UniSoundUploadHelper {

    /** The speech service's scoring endpoint (setting hivoice.url); the file's extension ends it. */
    private static final String EVAL_URL = System.getProperty("hivoice.url", "https://edu.hivoice.cn/eval/");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The page's options for the speech service.
     */
    public static class UniSoundOption {
        public Map<String, String> header;
        public Map<String, String> body;
    }

    public static Observable<HiVoiceUploadResult> upload(Context context, Map<String, String> header,
                                                         Map<String, String> body, File file) {
        return Observable.fromCallable(() -> {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot + 1) : "aac";
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (body != null) {
                for (Map.Entry<String, String> entry : body.entrySet()) {
                    form.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            form.addFormDataPart("voice", name, RequestBody.create(file, MediaType.parse("audio/" + ext)));
            Request.Builder request = new Request.Builder().url(EVAL_URL + ext).post(form.build());
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    request.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            try (Response response = client.newCall(request.build()).execute()) {
                String json = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new IOException("hivoice http " + response.code());
                }
                String sessionId = header == null ? null : header.get("session-id");
                return new HiVoiceUploadResult(json,
                        new HiVoiceSessionInfo(sessionId, HiVoiceManager.getInstance().getAudioUrl(file.getAbsolutePath())));
            }
        });
    }
}
