/*
 * Shows one chart full-screen. createIntent writes a Data object as JSON under the extra key
 * "data", and onCreate reads it back from that same key to set the title, the large figure with
 * its unit, and the chart's points and color. A switch turns the chart's hint views on and off.
 */
package com.solvilix.news.myprogress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;

import java.util.List;

public class MyProgressDetailActivity extends BaseActivity {

    /**
     * Travels only as JSON through the intent; chartColor holds a resolved color value, not a
     * resource id.
     */
    public static class Data extends Model {
        public int num;
        public List<ProgressChartView.ChartPoint> dataList;
        public int chartType;
        public int chartColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_progress_detail);

        Data data = Model.fromJson(getIntent().getStringExtra("data"), Data.class);

        // Types outside the four keep the activity's default title.
        switch (data.chartType) {
            case 16:
                setTitle("文章数");
                break;
            case 32:
                setTitle("近期阅读速度");
                break;
            case 48:
                setTitle("单词量");
                break;
            case 64:
                setTitle("激活单词量");
                break;
        }

        TextView numView = (TextView) findViewById(R.id.num);
        numView.setText(String.valueOf(data.num));
        numView.setTypeface(FontUtils.getTypeface(this, "impact_0.otf"));

        TextView unitView = (TextView) findViewById(R.id.unit);
        // Types 16 and 32 get their own units; 48, 64 and any other type share the word unit.
        if (data.chartType == 16) {
            unitView.setText(" 篇");
        } else if (data.chartType == 32) {
            unitView.setText(" 词/分");
        } else {
            unitView.setText(" 词");
        }

        final ProgressChartView chartView = (ProgressChartView) findViewById(R.id.chart);
        chartView.setData(data.dataList);
        chartView.setColor(data.chartColor);

        SwitchCompat chartSwitch = (SwitchCompat) findViewById(R.id.chart_switch);
        // The listener reacts only to changes, so the hint views start in whatever state the chart
        // has after setData, whatever the switch's initial position.
        chartSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chartView.showAllHintView();
                } else {
                    chartView.removeAllHintView();
                }
            }
        });

    }

    public static Intent createIntent(Context context, Data data) {
        Intent intent = new Intent(context, MyProgressDetailActivity.class);
        intent.putExtra("data", Model.toJson(data));
        return intent;
    }
}
