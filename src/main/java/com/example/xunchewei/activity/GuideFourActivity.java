/*
 * Fourth guide screen: tapping its image moves on to the fifth guide screen and closes this one,
 * so pressing back there doesn't return here.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.xunchewei.R;

public class GuideFourActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_four);

        //  设置点击事件
        ImageView guide_four = (ImageView) findViewById(R.id.iv_four);
        guide_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideFourActivity.this,GuideFiveActivity.class);
                startActivity(intent);
                // Finishing keeps only the current guide page on the back stack.
                finish();

            }
        });
    }
}
