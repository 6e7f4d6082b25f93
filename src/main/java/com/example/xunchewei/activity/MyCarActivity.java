/*
 * Edits the user's plate number. The screen opens showing the current value from Global.user, and
 * the confirm button posts the text to the AppMember-saveCarId endpoint through the shared Volley
 * queue. When a response parses, its message is always toasted. If its result code is 1, the new
 * value is written to Global.user and Config, an EventBus MessageEvent with code 3 announces it,
 * and the screen closes.
 */
package com.example.xunchewei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.application.MyStringRequest;
import com.example.xunchewei.model.MessageEvent;
import com.example.xunchewei.result.UpdateFaceResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Global;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//我的车牌号
public class MyCarActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.et_car)
    EditText etCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        ButterKnife.bind(this);
        titleTv.setText("车牌号");
        // The right-hand header slot is made visible and labelled as the confirm button.
        layoutRight.setVisibility(View.VISIBLE);
        rightTv.setText("确定");
        etCar.setText(Global.user.Car_id);
    }

    @OnClick({R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_right:
                // Only an exactly empty field is rejected; text made only of spaces is sent as it
                // is.
                if (etCar.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                } else {
                    initNet(etCar.getText().toString());
                }
                break;
        }
    }

    /**
     * car is final so that both the response listener and getParams can read the submitted value.
     */
    private void initNet(final String car) {
        MyStringRequest request = new MyStringRequest(Method.POST, Config.url + "AppMember-saveCarId",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String text) {
                        // Gson parses the body into UpdateFaceResult, and its message is shown
                        // before the result code is checked.
                        UpdateFaceResult result = new Gson().fromJson(text, UpdateFaceResult.class);
                        Toast.makeText(MyCarActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        if (result.getResult() == 1) {
                            // Global state is updated only after the server accepts the value, so
                            // a failed save leaves the old plate in place.
                            Global.user.Car_id = car;
                            Config.Car_id = car;
                            // Subscribers receive event code 3 with the new plate as its payload.
                            EventBus.getDefault().post(new MessageEvent(3, car));
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Uid", Global.user.Id);
                map.put("Pwd", Global.user.Pwd);
                map.put("Car_id", car);
                return map;
            }
        };
        // The request is sent through the application-wide RequestQueue created in
        // AppApplication.onCreate.
        AppApplication.getInstance().addToRequestQueue(request);
    }
}
