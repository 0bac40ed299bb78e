/*
 * Downloads an audio file by URL into a local cache directory and reports the file or an error
 * through PromptAudioCallback. The work runs on one shared single-thread executor, so downloads
 * run one at a time in the order they are submitted, and results are posted to the main looper.
 * The cache file name is the SHA-1 hex of the URL plus a short extension taken from the URL. The
 * same URL therefore maps to the same file, and an existing non-empty file is returned without a
 * network call.
 */
package audio.prompt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import log.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PromptAudioCache {

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * With one worker thread, two downloads of the same URL never write the file at once, and the
     * second finds the first's finished file as a cache hit.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface PromptAudioCallback {
        void onSuccess(File file);

        void onFailure(String error);
    }

    /**
     * 下载音频到本地，成功后回调文件。
     *
     * @param context  Context
     * @param url      音频 URL
     * @param callback 结果回调
     */
    public static void download(Context context, String url, PromptAudioCallback callback) {
        // This failure runs directly on the caller's thread, while every other outcome is posted
        // to the main thread.
        if (url == null || url.isEmpty()) {
            callback.onFailure("prompt url is empty");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File cacheFile = cacheFile(context, url);
                    // A zero-length file counts as a miss and is downloaded again.
                    if (cacheFile.exists() && cacheFile.length() > 0) {
                        Logger.log("PromptAudioSource", "prompt audio cache hit: " + cacheFile.getAbsolutePath());
                        notifySuccess(callback, cacheFile);
                        return;
                    }

                    Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                    // The call blocks the executor thread, which is why the whole method body runs
                    // inside the runnable.
                    Response response = client.newCall(request).execute();
                    try {
                        if (!response.isSuccessful()) {
                            notifyFailure(callback, "http " + response.code());
                            return;
                        }

                        ResponseBody body = response.body();
                        if (body == null) {
                            notifyFailure(callback, "empty body");
                            return;
                        }

                        writeStream(body.byteStream(), cacheFile);
                        Logger.log("PromptAudioSource", "prompt audio cached: " + cacheFile.getAbsolutePath());
                        notifySuccess(callback, cacheFile);
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    Logger.error("PromptAudioSource", "download prompt audio failed", e);
                    // An exception with a null message is reported as "unknown".
                    notifyFailure(callback, e.getMessage() != null ? e.getMessage() : "unknown");
                }
            }
        });
    }

    private static File cacheFile(Context context, String url) {
        String sha1 = sha1(url);
        String ext = ".bin";
        int dot = url.lastIndexOf('.');
        // The extension is kept only when the last dot falls within the final five characters. For
        // ".../a.mp3" that gives .mp3, while ".../a.mp3?x=1" has 8 characters from the dot and
        // falls back to .bin. For ".../a.m?x1" the five characters ".m?x1" are cut at '?' to ".m".
        if (dot > 0 && url.length() - dot <= 5) {
            ext = url.substring(dot);
            int q = ext.indexOf('?');
            if (q > 0) {
                ext = ext.substring(0, q);
            }
        }
        String fileName = sha1 + ext;
        // If the directory cannot be created, opening the output file throws, and download reports
        // that as a failure.
        File dir = new File(StorageUtils.getStorageDir(8), "hivoice_prompt");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    private static void notifyFailure(PromptAudioCallback callback, String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    private static void notifySuccess(PromptAudioCallback callback, File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(file);
            }
        });
    }

    private static String sha1(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If SHA-1 or UTF-8 is not available, the hex of String.hashCode is used as the name
            // instead.
            return Integer.toHexString(input.hashCode());
        }
    }

    private static void writeStream(InputStream in, File target) throws IOException {
        FileOutputStream out = new FileOutputStream(target);
        boolean completed = false;
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            completed = true;
        } finally {
            // Both streams are closed here whether or not the copy finished; download still closes
            // the response in its own finally block.
            out.close();
            in.close();
            // 未写完的文件不能留作缓存
            if (!completed) {
                target.delete();
            }
        }
    }
}
