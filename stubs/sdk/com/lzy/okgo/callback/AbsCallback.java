// Stand-in for OkGo's com.lzy.okgo.callback.AbsCallback: convertResponse runs on okhttp's thread,
// every other method on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Lacks the library's onStart and onFinish.
 */
public abstract class AbsCallback<T> {

    /** Turns the raw reply into the body; a throw ends in onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }
}
