/*
 * Bridges an upload screen and UploadMoreFileModel: the view calls onUploadMoreFiles, which shows
 * loading and hands the paths to the model with this presenter as listener. The model reports
 * progress, success or error back through the Listener methods, and each end result goes to the
 * view before loading is ended.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UploadFileBean;
import com.torleria.forest.mvp.contract.UploadMoreFileContract;
import com.torleria.forest.mvp.model.UploadMoreFileModel;

import java.util.List;

/**
 * 上传多个文件Presenter
 */
public class UploadMoreFilePresenter implements UploadMoreFileContract.Presenter,UploadMoreFileContract.Listener {

    private UploadMoreFileContract.View view;
    private UploadMoreFileContract.Model model;
    public UploadMoreFilePresenter(UploadMoreFileContract.View view) {
        this.view = view;
        this.model = new UploadMoreFileModel();
    }

    @Override
    public void onUploadMoreFilesSuccess(UploadFileBean bean) {
        view.onUploadMoreFilesSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onUploadMoreFilesProgress(float progress) {
        // Progress only updates the view; loading stays shown until success or error arrives.
        view.onUploadMoreFilesProgress(progress);
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onUploadMoreFiles(String[] filePaths, String addressArray) {
        view.onStartLoading();
        model.onUploadMoreFiles(this,filePaths,addressArray);
    }

    @Override
    public void onUploadMoreFiles(List<String> filePaths, String addressArray) {
        view.onStartLoading();
        model.onUploadMoreFiles(this,filePaths,addressArray);
    }
}
