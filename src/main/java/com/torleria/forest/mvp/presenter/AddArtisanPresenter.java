/*
 * Connects the add-artisan form to AddArtisanModel. onAddArtisan starts loading and forwards its
 * eleven strings unchanged and in the same order, with the presenter as listener. Because the
 * model's parameters are all Strings, swapping two arguments would still compile. Success or error
 * reaches the view before the loading state ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddArtisanContract;
import com.torleria.forest.mvp.model.AddArtisanModel;

public class AddArtisanPresenter implements AddArtisanContract.Presenter, AddArtisanContract.Listener {
    private AddArtisanContract.View view;
    private AddArtisanContract.Model model;

    public AddArtisanPresenter(AddArtisanContract.View view) {
        this.view = view;
        model = new AddArtisanModel();
    }


    @Override
    public void onAddArtisanSuccess(BaseBean baseBean) {
        view.onAddArtisanSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onAddArtisan(String token, String nickname, String phone, String longitude, String latitude,
                             String detailAddress, String areaInfo, String tags, String introduce,
                             String flag, String imgList) {
        view.onStartLoading();
        model.onAddArtisan(this,token,nickname,phone,longitude,latitude,detailAddress,areaInfo,tags,introduce,flag,imgList);
    }
}
