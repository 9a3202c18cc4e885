/*
 * Posts uid and a message id to the read-message endpoint. The server's BaseBean reply is returned
 * through onReadMsgSuccess after its result code is passed to startToLogins.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.ReadMsgContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class ReadMsgModel implements ReadMsgContract.Model {
    @Override
    public void onReadMsg(final ReadMsgContract.Listener listener, String uid, String id) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("id", id);
        OkHttpHelper.postJson(UrlHelper.Mine.readMsg, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onReadMsgSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // This failure text is shorter than the one the other models here send, so a view
                // comparing message strings would see a different value.
                listener.onLoadError("网络异常");
            }
        });
    }
}
