/*
 * Downloads an image in the background, then hands it to WeixinSharing to share an article.
 * doInBackground posts the activity's progress dialog to the UI thread, then downloads the URL
 * given as the first execute argument. downloadImage stores a 48 by 48 scaled bitmap in a field.
 * onPostExecute dismisses the dialog and calls share only when the download reported success and
 * the bitmap is set.
 */
package com.solvilix.news.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solvilix.app.BaseActivity;
import com.solvilix.sns.WeixinSharing;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AsyncWeixinImageUtil extends AsyncTask<String, Integer, Boolean>{
    
    // 分享的文章
    private String shareContent;
    // 文章链接
    private String articleReviewUrl;
    /**
     * Passed through unchanged as the last argument of share.
     */
    private boolean isContract;
    // 微信分享类
    private WeixinSharing weixin;
    // 图片
    private Bitmap bitmap = null;
    // activity
    private BaseActivity<?> context;
    
    public AsyncWeixinImageUtil(BaseActivity<?> context, String shareContent, String articleReviewUrl, WeixinSharing weixin, boolean isContract) {  
        super();  
        this.shareContent = shareContent;
        this.articleReviewUrl = articleReviewUrl;
        this.weixin = weixin;
        this.context = context;
        this.isContract = isContract;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // 显示Dialog
        context.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                context.showProgressDialog();
            }
        });
        // Only params[0] is read, so execute must be given at least one URL; any further arguments
        // are ignored.
        return downloadImage(params[0]);  
    }
    
    private boolean downloadImage(String urlString){
        boolean retVal = false;
        InputStream is = null;
        try{
            URL url = new URL(urlString);
            is = url.openStream();
            Bitmap b = BitmapFactory.decodeStream(is);
            // Scaled to a fixed 48 by 48 size regardless of the source aspect ratio; the filter
            // flag set to true smooths the result.
            this.bitmap = Bitmap.createScaledBitmap(b, 48, 48, true);
            retVal = true;
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return retVal;
    }
    
    @Override  
    protected void onPostExecute(Boolean result) { 
        // 消除dialog
        context.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                context.dismissProgressDialog();
            }
        });
        //分享到微信
        if (result && this.bitmap != null) {
        	weixin.share(this.bitmap, shareContent.trim(), shareContent, articleReviewUrl, isContract);
        }
    
    } 
}
