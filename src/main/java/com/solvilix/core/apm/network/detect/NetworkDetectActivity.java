/*
 * Builds its screen in code: a line of text describing the active network, read once when the
 * screen is created, and a button that opens TxcWebPageActivity.
 */
package com.solvilix.core.apm.network.detect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.app.sdk.apm.network.detect.TxcWebPageActivity;
import com.solvilix.biz.common.BizActivity;

/**
 * Network check: shows whether the device is online and over which connection, and offers to
 * report a problem on the feedback page, which sends the detect report along.
 */
public class NetworkDetectActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp into pixels for the current density, for example 32 px on a 2.0 density
        // screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);

        TextView resultView = new TextView(this);
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The text is not refreshed later, so a change of connection shows only when the screen is
        // created again.
        resultView.setText(describeNetwork());
        root.addView(resultView);

        Button reportButton = new Button(this);
        reportButton.setText("反馈网络问题");
        reportButton.setOnClickListener(v -> startActivity(new Intent(this, TxcWebPageActivity.class)));
        root.addView(reportButton);
        setContentView(root);
    }

    private String describeNetwork() {
        ConnectivityManager manager =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that is not yet connected all give
        // the not-connected text.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "网络未连接";
        }
        // Otherwise the connection's type name is appended, such as WIFI or MOBILE.
        return "网络已连接：" + info.getTypeName();
    }
}
