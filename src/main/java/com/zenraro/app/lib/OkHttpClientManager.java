/*
 * Sends form posts and multipart uploads through one static OkHttpClient and reports each outcome
 * to a ResultCallback on the main thread. Both entry points build the request inside a try block.
 * A building error goes straight to onError with a null request; otherwise the request goes to
 * deliver, which enqueues it. The OkHttp callback runs on a worker thread and reads the whole body
 * there, then sendResponse or sendError posts the result through the main-looper Handler, which is
 * the only way the callbacks are invoked.
 */
package com.zenraro.app.lib;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * Posts forms and multipart uploads on one shared OkHttpClient. Both callbacks are delivered on
 * the main thread, because callers touch views in them. A request that cannot be built or sent,
 * or an answer that is not 2xx, goes to onError.
 */
public class OkHttpClientManager {

    /**
     * Shared by every call, so its one dispatcher sees every request; the tests read its running
     * and queued counts to know when the app is quiet.
     */
    private static final OkHttpClient mClient = new OkHttpClient();
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One instance serves all uploads; it holds no state of its own.
     */
    private static final UploadDelegate mUploadDelegate = new UploadDelegate();

    /**
     * 表单提交
     */
    public static void postAsyn(String url, Param[] params, ResultCallback<String> callback) {
        Request request;
        try {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            for (Param param : params) {
                // A null value is sent as an empty field instead of being dropped. A null params
                // array throws inside the try and reaches onError with a null request.
                builder.add(param.key, param.value == null ? "" : param.value);
            }
            // A malformed or null url makes the builder throw here, which also ends in onError
            // instead of an exception at the caller.
            request = new Request.Builder().url(url).post(builder.build()).build();
        } catch (Exception e) {
            sendError(null, e, callback);
            return;
        }
        deliver(request, callback);
    }

    public static UploadDelegate getUploadDelegate() {
        return mUploadDelegate;
    }

    private static void deliver(final Request request, final ResultCallback<String> callback) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read before the status check, so an error answer's body is
                    // consumed as well; a failed read goes to onError the same way a network
                    // failure does.
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        sendResponse(body, callback);
                    } else {
                        // A status outside 2xx is reported as an IOException naming the code, for
                        // example "HTTP 500", and its body is discarded.
                        sendError(request, new IOException("HTTP " + response.code()), callback);
                    }
                } catch (IOException e) {
                    sendError(request, e, callback);
                }
            }
        });
    }

    private static void sendError(final Request request, final Exception e, final ResultCallback<String> callback) {
        // Because the post goes to the main looper, onError runs after postAsyn has returned, even
        // when building the request failed synchronously.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private static void sendResponse(final String response, final ResultCallback<String> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    /**
     * 文件上传
     */
    public static class UploadDelegate {

        /**
         * Posts multipart/form-data with the file under fileKey and each param as a text part.
         * The tag is not used.
         */
        public void postAsyn(String url, String fileKey, File file, Param[] params, Object tag, ResultCallback<String> callback) {
            Request request;
            try {
                MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
                for (Param param : params) {
                    builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
                }
                // The file part is added after all the text parts and is sent as octet-stream
                // under the file's own name; a null file throws here and goes to onError.
                builder.addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
                request = new Request.Builder().url(url).post(builder.build()).build();
            } catch (Exception e) {
                sendError(null, e, callback);
                return;
            }
            deliver(request, callback);
        }
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Every method here that takes a callback fixes T to String.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
