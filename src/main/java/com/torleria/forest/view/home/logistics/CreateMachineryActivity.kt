/*
 * Lets a user publish a new machinery vehicle listing or, when an existing listing arrives in the
 * "gcjxInfo" extra, edit it with its fields prefilled. Chosen images and a chosen video are
 * uploaded as soon as they are picked, and the server paths they return are stored for submission.
 * The vehicle position comes back from LocalActivity as an EventBus message rather than an
 * activity result. On submit the fields are checked in order, images are joined into one "|"
 * string, and the data goes to the edit presenter when a listing was passed in or to the save
 * presenter otherwise. A success callback with result "0" posts "create_gcjx_car_success" and
 * closes the screen.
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
import com.torleria.forest.bean.GcjxInfo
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
import com.torleria.forest.mvp.contract.EditGcjxContract
import com.torleria.forest.mvp.contract.SaveGcjxContract
import com.torleria.forest.mvp.contract.UploadFileContract
import com.torleria.forest.mvp.contract.UploadMoreFileContract
import com.torleria.forest.mvp.presenter.EditGcjxPresenter
import com.torleria.forest.mvp.presenter.SaveGcjxPresenter
import com.torleria.forest.view.nearby.LocalActivity
import com.torleria.forest.widget.FlowLayout
import com.torleria.forest.widget.TitleView
import java.io.File

/**
 * Serves as the view for four MVP contracts, so upload and save callbacks may come through the
 * contract methods as well as through the UploadFileHelper callbacks used directly below.
 */
class CreateMachineryActivity : BaseActivity(), UploadFileContract.View,
    UploadMoreFileContract.View, SaveGcjxContract.View, EditGcjxContract.View {


    private val mTitleView by lazy { findViewById<TitleView>(R.id.createMachinery_titleView) }
    private val mSubmit by lazy { findViewById<TextView>(R.id.createMachinery_submit) }
    private val mImageProgress by lazy { findViewById<TextView>(R.id.createMachinery_image_progress) }
    private val mPhotoRv by lazy { findViewById<RecyclerView>(R.id.createMachinery_photo_rv) }
    private val mVideoProgress by lazy { findViewById<TextView>(R.id.createMachinery_video_progress) }
    private val mCarVideo by lazy { findViewById<SquareImageView>(R.id.createMachinery_carVideo) }
    private val mCarVideoClose by lazy { findViewById<ImageView>(R.id.createMachinery_carVideo_close) }
    private val mCarTypeFl by lazy { findViewById<FlowLayout>(R.id.createMachinery_type) }
    private val mCarTypeEt by lazy { findViewById<TextView>(R.id.createMachinery_carType_et) }
    private val mCarModelEt by lazy { findViewById<EditText>(R.id.createMachinery_inputCarModel) }
    private val mCarNameEt by lazy { findViewById<EditText>(R.id.createMachinery_carName_et) }
    private val mCarWeightEt by lazy { findViewById<EditText>(R.id.createMachinery_carWeight_et) }
    private val mNameEt by lazy { findViewById<EditText>(R.id.createMachinery_name_et) }
    private val mPhoneEt by lazy { findViewById<EditText>(R.id.createMachinery_phone_et) }
    private val mCarAddressBtn by lazy { findViewById<TextView>(R.id.createMachinery_carAddressBtn) }
    private val mCarAddressText by lazy { findViewById<TextView>(R.id.createMachinery_carAddress_text) }
    private val mBigImageGroup by lazy { findViewById<RelativeLayout>(R.id.createMachinery_BigImage_group) }
    private val mBigImage by lazy { findViewById<SquareImageView>(R.id.createMachinery_BigImage) }
    private val mBigImageClose by lazy { findViewById<TextView>(R.id.createMachinery_BigImage_close) }
    /**
     * Labels shown in the type FlowLayout; their order and text must match the label-to-code
     * mapping in initCarType and the code-to-label mapping in initView.
     */
    private val mCarTypeList: MutableList<String> = java.util.ArrayList()
    /**
     * Rebuilt by every initAddImage call, so a new adapter replaces the old one after each image
     * pick.
     */
    private var mUploadAdapter: HomePageAdapter? = null
    /**
     * Request codes that let onActivityResult tell the image picker's result from the video
     * picker's result.
     */
    private val mResultCode = 10203
    private val mResultCodeVideo = 10204
    /**
     * Server-side image paths that are sent on submit, as opposed to mListUploadPath, which holds
     * the grid items including the placeholder.
     */
    private val upLoadImagePathList: MutableList<String> = java.util.ArrayList()
    /**
     * Empty until a video upload succeeds or an existing listing supplies one; an empty value here
     * with no images blocks submission.
     */
    private var upLoadVideoPath = ""
    /**
     * Items shown in the photo grid: picked or existing paths plus a trailing "default_image" add
     * tile whenever there are fewer than 4 items.
     */
    private val mListUploadPath: MutableList<String> = java.util.ArrayList()
    private val mListUploadVideoPath: MutableList<String> = java.util.ArrayList()
    private var selectTypeCar = "0"//1=挖掘机，2=吊机，3=货车，4=叉车，5=自备吊，6=铲车，7=其他
    /**
     * Non-null only in edit mode; this choice decides the title text and whether submit edits or
     * saves.
     */
    private var mGcjxInfo: GcjxInfo.DataListBean? = null
    /**
     * Location fields filled either from the listing being edited or from the event sent back by
     * LocalActivity; lat and lon must both be non-empty to submit.
     */
    private var city = ""
    private var address = ""
    private var lat = ""
    private var lon = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_machinery)
        KeyBoardListener.getInstance(this).init()
        // The extra is optional; without it the screen stays in create mode.
        val gcjx = intent.getSerializableExtra("gcjxInfo")
        if (gcjx != null) {
            mGcjxInfo = gcjx as GcjxInfo.DataListBean
        }
        // initView runs before initCarType, but initCarType only attaches the selection listener,
        // so the type label set by initView stays until the user picks another type.
        initView()
        initCarType()
        initData()
        initClick()
    }

    /**
     * In edit mode, copies every listing field into the form; the !! on video, type,
     * province_city_town, address, lat and lon mean the listing must carry non-null values for
     * these or this throws.
     */
    private fun initView() {
        if (mGcjxInfo != null) {
            val imagePathList = mGcjxInfo!!.images
            initAddImage(imagePathList, false)
            // This must follow initAddImage, because initAddImage clears upLoadImagePathList; the
            // existing image paths count as already uploaded and are not sent again.
            upLoadImagePathList.addAll(imagePathList)
            upLoadVideoPath = (mGcjxInfo!!.video)!!
            if (!StringHelper.isEmpty(upLoadVideoPath)) {
                GlideHelper.loadImageWithCorner(
                    this,
                    upLoadVideoPath, mCarVideo, 4
                )
            } else {
                GlideHelper.loadImageWithCorner(
                    this,
                    R.mipmap.icon_add_image_or_video, mCarVideo, 4
                )
            }
            // Takes the stored code as the selection, so an unchanged listing passes the 1 to 7
            // check on submit, e.g. type "3" shows "货车" and submits "3".
            selectTypeCar = mGcjxInfo!!.type!!
            when (mGcjxInfo!!.type) {
                "1" -> mCarTypeEt.text = "挖掘机"
                "2" -> mCarTypeEt.text = "吊机"
                "3" -> mCarTypeEt.text = "货车"
                "4" -> mCarTypeEt.text = "叉车"
                "5" -> mCarTypeEt.text = "自备吊"
                "6" -> mCarTypeEt.text = "铲车"
                "7" -> mCarTypeEt.text = "其他"
            }
            mCarModelEt.setText(mGcjxInfo!!.xh)
            mCarWeightEt.setText(mGcjxInfo!!.dun)
            mCarNameEt.setText(mGcjxInfo!!.type_name)
            mNameEt.setText(mGcjxInfo!!.name)
            mPhoneEt.setText(mGcjxInfo!!.phone)
            // Shown with two spaces between city and address, the same format used by
            // eventMessageOk.
            city = mGcjxInfo!!.province_city_town!!
            address = mGcjxInfo!!.address!!
            lat = mGcjxInfo!!.lat!!
            lon = mGcjxInfo!!.lon!!
            mCarAddressText.text = "$city  $address"
            mTitleView.setTitleContent("修改工程机械车辆")
        } else {
            mTitleView.setTitleContent("发布工程机械车辆")
            initAddImage(null, false)
            GlideHelper.loadImageWithCorner(
                this,
                R.mipmap.icon_add_image_or_video, mCarVideo, 4
            )
        }

    }

    /**
     * Wires every click on the screen; the grid's own clicks are attached in initAddImage instead.
     */
    private fun initClick() {
        // Clears the uploaded video path and restores the add tile, so submit then needs at least
        // one image.
        mCarVideoClose.setOnClickListener {
            upLoadVideoPath = ""
            mListUploadVideoPath.clear()
            mVideoProgress.visibility = View.GONE
            mCarVideoClose.visibility = View.GONE
            GlideHelper.loadImageWithCorner(this, R.mipmap.icon_add_image_or_video, mCarVideo, 4)
        }
        // Opens the picker for one video only; the result returns under mResultCodeVideo.
        mCarVideo.setOnClickListener {
            ImagePicker.getInstance().setTitle("选择上传的视频")
                .showCamera(true)
                .showImage(false)
                .showVideo(true)
                .setSingleType(true)
                .setImagePaths(mListUploadVideoPath) // 保存上一次已选择图片的状态，如果不需要可以忽略
                .setMaxCount(1) // 最大选择图片的数量
                .setImageLoader(GlideLoader())
                .start(this, mResultCodeVideo)
        }
        mBigImageClose.setOnClickListener {//关闭大图显示
            closeBigImageShow()
        }
        // Only launches LocalActivity; the chosen location comes back through eventMessageOk with
        // type "select_machinery_gcjx_need_car".
        mCarAddressBtn.setOnClickListener { //选择车辆所在位置
            val intent = Intent(this, LocalActivity::class.java)
            intent.putExtra("type", "createMachineryAddress")
            startActivity(intent)
        }


        // Checks run in a fixed order and the first failure shows its toast and stops: login,
        // media, type, vehicle name, owner name, phone, then location; model and weight may be
        // empty.
        mSubmit.setOnClickListener {//提交数据
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请登录后再发布")
                return@setOnClickListener
            }
            // At least one of the uploaded video path or the uploaded image list must be present;
            // picked images only count once their upload callback has filled upLoadImagePathList.
            if (StringHelper.isEmpty(upLoadVideoPath) && upLoadImagePathList.size == 0) {
                showToast("图片和视频至少要上传一种")
                return@setOnClickListener
            }
            // "0" is the unselected value, so an untouched new form fails here.
            if (selectTypeCar.toInt() <= 0 || selectTypeCar.toInt() > 7) {
                showToast("请选择车辆类型")
                return@setOnClickListener
            }
            val carModel = mCarModelEt.text.toString()
            val carName = mCarNameEt.text.toString()
            if (StringHelper.isEmpty(carName)) {
                showToast("车辆名称不能为空")
                return@setOnClickListener
            }
            val carWeight = mCarWeightEt.text.toString()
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
            // Joins uploaded paths with "|", e.g. ["a.jpg", "b.jpg"] gives "a.jpg|b.jpg"; the
            // string stays empty if the first entry equals "default_image" or the list is empty.
            var images = ""
            if (upLoadImagePathList.size > 0) {
                for (i in 0 until upLoadImagePathList.size) {
                    if ("default_image" != upLoadImagePathList[0]) {
                        images += if (i == 0) {
                            upLoadImagePathList[0]
                        } else {
                            "|" + upLoadImagePathList[i]
                        }
                    }
                }
            }

            // Edit sends the listing id in addition to the fields; otherwise both calls take the
            // same values in the same order.
            if (mGcjxInfo != null) {//修改
                val mEditGcjxPresenter: EditGcjxContract.Presenter = EditGcjxPresenter(this)
                mEditGcjxPresenter.onEditGcjx(
                    uid,
                    mGcjxInfo!!.id,
                    city,
                    address,
                    lat,
                    lon,
                    selectTypeCar,
                    carName,
                    name,
                    phone,
                    images,
                    upLoadVideoPath,
                    carWeight,
                    carModel
                )
            } else {//新增
                val mSaveGcjxPresenter: SaveGcjxContract.Presenter = SaveGcjxPresenter(this)
                mSaveGcjxPresenter.onSaveGcjx(
                    uid,
                    city,
                    address,
                    lat,
                    lon,
                    selectTypeCar,
                    carName,
                    name,
                    phone,
                    images,
                    upLoadVideoPath,
                    carWeight,
                    carModel
                )
            }

        }
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    private fun initData() {

    }

    /**
     * Resets the image state from a list of paths: clears both lists, rebuilds the grid items,
     * and, when isNeedUpload is true, uploads every non-placeholder item. Null or empty input
     * leaves just the add tile.
     */
    private fun initAddImage(list: List<String>?, isNeedUpload: Boolean) {
        upLoadImagePathList.clear()
        mListUploadPath.clear()
        if (list != null && list.isNotEmpty()) {
            mListUploadPath.addAll(list)
            mListUploadPath.remove("default_image")
            // Removing then re-adding keeps exactly one placeholder at the end while there is
            // room, e.g. 2 picks give 3 grid items and 4 picks give 4 with no add tile.
            if (mListUploadPath.size < 4) {
                mListUploadPath.add("default_image")
            }
            // Because upLoadImagePathList was cleared above, every picked image is uploaded again,
            // including ones uploaded on an earlier pick.
            if (isNeedUpload) {
                uploadFiles()
            }

        } else {
            mListUploadPath.add("default_image")
        }
        mUploadAdapter = HomePageAdapter(this, mListUploadPath)
        mPhotoRv.layoutManager =
            GridLayoutManager(this, 4)
        mPhotoRv.adapter = mUploadAdapter
        mUploadAdapter!!.setOnHomePageItemClickListener(object :
            HomePageAdapter.OnHomePageItemClickListener {
            override fun onSelectImageClick() {
                initSelectImageData()
            }

            // Drops the uploaded path at the same position only when that index exists, since
            // uploads may still be running and the server list can be shorter than the grid.
            override fun onDeleteImageClick(path: String, position: Int) {
                if (position < upLoadImagePathList.size) {
                    upLoadImagePathList.removeAt(position)
                }
                // Puts the add tile back when the count falls below 4, before the adapter is told
                // about the change.
                mListUploadPath.remove("default_image")
                if (mListUploadPath.size < 4) {
                    mListUploadPath.add("default_image")
                }
                mUploadAdapter!!.setNotifyDataChange(path, position, 4)

            }

            override fun onShowBigImageClick(path: String, position: Int) {
                // The path overload takes a local file path and an uploaded URL alike.
                GlideHelper.loadImageWithCorner(this@CreateMachineryActivity, path, mBigImage, 4)
                showBigImageShow()
            }
        })
    }

    /**
     * Both pickers share ImagePicker.getInstance(), so each call sets every option it needs again.
     */
    private fun initSelectImageData() {
        // The placeholder must not reach the picker as a selected path, so the picker gets a copy
        // without it; the result comes in through initAddImage.
        ImagePicker.getInstance().setTitle("选择上传的图片和视频")
            .showCamera(true)
            .showImage(true)
            .showVideo(false)
            .setSingleType(true)
            .setImagePaths(mListUploadPath.filter { it != "default_image" }) // 保存上一次已选择图片的状态，如果不需要可以忽略
            .setMaxCount(4) // 最大选择图片的数量
            .setImageLoader(GlideLoader())
            .start(this, mResultCode)
    }

    /**
     * Handles only RESULT_OK; a cancelled picker leaves the current images and video as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == mResultCode) {
                // 添加图片返回
                val selectItems = data!!.getStringArrayListExtra("selectItems")
                // An empty or missing selection resets the grid to the add tile and also clears
                // the uploaded image paths.
                if (selectItems != null && selectItems.size > 0) {
                    Logger.d(selectItems)
                    initAddImage(selectItems, true)
                } else {
                    initAddImage(null, false)
                }
            } else if (requestCode == mResultCodeVideo) {
                // 添加视频返回
                val selectItems = data!!.getStringArrayListExtra("selectItems")
                // Only the first item is used, matching the max count of 1 set for the video
                // picker.
                if (selectItems != null && selectItems.size > 0) {
                    val file = File(selectItems[0])
                    GlideHelper.loadImageWithCorner(this, file, mCarVideo, 4)
                    mCarVideoClose.visibility = View.VISIBLE
                    // The thumbnail and close button appear at once, but upLoadVideoPath is set
                    // only when the upload succeeds.
                    initUpload(selectItems[0])
                } else {
                    mCarVideoClose.visibility = View.GONE
                    GlideHelper.loadImageWithCorner(
                        this,
                        R.mipmap.icon_add_image_or_video, mCarVideo, 4
                    )
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows upload status in mImageProgress and appends the returned server paths to
     * upLoadImagePathList when the batch upload callback fires.
     */
    private fun initUploadImage(upList: List<String>) {
        mImageProgress.visibility = View.VISIBLE
        mImageProgress.text = "正在上传..."
        UploadFileHelper.getInstance().uploadMoreFile(upList) { list, files ->
            Logger.d(list)
            upLoadImagePathList.addAll(list)
            mImageProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mImageProgress.text = "上传成功"
        }
    }

    /**
     * Uploads one video file; on success the returned server path replaces upLoadVideoPath, and on
     * error only a toast is shown.
     */
    private fun initUpload(path: String) {
        UploadFileHelper.getInstance().upload(path, object : UploadFileHelper.UploadFileListener {
            override fun onUploadProgress(progress: Float, filePath: String) {


            }

            override fun onUploadSuccess(path: String, filePath: String) {
                Logger.d("上传成功-path:" + path)
                // View changes and the path update are posted to the main thread, whichever thread
                // the helper calls back on.
                runOnUiThread {
                    showToast("上传成功")
                    upLoadVideoPath = path
                    mVideoProgress.setTextColor(
                        ContextCompat.getColor(this@CreateMachineryActivity, R.color.textColorGreen)
                    )
                    mVideoProgress.text = "上传成功"
                }
            }

            override fun onUploadError(error: String) {
                Logger.d(error)
                runOnUiThread { showToast(error) }
            }
        })
    }

    //关闭大图显示
    private fun closeBigImageShow() {
        // Fades the overlay out while shrinking the image, each over 300 ms; both end actions hide
        // the overlay, so it is hidden whichever animation finishes first.
        MAnim.getInstance()
            .with(mBigImageGroup)
            .alpha(300, LinearInterpolator(), floatArrayOf(1f, 0f)).call { mBigImageGroup.visibility = View.GONE }.start()
        MAnim.getInstance()
            .with(mBigImage)
            .scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f)).call { mBigImageGroup.visibility = View.GONE }?.start()
    }

    //显示大图显示
    private fun showBigImageShow() {
        // The overlay is made visible before the fade-in and scale-up from 0 to 1 start, so the
        // animations have something to show.
        mBigImageGroup.visibility = View.VISIBLE
        MAnim.getInstance()
            .with(mBigImageGroup)
            .alpha(300, LinearInterpolator(), floatArrayOf(0f, 1f)).start()
        MAnim.getInstance()
            .with(mBigImage)
            .scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f)).start()
    }

    /**
     * Sends only real paths to the upload, never the placeholder tile.
     */
    private fun uploadFiles() {
        initUploadImage(mListUploadPath.filter { it != "default_image" })
    }

    //初始化车辆类型
    private fun initCarType() {
        mCarTypeList.add("挖掘机")
        mCarTypeList.add("吊机")
        mCarTypeList.add("货车")
        mCarTypeList.add("叉车")
        mCarTypeList.add("自备吊")
        mCarTypeList.add("铲车")
        mCarTypeList.add("其他")
        // The FlowLayout callback maps a label to its code, e.g. "叉车" gives "4"; a label outside
        // the list leaves the previous code unchanged but still shows that label.
        mCarTypeFl.setViews(mCarTypeList) { data ->
            if (data != null) {
                when (data) {
                    "挖掘机" -> selectTypeCar = "1"
                    "吊机" -> selectTypeCar = "2"
                    "货车" -> selectTypeCar = "3"
                    "叉车" -> selectTypeCar = "4"
                    "自备吊" -> selectTypeCar = "5"
                    "铲车" -> selectTypeCar = "6"
                    "其他" -> selectTypeCar = "7"
                }
            }
            mCarTypeEt.text = data
        }
    }

    /**
     * Contract callbacks that store the uploaded video path and mark the upload done; a null bean
     * leaves the current state unchanged.
     */
    override fun uploadFileSuccess(bean: UploadFileBean?, uploadFilePath: String?) {

        if (bean != null) {
            upLoadVideoPath = bean.`object`
            mVideoProgress.setTextColor(
                ContextCompat.getColor(this, R.color.textColorGreen)
            )
            mVideoProgress.text = "上传成功"
        }
    }

    override fun uploadFileSuccess(bean: UploadFileBean?) {
        if (bean != null) {
            upLoadVideoPath = bean.`object`
            mVideoProgress.setTextColor(
                ContextCompat.getColor(this, R.color.textColorGreen)
            )
            mVideoProgress.text = "上传成功"
        }
    }

    /**
     * Below 1.0 the fraction is shown as a percentage, e.g. 0.25 shows about 25%; at 1.0 or above
     * the text switches to the saving message.
     */
    override fun onUploadMoreFilesProgress(progress: Float) {
        mImageProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorRed))
        if (progress < 1.0f) {
            val s: Float = NumberHelper.formatNumber(progress * 100, 2)
            mImageProgress.text = "上传$s%"
        } else {
            mImageProgress.text = "正在保存..."
        }
    }

    /**
     * Only result "0" counts as success; any other result leaves the form open with no message
     * here.
     */
    override fun onEditGcjxSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            if (baseBean.result == "0") {
                showToast("修改成功")
                EventBusHelper.getInstance().postOk("create_gcjx_car_success")
                finish()
            }
        }
    }

    /**
     * Same handling as the edit callback, with the publish toast; the posted event type is shared
     * by both paths.
     */
    override fun onSaveGcjxSuccess(bean: BaseBean?) {
        if (bean != null) {
            if (bean.result == "0") {
                showToast("发布成功")
                EventBusHelper.getInstance().postOk("create_gcjx_car_success")
                finish()
            }
        }
    }

    /**
     * Appends the batch's server paths to the uploaded list, so the order of paths follows the
     * order the callbacks arrive.
     */
    override fun onUploadMoreFilesSuccess(bean: UploadFileBean?) {
        if (bean != null) {
            upLoadImagePathList.addAll(bean.objects)
            mImageProgress.setTextColor(
                ContextCompat.getColor(this, R.color.textColorGreen)
            )
            mImageProgress.text = "上传成功"
        }
    }

    /**
     * Uses the same percentage and saving text as the image progress, but on the video progress
     * label.
     */
    override fun uploadFileProgress(progress: Float, tagPosition: String?) {
        mVideoProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorRed))
        if (progress < 1.0f) {
            val s: Float = NumberHelper.formatNumber(progress * 100, 2)
            mVideoProgress.text = "上传$s%"
        } else {
            mVideoProgress.text = "正在保存..."
        }
    }

    //接收通用事件消息的方法
    override fun eventMessageOk(message: EventMessage) {
        // Receives the location picked in LocalActivity; lat and lon arrive as doubles and are
        // kept as strings, e.g. 30.5 becomes "30.5".
        when (message.eventType) {
            "select_machinery_gcjx_need_car" -> {
                val location = message.eventBundle
                lat = location.getDouble("lat").toString()
                lon = location.getDouble("lon").toString()
                city = location.getString("city").toString()
                // The address is the bundle's address and title joined by one space, then shown
                // after the city with two spaces, matching initView.
                address = "${location.getString("address")} ${location?.getString("title")}"
                mCarAddressText.text = "$city  $address"
            }
        }
    }
}
