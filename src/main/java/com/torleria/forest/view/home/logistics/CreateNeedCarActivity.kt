/*
 * Shows a form for publishing a new cargo listing that needs a vehicle, or for editing one when an
 * "hzzcInfo" extra is passed. Images go through a picker, a four-column grid and a batch upload,
 * and the server paths the upload returns collect in upLoadImagePathList. A single video is
 * uploaded the same way and its path is kept in upLoadVideoPath. Start and end addresses arrive as
 * event-bus messages after the address or map screens are opened. Submit checks the fields in
 * order, joins the image paths with "|", and sends everything to the edit presenter or the save
 * presenter.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.coderdream.anim.MAnim
import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.adapter.HomePageAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.HzzcInfo
import com.torleria.forest.bean.UploadFileBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.UploadFileHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.glide.GlideLoader
import com.torleria.forest.helper.image.ImagePicker
import com.torleria.forest.helper.image.view.SquareImageView
import com.torleria.forest.mvp.contract.EditHzzcContract
import com.torleria.forest.mvp.contract.SaveHzzcContract
import com.torleria.forest.mvp.contract.UploadFileContract
import com.torleria.forest.mvp.contract.UploadMoreFileContract
import com.torleria.forest.mvp.presenter.EditHzzcPresenter
import com.torleria.forest.mvp.presenter.SaveHzzcPresenter
import com.torleria.forest.view.nearby.LocalActivity
import com.torleria.forest.view.profile.MyAddressActivity
import com.torleria.forest.widget.TitleView
import java.io.File

class CreateNeedCarActivity : BaseActivity(), UploadFileContract.View, UploadMoreFileContract.View, SaveHzzcContract.View,EditHzzcContract.View {
    /**
     * Non-null means edit mode: it picks the title, the prefilled fields, and EditHzzcPresenter
     * over SaveHzzcPresenter on submit.
     */
    private var mHzzcInfoBean: HzzcInfo.DataListBean? = null
    private val mTitleView: TitleView by lazy { findViewById<TitleView>(R.id.createNeedCar_titleView) }
    private val mSubmit: TextView by lazy { findViewById<TextView>(R.id.createNeedCar_submit) }
    private val mImageProgress: TextView by lazy { findViewById<TextView>(R.id.createNeedCar_image_progress) }
    private val mPhotoRv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.createNeedCar_photo_rv) }
    private val mVideoProgress: TextView by lazy { findViewById<TextView>(R.id.createNeedCar_video_progress) }
    private val mCarVideo: SquareImageView by lazy { findViewById<SquareImageView>(R.id.createNeedCar_carVideo) }
    private val mCarVideoClose: ImageView by lazy { findViewById<ImageView>(R.id.createNeedCar_carVideo_close) }
    private val mCarUserName: EditText by lazy { findViewById<EditText>(R.id.createNeedCar_carUserName) }
    private val mCarUserPhone: EditText by lazy { findViewById<EditText>(R.id.createNeedCar_carUserPhone) }
    private val mEndAddress: TextView by lazy { findViewById<TextView>(R.id.createNeedCar_end_address) }
    private val mEndAddressText: TextView by lazy { findViewById<TextView>(R.id.createNeedCar_end_address_text) }
    private val mStartAddressBtn: TextView by lazy { findViewById<TextView>(R.id.createNeedCar_start_address) }
    private val mStartMap: TextView by lazy { findViewById<TextView>(R.id.createNeedCar_start_map) }
    private val mStartAddressText: TextView by lazy { findViewById<TextView>(R.id.createNeedCar_start_address_text) }
    private val mProduct: EditText by lazy { findViewById<EditText>(R.id.createNeedCar_product) }
    private val mBigImageGroup: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.createNeedCar_BigImage_group) }
    private val mBigImage: SquareImageView by lazy { findViewById<SquareImageView>(R.id.createNeedCar_BigImage) }
    private val mBigImageClose: TextView by lazy { findViewById<TextView>(R.id.createNeedCar_BigImage_close) }
    private var mUploadAdapter: HomePageAdapter? = null
    /**
     * Request code for the image picker, checked in onActivityResult to tell image results from
     * video results.
     */
    private val mResultCode = 10203
    /**
     * Request code for the video picker; it must differ from mResultCode or both results would
     * take the image branch.
     */
    private val mResultCodeVideo = 10204
    /**
     * Paths that submit sends, joined with "|". In create mode these are the paths returned by
     * uploads. In edit mode the list starts with the listing's existing images.
     */
    private val upLoadImagePathList: MutableList<String> = mutableListOf()
    /**
     * Server path of the uploaded video. It is empty until an upload succeeds, and the close
     * button empties it again.
     */
    private var upLoadVideoPath = ""
    /**
     * Backing list of the grid adapter: the chosen image paths plus one "default_image" add tile
     * while there are fewer than four.
     */
    private val mListUploadPath: MutableList<String> = mutableListOf()
    /**
     * Given to the video picker as its previous selection; the video close button clears it.
     */
    private val mListUploadVideoPath: MutableList<String> = mutableListOf()
    /**
     * Start latitude and longitude are kept as strings. They are filled by edit prefill or by the
     * two start-location events, and submit validates them.
     */
    private var mStartLat = ""
    private var mStartLon = ""
    private var mStartCity = ""
    private var mStartAddressContent = ""
    private var mEndCityContent = ""
    private var mEndAddressContent = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_need_car)
        KeyBoardListener.getInstance(this).init()
        // A missing extra casts to null, which leaves the screen in create mode.
        mHzzcInfoBean = intent.getSerializableExtra("hzzcInfo") as HzzcInfo.DataListBean?
        initView()
        initClick()
    }

    private fun initView() {
        if (mHzzcInfoBean != null) {
            mTitleView.setTitleContent("修改货物信息")
            // initAddImage clears upLoadImagePathList, so the existing images are added only after
            // it. Passing false shows them without uploading them again.
            mHzzcInfoBean?.images.let {
                if (!it.isNullOrEmpty() && it.size > 0) {
                    initAddImage(it, false)
                    upLoadImagePathList.addAll(it)
                } else {
                    initAddImage(null, false)
                }
            }
            // An existing video shows its thumbnail and the close button; otherwise the add
            // placeholder is shown.
            upLoadVideoPath = mHzzcInfoBean?.video?.toString() ?: ""
            if (!StringHelper.isEmpty(upLoadVideoPath)) {
                GlideHelper.loadImageWithCorner(this, upLoadVideoPath, mCarVideo, 4)
                mCarVideoClose.visibility = View.VISIBLE
            } else {
                GlideHelper.loadImageWithCorner(this, R.mipmap.icon_add_image_or_video, mCarVideo, 4)
                mCarVideoClose.visibility = View.GONE
            }
            mCarUserName.setText(mHzzcInfoBean?.name?.toString() ?: "")
            mCarUserPhone.setText(mHzzcInfoBean?.phone?.toString() ?: "")
            // The stored end address is split at its first space into a city and the rest. For
            // example, "CityA Dist Road" gives city "CityA" and address "Dist Road", and the label
            // shows "CityA" over "Dist".
            mEndAddressContent=mHzzcInfoBean?.end_province_city_town?.toString() ?: ""
            if (!StringHelper.isEmpty(mEndAddressContent)){
                val cityParts=mEndAddressContent.split(" ")
                if (cityParts.size>1){
                    mEndCityContent=cityParts[0]
                    // Only the detail is kept: the save joins the city back in front of it.
                    mEndAddressContent=mEndAddressContent.substringAfter(" ")
                    mEndAddressText.text="$mEndCityContent \n${cityParts[1]}"
                }else{
                    // With no space, the whole value is treated as the address and the city stays
                    // empty.
                    mEndCityContent=""
                    mEndAddressText.text=mEndAddressContent
                }

            }
            // Prefilling the coordinates lets an unchanged edit pass the location check on submit.
            mStartCity=mHzzcInfoBean?.start_province_city_town?.toString() ?: ""
            mStartAddressContent=mHzzcInfoBean?.address?.toString() ?: ""
            mStartAddressText.text="$mStartCity \n$mStartAddressContent"
            mStartLat=mHzzcInfoBean?.start_lat?.toString() ?: ""
            mStartLon=mHzzcInfoBean?.start_lon?.toString() ?: ""
            mProduct.setText(mHzzcInfoBean?.content?.toString() ?: "")

        } else {
            mTitleView.setTitleContent("发布货物信息")
            initAddImage(null, false)
        }

    }

    private fun initClick() {
        mBigImageClose.setOnClickListener {
            closeBigImageShow()
        }
        // Removing the video empties upLoadVideoPath, so a later submit sends an empty video path.
        mCarVideoClose.setOnClickListener {
            upLoadVideoPath = ""
            mListUploadVideoPath.clear()
            mVideoProgress.visibility = View.GONE
            mCarVideoClose.visibility = View.GONE
            GlideHelper.loadImageWithCorner(this, R.mipmap.icon_add_image_or_video, mCarVideo, 4)
        }
        // At most one video can be picked. The result comes back to onActivityResult under
        // mResultCodeVideo.
        mCarVideo.setOnClickListener {
            ImagePicker.getInstance()
                .setTitle("选择上传的视频")
                .showCamera(false) // 是否显示拍照按钮
                .showImage(false) // 是否显示图片
                .showVideo(true) // 是否显示视频
                .setSingleType(true) // 图片视频选择，单选类型
                .setImagePaths(mListUploadVideoPath) // 保存上一次选择的状态
                .setMaxCount(1) // 最大选择数量
                .setImageLoader(GlideLoader()) // 设置自定义图片加载器
                .start(this, mResultCodeVideo) // 请求码
        }
        // Opened with startActivity, not for a result. The chosen address reaches this screen only
        // through eventMessageOk.
        mEndAddress.setOnClickListener {
            val intent = Intent(this, MyAddressActivity::class.java)
            intent.putExtra("type", "createNeedCarEndAddress")
            startActivity(intent)
        }
        mStartAddressBtn.setOnClickListener {
            val intent = Intent(this, MyAddressActivity::class.java)
            intent.putExtra("type", "createNeedCarStartAddress")
            startActivity(intent)
        }
        mStartMap.setOnClickListener {
            val intent = Intent(this, LocalActivity::class.java)
            intent.putExtra("type", "createNeedCarStartAddress")
            startActivity(intent)
        }
        // Checks run in a fixed order: login, media, name, phone, start location, end address,
        // goods text. The first failure shows a toast and stops the submit.
        mSubmit.setOnClickListener {
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请登录后再发布找车信息")
                return@setOnClickListener
            }
            // A valid listing needs at least one uploaded image path or a video path. Both are
            // filled only after their uploads succeed.
            if (upLoadImagePathList.size == 0 && StringHelper.isEmpty(upLoadVideoPath)) {
                showToastLong("请至少选择图片和视频中的一种上传")
                return@setOnClickListener
            }
            val carUserName = mCarUserName.text.toString()
            if (StringHelper.isEmpty(carUserName)) {
                showToast("请填写联系人姓名")
                return@setOnClickListener
            }
            val carUserPhone = mCarUserPhone.text.toString()
            if (StringHelper.isEmpty(carUserPhone)) {
                showToast("请填写联系人电话")
                return@setOnClickListener
            }
            // The latitude only has to be non-empty, while the longitude must be numeric.
            if (StringHelper.isEmpty(mStartLat) || !StringHelper.isNumber(mStartLon)) {
                showToast("请在地图上选择货物位置")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(mEndAddressContent)) {
                showToast("请添加收货地址")
                return@setOnClickListener
            }
            val product = mProduct.text.toString()
            if (StringHelper.isEmpty(product)) {
                showToast("请填写货物信息")
                return@setOnClickListener
            }
            // The paths are joined with "|", so ["a","b","c"] gives "a|b|c". Each pass tests the
            // first entry, so the string stays empty when that entry is the add-tile marker.
            var imagePaths = ""
            if (upLoadImagePathList.size > 0) {
                repeat(upLoadImagePathList.size) {
                    if ("default_image" != upLoadImagePathList[0]) {
                        imagePaths += if (it == 0) {
                            upLoadImagePathList[0]
                        } else {
                            "|" + upLoadImagePathList[it]
                        }
                    }
                }
            }
            // Edit mode also sends the listing id. Both presenters report back through
            // onHzzcSuccess or onSaveHzzcSuccess.
            if (mHzzcInfoBean!=null){
                EditHzzcPresenter(this).onEditHzzc(
                    uid,
                    mHzzcInfoBean?.id,
                    mStartCity,
                    mStartAddressContent,
                    mEndCityContent,
                    mEndAddressContent,
                    mStartLat,
                    mStartLon,
                    carUserName,
                    carUserPhone,
                    product,
                    imagePaths,
                    upLoadVideoPath
                )
            }else{
                SaveHzzcPresenter(this).onSaveHzzc(
                    uid,
                    mStartCity,
                    mStartAddressContent,
                    mEndCityContent,
                    mEndAddressContent,
                    mStartLat,
                    mStartLon,
                    carUserName,
                    carUserPhone,
                    product,
                    imagePaths,
                    upLoadVideoPath
                )
            }

        }
    }

    /**
     * Rebuilds the grid from a fresh selection. It clears the uploaded paths, so each new pick is
     * uploaded again as a whole. For example, two picked images give three cells (two plus the add
     * tile), and four give four cells with no tile.
     */
    private fun initAddImage(list: MutableList<String>?, isNeedUpload: Boolean) {
        upLoadImagePathList.clear()
        mListUploadPath.clear()
        if (list == null || list.size == 0) {
            mListUploadPath.add("default_image")
        } else {
            mListUploadPath.addAll(list)
            // remove drops only the first "default_image", so a list already holding the marker
            // does not end up with two tiles.
            mListUploadPath.remove("default_image")
            if (mListUploadPath.size < 4) {
                mListUploadPath.add("default_image")
            }
            if (isNeedUpload) {
                uploadFiles()
            }
        }
        // A new adapter is made on each rebuild, and it shares mListUploadPath as its data.
        mUploadAdapter = HomePageAdapter(this, mListUploadPath)
        mPhotoRv.layoutManager = GridLayoutManager(this, 4)
        mPhotoRv.adapter = mUploadAdapter
        mUploadAdapter?.setOnHomePageItemClickListener(object : HomePageAdapter.OnHomePageItemClickListener {
            //选择图片
            override fun onSelectImageClick() {
                initSelectImageData()
            }

            //删除图片或视频
            override fun onDeleteImageClick(path: String, position: Int) {
                // The guard avoids an index error when the grid has more entries than
                // upLoadImagePathList, for example while an upload is still running. Removal by
                // position assumes both lists are in the same order.
                if (position < upLoadImagePathList.size) {
                    upLoadImagePathList.removeAt(position)
                }
                mListUploadPath.remove("default_image")
                // After a deletion the grid is under four images again, so the add tile is
                // restored.
                if (mListUploadPath.size < 4) {
                    mListUploadPath.add("default_image")
                }
                mUploadAdapter?.setNotifyDataChange(path, position, 4)
            }

            //查看大图
            override fun onShowBigImageClick(path: String, position: Int) {
                // The path overload takes a local file path and an uploaded URL alike.
                GlideHelper.loadImageWithCorner(this@CreateNeedCarActivity, path, mBigImage, 4)
                showBigImageShow()
            }

        })
    }

    /**
     * Only real paths are uploaded; the add-tile marker is filtered out.
     */
    private fun uploadFiles() {
        initUploadImage(mListUploadPath.filter { it != "default_image" }.toMutableList())
    }

    /**
     * Both 300 ms animations hide the group when they end: a fade of the backdrop and a shrink of
     * the image.
     */
    private fun closeBigImageShow() {
        MAnim.getInstance().with(mBigImageGroup).alpha(300, LinearInterpolator(), 1.0f, 0.0f)
            .call { mBigImageGroup.visibility = View.GONE }.start()
        MAnim.getInstance().with(mBigImage).scaleXY(300, floatArrayOf(1.0f, 0.0f), floatArrayOf(1.0f, 0.0f))
            .call { mBigImageGroup.visibility = View.GONE }.start()
    }

    /**
     * The group is made visible before its fade-in starts, so the 0-to-1 alpha animation can be
     * seen.
     */
    private fun showBigImageShow() {
        mBigImageGroup.visibility = View.VISIBLE
        MAnim.getInstance().with(mBigImageGroup).alpha(300, LinearInterpolator(), 0.0f, 1.0f).start()
        MAnim.getInstance().with(mBigImage).scaleXY(300, floatArrayOf(0.0f, 1.0f), floatArrayOf(0.0f, 1.0f)).start()
    }

    private fun initSelectImageData() {
        // The add tile is left out of the copy the picker receives as the previous selection,
        // so a cancelled pick keeps it. The picker's result rebuilds the grid through initAddImage.
        ImagePicker.getInstance()
            .setTitle("选择上传的图片和视频")
            .showCamera(true) // 是否显示拍照按钮
            .showImage(true) // 是否显示图片
            .showVideo(false) // 是否显示视频
            .setSingleType(true) // 图片视频选择，单选类型
            .setImagePaths(mListUploadPath.filter { it != "default_image" }) // 保存上一次选择图片的状态
            .setMaxCount(4) // 最大选择图片数量
            .setImageLoader(GlideLoader()) // 设置自定义图片加载器
            .start(this, mResultCode) // 请求码

    }

    /**
     * Cancelled picks (not RESULT_OK) change nothing. data!! assumes that an OK result always
     * carries an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //结果返回
        if (resultCode == RESULT_OK) {
            if (requestCode == mResultCode) {
                val stringArrayListExtra = data!!.getStringArrayListExtra("selectItems")

                if (stringArrayListExtra != null && stringArrayListExtra.size > 0) {
                    Logger.d(stringArrayListExtra)
                    initAddImage(stringArrayListExtra, true)
                } else {
                    // An empty image selection resets the grid to the add tile alone and, through
                    // initAddImage, empties the uploaded image paths.
                    initAddImage(null, false)
                }
            } else if (requestCode == mResultCodeVideo) {
                val stringArrayListExtra = data!!.getStringArrayListExtra("selectItems")
                if (stringArrayListExtra != null && stringArrayListExtra.size > 0) {
                    // The thumbnail comes from the local file straight away. upLoadVideoPath
                    // changes only when the upload started next succeeds.
                    val file = File(stringArrayListExtra[0])
                    GlideHelper.loadImageWithCorner(this, file, mCarVideo, 4)
                    mCarVideoClose.visibility = View.VISIBLE
                    initUpload(stringArrayListExtra[0])
                } else {
                    mCarVideoClose.visibility = View.GONE
                    GlideHelper.loadImageWithCorner(this, R.mipmap.icon_add_image_or_video, mCarVideo, 4)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The label reads "uploading" for the whole batch. The callback appends the returned server
     * paths in order and turns the label green; its second argument is not used.
     */
    private fun initUploadImage(upList: MutableList<String>) {
        Logger.d(upList)
        mImageProgress.visibility = View.VISIBLE
        mImageProgress.text = "正在上传..."
        UploadFileHelper.getInstance().uploadMoreFile(upList) { paths, s ->
            Logger.d(paths)
            upLoadImagePathList.addAll(paths)
            mImageProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mImageProgress.text = "上传成功"
        }
    }

    /**
     * Progress arrives as a fraction, so 0.5 becomes 50 before formatting. The success and error
     * callbacks switch to the UI thread before touching views.
     */
    private fun initUpload(path: String) {
        UploadFileHelper.getInstance().upload(path, object : UploadFileHelper.UploadFileListener {
            override fun onUploadProgress(progress: Float, filePath: String) {
                mVideoProgress.visibility = View.VISIBLE
                val t = NumberHelper.formatNumber(progress.times(100), 3).toString()
                mVideoProgress.text = "上传中$t%"
            }

            override fun onUploadSuccess(s: String, filePath: String) {
                Logger.d("上传成功-path:$s")
                runOnUiThread {
                    showToast("上传成功")
                    // Only a successful upload sets the video path that submit sends.
                    upLoadVideoPath = s
                    mVideoProgress.setTextColor(ContextCompat.getColor(this@CreateNeedCarActivity, R.color.textColorGreen))
                    mVideoProgress.text = "上传成功"
                }
            }

            override fun onUploadError(error: String) {
                Logger.d(error)
                runOnUiThread {
                    showToast(error)
                }
            }

        })
    }

    /**
     * Routes the start and end address events from the picker screens. Each branch reads its own
     * keys from the event bundle.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "select_create_start_need_car_local" -> {
                message.eventBundle.let {
                    // The map picker sends doubles and a separate title. The title is only shown
                    // as a third line and is not stored or submitted.
                    mStartLat = it.getDouble("lat").toString()
                    mStartLon = it.getDouble("lon").toString()
                    mStartCity = it.getString("city").toString()
                    val s = it.getString("title").toString()
                    mStartAddressContent = it.getString("address").toString()
                    if (StringHelper.isEmpty(mStartAddressContent)) {
                        // An empty address falls back to the city name, so the submitted start
                        // address is not left blank.
                        mStartAddressContent = mStartCity
                    }
                    mStartAddressText.text = "$mStartCity \n$mStartAddressContent\n$s"

                }
            }
            "select_create_start_need_car" -> {
                message.eventBundle.let {
                    // This branch reads the coordinates as strings. A missing key turns into the
                    // text "null" through toString.
                    mStartLat = it.getString("lat").toString()
                    mStartLon = it.getString("lon").toString()
                    mStartCity = it.getString("city").toString()
                    mStartAddressContent = it.getString("address").toString()
                    if (StringHelper.isEmpty(mStartAddressContent)) {
                        mStartAddressContent = mStartCity
                    }
                    mStartAddressText.text = "$mStartCity \n$mStartAddressContent"
                }
            }
            "select_create_end_need_car" -> {
                message.eventBundle.let {
                    // The end city and address are replaced together, overriding the values split
                    // out during edit prefill.
                    mEndCityContent = it.getString("city").toString()
                    mEndAddressContent = it.getString("address").toString()
                    mEndAddressText.text = "$mEndCityContent \n$mEndAddressContent"
                }
            }
        }
    }

    /**
     * The contracts' loading and error callbacks are left empty, so no loading indicator or error
     * text is shown through them.
     */
    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    /**
     * Both uploadFileSuccess overloads store the returned object as the video path and mark the
     * video upload as done.
     */
    override fun uploadFileSuccess(bean: UploadFileBean?, uploadFilePath: String?) {
        bean?.let {
            upLoadVideoPath = it.`object`
            mVideoProgress.setTextColor(ContextCompat.getColor(this@CreateNeedCarActivity, R.color.textColorGreen))
            mVideoProgress.text = "上传成功"
        }
    }

    override fun uploadFileSuccess(bean: UploadFileBean?) {
        bean?.let {
            upLoadVideoPath = it.`object`
            mVideoProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mVideoProgress.text = "上传成功"
        }
    }

    /**
     * Below 1.0 the fraction is shown as a percentage, for example 0.374 as about 37.4. At 1.0 the
     * label switches to a saving message while the server result is awaited.
     */
    override fun onUploadMoreFilesProgress(progress: Float) {
        mImageProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorRed))
        if (progress < 1.0f) {
            val t = NumberHelper.formatNumber(progress.times(100), 2).toString()
            mImageProgress.text = "上传$t%"
        } else {
            mImageProgress.text = "正在保存..."
        }
    }

    override fun onUploadMoreFilesSuccess(bean: UploadFileBean?) {
        bean?.let {
            // The returned paths are appended, not set, so they add to whatever the list already
            // holds.
            upLoadImagePathList.addAll(it.objects)
            mImageProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mImageProgress.text = "上传成功"
        }
    }

    override fun uploadFileProgress(progress: Float, tagPosition: String?) {
        mVideoProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorRed))
        if (progress < 1.0f) {
            val t = NumberHelper.formatNumber(progress.times(100), 2).toString()
            mVideoProgress.text = "上传$t%"
        } else {
            mVideoProgress.text = "正在保存..."
        }
    }

    override fun onSaveHzzcSuccess(baseBean: BaseBean?) {
        // Only a result of "0" counts as success. It posts "create_need_car_success" and closes
        // the screen; any other result leaves the form open with no message.
        if (baseBean != null && baseBean.result == "0") {
            showToastLong("发布成功")
            EventBusHelper.getInstance().postOk("create_need_car_success")
            finish()
        }
    }

    override fun onHzzcSuccess(baseBean: BaseBean?) {
        // Edit-mode counterpart: on a result of "0" it posts "edit_need_car_success" and closes
        // the screen.
        if (baseBean != null && baseBean.result == "0") {
            showToastLong("修改成功")
            EventBusHelper.getInstance().postOk("edit_need_car_success")
            finish()
        }
    }
}
