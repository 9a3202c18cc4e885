/*
 * Sends user profile edits to EditUserInfoModel and forwards the replies to the view. Each of the
 * five request methods shows loading and then calls the matching model method, with this presenter
 * as the listener. All of them report back through the single onEditUserInfoSuccess or through
 * onLoadError, so nothing here records which edit a result belongs to.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditUserInfoContract;
import com.torleria.forest.mvp.model.EditUserInfoModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class EditUserInfoPresenter implements EditUserInfoContract.Listener, EditUserInfoContract.Presenter {

    private EditUserInfoContract.View view;
    private EditUserInfoContract.Model model;

    public EditUserInfoPresenter(EditUserInfoContract.View view) {
        this.view = view;
        this.model = new EditUserInfoModel();
    }

    @Override
    public void onEditUserInfoSuccess(BaseBean bean) {
        // A success from any request type ends up here. If the view needs to react differently to
        // each edit, it must track which edit it started.
        view.onEditUserInfoSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onEditUserInfoNickname(String nickname, String token) {
        view.onStartLoading();
        model.onEditUserInfoNickname(this, nickname, token);
    }

    @Override
    public void onEditUserInfoContent(String content, String token) {
        view.onStartLoading();
        model.onEditUserInfoContent(this, content, token);
    }

    @Override
    public void onEditUserInfoAvatar(String avatar, String token) {
        view.onStartLoading();
        model.onEditUserInfoAvatar(this, avatar, token);
    }

    @Override
    public void onEditUserInfoPhone(String phone, String captcha, String token) {
        view.onStartLoading();
        // Unlike the other single-field edits, the phone change also sends a captcha, which goes
        // to the model between the phone and the token.
        model.onEditUserInfoPhone(this, phone, captcha, token);
    }

    @Override
    public void onEditUserInfo(String token, String avatar, String title, String tips, String nickName) {
        view.onStartLoading();
        model.onEditUserInfo(this, token, avatar, title, tips, nickName);
    }

}
