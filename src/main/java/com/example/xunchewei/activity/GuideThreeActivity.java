/*
 * Third guide screen: tapping its image moves on to the fourth guide screen and closes this one,
 * so pressing back from there doesn't bring it back.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.xunchewei.R;

public class GuideThreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_three);
        //  设置点击事件
        ImageView guide_three = (ImageView) findViewById(R.id.iv_three);
        guide_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideThreeActivity.this,GuideFourActivity.class);
                startActivity(intent);
                // Finishing here keeps just one guide page alive at a time.
                finish();

            }
        });
    }
}
