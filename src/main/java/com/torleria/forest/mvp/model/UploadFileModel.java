/*
 * Uploads one file to the single-image endpoint and reports progress, success and failure to the
 * listener. The caller's tag travels with every callback, so each one can be matched to the upload
 * that caused it. The two overloads differ only in taking a File or a path, and the path overload
 * also returns that path alongside the result.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.torleria.forest.bean.UploadFileBean;
import com.torleria.forest.mvp.contract.UploadFileContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.io.File;

public class UploadFileModel implements UploadFileContract.Model {

    @Override
    public void uploadFile(final UploadFileContract.Listener listener, final String tag, File file) {
        OkHttpHelper.postSimpleFile(UrlHelper.FileUpload.addimg, tag, file, new OkHttpCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(Response<UploadFileBean> response) {
                UploadFileBean bean = response.body();
                // The tag is copied onto the returned bean before the listener sees it, so the
                // result can be mapped back to the caller's slot; the same tag is also passed to
                // postSimpleFile.
                bean.setTagPosition(tag);
                listener.uploadFileSuccess(bean);
            }

            @Override
            public void onError(Response<UploadFileBean> response) {
                super.onError(response);
                listener.onLoadError("上传失败，请稍后重试");
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // The OkGo fraction runs from 0 to 1 and is forwarded with the tag, so a caller
                // tracking several uploads knows which one advanced.
                listener.uploadFileProgress(progress.fraction, tag);
            }
        });
    }

    @Override
    public void uploadFile(final UploadFileContract.Listener listener, final String tag, final String filePath) {
        OkHttpHelper.postSimpleFile(UrlHelper.FileUpload.addimg, tag, new File(filePath), new OkHttpCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(Response<UploadFileBean> response) {
                UploadFileBean bean = response.body();
                bean.setTagPosition(tag);
                // Unlike the File overload, the local path is echoed back so the caller can pair
                // the returned bean with the file it sent.
                listener.uploadFileSuccess(bean, filePath);
            }

            @Override
            public void onError(Response<UploadFileBean> response) {
                super.onError(response);
                listener.onLoadError("上传失败，请稍后重试");
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                listener.uploadFileProgress(progress.fraction, tag);
            }
        });
    }
}
