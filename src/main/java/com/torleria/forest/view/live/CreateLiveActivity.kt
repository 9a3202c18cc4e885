/*
 * Lets a logged-in, verified user pick a cover image, upload it and open a new live room. onCreate
 * resets the live status and wires the clicks. Picking an image returns through onActivityResult,
 * which previews the image and starts the upload. The finished upload's remote path is kept in
 * uploadImagePath and read by the create button, which calls AddRoomPresenter. That presenter
 * answers through onAddRoomSuccess, which opens LiveActivity with the new room id and closes this
 * screen. The upload's path and progress fields are shared state between the upload callbacks and
 * the create button's checks.
 */
package com.torleria.forest.view.live

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UploadFileBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.UploadFileHelper
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.glide.GlideLoader
import com.torleria.forest.helper.image.ImagePicker
import com.torleria.forest.mvp.contract.AddRoomContract
import com.torleria.forest.mvp.contract.UploadFileContract
import com.torleria.forest.mvp.presenter.AddRoomPresenter
import com.torleria.forest.view.login.WebUrlActivity
import com.torleria.forest.view.profile.ProfileAuthenticationActivity
import com.torleria.forest.widget.TitleView

import java.io.File

class CreateLiveActivity : BaseActivity(), UploadFileContract.View, AddRoomContract.View {
    /**
     * Views are lazy, so each lookup happens on first use, after setContentView in onCreate.
     */
    private val mCreateLiveTitleView: TitleView by lazy { findViewById<TitleView>(R.id.createLive_titleView) }
    private val mCreateLiveImage: ImageView by lazy { findViewById<ImageView>(R.id.createLive_image) }
    /**
     * Empty until an upload reports success, either through initUpload's listener or
     * uploadFileSuccess. An empty value blocks room creation.
     */
    private var uploadImagePath: String = ""
    /**
     * Upload progress as a fraction from 0 to 1. Only uploadFileProgress updates it.
     */
    private var uploadProgress: Float = 0f
    private val mProgress: TextView by lazy { findViewById<TextView>(R.id.createLive_progress) }
    /**
     * Ties the picker launched in initClick to the result handled in onActivityResult.
     */
    private val mRequestCode: Int = 10001
    private val mCreateBtn: TextView by lazy { findViewById<TextView>(R.id.createLive_btn) }
    private val mCreateLiveAgreement: TextView by lazy { findViewById<TextView>(R.id.createLive_agreement) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_live)
        // Resets the stored live status to "0" each time this screen is created.
        UserInfoManager.setLiveStatus("0")
        initView()
        initClick()
    }

    private fun initView() {
        mProgress.text = ""
    }

    private fun initClick() {
        mCreateLiveAgreement.setOnClickListener {
            val intent = Intent(this, WebUrlActivity::class.java)
            intent.putExtra("title", "《花木森林》平台协议")
            intent.putExtra("url", resources.getString(R.string.app_serve_url))
            startActivity(intent)
        }
        mCreateLiveTitleView.setOnMenuClickListener {
            startActivity(Intent(this, ProfileAuthenticationActivity::class.java))
        }
        mCreateLiveImage.setOnClickListener {
            ImagePicker.getInstance()
                    .setTitle("选择直播封面")
                    .showCamera(true)
                    .showImage(true)
                    .showVideo(false)
                    .setSingleType(true)
                    .setMaxCount(1)
                    .setImageLoader(GlideLoader())
                    .start(this, mRequestCode)
        }
        // Gates run in order: a uid, certification equal to "1", then the upload state. For
        // example, an empty path with progress 0.5 fails the first image check and shows the
        // "uploading" toast from the second.
        mCreateBtn.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录后再开始直播")
                return@setOnClickListener
            }
            if (UserInfoManager.getUserInfoDetailBean().certification != "1") {
                showToast("请先实名认证后再开启直播")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(uploadImagePath) && uploadProgress == 0f) {
                showToast("请先上传图片")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(uploadImagePath) && uploadProgress < 1) {
                showToast("图片正在上传中...")
                return@setOnClickListener
            }
            // A new presenter is made on each click. Its result comes back through
            // onAddRoomSuccess on this activity.
            val addRoomPresenter = AddRoomPresenter(this)
            addRoomPresenter.onAddRoom(UserInfoManager.getUid(), uploadImagePath)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only a successful result carrying this screen's request code. The picker is
        // capped at one item, so only the first entry is used.
        if (resultCode == RESULT_OK && requestCode == mRequestCode) {
            val selectItems = data!!.getStringArrayListExtra("selectItems")
            if (selectItems != null && selectItems.size > 0) {
                val photoFile = File(selectItems[0]!!)
                // The preview uses the local file with a corner value of 4. The upload then sends
                // the same path.
                GlideHelper.loadImageWithCorner(this, photoFile, mCreateLiveImage, 4)
                val imagePath = selectItems[0]
                initUpload(imagePath!!)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initUpload(imagePath: String) {
        // The listener may be called off the main thread, so the toast and the write to
        // uploadImagePath are posted with runOnUiThread. This keeps them on the thread where the
        // create button reads the path.
        UploadFileHelper.getInstance()
                .upload(imagePath, object : UploadFileHelper.UploadFileListener {
                    // Progress from this helper is ignored. Only uploadFileProgress updates
                    // uploadProgress and the progress text.
                    override fun onUploadProgress(progress: Float, filePath: String) {
                        //当前上传的进度 、 文件路径
                    }

                    override fun onUploadError(error: String) {
                        Logger.d(error)
                        runOnUiThread {
                            showToast(error)
                        }
                    }

                    override fun onUploadSuccess(path: String, filePath: String) {
                        Logger.d("上传成功-path:$path")
                        runOnUiThread {
                            showToast("上传成功")
                            uploadImagePath = path
                        }
                    }
                })
    }

    private fun initUploadImage(file: File) {
    }

    override fun onStartLoading() {}
    override fun onEndLoading() {}
    override fun onLoadError(msg: String) {}
    /**
     * Stores the returned `object` as the remote image path; a null bean changes nothing.
     */
    override fun uploadFileSuccess(bean: UploadFileBean?) {
        bean?.apply {
            uploadImagePath = bean.`object`
        }
    }

    override fun uploadFileSuccess(bean: UploadFileBean, uploadFilePath: String) {}
    /**
     * On success, passes the room id, the current uid and a "createLive" room type to
     * LiveActivity. finish() removes this screen, so Back does not return to it.
     */
    override fun onAddRoomSuccess(bean: BaseBean?) {
        bean?.apply {
            val roomId = bean.roomId
            val intent = Intent(this@CreateLiveActivity, LiveActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("memberId", UserInfoManager.getUid())
            intent.putExtra("roomType", "createLive")
            startActivity(intent)
            finish()
        }
    }

    /**
     * A progress value below 1 shows a percent and turns the text red. For example, 0.5 passes
     * 50.0 to formatNumber with 2. A value of 1 or more shows the completed text in green.
     */
    override fun uploadFileProgress(progress: Float, tagPosition: String) {
        uploadProgress = progress
        if (progress < 1) {
            mProgress.text = "上传中${NumberHelper.formatNumber(progress * 100, 2)}%..."
            mProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorRealRed))
        } else {
            mProgress.text = "上传完成"
            mProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
        }
    }
}
