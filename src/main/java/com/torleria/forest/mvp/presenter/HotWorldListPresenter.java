/*
 * Fetches the hot list for a given type. onGetHotWorldList starts the view's loading state and
 * asks a HotWorldListModel, with this presenter as the callback target. The success path hands the
 * HotWorldListBean to the view and the error path hands the message. Both then call onEndLoading
 * to close the loading state that the request opened.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.HotWorldListBean;
import com.torleria.forest.mvp.contract.HotWorldListContract;
import com.torleria.forest.mvp.model.HotWorldListModel;

/**
 * Description : 热门分类业务实现类
 */
public class HotWorldListPresenter implements HotWorldListContract.Presenter, HotWorldListContract.Listener {

    private HotWorldListContract.View view;
    private HotWorldListContract.Model model;

    public HotWorldListPresenter(HotWorldListContract.View view) {
        this.view = view;
        this.model = new HotWorldListModel();
    }

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

    @Override
    public void onGetHotWorldListSuccess(HotWorldListBean hotWorldListBean) {
        view.onGetHotWorldListSuccess(hotWorldListBean);
        view.onEndLoading();
    }

    /**
     * Error ends loading the same way success does, after the view has been told.
     */
    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

	/*************************************************************
	 * 
	 * 以下为业务请求
	 * 
	 *************************************************************/

    @Override
    public void onGetHotWorldList(String type) {
        view.onStartLoading();
        model.onGetHotWorldList(this, type);
    }
}
