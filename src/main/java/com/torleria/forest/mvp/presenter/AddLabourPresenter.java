package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddLabourContract;
import com.torleria.forest.mvp.model.AddLabourModel;

/**
 * Connects the add-labour form to AddLabourModel, passing the presenter itself as the model's
 * listener. The request starts the loading state. Both callbacks forward to the view first and
 * then end loading; success goes to the view's onAddLayourSuccess.
 */
public class AddLabourPresenter implements AddLabourContract.Presenter, AddLabourContract.Listener {
    private AddLabourContract.View view;
    private AddLabourContract.Model model;

    public AddLabourPresenter(AddLabourContract.View view) {
        this.view = view;
        model = new AddLabourModel();
    }


    @Override
    public void onAddLabourSuccess(BaseBean baseBean) {
        view.onAddLayourSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onAddLabour(String token, String nickname, String phone, String longitude, String latitude, String detailAddress, String tags, String salaryDay, String salaryMonth, String imgList) {
        view.onStartLoading();
        // Day and month salary are forwarded as the strings received, with no parsing or range
        // check here.
        model.onAddLabour(this,token,nickname,phone,longitude,latitude,detailAddress,tags,salaryDay,salaryMonth,imgList);
    }
}
