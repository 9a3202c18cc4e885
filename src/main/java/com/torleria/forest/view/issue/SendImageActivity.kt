/*
 * Runs the screen for publishing one image or video post with a category, a location, an optional
 * product and text. Picking media, location and product happens in other screens and dialogs,
 * whose results come back through eventMessageOk and are stored in this activity's fields. A
 * recorded video's cover and file are uploaded through UploadMoreFilePresenter; its progress and
 * success callbacks update the label and store the returned URLs. Submit checks every field and
 * then sends them through SaveVideoPresenter, whose success callback posts a refresh event and
 * closes the screen. Camera capture writes to a cache file and then opens TcPictureJoinerActivity
 * with that file.
 */
package com.torleria.forest.view.issue

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.hjq.permissions.XXPermissions
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UploadFileBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.SolveEditTextScrollClash
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.SaveVideoContract
import com.torleria.forest.mvp.contract.UploadMoreFileContract
import com.torleria.forest.mvp.presenter.SaveVideoPresenter
import com.torleria.forest.mvp.presenter.UploadMoreFilePresenter
import com.torleria.forest.view.dialog.GalleryDialog
import com.torleria.forest.view.issue.editer.TcPictureJoinerActivity
import com.torleria.forest.view.live.ProductListActivity
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.login.WebUrlActivity
import com.torleria.forest.view.nearby.LocalActivity
import com.torleria.forest.widget.TitleView

import java.io.File
import java.io.Serializable

/**
 * @方法描述：上传视频页面
 */
class SendImageActivity : BaseActivity(), UploadMoreFileContract.View, SaveVideoContract.View {
    /**
     * Views are resolved lazily on first access, so none may be touched before setContentView runs
     * in onCreate.
     */
    private val mTitleView by lazy { findViewById<TitleView>(R.id.sendImageTitleView) }
    private val mVideo by lazy { findViewById<ImageView>(R.id.sendImage_video) }
    private val mUploadProgressBar by lazy { findViewById<ProgressBar>(R.id.sendImage_progressBar) }
    private val mUploadProgress by lazy { findViewById<TextView>(R.id.sendImage_progress) }
    private val mContent by lazy { findViewById<EditText>(R.id.sendImage_content) }
    private val mLocalGroup by lazy { findViewById<LinearLayout>(R.id.sendImage_local_group) }
    private val mLocalText by lazy { findViewById<TextView>(R.id.sendImage_local) }
    private val mProductGroup by lazy { findViewById<LinearLayout>(R.id.sendImage_product_group) }
    private val mProduct by lazy { findViewById<TextView>(R.id.sendImage_product) }
    private val mCheck by lazy { findViewById<ImageView>(R.id.sendImage_check) }
    private val mAgreement by lazy { findViewById<TextView>(R.id.sendImage_agreement) }
    private val mSubmit by lazy { findViewById<TextView>(R.id.sendImage_submit) }
    /**
     * Set by initTickPhotoParams; the camera writes into this file and returns no path, so
     * onActivityResult reads the file back from here.
     */
    private var imageUri: Uri? = null
    private var tickPhotoImage: File? = null
    /**
     * Starts true and is flipped by mCheck; submit is refused while it is false.
     */
    private var isAgreement: Boolean = true
    /**
     * Local paths from the recorder event, kept next to the server URLs below, which are what
     * submit actually sends.
     */
    private var uploadVideoPath: String = ""
    private var uploadImagePath: String = ""
    /**
     * Cleared at the start of every upload and filled by onUploadMoreFilesSuccess; submit needs at
     * least one of the two to be non-empty.
     */
    private var uploadBackImageUrl: String = ""
    private var uploadBackVideoUrl: String = ""
    /**
     * Filled only by the "video_address_result" event; submit requires non-empty lat and lon.
     */
    private var city: String = ""
    private var lat: String = ""
    private var lon: String = ""
    private var address: String = ""

    /**
     * Taken from the location event, shown in mLocalText and sent as the post title.
     */
    private var title: String = ""
    /**
     * Category from the "selectType" extra; the default 0 makes submit fail, and 5 switches
     * initView to the leisure layout.
     */
    private var mSelectType: Int = 0
    private var productId: String = ""
    /**
     * A missing extra becomes the text "null" through toString(), which is not "image", so the
     * screen falls back to video mode.
     */
    private var mSendType: String = ""

    /**
     * Request code matched in onActivityResult to recognise the camera return.
     */
    private val CODE_CAMERA_REQUEST = 0xa1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_image)

        mSendType = intent.getStringExtra("sendType").toString()
        mSelectType = intent.getIntExtra("selectType", 0)
        // The grant callback is empty, so the screen opens whether or not the permissions are
        // granted.
        if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .request { _, _ ->
                    }
        }
        initView()
        initClick()
    }

    private fun initView() {
        mContent.setOnTouchListener(SolveEditTextScrollClash(mContent))
        // Category 5 hides the product row and uses one fixed title for both media types; other
        // categories show the product row and choose the title by media type.
        if (mSelectType == 5) {
            mTitleView.setTitleContent("发布休闲娱乐")
            mProductGroup.visibility = View.GONE
            if (StringHelper.isNotEmpty(mSendType) && mSendType == "image") {
                mVideo.setImageResource(R.mipmap.icon_add_image)
            } else {
                mVideo.setImageResource(R.mipmap.icon_add_video)
            }
        } else {
            mProductGroup.visibility = View.VISIBLE
            if (StringHelper.isNotEmpty(mSendType) && mSendType == "image") {
                mTitleView.setTitleContent("发布图片")
                mVideo.setImageResource(R.mipmap.icon_add_image)
            } else {
                mTitleView.setTitleContent("发布视频")
                mVideo.setImageResource(R.mipmap.icon_add_video)
            }
        }
    }

    private fun initClick() {
        mCheck.setOnClickListener {
            if (isAgreement) {
                isAgreement = false
                mCheck.setImageResource(R.mipmap.icon_unchecked)
            } else {
                isAgreement = true
                mCheck.setImageResource(R.mipmap.icon_checked)
            }
        }

        mAgreement.setOnClickListener {
            val intent = Intent(this, WebUrlActivity::class.java)
            intent.putExtra("title", "花木森林app发布协议")
            intent.putExtra("url", resources.getString(R.string.app_send_url))
            startActivity(intent)
        }

        // Checks run in a fixed order (agreement, login, category, location, uploaded media, text)
        // and the first one that fails shows its toast and stops.
        mSubmit.setOnClickListener {
            if (!isAgreement) {
                showToast("请阅读并同意发布协议后再发布视频")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再发布图片/视频")
                return@setOnClickListener
            }
            if (mSelectType <= 0) {
                showToast("请选择发布图片/视频相关的分类")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(lon) || StringHelper.isEmpty(lat)) {
                showToast("请选择发布视频的位置")
                return@setOnClickListener
            }
            // Passes when either URL is set; because initUploadVideo clears both, a submit made
            // during an upload is refused until the success callback arrives.
            if (StringHelper.isEmpty(uploadBackImageUrl) && StringHelper.isEmpty(uploadBackVideoUrl)) {
                showToast("请选择图片/视频")
                return@setOnClickListener
            }
            val content = mContent.text.toString()
            if (StringHelper.isEmpty(content)) {
                showToast("请填写与图片/视频相关的内容")
                return@setOnClickListener
            }
            // A new presenter is built for each submit; the server reply arrives in
            // onSaveVideoSuccess.
            val presenter = SaveVideoPresenter(this)
            presenter.onSaveVideo(UserInfoManager.getUid(), title, content, uploadBackImageUrl, mSelectType.toString(),
                    uploadBackVideoUrl, productId, city, address, lon, lat)
        }

        // The location and product screens are started without a result request; their choices are
        // picked up as events in eventMessageOk.
        mLocalGroup.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(this, LocalActivity::class.java))
        }

        mProductGroup.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(this, ProductListActivity::class.java))
        }

        // The dialog receives sendType so it can offer the matching media kind.
        mVideo.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putString("sendType", mSendType)
            DialogFragmentUtils.showDialog(this, bundle, "GalleryDialog", GalleryDialog(), true)
        }
    }

    private fun initTickPhotoParams() {
        // The timestamp gives every capture its own file name; an existing file is deleted and an
        // empty one created before the camera writes to it.
        tickPhotoImage = File(externalCacheDir, "output_image" + System.currentTimeMillis() + ".jpg")
        try {
            if (tickPhotoImage!!.exists()) {
                tickPhotoImage!!.delete()
            }
            tickPhotoImage!!.createNewFile()
        } catch (e: Exception) {
        }
        imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "$packageName.FileProvider", tickPhotoImage!!)
        } else {
            Uri.fromFile(tickPhotoImage!!)
        }
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intent, CODE_CAMERA_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only a successful camera return is handled; the single captured path is sent as a
            // one-item "pic_list", and super is still called for every request code.
            CODE_CAMERA_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                if (tickPhotoImage != null) {
                    val tempList = ArrayList<String>()
                    tempList.add(tickPhotoImage!!.absolutePath)
                    val intent = Intent(this, TcPictureJoinerActivity::class.java)
                    intent.putExtra("pic_list", tempList as Serializable)
                    startActivity(intent)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "video_rec_result" -> {
                // Stores the local paths, shows the cover with corner radius 4 and starts the
                // upload at once.
                val bundle = message.eventBundle
                val saveVideoPath = bundle.getString("video_path").toString()
                val saveVideoImage = bundle.getString("video_cover").toString()
                this.uploadVideoPath = saveVideoPath
                this.uploadImagePath = saveVideoImage
                GlideHelper.loadImageWithCorner(this@SendImageActivity, File(saveVideoImage), mVideo, 4)
                initUploadVideo(saveVideoPath, saveVideoImage)
            }
            "video_address_result" -> {
                val bundle = message.eventBundle
                city = bundle.getString("city").toString()
                // getDouble returns 0.0 for a missing key, so lat and lon become "0.0" and still
                // pass submit's emptiness check.
                lat = bundle.getDouble("lat").toString()
                lon = bundle.getDouble("lon").toString()
                address = bundle.getString("address").toString()
                title = bundle.getString("title").toString()
                mLocalText.text = title
                mLocalText.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            }
            "video_add_product_result" -> {
                val bundle = message.eventBundle
                // The "" default keeps productId empty when the event carries none, so the post is
                // sent without a product.
                productId = bundle.getString("productId", "")
                val productName = bundle.getString("productName", "")
                mProduct.text = productName
                mProduct.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            }
            "send_image_photo" -> {
                // With camera and storage already granted the capture starts directly; otherwise a
                // toast is shown and permissions are requested first.
                if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showToast("拍照需要申请相机权限和读取权限")
                    // The grant callback runs the capture only when the camera permission is held.
                    XXPermissions.with(this)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .request { _, _ ->
                                if (XXPermissions.isGranted(this@SendImageActivity, Manifest.permission.CAMERA)) {
                                    initTickPhotoParams()
                                }
                            }
                } else {
                    initTickPhotoParams()
                }
            }
        }
    }

    private fun initUploadVideo(videoPath: String, videoCover: String) {
        // Clearing first stops URLs from an earlier upload from being submitted alongside the new
        // media.
        uploadBackImageUrl = ""
        uploadBackVideoUrl = ""
        val presenter = UploadMoreFilePresenter(this)
        // Files are sent cover first, then video, under the "UploadVideo" tag; results come back
        // in onUploadMoreFilesProgress, onUploadMoreFilesSuccess or onLoadError.
        presenter.onUploadMoreFiles(arrayOf(videoCover, videoPath), "UploadVideo")
    }

    /**
     * Every call resets the background to gray, undoing the red failure style from onLoadError.
     */
    override fun onUploadMoreFilesProgress(progress: Float) {
        mUploadProgress.setBackgroundResource(R.drawable.round_corner_gray_shape)
        mUploadProgress.setTextColor(ContextCompat.getColor(this, R.color.white))
        // Three states: 1 or more shows the saving text, between 0 and 1 shows a percentage, 0 or
        // less hides both views; for 0.456 formatNumber receives 45.6 with 2 digits and "%" is
        // appended.
        if (progress >= 1f) {
            mUploadProgressBar.visibility = View.GONE
            mUploadProgress.visibility = View.VISIBLE
            mUploadProgress.text = "正在保存"
        } else if (progress > 0f) {
            mUploadProgressBar.visibility = View.VISIBLE
            mUploadProgress.visibility = View.VISIBLE
            mUploadProgress.text = NumberHelper.formatNumber((progress * 100).toDouble(), 2) + "%"
        } else {
            mUploadProgressBar.visibility = View.GONE
            mUploadProgress.visibility = View.GONE
        }
    }

    override fun onSaveVideoSuccess(bean: BaseBean?) {
        if (bean != null) {
            // "0" in result means the post was saved; any other value shows the server's
            // resultNote, and a null bean changes nothing.
            if (bean.result == "0") {
                showToast("发布成功")
                // Other screens listening for "refresh_main_video" reload before this screen
                // closes.
                EventBusHelper.getInstance().postOk("refresh_main_video")
                finish()
            } else {
                val resultNote = bean.resultNote
                showToast(resultNote)
            }
        }
    }

    override fun onLoadError(msg: String) {
        // Only messages starting with the upload-failure prefix turn the label red and clickable;
        // other errors leave the screen unchanged.
        if (msg.startsWith("上传失败")) {
            mUploadProgress.setTextColor(ContextCompat.getColor(this, R.color.white))
            mUploadProgress.setBackgroundResource(R.drawable.round_corner_red_shape)
            mUploadProgress.isClickable = true
        }
    }

    override fun onUploadMoreFilesSuccess(bean: UploadFileBean?) {
        if (bean != null) {
            val objects = bean.objects
            mUploadProgress.text = "上传完成"
            mUploadProgress.setBackgroundResource(R.drawable.round_corner_green_shape)
            // Each returned path is sorted by its ending: "a/b.mp4" has length 7 and "mp4" at
            // index 4 = 7 - 3, so it becomes the video URL, while "x.mp4.jpg" (index 2, length 9)
            // becomes the image URL; a later path of the same kind overwrites an earlier one.
            if (objects.size > 0) {
                for (path in objects) {
                    val length = path.length
                    if (path.lastIndexOf("mp4") == length - 3) {
                        //路径是mp4
                        uploadBackVideoUrl = path
                    } else {
                        uploadBackImageUrl = path
                    }
                }
            }
        }
    }

    /**
     * Loading hooks required by the contracts; this screen shows its own progress in
     * onUploadMoreFilesProgress instead.
     */
    override fun onEndLoading() {
    }

    override fun onStartLoading() {
    }
}
