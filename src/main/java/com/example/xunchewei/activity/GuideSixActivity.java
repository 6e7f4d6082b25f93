/*
 * Sixth guide screen: tapping its image opens the seventh and last guide screen and closes this
 * one, so pressing back there doesn't return here.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.xunchewei.R;

public class GuideSixActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_six);
        //  设置点击事件
        ImageView guide_six = (ImageView) findViewById(R.id.iv_six);
        guide_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideSixActivity.this,GuideSevenActivity.class);
                startActivity(intent);
                // Finishing keeps earlier guide pages off the back stack.
                finish();

            }
        });
    }
}
