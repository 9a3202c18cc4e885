/*
 * Files a report by posting six fields as JSON to the report endpoint: uid, the id being reported,
 * type, remarks, images and buyingReason. images is passed through unchanged as one String value.
 * On success the BaseBean's result code goes to startToLogins before onReportSuccess runs, and on
 * failure the listener gets a fixed message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.ReportContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class ReportModel implements ReportContract.Model {
    @Override
    public void onReport(final ReportContract.Listener listener, String uid, String id, String type, String remarks, String images, String buyingReason) {
        Map<String, Object> map = new HashMap<>(6);
        map.put("uid", uid);
        map.put("id", id);
        map.put("type", type);
        map.put("remarks", remarks);
        map.put("images", images);
        map.put("buyingReason", buyingReason);
        OkHttpHelper.postJson(UrlHelper.Report.report, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onReportSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
