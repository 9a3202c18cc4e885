/*
 * Edits a rich-text detail: picked images are inserted into the editor by their local paths and
 * uploaded, and on submit the HTML is returned with those paths replaced by the uploaded
 * addresses. Existing content arrives in the "parseContent" extra and is rendered into the editor.
 * The image button opens the picker with mResultCode, onActivityResult inserts and uploads the
 * chosen files, and the upload callbacks fill mList with remote addresses. mCurrentProgress ties
 * uploads to submission, because the submit handler proceeds only when it is -1 or 100. The result
 * is posted through EventBusHelper under "add_product_detail", and the activity then finishes.
 */
package com.torleria.forest.view.issue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.torleria.forest.R;
import com.torleria.forest.base.BaseActivity;
import com.torleria.forest.bean.UploadFileBean;
import com.torleria.forest.bean.UploadInfoBean;
import com.torleria.forest.helper.NumberHelper;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.UploadFileHelper;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.helper.glide.GlideLoader;
import com.torleria.forest.helper.image.ImagePicker;
import com.torleria.forest.mvp.contract.UploadMoreFileContract;
import com.torleria.forest.widget.richedit.CustomHtml;
import com.torleria.forest.widget.richedit.RichEditImageGetter;
import com.torleria.forest.widget.richedit.RichEditText;

import java.util.ArrayList;
import java.util.List;

public class RichTextActivity extends BaseActivity implements UploadMoreFileContract.View {

    private TextView mSelectImageBtn;
    private RichEditText mInputEt;
    private TextView mSelectSubmitBtn;

    private String mHtmlContent = "";
    private String mParseContent = "";
    private String mInputHtml;
    private List<String> mListUploadPath;
    private List<String> mListPath;
    /**
     * Used as the request code when starting the image picker, and matched again in
     * onActivityResult.
     */
    private int mResultCode = 100234;
    private TextView mImageUploadProgress;
    /**
     * Holds one entry per inserted image, in insertion order; each entry has the local path from
     * the picker and, after upload, the remote address that replaces that path in the submitted
     * HTML.
     */
    private List<UploadInfoBean> mList;//记录上传图片，以及返回的图片地址

    /**
     * Takes these values: -1 before any upload or after a failure, 0 as a batch starts, a 0–1
     * fraction from onUploadMoreFilesProgress, and 100 after success. Only -1 and 100 allow
     * submission, so a fraction of 1 still blocks until success sets 100.
     */
    private float mCurrentProgress = -1;//记录图片上传进度，提交时据此判断是否上传完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_text);
        Intent intent = getIntent();
        mHtmlContent = intent.getStringExtra("richContent");
        mParseContent = intent.getStringExtra("parseContent");
        Logger.d(mHtmlContent);
        mListUploadPath = new ArrayList<>();
        mListPath = new ArrayList<>();
        mList = new ArrayList<>();

        initView();
        initClick();
    }

    /**
     * 初始化点击事件相关
     */
    private void initClick() {
        //选择图片
        mSelectImageBtn.setOnClickListener(v -> {
            initSelectImageData();
        });

        //提交保存
        mSelectSubmitBtn.setOnClickListener(v -> {
            Editable editable = mInputEt.getEditableText();
            // toHtml serialises the editor's spans, including images, so the local image paths
            // appear in the HTML and have to be swapped afterwards.
            mInputHtml = CustomHtml.toHtml(editable, 0);
            Logger.d(mInputHtml);
            if (StringHelper.isEmpty(mInputHtml)) {
                showToast("输入的详情为空，不能保存");
                return;
            }
            if (mCurrentProgress == -1 || mCurrentProgress == 100) {
                Bundle bundle = new Bundle();
                // "html" keeps the HTML as converted, before any path replacement or tag
                // stripping; "parseHtml" below carries the processed version.
                bundle.putString("html", mInputHtml);
                if (mInputHtml.contains("img")) {
                    int size = mList.size();
                    Logger.d(mInputHtml);
                    for (int i = 0; i < size; i++) {
                        // Entries whose upload has not returned an address are skipped and keep
                        // their local path in the HTML.
                        if (mList.get(i).getUploadPath() != null)
                            mInputHtml = mInputHtml.replace(mList.get(i).getPath(),
                                    mList.get(i).getUploadPath());
                        Logger.d("size:" + size + "\n" + "path:" + mList.get(i).getPath() + "\n"
                                + "UploadPath:" + mList.get(i).getUploadPath() + "\n" + "html:" + mInputHtml);
                    }

                    //去除输入的html样式
                    mInputHtml = mInputHtml.replaceAll("<font color='#212121' style='font-size:16px;'>",
                            "");
                    // Opening font tags with the 16px size, or with 14sp converted to pixels by
                    // sp2px, are removed, as is every closing font tag; replaceAll treats each
                    // pattern as a regex, and these patterns contain no special characters.
                    mInputHtml = mInputHtml.replaceAll("<font color='#212121' style='font-size:"
                            + sp2px(14) + "px;'>", "");
                    mInputHtml = mInputHtml.replaceAll("</font>","");
                    Logger.d(mInputHtml);
                    bundle.putString("parseHtml", mInputHtml);
                    EventBusHelper.getInstance().postBundleOk("add_product_detail", bundle);
                    finish();
                } else {
                    // When the HTML contains no "img", path replacement and font-tag stripping are
                    // both skipped and the HTML is posted as converted.
                    Logger.d(mInputHtml);
                    bundle.putString("parseHtml", mInputHtml);
                    EventBusHelper.getInstance().postBundleOk("add_product_detail", bundle);
                    finish();
                }
            } else {
                showToast("图片正在上传，请稍等片刻");
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mImageUploadProgress = findViewById(R.id.richText_upload_progress);
        mSelectImageBtn = findViewById(R.id.richText_select_image_btn);
        mInputEt = findViewById(R.id.richText_et);
        mSelectSubmitBtn = findViewById(R.id.richText_submit);
        // Existing content is parsed with an image getter bound to the editor so that embedded
        // images can load into it; an empty or missing extra leaves the editor blank.
        if (!StringHelper.isEmpty(mParseContent)) {
            Spanned spanned = CustomHtml.fromHtml(mParseContent, 0,
                    new RichEditImageGetter(this, mInputEt), null);
            mInputEt.setText(spanned);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data from the picker started with mResultCode are
        // handled; "selectItems" holds local file paths.
        if (requestCode == mResultCode && resultCode == RESULT_OK && data != null) {
            List<String> mImageFiles = data.getStringArrayListExtra("selectItems");
            if (mImageFiles != null && mImageFiles.size() > 0) {
                Logger.d(mImageFiles.toString());
                for (int i = 0; i < mImageFiles.size(); i++) {
                    String mUrl = mImageFiles.get(i);
                    // Each path is inserted into the editor first, and then the whole batch is
                    // uploaded in one call.
                    mInputEt.setImg(mUrl);
                }
                //上传图片
                initUploadVideo(mImageFiles);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     *
     * @param list 本地图片路径
     */
    private void initUploadVideo(List<String> list) {
        if (list.size() <= 0)
            return;

        int size = list.size();
        // 本批图片在mList中的起始位置
        int start = mList.size();
        // Batches append to mList, so start maps this batch's results back to its own entries:
        // after a first batch of 2 images, a second batch of 3 gets start 2, and its paths 0–2 go
        // to entries 2–4.
        for (int i = 0; i < size; i++) {
            UploadInfoBean bean = new UploadInfoBean();
            bean.setPath(list.get(i));
            mList.add(bean);
        }

        mCurrentProgress = 0;
        UploadFileHelper.getInstance().uploadMoreFile(list, (paths, error) -> {
            if (!StringHelper.isEmpty(error)) {
                mImageUploadProgress.setText("上传失败");
                // A failed batch resets progress to -1, and its entries stay in mList without an
                // upload address.
                mCurrentProgress = -1;
                return;
            }
            mListPath.addAll(paths);
            Logger.d(paths);
            // The loop also stops at the number of returned paths, so a shorter reply leaves the
            // remaining entries without an upload address.
            for (int i = 0; i < size && i < paths.size(); i++) {
                mList.get(start + i).setUploadPath(paths.get(i));
            }
            mImageUploadProgress.setText("保存成功");
            mCurrentProgress = 100;
        });
    }

    /**
     * 选择图片
     */
    private void initSelectImageData() {
        ImagePicker.getInstance()
                .setTitle("选择上传的图片")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setSingleType(false)//设置是否只能选择单一类型
                .setImagePaths(mListUploadPath)//保存上一次选择图片的状态
                .setMaxCount(6)//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, mResultCode);//mResultCode为requestCode
    }

    @Override
    public void onStartLoading() { }

    @Override
    public void onEndLoading() { }

    @Override
    public void onLoadError(String errMsg) { }

    /**
     * 多文件上传成功回调
     */
    @Override
    public void onUploadMoreFilesSuccess(UploadFileBean uploadFileBean) {
        // Only a reply whose result is "0" is applied.
        if (null == uploadFileBean || !"0".equals(uploadFileBean.getResult()))
            return;

        mListPath.addAll(uploadFileBean.getObjects());
        int size = mList.size();
        // Here the returned objects are matched to mList from index 0, so the i-th address goes to
        // the i-th inserted image across all batches.
        for (int i = 0; i < size; i++) {
            mList.get(i).setUploadPath(uploadFileBean.getObjects().get(i));
        }
        mImageUploadProgress.setText("保存成功");
        mCurrentProgress = 100;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mList.clear();
        mListUploadPath.clear();
        mListPath.clear();
    }

    /**
     * 图片上传进度
     *
     * @param progress 上传进度，0到1之间
     */
    @Override
    public void onUploadMoreFilesProgress(float progress) {
        // Progress is clamped to 0–1 and stored as the raw fraction. For example, 0.4567 is shown
        // as 45.67% after formatNumber to two decimals, while 0 shows the saving text instead of a
        // percentage.
        if(progress>=1f) progress=1f;
        if(progress<0) progress=0;

        mCurrentProgress = progress;
        if (progress > 0 && progress <= 1.0) {
            float p =  NumberHelper.formatNumber((progress * 100), 2);
            mImageUploadProgress.setText("上传中" + p + "%");
        } else {
            mImageUploadProgress.setText("正在保存");
        }
    }
}
