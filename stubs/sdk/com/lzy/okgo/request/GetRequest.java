// Stand-in for OkGo's com.lzy.okgo.request.GetRequest: a plain GET of the url.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(AbsCallback<T> callback) {
        return new okhttp3.Request.Builder().get();
    }
}
