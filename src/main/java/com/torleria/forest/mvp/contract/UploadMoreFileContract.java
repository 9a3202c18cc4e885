/*
 * Declares a multi-file upload that accepts the paths either as a List or as a String array,
 * together with a type string; the Model versions take a Listener first.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UploadFileBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

import java.util.List;

/**
 * 上传多个文件接口
 */
public interface UploadMoreFileContract {
    interface View extends BaseView {
        void onUploadMoreFilesSuccess(UploadFileBean uploadFileBean);

        /**
         * Progress here is a single float with no file name, unlike the single-file contract.
         */
        void onUploadMoreFilesProgress(float progress);
    }

    interface Model {
        void onUploadMoreFiles(Listener listener, List<String> filePaths,String fileType);
        void onUploadMoreFiles(Listener listener, String[] filePaths,String fileType);
    }

    interface Listener extends BaseListener {
        void onUploadMoreFilesSuccess(UploadFileBean uploadFileBean);

        void onUploadMoreFilesProgress(float progress);
    }

    interface Presenter {
        /**
         * The Presenter calls the type argument uploadType, while the Model calls it fileType.
         */
        void onUploadMoreFiles(List<String> filePaths, String uploadType);
        void onUploadMoreFiles(String[] filePaths, String uploadType);
    }
}
