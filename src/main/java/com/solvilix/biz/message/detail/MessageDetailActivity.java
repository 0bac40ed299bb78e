/*
 * Shows one announcement message: onCreate binds the title, time and content views and starts a
 * fetch keyed by the message id from the launching intent. The fetch runs on an IO thread and
 * reports back on the main thread, where success fills the views and failure switches the
 * indicator to its failure state. Tapping retry on that failure state calls the same loading
 * method again. The HTML body's links are rebuilt as spans that open through the app's router, and
 * the pending fetch is cancelled when the screen is destroyed.
 */
package com.solvilix.biz.message.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessage;
import com.solvilix.ui.cview.indicator.IndicatorLayout;

import api.MessageService;
import app.widget.util.DateFormats;
import com.solvilix.ui.cview.indicator.OnHandleFailureListener;
import app.schedule.MainThreadSchedulers;

import rx.Subscription;
import rx.schedulers.Schedulers;

import com.solvilix.news.R;

public class MessageDetailActivity extends BizActivity {

    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private IndicatorLayout indicatorLayout;
    /**
     * Holds the most recent fetch so onDestroy can cancel it; each call to loadMessage replaces
     * it.
     */
    private Subscription subscription;


    /**
     * The extra key written here must match the one loadMessage reads back.
     */
    public static Intent createIntent(Context context, String messageId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("INTENT_KEY_MESSAGE_ID", messageId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_message_activity_message_detail);
        indicatorLayout = (IndicatorLayout) findViewById(R.id.indicator_message_detail);
        indicatorLayout.reset();
        titleView = (TextView) findViewById(R.id.tv_message_detail_title);
        timeView = (TextView) findViewById(R.id.tv_message_detail_time);
        contentView = (TextView) findViewById(R.id.tv_message_detail_content);

        // Retry reuses loadMessage, which reads the id from the intent again rather than from a
        // cached field.
        indicatorLayout.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadMessage();
            }
        });

        loadMessage();
    }


    private void loadMessage() {

        Intent intent = getIntent();
        // With no intent the indicator keeps its reset state and nothing is requested.
        if (intent == null) {
            return;
        }

        // The id is passed on as read, so a missing extra reaches fetchMessage as null.
        String messageId = intent.getStringExtra("INTENT_KEY_MESSAGE_ID");

        indicatorLayout.showLoading();
        // Work runs on the IO scheduler, and results are delivered on the main thread so the
        // callbacks can touch views directly.
        subscription = MessageService.getInstance(this)
                .fetchMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<AnnounceUserMessage>() {
                    @Override
                    public void onSuccess(AnnounceUserMessage data) {
                        indicatorLayout.showContent();
                        showMessage(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicatorLayout.showFailure();
                        // The toast appears only when handleRespException reports that it did not
                        // handle the error itself.
                        if (!handleRespException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Stays null if loadMessage returned early, so no fetch was started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * 返回的消息是 html 格式.
     */
    private void showMessage(AnnounceUserMessage message) {
        titleView.setText(message.title);
        timeView.setText(DateFormats.formatRelativeTimeString(message.messageCreatedAt));

        renderHtml(contentView, message.contentHtml);
    }


    private void renderHtml(TextView contentView, String contentHtml) {
        contentView.setText(Html.fromHtml(contentHtml));
        // Without this movement method, taps on the link spans would not reach their onClick.
        contentView.setMovementMethod(new LinkMovementMethod());
        contentView.setLinkTextColor(ContextCompat.getColor(this, R.color.biz_message_28bea0_165e50));

        CharSequence text = contentView.getText();
        // Spans are swapped only when the text is stored as a Spannable; otherwise the links
        // Html.fromHtml produced are left as they are.
        if (text instanceof Spannable) {
            int end = text.length();
            Spanned sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls != null && urls.length > 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Only the old URLSpans are removed, so other HTML styling is kept. Removing them
                // keeps the old URLSpans from firing alongside the new ones.
                for (URLSpan span : urls) {
                    style.removeSpan(span);
                }
                for (URLSpan span : urls) {
                    String url = span.getURL();
                    CustomUrlSpan customUrlSpan = new CustomUrlSpan(url);
                    // Offsets come from the original spans and stay valid because the builder
                    // copies the same characters. For example, a link covering characters 5 to 12
                    // gets its replacement span over 5 to 12.
                    style.setSpan(customUrlSpan, sp.getSpanStart(span), sp.getSpanEnd(span),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                contentView.setText(style);
            }
        }
    }


    /**
     * Replaces the default link behaviour of launching a view intent with the app's own router,
     * and draws links without an underline.
     */
    private class CustomUrlSpan extends URLSpan {

        CustomUrlSpan(String url) {
            super(url);
        }


        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            UrlRouter.open(MessageDetailActivity.this, getURL());
            // After routing the URL, the tap is also recorded as a view click by the analytics
            // helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }


        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the colour is set, so links skip the underline that the base span's
            // updateDrawState would add.
            ds.setColor(ds.linkColor);
        }
    }

}
