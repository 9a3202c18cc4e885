/*
 * Declares a single-file upload that accepts either a File or a path string, each paired with a
 * name string; the Model versions take a Listener first.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UploadFileBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

import java.io.File;

/**
 * 上传文件接口
 *
 */
public interface UploadFileContract {
    interface View extends BaseView {
        void uploadFileSuccess(UploadFileBean uploadFileBean);

        void uploadFileSuccess(UploadFileBean uploadFileBean, String fileName);

        /**
         * Progress arrives as a float together with the file name; the Listener's version of this
         * method calls that second argument tag.
         */
        void uploadFileProgress(float progress, String fileName);
    }

    interface Model {
        void uploadFile(Listener listener, String fileName, File file);
        void uploadFile(Listener listener, String fileName, String filePath);
    }

    interface Listener extends BaseListener {
        void uploadFileProgress(float progress, String tag);

        void uploadFileSuccess(UploadFileBean uploadFileBean);

        /**
         * There are two success overloads, one that also passes the file name and one without it.
         */
        void uploadFileSuccess(UploadFileBean uploadFileBean, String fileName);

    }

    interface Presenter {
        void uploadFile(String getTag, File file);
        void uploadFile(String getTag, String filePath);
    }
}
