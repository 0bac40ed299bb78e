/*
 * Shows a fixed notice that existing insurance has lapsed and no new insurance can be bought,
 * ending in a tappable feedback icon. onCreate only posts a runnable to the text view.
 * showForbiddenMessage builds the spanned text, and openFeedback starts the feedback screen and
 * closes this page.
 */
package com.solvilix.biz.insurance.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.news.feedback.FeedbackLauncher;

/**
 * Description: 这个页面没啥写的就一文字说明。。
 */
public class InsuranceForbiddenActivity extends BaseActivity {

    private TextView forbiddenText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_forbidden);

        forbiddenText = (TextView) findViewById(R.id.insurance_forbidden_text);
        forbiddenText.post(new InsuranceForbiddenRunnable(this));
    }

    final void showForbiddenMessage() {
        String message = "你目前正在进行的保险均已失效，并且不能再购买新的保险产品 ";
        String iconPlaceholder = "[ICON]";
        // The image span and the link span both cover exactly the placeholder characters after the
        // message. The placeholder is drawn as the icon, and a tap on it reaches the link span.
        SpannableString spannable = new SpannableString("" + message + iconPlaceholder);
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.biz_icon_feedback);
        // This movement method routes taps on the text to its clickable spans.
        forbiddenText.setMovementMethod(LinkMovementMethod.getInstance());
        InsuranceForbiddenLinkSpan linkSpan = new InsuranceForbiddenLinkSpan(this);
        spannable.setSpan(imageSpan, message.length(), spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(linkSpan, message.length(), spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        forbiddenText.setText(spannable);
    }

    final void openFeedback() {
        Intent i = FeedbackLauncher.createIntent(this);
        startActivity(i);
        finish();
    }
}
