// Stand-in for OkGo's request base (com.lzy.okgo.request): sends the request with okhttp3's enqueue,
// converts the reply on okhttp's thread and hands the result to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The okhttp request with its method and body set. */
    protected abstract okhttp3.Request.Builder generateRequest(AbsCallback<T> callback);

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request = generateRequest(callback).url(url).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike OkGo, this stub makes no retry after a timed-out call; the error goes
                // straight to onError unless the call was cancelled.
                if (!call.isCanceled()) deliver(callback, new Response<T>(null, e.toString()), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (raw) {
                    if (!raw.isSuccessful()) {
                        deliver(callback, new Response<T>(null, raw.code() + " " + raw.message()), false);
                        return;
                    }
                    T body = callback.convertResponse(raw);
                    deliver(callback, new Response<>(body, raw.message()), true);
                } catch (Throwable t) {
                    deliver(callback, new Response<T>(null, t.toString()), false);
                }
            }
        });
    }

    private static <T> void deliver(AbsCallback<T> callback, Response<T> response, boolean success) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        });
    }
}
