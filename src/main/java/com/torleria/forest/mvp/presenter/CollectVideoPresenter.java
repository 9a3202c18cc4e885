/*
 * Runs four kinds of video-list queries through one CollectVideoModel, all answered on the same
 * listener pair: whichever request is sent, success delivers a VideoListBean to the view and
 * failure a message, each followed by onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.mvp.contract.CollectVideoContract;
import com.torleria.forest.mvp.model.CollectVideoModel;

public class CollectVideoPresenter implements CollectVideoContract.Listener, CollectVideoContract.Presenter {

    private CollectVideoContract.View view;
    /**
     * One model instance serves all four requests, and the callbacks carry no marker of which
     * request produced them, so overlapping requests reach the view in whatever order the model
     * reports them.
     */
    private CollectVideoContract.Model model;

    public CollectVideoPresenter(CollectVideoContract.View view) {
        this.view = view;
        model = new CollectVideoModel();
    }

    @Override
    public void onGetCollectVideoSuccess(VideoListBean bean) {
        view.onGetCollectVideoSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onGetCollectVideo(String token, String sort, String sortName, int page) {
        view.onStartLoading();
        model.onGetCollectVideo(this, token, sort, sortName, page);
    }

    @Override
    public void onGetCollectByName(String token, String name, String province, String city, int page) {
        view.onStartLoading();
        model.onGetCollectByName(this, token, name, province, city, page);
    }

    @Override
    public void onGetCollectSortCity(String token, String sort, String sortName, String province, String city, int page) {
        view.onStartLoading();
        model.onGetCollectSortCity(this, token, sort, sortName, province, city, page);
    }

    @Override
    public void onGetCollectSortFlat(String token, String sort, String sortName, String province, String city, String person, int page) {
        // Same pattern as the other requests; every argument, person included, passes to the model
        // unchanged.
        view.onStartLoading();
        model.onGetCollectSortFlat(this, token, sort, sortName, province, city, person, page);
    }
}
