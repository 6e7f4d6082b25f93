/*
 * Second guide screen: tapping its image opens the third guide screen and closes this one, so
 * pressing back from there doesn't return here.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.xunchewei.R;

public class GuideTwoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_two);
        //  设置点击事件
        ImageView guide_two = (ImageView) findViewById(R.id.iv_two);
        guide_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideTwoActivity.this,GuideThreeActivity.class);
                startActivity(intent);
                // Finishing removes this page from the back stack once the next page has been
                // started.
                finish();

            }
        });
    }
}
