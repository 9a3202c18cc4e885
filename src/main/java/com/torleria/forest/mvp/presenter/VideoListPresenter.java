/*
 * Serves several kinds of video-list query through VideoListModel: plain, by type, by followed
 * users, by city, by flag and by name search. Each request method shows loading and passes this
 * presenter as listener. The model replies through onGetVideoListSuccess or onLoadError, which
 * forward to the view and then end loading. Because every query shares one success callback, this
 * presenter gives a view that fires two queries no way to tell the results apart.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.mvp.contract.VideoListContract;
import com.torleria.forest.mvp.model.VideoListModel;

/**
 * 获取视频列表Presenter
 */
public class VideoListPresenter implements VideoListContract.Presenter,VideoListContract.Listener {

    private VideoListContract.View view;
    private VideoListContract.Model model;
    public VideoListPresenter(VideoListContract.View view) {
        this.view = view;
        this.model = new VideoListModel();
    }

    @Override
    public void onGetVideoListSuccess(VideoListBean bean) {
        view.onGetVideoListSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetVideoList(String keys, String logkey, String devId, int pageNum) {
        view.onStartLoading();
        model.onGetVideoList(this,keys,logkey,devId,pageNum);
    }

    @Override
    public void onGetVideoListWithType(String secondType, String keys, String logkey, String devId, int pageNum) {
        view.onStartLoading();
        model.onGetVideoListWithType(this,secondType,keys,logkey,devId,pageNum);
    }

    /**
     * The two onGetVideoListWithAttention overloads differ only by the leading includeUserId; both
     * send the same keys, logkey, devId and page.
     */
    @Override
    public void onGetVideoListWithAttention(String keys, String logkey, String devId, int pageNum) {
        view.onStartLoading();
        model.onGetVideoListWithAttention(this,keys,logkey,devId,pageNum);
    }

    @Override
    public void onGetVideoListWithAttention(String includeUserId, String keys, String logkey, String devId, int pageNum) {
        view.onStartLoading();
        model.onGetVideoListWithAttention(this,includeUserId,keys,logkey,devId,pageNum);
    }

    @Override
    public void onGetVideoListWithCity(String city, String keys, String logkey, String devId, int pageNum) {
        view.onStartLoading();
        model.onGetVideoListWithCity(this,city,keys,logkey,devId,pageNum);
    }

    /**
     * The seven-argument city query adds a second type and includeUserId ahead of the shared keys,
     * logkey, devId and page.
     */
    @Override
    public void onGetVideoListWithCity(String city, String secondType, String includeUserId, String keys, String logkey, String devId, int pageNum) {
        view.onStartLoading();
        model.onGetVideoListWithCity(this,city,secondType,includeUserId,keys,logkey,devId,pageNum);
    }

    /**
     * This variant adds a search name before the city.
     */
    @Override
    public void onGetVideoListWithCity(String longitude, String latitude, String uid, String name, String provinceCityTown, int pageNum) {
        // This overload sends no keys, logkey or devId; it forwards coordinates, uid, name and a
        // province-city-town string together with the page.
        view.onStartLoading();
        model.onGetVideoListWithCity(this,longitude,latitude,uid,name,provinceCityTown,pageNum);
    }

    @Override
    public void onGetVideoListWithFlag(String filterByFlag, String includeUserId, String keys, String logkey, String devId, int pageNum) {
        view.onStartLoading();
        model.onGetVideoListWithFlag(this,filterByFlag,includeUserId,keys,logkey,devId,pageNum);
    }

    /**
     * Name search passes the keyword ahead of the shared keys, logkey, devId and page.
     */
    @Override
    public void onSearchVideoByName(String keyword, String keys, String logkey, String devId, int pageNum) {
        view.onStartLoading();
        model.onSearchVideoByName(this,keyword,keys,logkey,devId,pageNum);
    }
}
