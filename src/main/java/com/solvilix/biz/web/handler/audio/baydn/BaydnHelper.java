package com.solvilix.biz.web.handler.audio.baydn;

import android.content.Context;

import com.solvilix.biz.common.utils.AliYunClientUtil;

import java.io.File;

import rx.Observable;
import upload.LogUploader;

/**
 * Puts a take into the app's media storage: a token for the page's media code, then the upload;
 * the answer is the take's link.
 */
public class BaydnHelper {

    /**
     * The page's storage options.
     */
    public static class BaydnOption {
        public String mediaCode;
    }

    public static Observable<String> upload(Context context, String mediaCode, File file) {
        return LogUploader.create(context).upload(mediaCode, "aac").map(token -> {
            try {
                AliYunClientUtil.uploadFile(context, token, file.getAbsolutePath());
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            return "https://" + token.bucketName + "." + token.endpoint + "/" + token.key;
        });
    }
}
