/*
 * First guide screen, built on plain Activity rather than BaseActivity like the other guide
 * screens; tapping its image opens the second guide screen and closes this one.
 */
package com.example.xunchewei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.xunchewei.R;

public class GuideOneActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_one);
        //  设置点击事件
        ImageView guide_one = (ImageView) findViewById(R.id.iv_one);
        guide_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideOneActivity.this,GuideTwoActivity.class);
                startActivity(intent);
                // Finishing here means pressing back on the next page doesn't reopen this first
                // page.
                finish();

            }
        });
    }
}
