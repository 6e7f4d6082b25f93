/*
 * Collects free-text feedback and POSTs it, with the user's id and password, to
 * AppMember-addMessages. The confirm button wired in initView rejects an empty field with a toast.
 * Otherwise it calls initNet to queue the request and then hides the keyboard. The response
 * listener parses an UpdateFaceResult. A result of 1 clears the field through clean() and thanks
 * the user, and 0 shows the server message. Any other value or a network error leaves the screen
 * unchanged.
 */
package com.example.xunchewei.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.application.MyStringRequest;
import com.example.xunchewei.result.UpdateFaceResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Global;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OpinionFeedbackActivity extends BaseActivity{
    private final String TAG = "OpinionFeedbackActivity";
    private TextView tv_title_name, tv_ok;
    private LinearLayout ll_title_go_back;
    private EditText et_opinion;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_feedback);
        initView();
    }

    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("意见反馈");
        ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
        ll_title_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_opinion = (EditText) findViewById(R.id.et_opinion);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text of spaces alone passes and is
                // sent.
                if (et_opinion.getText().toString().equals("")){
                    Toast.makeText(OpinionFeedbackActivity.this,"没有任何建议哦！",Toast.LENGTH_SHORT).show();
                }else {
                    // The request is queued before the keyboard is hidden; the text stays in the
                    // field until a success response calls clean(), so after a failed send it is
                    // still there to resend.
                    initNet();
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); //强制隐藏键盘
                    imm.hideSoftInputFromWindow(et_opinion.getWindowToken(), 0);
                }
            }
        });
    }

    private void clean(){
        et_opinion.setText("");
    }

    public void initNet() {
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                Config.url + "AppMember-addMessages",listener,errorListener
                ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Uid", Global.user.Id);
                map.put("Pwd", Global.user.Pwd);
                map.put("Content", et_opinion.getText().toString());
                Log.e(TAG, "Params |"+ Config.url + "AppMember-addMessages");
                // The copy logged under the Params tag shows Pwd as ***, while the returned map
                // carries the real password.
                Map<String, String> logged = new HashMap<>(map);
                logged.put("Pwd", "***");
                Log.e("Params", logged.toString() + "");
                return map;
            }
            ;
        };
        AppApplication.getInstance().addToRequestQueue(myStringRequest);
    }

    Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(final String response) {
            Log.d(TAG, "onResponse = " + response);
            gson = new Gson();
            UpdateFaceResult Result = gson.fromJson(response, UpdateFaceResult.class);
            // Any result other than 1 or 0 falls through both branches with no toast and the text
            // kept.
            if (Result.getResult() == 1) {
                clean();
                Toast.makeText(OpinionFeedbackActivity.this, "谢谢您的反馈！",  Toast.LENGTH_SHORT).show();
            } else if (Result.getResult() == 0) {
                String msg = Result.getMsg();
                Toast.makeText(OpinionFeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * A network failure runs this empty handler, so the user sees no message and the text stays in
     * the field.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
        }
    };
}
