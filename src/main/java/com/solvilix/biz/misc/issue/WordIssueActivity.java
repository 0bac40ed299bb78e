package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.BaseActivity;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lets the user report a wrong dictionary entry of a word: one reason is picked and sent with the
 * vocabulary and dictionary ids. The intent may also carry WsdInfo, the sentence the word was looked
 * up in; the report API has no field for it, so it is not sent.
 */
public class WordIssueActivity extends BaseActivity {

    private static final String EXTRA_ORDER = "word_issue_order";
    private static final String EXTRA_WSD = "word_issue_wsd";

    /** Reasons offered, their position + 1 is the reason code sent. */
    private static final String[] REASONS = {"释义错误", "音标或发音错误", "例句错误", "其他问题"};

    /** The word and the dictionary entry the report is about. */
    public static class WordIssueOrder implements Serializable {
        public String id;
        public String word;
        public String dictId;
    }

    /** Where the word was looked up: the business, its content id and the sentence. */
    public static class WsdInfo implements Serializable {
        public String businessName;
        public String businessContentId;
        public String sentenceContentEn;
        public String wordContent;
    }

    public static Intent createIntent(Context context, WordIssueOrder order) {
        Intent intent = new Intent(context, WordIssueActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        return intent;
    }

    public static Intent createIntentWithWsd(Context context, WordIssueOrder order, WsdInfo info) {
        Intent intent = createIntent(context, order);
        intent.putExtra(EXTRA_WSD, info);
        return intent;
    }

    public static Intent createWsdIntent(Context context, WordIssueOrder order, WsdInfo info) {
        return createIntentWithWsd(context, order, info);
    }

    private WordIssueOrder order;
    private CancelableRadioGroup reasonGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_solvilix_report);
        order = (WordIssueOrder) getIntent().getSerializableExtra(EXTRA_ORDER);
        LinearLayout root = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        TextView title = new TextView(this);
        title.setText(order != null ? order.word : null);
        root.addView(title);

        reasonGroup = new CancelableRadioGroup(this);
        reasonGroup.setOnCheckedChangeListener(null); // installs the group's repeat-tap clearing
        for (int i = 0; i < REASONS.length; i++) {
            CancelableRadioButton button = new CancelableRadioButton(this);
            button.setId(i + 1);
            button.setText(REASONS[i]);
            reasonGroup.addView(button);
        }
        root.addView(reasonGroup);

        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
    }

    private void submit() {
        int reason = reasonGroup.getCheckedRadioButtonId();
        if (order == null || reason <= 0) {
            Toast.makeText(this, "请选择问题类型", Toast.LENGTH_SHORT).show();
            return;
        }
        ReportApi.ReportData data = new ReportApi.ReportData();
        data.vocabId = order.id;
        data.dictionaryId = order.dictId;
        data.reason = reason;
        SBClient.getInstanceV3(this).getClient().create(ReportApi.class)
                .reportVocab(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    Toast.makeText(this, "感谢反馈", Toast.LENGTH_SHORT).show();
                    finish();
                }, e -> Toast.makeText(this, "提交失败，请重试", Toast.LENGTH_SHORT).show());
    }
}
