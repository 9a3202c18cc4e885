/*
 * Fetches one page of the user's comments by posting uid and nowPage as JSON, then reports back
 * through the contract listener asynchronously.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.MyCommentListBean;
import com.torleria.forest.mvp.contract.GetMyCommentListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetMyCommentListModel implements GetMyCommentListContract.Model {
    @Override
    public void onGetMyCommentList(final GetMyCommentListContract.Listener listener, String uid, int nowPage) {
        // Uses the default capacity, which holds the two entries without resizing.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // nowPage is an int here and is boxed to Integer in the map.
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Product.getMyCommentList, map, new OkHttpCallBack<MyCommentListBean>() {
            @Override
            public void onSuccess(Response<MyCommentListBean> response) {
                // The result field is processed first, so the listener runs only after
                // MyApplication.startToLogins returns normally.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMyCommentListSuccess(response.body());
            }

            @Override
            public void onError(Response<MyCommentListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
