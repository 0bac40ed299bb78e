package com.solvilix.biz.insurance.other;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.h_2;
import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;

/**
 * Description: 保险引导页面
 */
public class InsuranceIntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_introduction);

        ImageView imageView = (ImageView) findViewById(R.id.instruct_image);

        // The introduction image is loaded into instruct_image through h_2.
        h_2.a(this)
                .a(R.drawable.biz_bg_insurance_introduction)
                .d()
                .a(imageView);

        Button start = (Button) findViewById(R.id.go_insurance);
        // The layout may lack the start button. Its listener is set only when the view exists.
        if (start != null) {
            start.setOnClickListener(new InsuranceIntroductionClickListener(this));
        }
    }

}
