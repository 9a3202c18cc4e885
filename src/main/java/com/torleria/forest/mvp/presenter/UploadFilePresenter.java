/*
 * Uploads a file through an UploadFileModel, either as a path with a File or as a path with an
 * aliPath. Both forms start the view's loading. The model reports back to this presenter through
 * progress, success and error callbacks, and the presenter forwards each one to the view.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UploadFileBean;
import com.torleria.forest.mvp.contract.UploadFileContract;
import com.torleria.forest.mvp.model.UploadFileModel;

import java.io.File;

public class UploadFilePresenter implements UploadFileContract.Presenter,
        UploadFileContract.Listener {

    private UploadFileContract.Model model;
    private UploadFileContract.View view;

    public UploadFilePresenter(UploadFileContract.View view) {
        this.view = view;
        this.model = new UploadFileModel();
    }

    @Override
    public void uploadFileProgress(float progress, String aliPath) {
        // Progress does not end loading; only the success and error callbacks do.
        view.uploadFileProgress(progress,aliPath);
    }

    @Override
    public void uploadFileSuccess(UploadFileBean data, String aliPath) {
        view.uploadFileSuccess(data, aliPath);
        view.onEndLoading();
    }

    @Override
    public void uploadFileSuccess(UploadFileBean data) {
        view.uploadFileSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void uploadFile(String filePath, File srcImage) {
        view.onStartLoading();
        model.uploadFile(this, filePath, srcImage);
    }

    @Override
    public void uploadFile(String filePath, String aliPath) {
        view.onStartLoading();
        // Both upload overloads pass the same presenter as listener, so they share one set of
        // callbacks.
        model.uploadFile(this, filePath, aliPath);
    }
}
