/*
 * Edits or creates a vehicle listing. onCreate reads the optional TransInfo and fills the form
 * from it. The photo grid is backed by mListUploadPath, which holds the shown paths plus at most
 * one "default_image" add tile. upLoadImagePathList and upLoadVideoPath hold the server paths that
 * submit actually sends. Picker results return through onActivityResult and start the uploads. The
 * vehicle location comes back as a "create_trans" bus event from LocalActivity. Submit validates
 * the form and then calls either EditSjzhPresenter or SaveSjzhPresenter. A success reply posts a
 * bus event and closes the screen; any other reply leaves the form open.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torleria.forest.R
import com.torleria.forest.adapter.HomePageAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.TransInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.UploadFileHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.glide.GlideLoader
import com.torleria.forest.helper.image.ImagePicker
import com.torleria.forest.helper.image.view.SquareImageView
import com.torleria.forest.mvp.contract.EditSjzhContract
import com.torleria.forest.mvp.contract.SaveSjzhContract
import com.torleria.forest.mvp.presenter.EditSjzhPresenter
import com.torleria.forest.mvp.presenter.SaveSjzhPresenter
import com.torleria.forest.view.nearby.LocalActivity
import com.torleria.forest.widget.TitleView
import java.io.File

/**
 * Form for publishing a transport vehicle, or editing one when the "mineCreateInfo" extra is
 * present. Images and the video are uploaded as soon as they are picked; their server paths are
 * submitted.
 */
class CreateTransActivity : BaseActivity(), SaveSjzhContract.View, EditSjzhContract.View {
    /**
     * The lazy views resolve on first access, so they may only be used after setContentView in
     * onCreate.
     */
    private val mTitleView by lazy { findViewById<TitleView>(R.id.createTrans_titleView) }
    private val mImageProgress by lazy { findViewById<TextView>(R.id.createTrans_image_progress) }
    private val mPhotoRv by lazy { findViewById<RecyclerView>(R.id.createTrans_photo_rv) }
    private val mVideoProgress by lazy { findViewById<TextView>(R.id.createTrans_video_progress) }
    private val mCarVideo by lazy { findViewById<SquareImageView>(R.id.createTrans_carVideo) }
    private val mCarNameEt by lazy { findViewById<EditText>(R.id.createTrans_carName_et) }
    private val mCarLengthEt by lazy { findViewById<EditText>(R.id.createTrans_carLength_et) }
    private val mCarWeightEt by lazy { findViewById<EditText>(R.id.createTrans_carWeight_et) }
    private val mNameEt by lazy { findViewById<EditText>(R.id.createTrans_name_et) }
    private val mPhoneEt by lazy { findViewById<EditText>(R.id.createTrans_phone_et) }
    private val mCarAddressBtn by lazy { findViewById<TextView>(R.id.createTrans_carAddressBtn) }
    private val mCarAddressText by lazy { findViewById<TextView>(R.id.createTrans_carAddress_text) }
    private val mSubmit by lazy { findViewById<TextView>(R.id.createTrans_submit) }
    private val mBigImageGroup by lazy { findViewById<RelativeLayout>(R.id.createTrans_BigImage_group) }
    private val mBigImage by lazy { findViewById<SquareImageView>(R.id.createTrans_BigImage) }
    private val mBigImageClose by lazy { findViewById<TextView>(R.id.createTrans_BigImage_close) }
    /**
     * Replaced with a new adapter on every initAddImage call.
     */
    private var mUploadAdapter: HomePageAdapter? = null
    /**
     * Request codes that let onActivityResult tell image-picker results apart from video-picker
     * results.
     */
    private val mResultCode = 10203
    private val mResultCodeVideo = 10204
    /**
     * Server paths of uploaded images, joined with "|" on submit; they are filled by finished
     * uploads or, when editing, by the stored images.
     */
    private val upLoadImagePathList: MutableList<String> = mutableListOf()
    /**
     * Server path of the video; an empty string means there is no video.
     */
    private var upLoadVideoPath = ""
    /**
     * What the grid displays: the picked paths plus a trailing "default_image" add tile while
     * fewer than 4 images are present.
     */
    private val mListUploadPath: MutableList<String> = mutableListOf()
    /**
     * Handed to the video picker as its preselected paths.
     */
    private val mListUploadVideoPath: MutableList<String> = mutableListOf()
    /**
     * Null when creating a listing; non-null switches the screen to edit mode.
     */
    private var mTransInfo: TransInfo.DataListBean? = null
    private var city = ""
    private var address = ""
    /**
     * lat and lon stay empty until a location arrives, and submit refuses to send while either is
     * empty.
     */
    private var lat = ""
    private var lon = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_trans)
        // A missing extra yields null, which the nullable cast accepts, so the screen opens in
        // create mode.
        mTransInfo = intent.getSerializableExtra("mineCreateInfo") as TransInfo.DataListBean?
        initView()
        initClick()
    }

    private fun initView() {
        val info = mTransInfo
        if (info != null) {
            mTitleView.setTitleContent("修改车辆信息")
            // No upload here, since the stored images already have server paths.
            initAddImage(info.images, false)
            // After initAddImage, which clears the list: the stored images count as uploaded.
            info.images?.let { upLoadImagePathList.addAll(it) }
            upLoadVideoPath = info.video ?: ""
            if (!StringHelper.isEmpty(upLoadVideoPath)) {
                // The video thumbnail is loaded from the stored video path.
                GlideHelper.loadImageWithCorner(this, upLoadVideoPath, mCarVideo, 4)
            }
            mCarNameEt.setText(info.carname)
            mCarLengthEt.setText(info.hccar_length)
            mCarWeightEt.setText(info.hccar_title)
            mNameEt.setText(info.name)
            mPhoneEt.setText(info.phone)
            // Nulls become empty strings, so a listing stored without coordinates fails the
            // location check on submit.
            city = info.province_city_town ?: ""
            address = info.address ?: ""
            lat = info.start_lat ?: ""
            lon = info.start_lon ?: ""
            mCarAddressText.text = "$city  $address"
        } else {
            mTitleView.setTitleContent("发布车辆信息")
            // A new listing starts with a grid that holds only the add tile.
            initAddImage(null, false)
        }
    }

    private fun initClick() {
        mCarVideo.setOnClickListener {
            // Single video only; the result comes back under mResultCodeVideo.
            ImagePicker.getInstance().setTitle("选择上传的视频")
                .showCamera(true)
                .showImage(false)
                .showVideo(true)
                .setSingleType(true)
                .setImagePaths(mListUploadVideoPath)
                .setMaxCount(1)
                .setImageLoader(GlideLoader())
                .start(this, mResultCodeVideo)
        }
        mBigImageClose.setOnClickListener { mBigImageGroup.visibility = View.GONE }
        mCarAddressBtn.setOnClickListener {
            // Started without expecting a result; the chosen place returns through eventMessageOk.
            val intent = Intent(this, LocalActivity::class.java)
            intent.putExtra("type", "createTrans")
            startActivity(intent)
        }
        // The checks run in order, and the first failing one shows its toast and stops the submit.
        mSubmit.setOnClickListener {
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请登录后再发布")
                return@setOnClickListener
            }
            // upLoadVideoPath is set only once the upload succeeds, so a video that is still
            // uploading counts as no video here.
            if (StringHelper.isEmpty(upLoadVideoPath) && upLoadImagePathList.size == 0) {
                showToast("图片和视频至少要上传一种")
                return@setOnClickListener
            }
            val carName = mCarNameEt.text.toString()
            if (StringHelper.isEmpty(carName)) {
                showToast("车辆名称不能为空")
                return@setOnClickListener
            }
            val name = mNameEt.text.toString()
            if (StringHelper.isEmpty(name)) {
                showToast("车主姓名不能为空")
                return@setOnClickListener
            }
            val phone = mPhoneEt.text.toString()
            if (StringHelper.isEmpty(phone)) {
                showToast("车主电话不能为空")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(lat) || StringHelper.isEmpty(lon)) {
                showToast("车辆所在位置不能为空")
                return@setOnClickListener
            }
            // For example, ["a.jpg", "b.jpg"] becomes "a.jpg|b.jpg", and an empty list becomes "".
            val images = upLoadImagePathList.joinToString("|")
            // Length and weight are optional and are sent as typed, even when empty.
            val carLength = mCarLengthEt.text.toString()
            val carWeight = mCarWeightEt.text.toString()
            val info = mTransInfo
            if (info != null) {
                // Editing also sends the listing's id; creating omits it.
                EditSjzhPresenter(this).onEditSjzh(
                    uid, info.id, carName, carLength, carWeight, name, phone,
                    city, address, lat, lon, images, upLoadVideoPath
                )
            } else {
                SaveSjzhPresenter(this).onSaveSjzh(
                    uid, carName, carLength, carWeight, name, phone,
                    city, address, lat, lon, images, upLoadVideoPath
                )
            }
        }
    }

    /**
     * Rebuilds the photo grid (4 columns, at most 4 images, an add tile while there is room) and
     * clears both path lists; picked images are uploaded when isNeedUpload is set.
     */
    private fun initAddImage(list: List<String>?, isNeedUpload: Boolean) {
        // Clearing both lists makes each pick replace the whole set, so the full new selection is
        // uploaded again.
        upLoadImagePathList.clear()
        mListUploadPath.clear()
        if (list != null && list.isNotEmpty()) {
            mListUploadPath.addAll(list)
            // Removes the first add tile if one came in with the list, so it is neither counted
            // nor uploaded.
            mListUploadPath.remove("default_image")
            // Hands over a copy taken before the tile is appended below, so the upload never
            // includes "default_image".
            if (isNeedUpload) initUploadImage(ArrayList(mListUploadPath))
            // For example, 3 images give 3 cells plus the add tile; 4 images leave no tile.
            if (mListUploadPath.size < 4) mListUploadPath.add("default_image")
        } else {
            mListUploadPath.add("default_image")
        }
        mUploadAdapter = HomePageAdapter(this, mListUploadPath)
        mPhotoRv.layoutManager = GridLayoutManager(this, 4)
        mPhotoRv.adapter = mUploadAdapter
        mUploadAdapter!!.setOnHomePageItemClickListener(object : HomePageAdapter.OnHomePageItemClickListener {
            override fun onSelectImageClick() {
                ImagePicker.getInstance().setTitle("选择上传的图片")
                    .showCamera(true)
                    .showImage(true)
                    .showVideo(false)
                    .setSingleType(true)
                    .setImagePaths(mListUploadPath.filter { it != "default_image" })
                    .setMaxCount(4)
                    .setImageLoader(GlideLoader())
                    .start(this@CreateTransActivity, mResultCode)
            }

            override fun onDeleteImageClick(path: String, position: Int) {
                // Drops the server path at the same index; if the upload has not yet filled that
                // index, nothing is removed there.
                if (position < upLoadImagePathList.size) upLoadImagePathList.removeAt(position)
                // Keeps at most one add tile, always placed last and only while the grid holds
                // fewer than 4 entries.
                mListUploadPath.remove("default_image")
                if (mListUploadPath.size < 4) mListUploadPath.add("default_image")
                mUploadAdapter!!.setNotifyDataChange(path, position, 4)
            }

            override fun onShowBigImageClick(path: String, position: Int) {
                // Opens the full-size preview overlay, which mBigImageClose hides again.
                GlideHelper.loadImageWithCorner(this@CreateTransActivity, path, mBigImage, 4)
                mBigImageGroup.visibility = View.VISIBLE
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            val selectItems = data?.getStringArrayListExtra("selectItems")
            if (requestCode == mResultCode) {
                if (selectItems != null && selectItems.size > 0) {
                    initAddImage(selectItems, true)
                } else {
                    // An empty image selection resets the grid to the add tile alone and clears
                    // the uploaded image paths.
                    initAddImage(null, false)
                }
            } else if (requestCode == mResultCodeVideo && selectItems != null && selectItems.size > 0) {
                // Shows the local file as the thumbnail at once, while its upload runs.
                GlideHelper.loadImageWithCorner(this, File(selectItems[0]), mCarVideo, 4)
                initUpload(selectItems[0])
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initUploadImage(upList: List<String>) {
        mImageProgress.visibility = View.VISIBLE
        mImageProgress.text = "正在上传..."
        // The returned server paths are appended in the order the helper gives them, and submit
        // sends them in that order; the callback's second argument is not used.
        UploadFileHelper.getInstance().uploadMoreFile(upList) { paths, _ ->
            upLoadImagePathList.addAll(paths)
            mImageProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mImageProgress.text = "上传成功"
        }
    }

    private fun initUpload(path: String) {
        // Each callback posts its work to runOnUiThread, so view and field changes happen on the
        // main thread whichever thread the helper reports from.
        UploadFileHelper.getInstance().upload(path, object : UploadFileHelper.UploadFileListener {
            override fun onUploadProgress(progress: Float, filePath: String) {
                runOnUiThread {
                    mVideoProgress.visibility = View.VISIBLE
                    // progress is a fraction: a value of 0.42 is shown as 42 percent.
                    mVideoProgress.text = "上传中${NumberHelper.formatNumber(progress * 100, 2)}%"
                }
            }

            override fun onUploadSuccess(serverPath: String, filePath: String) {
                runOnUiThread {
                    // Only from this point does the video count for the media check on submit.
                    upLoadVideoPath = serverPath
                    mVideoProgress.setTextColor(ContextCompat.getColor(this@CreateTransActivity, R.color.textColorGreen))
                    mVideoProgress.text = "上传成功"
                }
            }

            override fun onUploadError(error: String) {
                // On failure upLoadVideoPath keeps its earlier value: empty, or the stored video
                // when editing.
                runOnUiThread { showToast(error) }
            }
        })
    }

    override fun eventMessageOk(message: EventMessage) {
        // LocalActivity posts the picked place for type "createTrans" under this event.
        if (message.eventType == "create_trans") {
            val location = message.eventBundle
            // The doubles are stored as their text form; for example, 30.5 becomes "30.5".
            lat = location.getDouble("lat").toString()
            lon = location.getDouble("lon").toString()
            // Calling toString on a nullable String yields the text "null" when the key is
            // missing.
            city = location.getString("city").toString()
            address = "${location.getString("address")} ${location.getString("title")}"
            mCarAddressText.text = "$city  $address"
        }
    }

    override fun onSaveSjzhSuccess(bean: BaseBean?) {
        // Any other reply does nothing, leaving the form open without a message.
        if (bean != null && bean.result == "0") {
            showToast("发布成功")
            // Posted for other screens listening on the bus before this screen closes.
            EventBusHelper.getInstance().postOk("create_trans_success")
            finish()
        }
    }

    override fun onEditSjzhSuccess(bean: BaseBean?) {
        if (bean != null && bean.result == "0") {
            showToast("修改成功")
            EventBusHelper.getInstance().postOk("edit_trans_success")
            finish()
        }
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(error: String?) {
    }
}
