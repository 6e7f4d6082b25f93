// Stand-in for OkGo's String callback (com.lzy.okgo.callback); every method runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {

    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    /** A failed call, a cancelled call or an HTTP status other than 2xx. */
    public void onError(Response<String> response) {
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }
}
