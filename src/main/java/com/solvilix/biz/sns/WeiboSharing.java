/*
 * Lets the user edit and post a share to Weibo, as plain text or as text with a picture from a URL
 * or a local file. The static share methods pack a ShareMeta as JSON into the "share_info" extra
 * and start this activity; onCreate unpacks it, shows the picture, prefills the editable text and
 * enforces a weighted length limit. The share menu item runs startShare, which either reuses a
 * stored valid token or goes through SSO and then ThirdPartAuthLoginActivity before reaching
 * shareWithToken. sendShare picks the upload or the text-only endpoint and requestWeibo posts it;
 * some errors clear the token and restart the whole flow.
 */
package com.solvilix.biz.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.news.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.account.login.ThirdPartAuthLoginActivity;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.client.CheckinApi;
import com.solvilix.biz.common.utils.ImageLoader;
import com.solvilix.biz.common.utils.WeiboAppKeys;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import java.io.InputStream;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

import rx.functions.Action1;
import rx.functions.Func1;

public class WeiboSharing extends BaseActivity {

    /**
     * Share payload carried as JSON from the static entry points to the activity. type decides
     * whether a successful post finishes at once or first fetches the checkin named by checkinId.
     */
    static class ShareMeta extends Model {
        public static final int SHARE_TYPE_COMMON = 0x01;
        public static final int SHARE_TYPE_CHECKIN = 0x02;

        public String image;
        public String text;
        public String link;
        public String filePath;
        public long checkinId;
        /**
         * 分享类型：非打卡分享 or 打卡分享
         */
        int type;

        /**
         * Private, so instances come only from the static share methods below.
         */
        private ShareMeta() {
        }
    }

    /**
     * 非打卡的文本分享：纯文本
     */
    public static void shareText(Context context, String text, String link) {
        // The null image becomes an empty string through trimToEmpty, so onCreate and sendShare
        // take their no-image branches.
        shareTextWithImage(context, text, link, null);
    }

    /**
     * Unlike text and link, filePath is stored untrimmed and may be null; onCreate and sendShare
     * then treat it as absent.
     */
    public static void shareTextWithFile(Context context, String filePath, String text, String link) {
        ShareMeta shareMeta = new ShareMeta();
        shareMeta.text = StringUtils.trimToEmpty(text);
        shareMeta.filePath = filePath;
        shareMeta.link = StringUtils.trimToEmpty(link);
        shareMeta.type = ShareMeta.SHARE_TYPE_COMMON;

        Intent intent = new Intent(context, WeiboSharing.class);
        intent.putExtra("share_info", Model.toJson(shareMeta));
        context.startActivity(intent);
    }

    /**
     * 非打卡的文本分享：文本带图
     */
    public static void shareTextWithImage(Context context, String text, String link, String image) {
        ShareMeta shareMeta = new ShareMeta();
        shareMeta.text = StringUtils.trimToEmpty(text);
        shareMeta.link = StringUtils.trimToEmpty(link);
        shareMeta.image = StringUtils.trimToEmpty(image);
        shareMeta.type = ShareMeta.SHARE_TYPE_COMMON;
        Intent intent = new Intent(context, WeiboSharing.class);
        intent.putExtra("share_info", Model.toJson(shareMeta));
        context.startActivity(intent);
    }

    /**
     * 打卡分享：文本带图
     */
    public static void shareCheckinWithImage(Context context, long checkinId, String text, String link, String image) {
        text = StringUtils.trimToEmpty(text);
        link = StringUtils.trimToEmpty(link);
        image = StringUtils.trimToEmpty(image);
        ShareMeta shareMeta = new ShareMeta();
        shareMeta.text = StringUtils.trimToEmpty(text);
        shareMeta.link = StringUtils.trimToEmpty(link);
        shareMeta.image = StringUtils.trimToEmpty(image);
        // checkinId is what loadCheckin fetches after the post succeeds, before the activity
        // finishes.
        shareMeta.checkinId = checkinId;
        shareMeta.type = ShareMeta.SHARE_TYPE_CHECKIN;
        Intent intent = new Intent(context, WeiboSharing.class);
        intent.putExtra("share_info", Model.toJson(shareMeta));
        context.startActivity(intent);
    }

    /**
     * 打卡分享：文本带本地图片
     */
    public static void shareCheckinWithFile(Context context, long checkinId, String text, String link, String imgPath) {
        ShareMeta shareMeta = new ShareMeta();
        shareMeta.text = StringUtils.trimToEmpty(text);
        shareMeta.link = StringUtils.trimToEmpty(link);
        // image is left null here, so sendShare takes the local-file branch.
        shareMeta.filePath = imgPath;
        shareMeta.checkinId = checkinId;
        shareMeta.type = ShareMeta.SHARE_TYPE_CHECKIN;
        Intent intent = new Intent(context, WeiboSharing.class);
        intent.putExtra("share_info", Model.toJson(shareMeta));
        context.startActivity(intent);
    }


    /**
     * Weibo error codes for which handleWeiboError discards the stored token and restarts the
     * share through startShare, which then re-authorizes.
     */
    private final int[] errorCodes = {21314, 21315, 21316, 21317, 21327, 21332, 21301};

    /**
     * Created only in startAuth, and used only while authPending is set; startAuth sets that flag
     * before it creates the handler.
     */
    private WeiboSsoHandler ssoHandler;
    private TextView retryView;
    /**
     * True while an SSO authorization is outstanding, so that onActivityResult forwards one result
     * to ssoHandler.
     */
    private boolean authPending;
    private EditText contentEdit;
    TextView limitView;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_weibo_share);
        limitView = (TextView) findViewById(R.id.limit);
        retryView = (TextView) findViewById(R.id.retry);
        imageView = (ImageView) findViewById(R.id.share_img);
        contentEdit = (EditText) findViewById(R.id.share_content);
        String shareMetaJson = getIntent().getStringExtra("share_info");
        ShareMeta shareMeta = Model.fromJson(shareMetaJson, ShareMeta.class);
        // The link is appended to the status when posting, so its weighted length is reserved out
        // of 130. For a 14-character ASCII link, countChars gives 14/2+1 = 8, which leaves a limit
        // of 122.
        final int maxLimit = 130 - countChars(shareMeta.link);
        // A remote image URL takes precedence over a local file, the same order sendShare uses
        // when posting.
        if (StringUtils.isNotEmpty(shareMeta.image)) {
            ImageLoader.loadImage(this, imageView, shareMeta.image);
        } else if (StringUtils.isNotEmpty(shareMeta.filePath)) {
            loadLocalImage(shareMeta.filePath);
        }
        contentEdit.setText(shareMeta.text);
        // Puts the cursor after the prefilled text. text is never null, because every factory
        // passes it through trimToEmpty.
        contentEdit.setSelection(shareMeta.text.length());
        limitView.setText("剩余可输入字数：" + (maxLimit - countChars(shareMeta.text)));

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryShare();
            }
        });

        // The filter is installed after setText, so it caps typed input but does not cut the
        // prefilled text.
        LengthFilter lengthFilter = new LengthFilter(maxLimit);
        contentEdit.setFilters(new InputFilter[]{lengthFilter});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int len = countChars(text);
                limitView.setText("剩余可输入字数：" + (maxLimit - len));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.biz_actionbar_weibo_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the share item; any other item goes to the base activity.
        if (item.getItemId() == R.id.share) {
            startShare();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 33 is the request code startLoginWithToken uses for ThirdPartAuthLoginActivity. On
        // success, the token stored before that launch is read back and the share goes ahead.
        if (requestCode == 33) {
            if (resultCode == Activity.RESULT_OK) {
                Oauth2AccessToken accessToken = SnsAuthHelper.readAccessToken(this);
                shareWithToken(accessToken);
                return;
            } else {
                log("cancel this auth!");
                // A cancelled or failed login drops the token so that the next share
                // re-authorizes; control then falls through to the authPending check.
                SnsAuthHelper.clearAccessToken(this);
            }
        }
        // The flag is cleared before forwarding, so only one result reaches the SSO handler for
        // each authorize call.
        if (authPending) {
            authPending = false;
            ssoHandler.authorizeCallback(requestCode, resultCode, data);
        }
    }

    /**
     * A missing or expired token sends the user through authorization; otherwise posting starts
     * right away.
     */
    private void startShare() {
        Oauth2AccessToken token = SnsAuthHelper.readAccessToken(this);
        if (token == null || !token.isSessionValid()) {
            startAuth();
        } else {
            shareWithToken(token);
        }
    }

    private void startAuth() {
        authPending = true;
        // A new handler and listener are made on each attempt, so a retry starts a fresh
        // authorization.
        ssoHandler = new WeiboSsoHandler(this, new AuthListener());
        ssoHandler.authorize();
    }

    /**
     * SSO 授权回调
     */
    private class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // SSO success does not post directly. It first goes through the app login, and posting
            // resumes in onActivityResult.
            startLoginWithToken(values);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            log("weibo auth error: " + e.getMessage());
        }

        @Override
        public void onCancel() {
        }
    }

    private void startLoginWithToken(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // The token is saved before the login activity starts, so that onActivityResult can read
        // it back with readAccessToken.
        SnsAuthHelper.writeAccessToken(this, accessToken);
        String token = accessToken.getToken();
        String userId = accessToken.getUid();
        Intent intent = ThirdPartAuthLoginActivity.createIntent(this, token, userId);
        startActivityForResult(intent, 33);
    }

    /**
     * The payload is parsed again from the launching intent rather than kept from onCreate; only
     * its text is later replaced with the edited content of the box.
     */
    private void shareWithToken(Oauth2AccessToken token) {
        String dataStr = getIntent().getStringExtra("share_info");
        if (StringUtils.isBlank(dataStr)) {
            showToast("无法获取需要分享的内容");
        } else {
            ShareMeta data = Model.fromJson(dataStr, ShareMeta.class);
            sendShare(token, data);
        }
    }

    private void sendShare(Oauth2AccessToken token, ShareMeta data) {
        String text = contentEdit.getText().toString();
        // A blank edit box stops the share with a prompt; otherwise the trimmed edited text
        // overwrites data.text.
        if (StringUtils.isBlank(text)) {
            showToast("你输入要分享的内容");
        } else {
            data.text = contentEdit.getText().toString().trim();
            if (StringUtils.isNotBlank(data.image)) {
                ShareImageTask task = new ShareImageTask(token, data);
                task.execute(true);
            } else if (StringUtils.isNotBlank(data.filePath)) {
                shareFileImage(token, data);
            } else {
                // Text-only share: with neither image nor file set, the plain status endpoint is
                // used.
                String url = "https://api.weibo.com/2/statuses/update.json";
                String appKey = WeiboAppKeys.getAppKey(this);
                WeiboParameters params = new WeiboParameters(appKey);
                params.put("access_token", token.getToken());
                // Text and link are joined with no separator, which is why onCreate reserves the
                // link's weighted length.
                params.put("status", data.text + data.link);
                requestWeibo(url, params, "POST", data);
            }
        }
    }

    /**
     * Shows a progress dialog that both callbacks dismiss. data is captured so that the completion
     * handler can tell a checkin share from a common one.
     */
    private void requestWeibo(String url, WeiboParameters params, String method, final ShareMeta data) {
        showProgressDialog();
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(this);
        weiboRunner.requestAsync(url, params, method, new RequestListener() {

            @Override
            public void onComplete(String response) {
                // For checkin shares the success toast comes only from loadCheckin. Common shares
                // show it here. The activity finishes in both cases, after the fetch for checkins.
                dismissProgressDialog();
                if (data.type == ShareMeta.SHARE_TYPE_CHECKIN) {
                    loadCheckin(data.checkinId);
                } else {
                    showToast("分享成功");
                    finish();
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                dismissProgressDialog();
                // The exception message is treated as the error body, which handleWeiboError tries
                // to parse as JSON.
                handleWeiboError(e.getMessage());
            }
        });
    }

    /**
     * A blank message is ignored without any toast. A message that does not parse as a JSON object
     * leaves json null and gets the generic failure toast.
     */
    private void handleWeiboError(String error) {
        if (!StringUtils.isBlank(error)) {
            JsonObject json = null;
            try {
                JsonParser parser = new JsonParser();
                json = parser.parse(error.trim()).getAsJsonObject();
            } catch (Exception e) {
            }
            if (json != null && json.has("error_code")) {
                int errno = json.get("error_code").getAsInt();
                // Listed codes restart the flow with a fresh token, so the user goes back through
                // authorization without seeing an error.
                if (isRetryableError(errno)) {
                    retryShare();
                } else if (errno == 20019) {
                    showToast("请不要短时间内分享相同内容");
                } else if (errno == 20012) {
                    // 超过140个字符的，就不处理了直接弹错
                    showToast("你分享的内容已经超过140字限制");
                } else {
                    // Only codes not handled above reveal the retry button, which calls the same
                    // retryShare as the automatic retries.
                    retryView.setVisibility(View.VISIBLE);
                    showToast("分享失败: " + error);
                }
            } else {
                showToast("分享失败: " + error);
            }

        }
    }

    /**
     * Linear scan of the seven-entry errorCodes array.
     */
    private boolean isRetryableError(int errno) {
        boolean retryable = false;
        for (int errorCode : errorCodes) {
            if (errorCode == errno) {
                retryable = true;
                break;
            }
        }
        return retryable;
    }

    /**
     * Clearing the token first makes startShare take the startAuth branch, so every retry
     * re-authorizes.
     */
    final void retryShare() {
        log("retry share");
        SnsAuthHelper.clearAccessToken(this);
        startShare();
    }

    /**
     * 计算微博字数：单字节字符两个算一个字，其他字符各算一个字，结果再加一
     */
    final int countChars(String text) {
        // Each char is classed by the byte count that getBytes gives in the default charset: one
        // byte counts as ASCII, more counts as other. For "ab你" that is ascii 2 and others 1, so
        // the result is 2/2+1+1 = 3. Blank or null text returns 0, without the extra one.
        int len = 0;
        if (!StringUtils.isBlank(text)) {
            int ascii = 0;
            int others = 0;
            for (int i = 0; i < text.length(); i++) {
                if (StringUtils.substring(text, i, i + 1).getBytes().length == 1) {
                    ascii += 1;
                } else {
                    others += 1;
                }
            }
            // Integer division drops an odd ASCII char: "abc" gives 3/2+1 = 2, the same as "ab".
            len = (ascii / 2) + 1 + others;
        }
        return len;
    }

    /**
     * Runs after a successful checkin post. The fetch runs on the io scheduler, its result arrives
     * on the main thread, and the subscription ends when the activity is destroyed. Success shows
     * the success toast; a failed fetch just finishes, even though the post itself already went
     * through.
     */
    private void loadCheckin(long checkinId) {
        CheckinApi.getInstance(this).fetchCheckin(checkinId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object checkin) {
                        showToast("分享成功");
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        finish();
                    }
                });
    }

    /**
     * Decodes the local file off the main thread, then builds an upload request on the main thread
     * that carries the bitmap as pic.
     */
    private void shareFileImage(final Oauth2AccessToken token, final ShareMeta metaData) {
        showProgressDialog("正在生成图片");
        rx.Observable.just(metaData.filePath)
                .flatMap(new Func1<String, rx.Observable<Bitmap>>() {
                    @Override
                    public rx.Observable<Bitmap> call(String response) {
                        Bitmap bitmap = BitmapFactory.decodeFile(response);
                        return rx.Observable.just(bitmap);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {

                        // Skips posting when the activity is already finishing, so no request
                        // starts for a screen that is closing.
                        if (!isFinishing()) {
                            // decodeFile returns null when the file cannot be decoded, and the
                            // share is then dropped with a toast.
                            if (bitmap == null) {
                                showToast("获取图片失败");
                                finish();
                            } else {
                                String appKey = WeiboAppKeys.getAppKey(getApplicationContext());
                                WeiboParameters params = new WeiboParameters(appKey);
                                params.put("pic", bitmap);
                                params.put("access_token", token.getToken());
                                params.put("status", metaData.text + metaData.link);
                                String url = "https://api.weibo.com/2/statuses/upload.json";
                                requestWeibo(url, params, "POST", metaData);
                            }
                        }

                    }
                });
    }

    /**
     * Preview only: shareFileImage decodes the same file again at send time. A file that cannot be
     * decoded closes the screen at once with a toast.
     */
    private void loadLocalImage(String filePath) {
        rx.Observable.just(filePath).flatMap(new Func1<String, rx.Observable<Bitmap>>() {
            @Override
            public rx.Observable<Bitmap> call(String response) {
                Bitmap bitmap = BitmapFactory.decodeFile(response);
                return rx.Observable.just(bitmap);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            showToast("获取图片失败");
                            finish();
                        }
                    }
                });
    }

    /**
     * Input filter that keeps the weighted countChars length of the box within maxLength.
     */
    private class LengthFilter implements InputFilter {
        private int maxLength;

        public LengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String destStr = dest.toString();
            // 原字符串长度
            int destLen = countChars(destStr);
            // 略过被替换的字符串的剩余字符串
            int keep = countChars(destStr.substring(0, dstart) + destStr.substring(dend));
            // keep is the weighted length of the text left after the replaced range is removed. If
            // that alone reaches the limit, the insertion is rejected by returning an empty
            // string.
            if (keep >= maxLength) {
                return "";
            } else if (keep + (end - start) <= maxLength) {
                // The inserted part is measured by its raw char count end - start, not by its
                // weighted count; returning null accepts it unchanged.
                return null;
            } else {
                // Otherwise the source is cut to the room left. With maxLength 10, keep 8 and a
                // 5-char insertion starting at 0, this returns source.subSequence(0, 2).
                return source.subSequence(start, maxLength - keep + start);
            }
        }
    }

    /**
     * Downloads the remote image off the main thread and then posts it to the upload endpoint;
     * sendShare uses it when ShareMeta.image is set.
     */
    private class ShareImageTask extends AsyncTask<Boolean, Void, Bitmap> {

        private Oauth2AccessToken token;
        private ShareMeta meta;

        public ShareImageTask(Oauth2AccessToken token, ShareMeta meta) {
            this.meta = meta;
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("正在生成图片");
        }

        @Override
        protected Bitmap doInBackground(Boolean... args) {
            Bitmap bitmap = null;
            // Any failure to open or decode the URL is caught and leaves bitmap null, which
            // postImage handles by closing the screen.
            try (InputStream in = new URL(meta.image).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            postImage(result);
        }

        protected void postImage(Bitmap bitmap) {
            // Runs on the main thread from onPostExecute and handles the bitmap the same way
            // shareFileImage does.
            if (!isFinishing()) {
                if (bitmap == null) {
                    showToast("获取图片失败");
                    finish();
                } else {
                    String appKey = WeiboAppKeys.getAppKey(getApplicationContext());
                    WeiboParameters params = new WeiboParameters(appKey);
                    params.put("pic", bitmap);
                    params.put("access_token", token.getToken());
                    params.put("status", meta.text + meta.link);
                    String url = "https://api.weibo.com/2/statuses/upload.json";
                    requestWeibo(url, params, "POST", meta);
                }
            }
        }

    }

}
