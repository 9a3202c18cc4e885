package com.torleria.forest.helper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.torleria.forest.bean.UploadFileBean;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local files to the app's own file endpoints (multipart field "file"): one file to
 * FileUpload.addimg (server path in "object"), several to FileUpload.addimgs (server paths in
 * "objects", in the order sent). Callbacks arrive on the main thread, as OkGo delivers them.
 */
public class UploadFileHelper {
    private static final String UPLOAD_ERROR = "上传失败，请稍后重试";
    private static final UploadFileHelper INSTANCE = new UploadFileHelper();

    private UploadFileHelper() {
    }

    public static UploadFileHelper getInstance() {
        return INSTANCE;
    }

    public void upload(final String filePath, final UploadFileListener listener) {
        OkHttpHelper.postSimpleFile(UrlHelper.FileUpload.addimg, filePath, new File(filePath), new OkHttpCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(Response<UploadFileBean> response) {
                UploadFileBean bean = response.body();
                if (bean != null && "0".equals(bean.getResult()) && StringHelper.isNotEmpty(bean.getObject())) {
                    listener.onUploadSuccess(bean.getObject(), filePath);
                } else {
                    listener.onUploadError(UPLOAD_ERROR);
                }
            }

            @Override
            public void onError(Response<UploadFileBean> response) {
                super.onError(response);
                listener.onUploadError(UPLOAD_ERROR);
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                listener.onUploadProgress(progress.fraction, filePath);
            }
        });
    }

    /**
     * Uploads all files in one request and hands back their server paths in the same order, with
     * "" as error. An empty list is answered at once with an empty list. A failed upload hands
     * back an empty list with the error.
     */
    public void uploadMoreFile(List<String> filePaths, final UploadMoreFileListener listener) {
        if (filePaths.isEmpty()) {
            listener.onUploadFinish(new ArrayList<>(), "");
            return;
        }
        List<File> files = new ArrayList<>();
        for (String filePath : filePaths) {
            files.add(new File(filePath));
        }
        OkHttpHelper.postFile(UrlHelper.FileUpload.addimgs, "uploadMoreFile", files, new OkHttpCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(Response<UploadFileBean> response) {
                UploadFileBean bean = response.body();
                if (bean != null && "0".equals(bean.getResult()) && bean.getObjects() != null) {
                    listener.onUploadFinish(bean.getObjects(), "");
                } else {
                    listener.onUploadFinish(new ArrayList<>(), UPLOAD_ERROR);
                }
            }

            @Override
            public void onError(Response<UploadFileBean> response) {
                super.onError(response);
                listener.onUploadFinish(new ArrayList<>(), UPLOAD_ERROR);
            }
        });
    }

    public interface UploadFileListener {
        /**
         * progress is the fraction sent so far, 0..1.
         */
        void onUploadProgress(float progress, String filePath);

        void onUploadSuccess(String serverPath, String filePath);

        void onUploadError(String error);
    }

    public interface UploadMoreFileListener {
        void onUploadFinish(List<String> serverPaths, String error);
    }
}
