// Stand-in for OkGo's POST request (com.lzy.okgo.request): a form, multipart when a File is given.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build(Map<String, Object> params, final StringCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasFile = false;
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                // Every file part is sent as application/octet-stream here, while OkGo picks the
                // part's type from the file name.
                multipart.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
                hasFile = true;
            } else {
                form.add(e.getKey(), String.valueOf(e.getValue()));
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        final RequestBody body = hasFile ? multipart.build() : form.build();
        // Reports the share of the body written to callback.uploadProgress.
        return new okhttp3.Request.Builder().url(url).post(new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final Progress progress = new Progress();
                        progress.fraction = (float) written / total;
                        // A progress update is posted after every write to the sink, with no rate
                        // limit, unlike OkGo, which limits how often it reports upload progress.
                        runOnUi(() -> callback.uploadProgress(progress));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        });
    }
}
