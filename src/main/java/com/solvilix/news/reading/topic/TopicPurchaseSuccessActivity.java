/*
 * Shows the screen that confirms a topic bundle purchase. createIntent packs the title, book
 * count, description and cover URLs into extras, and onCreate reads them back to fill the cover
 * image and the text views. The go-to-desk button then opens HomeActivity on the desk tab. The
 * extra keys in createIntent and onCreate must match exactly, because onCreate reads only those
 * keys.
 */
package com.solvilix.news.reading.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.home.thiz.activity.HomeActivity;

import java.util.ArrayList;

public class TopicPurchaseSuccessActivity extends NewsActivity implements View.OnClickListener {

    /**
     * Builds the launch intent, storing each argument under the same key that onCreate later
     * reads.
     */
    public static Intent createIntent(Context context, String title, int bookSize, final String topicDesc,  final ArrayList<String> key_topic_cover) {
        Intent intent = new Intent(context, TopicPurchaseSuccessActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_book_size", bookSize);
        intent.putExtra("key_topic_desc", topicDesc);
        intent.putStringArrayListExtra("key_topic_cover", key_topic_cover);
        return intent;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the go-to-desk button navigates, but every click still reaches the analytics call
        // below.
        if (v.getId() == R.id.id_btn_go_desk) {
            Intent intent = new Intent(this, HomeActivity.class);
            // This extra asks HomeActivity to open with the desk tab selected.
            intent.putExtra("key_selected_tab_name", "desk");
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_purchase_success);
        String title;
        // bookSize starts at 0 so the count label reads 0 when there is no intent; the other
        // values get explicit fallbacks in the else branch.
        int bookSize = 0;
        String topicDesc;
        ArrayList<String> keyTopicCover;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("key_title");
            // A missing book-size extra also falls back to 0.
            bookSize = intent.getIntExtra("key_book_size", 0);
            topicDesc = intent.getStringExtra("key_topic_desc");
            keyTopicCover = intent.getStringArrayListExtra("key_topic_cover");
        } else {
            title = "";
            keyTopicCover = null;
            topicDesc = "";
        }

        ImageView cover = (ImageView) findViewById(R.id.id_iv_cover);
        TextView titleTv = (TextView) findViewById(R.id.id_tv_title);
        TextView titleOnCover = (TextView) findViewById(R.id.id_tv_title_on_cover);
        TextView bookNumTv = (TextView) findViewById(R.id.id_tv_book_num);
        TextView descTv = (TextView) findViewById(R.id.id_tv_desc);

        findViewById(R.id.id_btn_go_desk).setOnClickListener(this);

        // Loads the cover from the URL list and shows the book-cover shape drawable until an image
        // arrives.
        com.solvilix.biz.common.glide.GlideRequestHelper.with(com.bumptech.glide.Glide.with(this))
                .placeholder(R.drawable.bg_shape_book_cover)
                .urls(keyTopicCover)
                .into(cover)
                .start();

        titleTv.setText(title);
        titleOnCover.setText(title);
        // The count is joined into a fixed label; for example, bookSize 3 yields 共3本书.
        bookNumTv.setText("共" + bookSize + "本书");
        descTv.setText(topicDesc);
    }

    @Override
    public void statusBarModeChange() {
        // Tints the system bar with the base theme color.
        getSoftBar().setColor(R.color.color_base_theme);
    }

}
