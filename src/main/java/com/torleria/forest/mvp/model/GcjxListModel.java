/*
 * Fetches one page of a list from UrlHelper.Car.getGcjxList. Three public onGetGcjx overloads
 * build the request map: page only, page with a search text, or page with search, type, dun, xh
 * and chc filters. Each one passes that map to the private onGetGCjxData. The private method posts
 * the map and delivers the parsed GcjxInfo to the listener's onGetGcjxSuccess, after its result
 * code has gone to MyApplication.startToLogins. Optional filters are left out of the map when
 * StringHelper.isEmpty reports them empty, so the server receives only the filters actually set.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.GcjxInfo;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.GcjxListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GcjxListModel implements GcjxListContract.Model {
    /**
     * All three overloads share this request path, so the endpoint, the response type and the
     * error message are defined only here.
     */
    private void onGetGCjxData(final GcjxListContract.Listener listener, Map<String, Object> map) {
        OkHttpHelper.postJson(UrlHelper.Car.getGcjxList, map, new OkHttpCallBack<GcjxInfo>() {
            @Override
            public void onSuccess(Response<GcjxInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetGcjxSuccess(response.body());
            }

            @Override
            public void onError(Response<GcjxInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }

    @Override
    public void onGetGcjx(GcjxListContract.Listener listener, String search, String type, String dun, String xh, String chc, int nowPage) {
        Map<String, Object> map = new HashMap<>();
        // Each filter is added only when StringHelper.isEmpty returns false for it. For example,
        // with search "abc", type empty and the other filters empty, the map holds search,
        // searchContent and nowPage.
        if (!StringHelper.isEmpty(search)) {
            map.put("search", search);
        }
        // The same search text is also sent under searchContent, so both keys carry one value
        // whenever a search is given.
        if (!StringHelper.isEmpty(search)) {
            map.put("searchContent", search);
        }
        if (!StringHelper.isEmpty(type)) {
            map.put("type", type);
        }
        if (!StringHelper.isEmpty(dun)) {
            map.put("dun", dun);
        }
        if (!StringHelper.isEmpty(xh)) {
            map.put("xh", xh);
        }
        if (!StringHelper.isEmpty(chc)) {
            map.put("chc", chc);
        }
        // In this overload the page number is sent as a String (page 3 becomes "3"). The other two
        // overloads send it as an Integer, so its JSON type differs by overload.
        map.put("nowPage", "" + nowPage);
        onGetGCjxData(listener, map);
    }

    @Override
    public void onGetGcjx(GcjxListContract.Listener listener, int nowPage) {
        Map<String, Object> map = new HashMap<>();
        // Only the page number is sent here, with no filters, so the server returns an unfiltered
        // page.
        map.put("nowPage", nowPage);
        onGetGCjxData(listener, map);
    }

    @Override
    public void onGetGcjx(GcjxListContract.Listener listener, String search, int nowPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("nowPage", nowPage);
        // The page number is always included, while the search keys appear only for a non-empty
        // search.
        if (!StringHelper.isEmpty(search)) {
            map.put("search", search);
        }
        if (!StringHelper.isEmpty(search)) {
            map.put("searchContent", search);
        }
        onGetGCjxData(listener, map);
    }
}
