/*
 * Sends a gift for a user, video and target. onSendGift starts the view's loading state and hands
 * the three ids to a GiftModel, with this presenter as listener. Each callback relays the reply or
 * the error message to the view before ending loading, so the view handles the result while
 * loading is still shown.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.GiftContract;
import com.torleria.forest.mvp.model.GiftModel;

/**
 * Description : 送出礼物业务实现类
 */
public class GiftPresenter implements GiftContract.Presenter, GiftContract.Listener {

    private GiftContract.View view;
    private GiftContract.Model model;

    /**
     * Each presenter creates and owns its own model instance here.
     */
    public GiftPresenter(GiftContract.View view) {
        this.view = view;
        this.model = new GiftModel();
    }

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

    @Override
    public void onSendGiftSuccess(BaseBean data) {
        view.onSendGiftSuccess(data);
        view.onEndLoading();
    }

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
    public void onSendGift(String userId, String videoId, String targetId) {
        view.onStartLoading();
        model.onSendGift(this, userId, videoId, targetId);
    }

}
