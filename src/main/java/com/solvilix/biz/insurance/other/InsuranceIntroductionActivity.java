/*
 * Shows the insurance introduction image and a start button. The image is loaded through Glide
 * without animation, and the button gets a click listener that holds this activity.
 */
package com.solvilix.biz.insurance.other;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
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

        // The introduction image is loaded into instruct_image through Glide.
        Glide.with(this)
                .load(R.drawable.biz_bg_insurance_introduction)
                .dontAnimate()
                .into(imageView);

        // The button may be missing from the layout, so the listener is attached only when the
        // button is found.
        Button start = (Button) findViewById(R.id.go_insurance);
        if (start != null) {
            start.setOnClickListener(new InsuranceIntroductionClickListener(this));
        }
    }

}
