/*
 * Uploads several images in one multi-file request to the batch endpoint. Entries equal to
 * "default_image" are skipped. The array and list overloads share the same filter-then-post steps.
 * Progress is reported as a single fraction for the whole request, and success hands the one
 * UploadFileBean body to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.torleria.forest.bean.UploadFileBean;
import com.torleria.forest.mvp.contract.UploadMoreFileContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadMoreFileModel implements UploadMoreFileContract.Model {

    @Override
    public void onUploadMoreFiles(final UploadMoreFileContract.Listener listener, String[] filePaths, String tag) {

        List<File> files = new ArrayList<>();
        for (String filePath : filePaths) {
            // Entries equal to "default_image" do not name real files and are dropped; for
            // example, ["a.jpg", "default_image", "b.jpg"] yields two files.
            if (!"default_image".equals(filePath)) {
                files.add(new File(filePath));
            }
        }

        // When the input is empty or every entry was filtered out, no request is sent and the
        // listener receives no callback at all, neither success nor error.
        if (files.size() > 0) {
            OkHttpHelper.postFile(UrlHelper.FileUpload.addimgs, tag, files, new OkHttpCallBack<UploadFileBean>() {
                @Override
                public void onSuccess(Response<UploadFileBean> response) {
                    listener.onUploadMoreFilesSuccess(response.body());
                }

                @Override
                public void onError(Response<UploadFileBean> response) {
                    super.onError(response);
                    listener.onLoadError("上传失败，请稍后重试");
                }

                @Override
                public void uploadProgress(Progress progress) {
                    super.uploadProgress(progress);
                    // A single fraction covers the whole request and carries no tag, unlike the
                    // single-file upload.
                    listener.onUploadMoreFilesProgress(progress.fraction);
                }
            });
        }
    }

    @Override
    public void onUploadMoreFiles(final UploadMoreFileContract.Listener listener, List<String> filePaths, String tag) {
        List<File> files = new ArrayList<>();
        for (String filePath : filePaths) {
            if (!"default_image".equals(filePath)) {
                files.add(new File(filePath));
            }
        }

        if (files.size() > 0) {
            OkHttpHelper.postFile(UrlHelper.FileUpload.addimgs, tag, files, new OkHttpCallBack<UploadFileBean>() {
                @Override
                public void onSuccess(Response<UploadFileBean> response) {
                    listener.onUploadMoreFilesSuccess(response.body());
                }

                @Override
                public void onError(Response<UploadFileBean> response) {
                    super.onError(response);
                    listener.onLoadError("上传失败，请稍后重试");
                }

                @Override
                public void uploadProgress(Progress progress) {
                    super.uploadProgress(progress);
                    listener.onUploadMoreFilesProgress(progress.fraction);
                }
            });
        }

    }
}
