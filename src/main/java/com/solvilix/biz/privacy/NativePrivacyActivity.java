/*
 * Shows a privacy document natively, with a fallback URL for when the text can't be read. The
 * launching intent carries a document location and that fallback URL. onCreate reads the text from
 * app assets or through the content resolver and renders it as HTML in a TextView, swapping each
 * link span for CustomUrlSpan. If reading yields no text, the fallback URL opens with ACTION_VIEW
 * and the activity finishes. A tapped link that names a known policy reopens this activity for it;
 * any other link opens externally, or in the in-app web page when nothing handles it.
 */
package com.solvilix.biz.privacy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.privacy.api.PrivacyApi;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.news.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import logging.AppLogger;

/**
 * 隐私协议
 */
public class NativePrivacyActivity extends BizActivity {
    /**
     * The two extra keys must match the ones onCreate reads; CustomUrlSpan also calls this to
     * chain one policy page into another.
     */
    public static Intent createIntent(Context context, String assetFile,String fallbackUrl) {
        Intent intent = new Intent(context, NativePrivacyActivity.class);
        intent.putExtra("KEY_PRIVACY_FILE_LOCATION", assetFile);
        intent.putExtra("KEY_PRIVACY_FILE_FALLBACK_URL", fallbackUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_law_activity_native_privacy_activity);
        String fileLocation = getIntent().getStringExtra("KEY_PRIVACY_FILE_LOCATION");
        String content;
        if(fileLocation.startsWith("file://")) {
            content = readAssetText(fileLocation.replace("file:///android_asset/",""));
        } else {
            content = readUriText(Uri.parse(fileLocation));
        }
        // Both readers return "" on any exception, so a read failure and an empty document both
        // take this fallback path.
        if (TextUtils.isEmpty(content)){
            AppLogger.warn("NativePrivacyActivity","can not read asset!!! fallback to webview");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("KEY_PRIVACY_FILE_FALLBACK_URL"))));
            finish();
            return;
        }
        TextView tvProtocol = findViewById(R.id.tv_native_protocol);
        // Without LinkMovementMethod the URL spans never receive clicks.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(Html.fromHtml(content));
        CharSequence text = tvProtocol.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) text;
            // Span positions are read from the original spannable, not the copy being edited, so
            // removing a span from the builder does not lose its start and end.
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            if (urlSpans!=null && urlSpans.length>0) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                for (URLSpan urls : urlSpans) {
                    CustomUrlSpan customUrlSpan = new CustomUrlSpan(urls.getURL());
                    spannableStringBuilder.removeSpan(urls);
                    // SPAN_EXCLUSIVE_INCLUSIVE covers the same character range the old URLSpan
                    // covered.
                    spannableStringBuilder.setSpan(customUrlSpan, spannable.getSpanStart(urls),
                            spannable.getSpanEnd(urls),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tvProtocol.setText(spannableStringBuilder);
            }
        }

    }

    /**
     * Reads the asset line by line and joins the lines with no separator; any exception yields "".
     */
    private String readAssetText(String fileLocation) {
        StringBuilder Result = new StringBuilder();
        try(InputStreamReader inputStreamReader = new InputStreamReader(getAssets().open(fileLocation));
            BufferedReader bufReader = new BufferedReader(inputStreamReader)){
            String line = "";
            while((line = bufReader.readLine()) != null)
                Result.append(line);
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
        return Result.toString();
    }
    /**
     * Reads every byte of the stream and decodes it with the platform default charset; any
     * exception, including a failed open, yields "".
     */
    private String readUriText(Uri uri) {

        try (InputStream is = getContentResolver().openInputStream(uri)) {
            return new String(StreamUtils.readBytes(is));
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }

    }
    /**
     * Replaces the default link behaviour: known policy URLs stay inside the native viewer, and
     * links are drawn without an underline.
     */
    private class CustomUrlSpan extends URLSpan {

        CustomUrlSpan(String url) {
            super(url);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            // A matching policy opens a new native page for its local file, with the policy's web
            // URL passed as that page's fallback.
            PrivacyApi.Policy policy = PrivacyManager.getInstance(getApplication()).findPolicy(getURL());
            if (policy != null) {
                Intent webIntent = NativePrivacyActivity.createIntent(NativePrivacyActivity.this,policy.localFileUri, policy.url);
                startActivity(webIntent);
            }else {
                try {
                    Uri uri = Uri.parse(getURL());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }catch (ActivityNotFoundException  e){
                    startActivity(SolvilixWebPageActivity.createIntent(NativePrivacyActivity.this,getURL()));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Super is not called, so only the link colour is applied and the usual underline from
            // URLSpan is not.
            ds.setColor(ds.linkColor);
        }
    }
}
