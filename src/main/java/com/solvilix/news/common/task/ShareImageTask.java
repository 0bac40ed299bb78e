package com.solvilix.news.common.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sns.WechatSharing;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the share thumbnail from params[0] in the background, then shares the link to WeChat
 * with it. A progress dialog covers the download; a failed download shares without the image.
 */
public class ShareImageTask extends AsyncTask<String, Void, Bitmap> {

    private final BizActivity activity;
    private final String text;
    private final String url;
    private final boolean toTimeline;

    public ShareImageTask(BizActivity activity, String text, String url, boolean toTimeline) {
        this.activity = activity;
        this.text = text;
        this.url = url;
        this.toTimeline = toTimeline;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream is = new URL(params[0]).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 48, 48, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        activity.dismissProgressDialog();
        WechatSharing.getInstance().share(activity, bitmap, text, text, url, toTimeline);
    }
}
