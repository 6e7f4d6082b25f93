/*
 * Last guide screen: tapping its image opens the main screen and closes this one, which ends the
 * chain of guide pages.
 */
package com.example.xunchewei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.xunchewei.R;

public class GuideSevenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_seven);
        //  设置点击事件
        final ImageView guide_seven = (ImageView) findViewById(R.id.iv_seven);
        guide_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewMainActivity.startActivity(GuideSevenActivity.this);
                // Finishing drops this last guide page, so pressing back from the main screen
                // doesn't return to it.
                finish();
            }
        });

    }
}
