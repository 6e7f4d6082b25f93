/*
 * Fifth guide screen: tapping its image opens the sixth guide screen and closes this one, so
 * pressing back there doesn't come back here.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.xunchewei.R;

public class GuideFiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_five);

        //  设置点击事件
        ImageView guide_five = (ImageView) findViewById(R.id.iv_five);
        guide_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideFiveActivity.this,GuideSixActivity.class);
                startActivity(intent);
                // Finishing here stops the guide pages from piling up on the back stack.
                finish();

            }
        });
    }
}
