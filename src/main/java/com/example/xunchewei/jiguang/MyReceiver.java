/*
 * Receives JPush broadcasts and routes each one by its action. A new registration ID is saved into
 * the shared Config.Registration_Id field, a custom message becomes a local status-bar
 * notification, and an opened notification launches JPushMessageActivity; other actions are only
 * logged. The custom-message and opened paths read the JSON extra the same way: key "ty" equal to
 * "1" selects the "pushid" value, and anything else selects "time". The results travel as the
 * type, id and time intent extras, together with a push=true flag. The custom-message path fills
 * the builder and manager fields and then posts to a handler, which builds and shows the
 * notification.
 */
package com.example.xunchewei.jiguang;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.example.xunchewei.R;
import com.example.xunchewei.activity.JPushMessageActivity;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户定义广播接收器，需要在AndroidMainifest.xml文件中的定义，自定义应用接收JPush消息、通知、自定义消息的广播
 * 接收器，包括用户注册、用户收到通知、用户收到自定义和信、用户用户打开通知等。
 */

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Used as the large icon when non-null; otherwise handleMessage falls back to the app logo as
     * the small icon.
     */
    private Bitmap bitmap = null;
    /**
     * Set by processCustomMessage before it posts to the handler. handleMessage reads both fields,
     * so it must only run after that call.
     */
    private NotificationManager notifyManager = null;
    private NotificationCompat.Builder notifyBuilder = null;
    private Notification notification = null;
    /**
     * Parsed from the push JSON extra and kept as fields so the parse step and the intent-building
     * step share them. id is set only when type is "1" and time only otherwise, so the other one
     * keeps whatever it held before.
     */
    private String id, type, time;
    private String url = "";

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates the
     * receiver. Its message carries no data and only triggers building and posting the
     * notification from the current builder state.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (bitmap != null) {
                notifyBuilder.setLargeIcon(bitmap);
            } else {
                notifyBuilder.setSmallIcon(R.mipmap.login_logo);
            }
            notification = notifyBuilder.build();

            // OR-ing into defaults keeps any flags already present while adding sound and
            // vibration.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            // The fixed id 1000 means each new custom message replaces the previous notification
            // instead of stacking.
            notifyManager.notify(1000, notification);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (Logger.isDebugable()) {
            Logger.d(TAG, "ppppp==[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        }
        // Dispatches on the action string; only the registration, custom-message and opened
        // branches change state or start anything, and the rest just log.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            if (Logger.isDebugable()) {
                Logger.d(TAG, "RegistrationId==[MyReceiver] 接收Registration Id : " + regId);
                Logger.d(TAG, "CTION_REGISTRATION_ID==" + regId);
                Logger.d(TAG, "Registration_Id11111==" + Config.Registration_Id);
            }
            // Stored in a shared static field so other code can read the device's push
            // registration ID.
            Config.Registration_Id = regId;
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            if (Logger.isDebugable()) {
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            }
            String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (Logger.isDebugable()) {
                Logger.d(TAG, "收到了自定义消息@@消息内容是:" + content);
                Logger.d(TAG, "收到了自定义消息@@消息extra是:" + extra);
                Logger.d("content===", content);
            }

            // Turns the message text and extra into a local notification that opens
            // JPushMessageActivity when tapped.
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Only logged here; a tap on this notification arrives later as
            // ACTION_NOTIFICATION_OPENED.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            if (Logger.isDebugable()) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            assert extras != null;
            if (extras != null) {
                try {
                    // optString returns an empty string for a missing key, so type is never null
                    // after a successful parse, and a missing "ty" falls to the time branch.
                    // Example: {"ty":"1","pushid":"42"} gives type "1" and id "42".
                    JSONObject json = new JSONObject(extras);
                    type = json.optString("ty");
                    if (Logger.isDebugable()) {
                        Logger.e(TAG, "type1==" + type);
                    }

                    if (type.equals("1")) {//跳转消息
                        id = json.optString("pushid");
                        if (Logger.isDebugable()) {
                            Logger.e("pushid1==", id);
                        }
                    } else {//跳转月报
                        time = json.optString("time");
                        if (Logger.isDebugable()) {
                            Logger.e(TAG, "time1==" + time);
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON the activity still starts, with type, id and time left as
                    // they were before.
                    if (Logger.isDebugable()) {
                        Logger.e(TAG, "onReceive | error", e);
                    }
                }
            }
            Intent i = new Intent(context, JPushMessageActivity.class);
            i.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context.
            // CLEAR_TOP closes any activities above an existing JPushMessageActivity and delivers
            // the intent to it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bundle.putBoolean("push", true);//判断是否从通知跳转而来
            i.putExtra("type", type);
            i.putExtra("time", time);
            i.putExtra("id", id);
            // Copied a second time so the push=true flag, added to the bundle after the first
            // copy, reaches the intent.
            i.putExtras(bundle);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            if (Logger.isDebugable()) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            if (Logger.isDebugable()) {
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            }
        } else {
            if (Logger.isDebugable()) {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per bundle key. The notification id is read as an int and the connection
        // state as a boolean, because getString would return null for those typed values. Runs
        // only when debug logging is enabled.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {

                // A missing or empty extra is skipped with an info log instead of being parsed.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // Each key of the extra JSON gets its own line; for example {"ty":"1"} prints
                    // the extra key followed by "value: [ty - 1]".
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    if (Logger.isDebugable()) {
                        Logger.e(TAG, "Get message extra JSON error!");
                    }
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 将自定义消息显示为通知栏通知
    private void processCustomMessage(Context context, Bundle bundle) {
        //实例化NotificationManager
        notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //实例化通知栏构造器
        notifyBuilder = new NotificationCompat.Builder(context);
        //通知内容通过bundle内获得
        bundle.getString(JPushInterface.EXTRA_TITLE);
        // The message text becomes the notification body; the extra JSON is parsed the same way as
        // in the opened branch of onReceive.
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (Logger.isDebugable()) {
            Logger.e("message===", message);
            Logger.e("extras===", extras);
        }
        assert extras != null;
        if (extras != null) {
            try {
                JSONObject json = new JSONObject(extras);
                type = json.optString("ty");
                if (Logger.isDebugable()) {
                    Logger.e("type==", type);
                }
                // Example: {"ty":"2","time":"x"} sets time to "x" and leaves id unchanged.
                if (type.equals("1")) {//跳转消息
                    id = json.optString("pushid");
                    if (Logger.isDebugable()) {
                        Logger.e("pushid==", id);
                    }
                } else {//跳转月报
                    time = json.optString("time");
                    Logger.e("time==", time);
                }

            } catch (JSONException e) {
                if (Logger.isDebugable()) {
                    Logger.e(TAG, "processCustomMessage error", e);
                }
            }
        }
        Intent i = new Intent(context, JPushMessageActivity.class);
        // The push flag goes into the bundle before putExtras copies it, so one copy is enough
        // here.
        bundle.putBoolean("push", true);//判断是否从通知跳转而来
        i.putExtra("type", type);
        i.putExtra("time", time);
        i.putExtra("id", id);
        i.putExtras(bundle);
        //PendingIntent 在某个事件源发生时执行的intent。
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1000, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // The title is a fixed string; only the body text varies per message.
        notifyBuilder.setContentTitle("寻车位");//设置通知栏标题
        notifyBuilder.setContentText(message); //设置通知栏显示内容
        // Request code 1000 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so a tap opens the activity with the latest message's type, id and time.
        notifyBuilder.setContentIntent(pendingIntent); //设置通知栏点击意图
        // Auto-cancel removes the notification once it is tapped.
        notifyBuilder.setAutoCancel(true);
        // Posted only after every builder setting above is in place; handleMessage then adds the
        // icon, sound and vibration and calls notify.
        handler.sendEmptyMessage(1);
    }

}
