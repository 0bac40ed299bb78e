/*
 * Opens with one transaction serialised to JSON in the intent, parses it back in onCreate and
 * fills five text views from it. An extra that does not parse ends the screen at once. The value
 * gets a plus sign when positive, and the time is shown to the second.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.payment.api.model.CoinsTransactions;

/**
 * One coins transaction: its value, type, note, time and the balance after it.
 */
public class CoinsHistoryRecordDetailActivity extends BizActivity {

    private static final String EXTRA_TRANSACTION = "transaction";

    public static Intent createIntent(Context context, CoinsTransactions.CoinsTransaction transaction) {
        Intent intent = new Intent(context, CoinsHistoryRecordDetailActivity.class);
        // The transaction travels as JSON text, so it must round-trip through Model.toJson and
        // Model.fromJson as the same class.
        intent.putExtra(EXTRA_TRANSACTION, Model.toJson(transaction));
        return intent;
    }

    @Override
    protected Toolbar provideToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_coins_history_record_detail);
        // The extra key is the same constant that createIntent wrote, so both sides change
        // together.
        CoinsTransactions.CoinsTransaction transaction = Model.fromJson(
                getIntent().getStringExtra(EXTRA_TRANSACTION), CoinsTransactions.CoinsTransaction.class);
        // When parsing yields null, the screen finishes before any view is filled.
        if (transaction == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_coins_record_detail_value))
                .setText(transaction.value > 0 ? "+" + transaction.value : String.valueOf(transaction.value));
        ((TextView) findViewById(R.id.tv_coins_record_detail_type)).setText(transaction.transactionType);
        ((TextView) findViewById(R.id.tv_coins_record_detail_note)).setText(transaction.note);
        ((TextView) findViewById(R.id.tv_coins_record_detail_time))
                .setText(transaction.getCreatedTime("yyyy-MM-dd HH:mm:ss"));
        ((TextView) findViewById(R.id.tv_coins_record_detail_balance)).setText(String.valueOf(transaction.postBalance));
    }
}
