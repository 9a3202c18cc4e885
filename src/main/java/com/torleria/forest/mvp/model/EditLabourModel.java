/*
 * Submits an edited labour entry identified by id for the member memberid. The entry holds its
 * name, content, number, contact phone, location and address text, remarks, status and
 * coordinates. The twelve values are posted as JSON to UrlHelper.Labour.editById. On success, the
 * result code goes to MyApplication.startToLogins and then the listener's onEditLabour receives
 * the BaseBean. On failure, a fixed network-error message is reported.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditLabourContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditLabourModel implements EditLabourContract.Model {
    @Override
    public void onEditLabour(final EditLabourContract.Listener listener, String memberid, String id, String name, String content,
                             String number, String phone, String location, String remarks, String address, String status, String lat, String lon) {
        Map<String, Object> map = new HashMap<>(12);
        // This request identifies the user under the key memberid, not uid, so the key name must
        // match what the editById endpoint expects.
        map.put("memberid", memberid);
        map.put("id", id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("number", number);
        map.put("content", content);
        map.put("remarks", remarks);
        map.put("location", location);
        map.put("address", address);
        map.put("status", status);
        map.put("lat", lat);
        map.put("lon", lon);
        // Keys are put in an order that differs from the parameter list; that is harmless because
        // a HashMap keeps no insertion order.
        OkHttpHelper.postJson(UrlHelper.Labour.editById, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditLabour(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
