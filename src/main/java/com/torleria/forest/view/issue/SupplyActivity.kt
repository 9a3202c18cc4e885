/*
 * Lets a signed-in user publish a new supply product or edit one passed in under "productInfo",
 * gathering carousel images, one video, name, category, SKUs, location, freight and an HTML detail
 * before handing them to SaveProductPresenter or EditProductPresenter. Picked images flow from
 * onActivityResult through uploadFiles and initUploadImage into mListPath as uploaded paths, and
 * the video flows through initUploadVideo and uploadImage into mVideoUploadPath. SKUs, detail HTML
 * and location arrive later as EventBus messages handled in eventMessageOk. The two upload flags
 * drop to false while an upload runs and block submit until set again, and initView must run
 * before initClick because initClick dereferences the SKU adapter that initView creates.
 */
package com.torleria.forest.view.issue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.coderdream.anim.MAnim

import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.adapter.HomePageAdapter
import com.torleria.forest.adapter.SupplySkuAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.ProductDetailBean
import com.torleria.forest.bean.SkuListBean
import com.torleria.forest.bean.UploadFileBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.UploadFileHelper
import com.torleria.forest.helper.WebHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.glide.GlideLoader
import com.torleria.forest.helper.image.ImagePicker
import com.torleria.forest.helper.image.view.SquareImageView
import com.torleria.forest.mvp.contract.EditProductContract
import com.torleria.forest.mvp.contract.SaveProductContract
import com.torleria.forest.mvp.contract.UploadFileContract
import com.torleria.forest.mvp.contract.UploadMoreFileContract
import com.torleria.forest.mvp.presenter.EditProductPresenter
import com.torleria.forest.mvp.presenter.SaveProductPresenter
import com.torleria.forest.view.home.ShopActivity
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.nearby.LocalActivity
import com.torleria.forest.widget.PriceEditText
import com.torleria.forest.widget.TitleView
import com.torleria.forest.widget.X5WebView

import java.io.File

/**
 * Acts as the view for four presenter contracts, so upload progress, upload results, save and edit
 * results, and load errors all come back through the override methods further down, alongside the
 * listener-based uploads started directly from UploadFileHelper.
 */
class SupplyActivity : BaseActivity(), UploadMoreFileContract.View, UploadFileContract.View,
        SaveProductContract.View, EditProductContract.View {
    /**
     * Every view below is looked up lazily on first access, so none of them may be touched before
     * setContentView runs in onCreate.
     */
    private val mSupportTitleView: TitleView by lazy { findViewById<TitleView>(R.id.supportTitleView) }
    private val mSupplyImageProgress: TextView by lazy { findViewById<TextView>(R.id.supply_images_progress) }
    private val mSupplyImageReload: TextView by lazy { findViewById<TextView>(R.id.supply_images_reload) }
    private val mSupplyImageRv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.supply_images_rv) }
    private val mSupplyVideoProgress: TextView by lazy { findViewById<TextView>(R.id.supply_video_progress) }
    private val mSupplyVideoReload: TextView by lazy { findViewById<TextView>(R.id.supply_video_reload) }
    private val mSupplyVideo: SquareImageView by lazy { findViewById<SquareImageView>(R.id.supply_videos) }
    private val mSupplyNameEt: EditText by lazy { findViewById<EditText>(R.id.supply_name_et) }
    private val mSupplyAddKindBtn: LinearLayout by lazy { findViewById<LinearLayout>(R.id.supply_addKind_btn) }
    private val mSupplyKindRv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.supply_kind_rv) }
    private val mSupplyAddAddressBtn: LinearLayout by lazy { findViewById<LinearLayout>(R.id.supply_addAddress_btn) }
    private val mSupplyAddressGroup: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.supply_address_group) }
    private val mSupplyAddressDetail: TextView by lazy { findViewById<TextView>(R.id.supply_address_detail) }
    /**
     * The two freight choices: btn1 submits sendMoneyState 1 with a fee of "0", and btn2 submits
     * state 2 with the text typed into mSupplyFreightEt.
     */
    private val mSupplyFreightBtn1: RadioButton by lazy { findViewById<RadioButton>(R.id.supply_freight_btn1) }
    private val mSupplyFreightBtn2: RadioButton by lazy { findViewById<RadioButton>(R.id.supply_freight_btn2) }
    private val mSupplyFreightEt: PriceEditText by lazy { findViewById<PriceEditText>(R.id.supply_freight_et) }
    private val mSupplyDetailBtn: LinearLayout by lazy { findViewById<LinearLayout>(R.id.supply_detail_btn) }
    private val mSupplyDetailWebViewGroup: FrameLayout by lazy { findViewById<FrameLayout>(R.id.supply_detail_group) }
    private val mSupplySubmit: TextView by lazy { findViewById<TextView>(R.id.supportSubmit) }
    /**
     * Four category labels; clicking one sets type to its own value and paints it green while the
     * other three turn gray.
     */
    private val mSupplyGoodType1: TextView by lazy { findViewById<TextView>(R.id.supply_goodType1) }
    private val mSupplyGoodType2: TextView by lazy { findViewById<TextView>(R.id.supply_goodType2) }
    private val mSupplyGoodType3: TextView by lazy { findViewById<TextView>(R.id.supply_goodType3) }
    private val mSupplyGoodType4: TextView by lazy { findViewById<TextView>(R.id.supply_goodType4) }
    /**
     * Overlay for viewing one carousel image full size; showBigImageShow and closeBigImageShow
     * animate it in and out.
     */
    private val mBigImageGroup: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.support_bigImageGroup) }
    private val mBigImage: ImageView by lazy { findViewById<ImageView>(R.id.support_bigImage) }
    private val mBigImageClose: Button by lazy { findViewById<Button>(R.id.support_bigImageClose) }


    /**
     * Request codes passed to the picker and matched again in onActivityResult to tell an image
     * result from a video result.
     */
    private val mResultCode = 100011          // 从相册选择图片完毕返回
    private val mResultVideoCode = 1000123          // 从相册选择视频完毕返回

    /**
     * Backing list of the image grid adapter, which holds it by reference; after the chosen paths
     * it may end with a single "default_image" entry, which is filtered out before the list is
     * handed back to the picker.
     */
    private val mListUploadPath: MutableList<String> = ArrayList() // 用来显示的照片路径
    /**
     * Paths chosen in the video picker; it is given back to the picker as the previous selection,
     * and only its first entry is ever uploaded.
     */
    private val mListVideoUploadPath: MutableList<String> = ArrayList() // 用来显示上传的视频路径

    /**
     * Uploaded image paths in submit order; submit takes the first entry as the separate main
     * image argument and joins all of them with "|".
     */
    private val mListPath: MutableList<String> = ArrayList() // 已上传的本地文件路径 (上传后的逻辑路径)
    /**
     * Server path of the uploaded video, or empty when there is none; filled by the upload
     * callbacks or by initProduct in edit mode.
     */
    private var mVideoUploadPath = "" // 已上传的本地文件路径 (上传后的逻辑路径)
    private var mSkuAdapter: SupplySkuAdapter? = null
    private var mUploadAdapter: HomePageAdapter? = null

    /**
     * Shared by reference with SupplySkuAdapter, so adding or removing here and then notifying the
     * adapter updates the visible list.
     */
    private var mSkuList: MutableList<SkuListBean> = ArrayList()


    /**
     * htmlContent is handed back to the rich text editor, while parseHtmlContent is what gets
     * submitted and rendered.
     */
    private var htmlContent = ""              // 要编辑的商品详情 - html
    private var parseHtmlContent = ""         // 要编辑的商品详情 - parseHtml
    private var productDetailBean: ProductDetailBean? = null
    private var city = ""                     // 商品的城市
    private var address = ""                  // 商品的详细地址
    private var lon = ""                      // 商品的经度
    private var lat = ""                      // 商品的纬度
    /**
     * Zero means no category chosen yet; submit rejects any value of 0 or less.
     */
    private var type: Int = 0                // 商品分类
    /**
     * Click times used to ignore reload taps that come within 2000 ms of the previous one.
     */
    private var lastClickUploadImageBtnTime: Long = 0
    private var lastClickUploadVideoBtnTime: Long = 0
    /**
     * True while no upload is pending; each is set false when an upload starts and true only on
     * success, so a failed upload keeps submit blocked.
     */
    private var isUploadVideoSuccess = true
    private var isUploadImageSuccess = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supply)
        KeyBoardListener.getInstance(this).init()
        // A missing extra yields null here, which puts the whole screen into create mode instead
        // of edit mode.
        productDetailBean = intent.getSerializableExtra("productInfo") as ProductDetailBean?
        mSkuList.clear()
        mListPath.clear()
        mListUploadPath.clear()

        // initView creates mSkuAdapter, which initClick dereferences with !!, so these two calls
        // must stay in this order.
        initView()
        initClick()

    }

    private fun initClick() {
        mBigImageClose.setOnClickListener {
            closeBigImageShow()
        }
        // Each entry point below follows the same pattern: with no uid it shows a toast and opens
        // LoginActivity instead of acting.
        mSupplyAddKindBtn.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再添加")
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                // New SKUs are added to mSkuList only in eventMessageOk, on an "add_sku_list_bean"
                // event.
                DialogFragmentUtils.showDialog(this, null, "MoreKindBottomDialog", MoreKindBottomDialog(), true)
            }
        }
        // 商品规格点击
        mSkuAdapter!!.setOnItemClickListener { _, bean ->
            mSkuList.remove(bean)
            mSkuAdapter!!.setNotifyDataChange()
        }

        mSupplyAddAddressBtn.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再选择地址")
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                // The chosen place is stored only when a "select_supply_product" event reaches
                // eventMessageOk.
                val bundle = Intent(this, LocalActivity::class.java)
                bundle.putExtra("type", "supply")
                startActivity(bundle)
            }
        }
        // Video picker allows one item and no images; passing mListVideoUploadPath keeps the last
        // choice preselected.
        mSupplyVideo.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再选择视频")
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                //设置图片选择器属性
                ImagePicker.getInstance()
                        .setTitle("选择上传的视频")          // 设置标题
                        .showCamera(false)                  // 设置是否显示拍照按钮
                        .showImage(false)                   // 设置是否展示图片
                        .showVideo(true)                    // 设置是否展视频
                        .setSingleType(true)                // 设置视频图片不能同时选择
                        .setImagePaths(mListVideoUploadPath)// 保存上一次选择图片的状态,传入已选图片地址
                        .setMaxCount(1)                     // 设置最大选择视频数
                        .setImageLoader(GlideLoader())      // 设置自定义图片加载器
                        .start(this, mResultVideoCode)
            }
        }
        mSupplyDetailBtn.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                // Both forms of the current detail are passed so the editor can resume it; the
                // edited content comes back through the "add_product_detail" event.
                val intent = Intent(this, RichTextActivity::class.java)
                intent.putExtra("richContent", htmlContent)
                intent.putExtra("parseContent", parseHtmlContent)
                startActivity(intent)
            }
        }
        mSupplyImageReload.setOnClickListener {
            // Debounce: with the last click at 10000 ms, a tap at 11500 ms (gap 1500) is ignored
            // and a tap at 12100 ms (gap 2100) retries; the initial value of 0 lets the first tap
            // through.
            if ((System.currentTimeMillis() - lastClickUploadImageBtnTime) > 2000) {
                lastClickUploadImageBtnTime = System.currentTimeMillis()
                // Retries with the local paths of the latest pick, minus any deleted since;
                // uploadFiles rebuilds mListPath from scratch.
                uploadFiles(currentUploadImageFilePath)
            }
        }
        mSupplyVideoReload.setOnClickListener {
            if ((System.currentTimeMillis() - lastClickUploadVideoBtnTime) > 2000) {
                lastClickUploadVideoBtnTime = System.currentTimeMillis()
                // Re-uploads the first selected video; nothing happens if no video has been
                // picked.
                initUploadVideo()
            }
        }

        mSupplyGoodType1.setOnClickListener {
            type = 2
            mSupplyGoodType1.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mSupplyGoodType2.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
            mSupplyGoodType3.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
            mSupplyGoodType4.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
        }
        mSupplyGoodType2.setOnClickListener {
            type = 3
            mSupplyGoodType2.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mSupplyGoodType1.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
            mSupplyGoodType3.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
            mSupplyGoodType4.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
        }
        mSupplyGoodType3.setOnClickListener {
            type = 1
            mSupplyGoodType3.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mSupplyGoodType2.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
            mSupplyGoodType1.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
            mSupplyGoodType4.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
        }
        mSupplyGoodType4.setOnClickListener {
            type = 6
            mSupplyGoodType4.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mSupplyGoodType2.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
            mSupplyGoodType3.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
            mSupplyGoodType1.setBackgroundColor(ContextCompat.getColor(this, R.color.textColorGray))
        }

        // 发布-创建供应
        mSupplySubmit.setOnClickListener {
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请登录后再发布供应")
                return@setOnClickListener
            }
            // Submit is refused while either an image or a video upload is still pending or has
            // failed.
            if (!isUploadImageSuccess || !isUploadVideoSuccess) {
                showToast("文件正在上传，请稍后")
                return@setOnClickListener
            }
            if (mListPath.size == 0) {
                showToast("请上传商品轮播图")
                return@setOnClickListener
            }
            val name = mSupplyNameEt.text.toString()
            if (StringHelper.isEmpty(name)) {
                showToast("请填写供应的名称")
                return@setOnClickListener
            }
            if (type <= 0) {
                showToast("请选择商品分类")
                return@setOnClickListener
            }
            if (mSkuList.size == 0) {
                showToast("请至少添加一种商品规格")
                return@setOnClickListener
            }
            // Location counts as set when city, address and lon are all non-empty; lat is not
            // checked.
            if (StringHelper.isEmpty(city) || StringHelper.isEmpty(address) || StringHelper.isEmpty(lon)) {
                showToast("请点击选择供应商品的位置")
                return@setOnClickListener
            }
            if (!mSupplyFreightBtn1.isChecked && !mSupplyFreightBtn2.isChecked) {
                showToast("请点击设置是否包邮")
                return@setOnClickListener
            }
            val freightPrice = mSupplyFreightEt.text.toString()
            if (mSupplyFreightBtn2.isChecked && StringHelper.isEmpty(freightPrice)) {
                showToast("请点击设置运费")
                return@setOnClickListener
            }

            // Free shipping sends state 1 and fee "0"; otherwise state 2 and the typed fee, for
            // example "12.5".
            val sendMoneyState: Int = if (mSupplyFreightBtn1.isChecked) 1 else 2 // 是否包邮
            val sendMoney = if (mSupplyFreightBtn2.isChecked) freightPrice else "0"

            // Joins uploaded paths with "|": [a, b, c] gives "a|b|c" and [a] gives just "a".
            var imageUrlStr = ""
            for (i in mListPath.indices) {
                imageUrlStr += if (i == 0) mListPath[0] else "|" + mListPath[i]
            }

            // Edit or create is decided only by whether a product came in with the intent;
            // mListPath[0] cannot fail because an empty list was rejected above.
            if (productDetailBean != null) { // 编辑商品
                // A fresh presenter is made on each submit, and its result returns through
                // onEditProductSuccess or onSaveProductSuccess.
                val editProductPresenter = EditProductPresenter(this)
                editProductPresenter.onEditProduct(uid, productDetailBean!!.id, name,
                        mSkuList, mListPath[0], imageUrlStr, parseHtmlContent, city, lon, lat, mVideoUploadPath, sendMoneyState, sendMoney, address, type)
            } else {
                val saveProductPresenter = SaveProductPresenter(this)
                saveProductPresenter.onSaveProduct(uid, name, mSkuList,
                        mListPath[0], imageUrlStr, parseHtmlContent, city, lon, lat, mVideoUploadPath, sendMoneyState, sendMoney, address, type)
            }
        }
    }

    // 设置默认数据 - 用来显示图片
    private fun initDefaultData(dataList: List<String>?) {
        // Clears both the display list and the uploaded list, so callers that need uploaded paths
        // must add them back afterwards, as initProduct does.
        mListUploadPath.clear()
        mListPath.clear()
        if (dataList == null || dataList.isEmpty()) {
            mListUploadPath.add("default_image")
        } else {
            mListUploadPath.addAll(dataList) // 已选图片集合
            // The placeholder is appended only below 8 images: 3 images give 4 grid entries, while
            // 8 images give 8 entries and no placeholder.
            if (mListUploadPath.size < 8) {
                mListUploadPath.add("default_image")
            }
        }
        Logger.d("size:${mListUploadPath.size}")
        // A new adapter is built on every call, so the item listener below is registered again
        // each time.
        mUploadAdapter = HomePageAdapter(this, mListUploadPath, 2)
        // Four columns, so a full set of 8 images fills two rows.
        mSupplyImageRv.layoutManager = GridLayoutManager(this, 4)
        mSupplyImageRv.adapter = mUploadAdapter
        mUploadAdapter!!.setOnHomePageItemClickListener(object : HomePageAdapter.OnHomePageItemClickListener {
            override fun onShowBigImageClick(path: String, position: Int) { // 点击看大图
                // The path overload takes a local file path and an uploaded URL alike.
                GlideHelper.loadImageWithCorner(this@SupplyActivity, path, mBigImage, 4)
                showBigImageShow()
            }

            // Moves the placeholder to the end, appending it whenever fewer than 9 entries remain.
            override fun onDeleteImageClick(path: String, position: Int) {  // 点击删除图片
                mListUploadPath.remove("default_image")
                if (mListUploadPath.size < 9) {
                    mListUploadPath.add("default_image")
                }
                // The grid position is also used as the index into mListPath; a position past its
                // end, such as an image whose upload is still running, removes nothing there.
                if (position < mListPath.size) mListPath.removeAt(position)
                // Dropping the path here keeps reload from resending it and makes initUploadImage
                // skip its result if that upload is still in flight.
                currentUploadImageFilePath.remove(path)
                mUploadAdapter!!.setNotifyDataChange(path, position)
            }

            override fun onSelectImageClick() {    // 点击上传图片
                initSelectImageData()
            }

        })
    }

    private fun closeBigImageShow() {
        // Fades the overlay and shrinks the image over 300 ms; both animations hide the group when
        // they end.
        MAnim.getInstance().with(mBigImageGroup)
                .alpha(300, LinearInterpolator(), 1f, 0f)
                .call { mBigImageGroup.visibility = View.GONE }
                .start()
        MAnim.getInstance().with(mBigImage).scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
                .call {
                    mBigImageGroup.visibility = View.GONE
                }.start()

    }

    private fun showBigImageShow() {
        // The group is made visible before the fade-in starts, otherwise the animation would run
        // on a hidden view.
        mBigImageGroup.visibility = View.VISIBLE
        MAnim.getInstance().with(mBigImageGroup)
                .alpha(300, LinearInterpolator(), 0f, 1f)
                .start()
        MAnim.getInstance().with(mBigImage).scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))
                .start()
    }

    /**
     * Opens the image picker for up to 8 images with the camera shown, preselecting the current
     * images without the placeholder.
     */
    private fun initSelectImageData() {
        //设置图片选择器属性
        ImagePicker.getInstance()
                .setTitle("选择上传的轮播图片")      // 设置标题
                .showCamera(true)               // 设置是否显示拍照按钮
                .showImage(true)                // 设置是否展示图片
                .showVideo(false)               // 设置是否展视频
                .setSingleType(true)            // 设置视频图片不能同时选择
                .setImagePaths(mListUploadPath.filter { it != "default_image" }) // 保存上一次选择图片的状态,传入已选图片地址
                .setMaxCount(8)                 // 设置最大选择图片数
                .setImageLoader(GlideLoader())  // 设置自定义图片加载器
                .start(this, mResultCode)
    }


    // 最近一次选择的本地图片路径，用于重新上传
    private val currentUploadImageFilePath = ArrayList<String>()

    /**
     * 上传图片
     */
    private fun uploadFiles(filesPath: MutableList<String>) {
        // Splits the list: one http(s) path plus one local path leaves the first in mListPath
        // untouched and sends only the local one to be uploaded, all in a single batch.
        mListPath.clear()
        val upList = ArrayList<String>()
        for (filePath in filesPath) {
            if (filePath.contains("http://") || filePath.contains("https://")) { // 已上传的图片
                mListPath.add(filePath)
            } else {
                upList.add(filePath) // 所有需要上传的图片（使用集合方式一次性上传）
            }
        }
        initUploadImage(upList)
    }

    /**
     * Marks images as pending and shows the progress label; on error the message and reload button
     * appear and isUploadImageSuccess stays false, so submit waits for a successful retry.
     */
    private fun initUploadImage(upList: ArrayList<String>) { // 上传单个或多张图片
        mSupplyImageProgress.visibility = View.VISIBLE
        mSupplyImageProgress.text = "正在上传..."
        isUploadImageSuccess = false
        UploadFileHelper.getInstance().uploadMoreFile(upList) { dataList, error ->
            Logger.d(dataList)
            if (error.isNotEmpty()) { // 上传失败，可重新上传
                mSupplyImageProgress.text = error
                mSupplyImageReload.visibility = View.VISIBLE
                return@uploadMoreFile
            }
            // The i-th returned item is treated as the upload of upList[i] and kept only if that
            // path is still selected: with upList [p0, p1] and p1 deleted meanwhile, [u0, u1]
            // keeps only u0, appended after any http paths.
            mListPath.addAll(dataList.filterIndexed { i, _ -> i >= upList.size || currentUploadImageFilePath.contains(upList[i]) })
            isUploadImageSuccess = true
            mSupplyImageProgress.text = "上传已完成"
            mSupplyImageProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mSupplyImageReload.visibility = View.INVISIBLE
        }
    }

    // 选择图片或视频后的回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 请求图片
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are handled; the returned "selectItems" list replaces the
            // previous image pick entirely.
            if (requestCode == mResultCode) {
                val images = data!!.getStringArrayListExtra("selectItems")
                Logger.d(images)
                currentUploadImageFilePath.clear()
                mListUploadPath.clear()
                if (images != null && images.size > 0) { // 判断是否已选图片
                    initDefaultData(images)
                } else {
                    initDefaultData(null)
                }

                // Picking nothing leaves mListPath empty (initDefaultData cleared it), so submit
                // will ask for images again.
                if (images != null && images.size > 0) { // 判断是否已选图片
                    currentUploadImageFilePath.addAll(images)
                    uploadFiles(images)
                }

            } else if (requestCode == mResultVideoCode) {// 请求视频

                // A video result replaces the stored video selection and starts uploading its
                // first path at once.
                val images = data!!.getStringArrayListExtra("selectItems")
                if (images != null && images.size > 0) { // 判断是否已选视频
                    Logger.d(images)
                    mListVideoUploadPath.clear()
                    mListVideoUploadPath.addAll(images)
                    initUploadVideo()
                    GlideHelper.loadImageWithCorner(this, File(images[0]), mSupplyVideo, 4)
                    mSupplyVideo.setImageResource(R.mipmap.icon_add_video)
                } else {
                    mSupplyVideo.setImageResource(R.mipmap.icon_add_video)
                }
            }
        }
        // super runs last, so the base activity still receives every result, including ones
        // handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    // 初始化上传 - 视频
    private fun initUploadVideo() {
        // Only the first selected video is uploaded; an empty selection does nothing.
        if (mListVideoUploadPath.size > 0) {
            uploadImage(mListVideoUploadPath[0])
        }
    }

    // 上传视频
    private fun uploadImage(path: String) {
        // 文件上传
        isUploadVideoSuccess = false
        // Each callback below does its view work inside runOnUiThread, so it runs on the main
        // thread whatever thread calls it.
        UploadFileHelper.getInstance().upload(path, object : UploadFileHelper.UploadFileListener {
            override fun onUploadProgress(progress: Float, filePath: String) {
                runOnUiThread {
                    mSupplyVideoProgress.visibility = View.VISIBLE
                    // Progress arrives as a fraction and is scaled to a percentage before
                    // formatting, for example 0.25 becomes 25.
                    val formatNumber = NumberHelper.formatNumber(progress * 100, 3)
                    mSupplyVideoProgress.text = "上传中$formatNumber%"
                }
            }

            // The returned server path becomes mVideoUploadPath, which submit sends, and clears
            // the pending flag.
            override fun onUploadSuccess(path: String, filePath: String) {
                Logger.d("上传成功-path:$path")
                runOnUiThread {
                    showToast("上传成功")
                    mVideoUploadPath = path
                    isUploadVideoSuccess = true
                    mSupplyVideoProgress.text = "上传已完成"
                    mSupplyVideoProgress.setTextColor(ContextCompat.getColor(this@SupplyActivity, R.color.textColorGreen))
                    mSupplyVideoReload.visibility = View.INVISIBLE
                }
            }

            // The pending flag is left false, so submit stays blocked until a retry through the
            // reload button succeeds.
            override fun onUploadError(error: String) {
                Logger.d(error)
                runOnUiThread {
                    showToast(error)
                    mSupplyVideoReload.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initView() {
        // Sets the empty-video icon first; initProduct may replace it in edit mode.
        GlideHelper.loadImageWithCorner(this, R.mipmap.icon_add_video, mSupplyVideo, 4)
        mSupplyKindRv.layoutManager = LinearLayoutManager(this)
        mSkuAdapter = SupplySkuAdapter(this, mSkuList)
        mSupplyKindRv.adapter = mSkuAdapter


        // The title and the initial grid depend on the mode: edit mode fills from the product,
        // create mode shows only the placeholder.
        if (productDetailBean != null) {
            mSupportTitleView.setTitleContent("修改供应")
            initProduct()
        } else {
            mSupportTitleView.setTitleContent("发布供应")
            initDefaultData(null)
        }

    }

    // 用当前编辑商品的详情填充页面
    private fun initProduct() {
        // Called only from initView when productDetailBean is non-null, which keeps the !! here
        // from failing.
        val productBean = productDetailBean!!
        val imagesList = productBean.images
        // 初始化轮播图
        initDefaultData(imagesList)
        // Added after initDefaultData, which clears mListPath, so the existing images count as
        // already uploaded and submit accepts them without a new upload.
        mListPath.addAll(imagesList) // 已上传图片集合

        mSupplyNameEt.setText(productBean.title)

        if (!StringHelper.isEmpty(productBean.video)) { // 展示视频
            mVideoUploadPath = productBean.video
            GlideHelper.loadImageWithCorner(this, productBean.video, mSupplyVideo, 4)
        } else {                                            // 展示默认图片
            GlideHelper.loadImageWithCorner(this, R.mipmap.icon_add_video, mSupplyVideo, 4)
        }

        val skuListCopy = productBean.skuList
        val skuListSize = skuListCopy.size

        val skuList: MutableList<SkuListBean> = ArrayList()
        for (i in 0 until skuListSize) {
            // Each SKU is copied into a new SkuListBean with only title, price and stock before
            // being given to the adapter.
            skuList.add(SkuListBean(skuListCopy[i].title, skuListCopy[i].price, skuListCopy[i].stock))
        }
        mSkuAdapter!!.setNotifyDataChange(skuList)

        lon = productBean.lon
        lat = productBean.lat
        city = productBean.province_city_town
        address = productBean.address
        htmlContent = productBean.content
        // Starting both forms equal means an unedited detail is submitted unchanged.
        parseHtmlContent = htmlContent

        // 是否包邮
        if (!StringHelper.isEmpty(productBean.sendmoney)) {
            // Only the exact string "0.00" or an empty value selects free shipping; any other
            // string, for example "12.50", selects the paid option and fills the fee field.
            if (productBean.sendmoney != "0.00") {
                mSupplyFreightBtn2.isChecked = true
                mSupplyFreightEt.setText(productBean.sendmoney)
            } else {
                mSupplyFreightBtn1.isChecked = true
            }
        } else {
            mSupplyFreightBtn1.isChecked = true
        }
        // The detail is rendered only when the wrapped content is non-empty; otherwise the detail
        // area stays empty.
        val content = WebHelper.getFullWebContent(productBean.content) // 商品详情
        if (StringHelper.isNotEmpty(content)) {
            initWebView(content)
        }
    }

    /**
     * Adds the batch result to mListPath and updates the label; a null bean changes nothing, and
     * isUploadImageSuccess is not touched here.
     */
    override fun onUploadMoreFilesSuccess(bean: UploadFileBean?) {
        if (bean != null) {
            mListPath.addAll(bean.objects)
            mSupplyImageProgress.text = "上传已完成"
            mSupplyImageProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mSupplyImageReload.visibility = View.INVISIBLE
        }
    }

    override fun onUploadMoreFilesProgress(progress: Float) {
        mSupplyImageProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorRed))
        // Below 1.0 shows the percentage in red; at 1.0 or above the label switches to the saving
        // text.
        if (progress < 1.0f) {
            val formatNumber = NumberHelper.formatNumber(progress * 100, 3)
            mSupplyImageProgress.text = "上传中$formatNumber%"
        } else {
            mSupplyImageProgress.text = "正在保存..."
        }
    }

    /**
     * Receives results posted by the dialog and activities this screen opens, routed by event
     * type.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "add_sku_list_bean" -> { // 添加商品规格
                val eventBundle = message.eventBundle
                val title = eventBundle.getString("title")
                val price = eventBundle.getString("price")
                val stock = eventBundle.getString("stock")
                val skuBean = SkuListBean(title, price, stock)
                // Appended to the same list the adapter holds, so notifyDataSetChanged is enough
                // to show the new row.
                mSkuList.add(skuBean)
                mSkuAdapter!!.notifyDataSetChanged()
            }
            "add_product_detail" -> { // 添加商品详情
                // getString returns null for a missing key, and toString on null gives the text
                // "null", not an empty string.
                htmlContent = message.eventBundle.getString("html").toString()
                parseHtmlContent = message.eventBundle.getString("parseHtml").toString()
                // An empty parsed detail leaves any previously rendered WebView in place.
                if (!StringHelper.isEmpty(parseHtmlContent)) {
                    val content = WebHelper.getFullWebContent(parseHtmlContent) // 商品详情
                    if (StringHelper.isNotEmpty(content)) {
                        initWebView(content)
                    }
                }
            }
            "select_supply_product" -> { // 选择供应商品的位置
                val bundleMsg = message.eventBundle
                mSupplyAddressGroup.visibility = View.VISIBLE

                city = bundleMsg.getString("city").toString()
                address = bundleMsg.getString("address").toString()
                // Coordinates arrive as doubles and are stored as text, for example 120.5 becomes
                // "120.5"; a missing key reads as 0.0, which is stored as "0.0" and still passes
                // the submit check.
                lon = bundleMsg.getDouble("lon").toString()
                lat = bundleMsg.getDouble("lat").toString()
                val title = bundleMsg.getString("title").toString()

                // Built from raw getString values, so a missing city or address appears as "null"
                // in the label.
                mSupplyAddressDetail.text = bundleMsg.getString("city") + " " + bundleMsg.getString("address") + " " + title
            }
        }
    }

    private fun initWebView(content: String) {
        // A new X5WebView replaces any earlier one, and the content is loaded with a null base URL
        // as text/html in utf-8.
        val mWebView = X5WebView(this)
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        mSupplyDetailWebViewGroup.removeAllViews()
        mSupplyDetailWebViewGroup.addView(mWebView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the detail WebView from the layout when the screen is destroyed.
        mSupplyDetailWebViewGroup.removeAllViews()
    }

    // 图片视频上传 - 进度提示
    override fun uploadFileProgress(progress: Float, tagPosition: String) {
        // Contract progress for the single-file upload drives the video label and marks the video
        // as pending.
        mSupplyVideoProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorRed))
        isUploadVideoSuccess = false
        if (progress < 1.0f) {
            val formatNumber = NumberHelper.formatNumber(progress * 100, 3)
            mSupplyVideoProgress.text = "上传中$formatNumber%"
        } else {
            mSupplyVideoProgress.text = "正在保存..."
        }
    }

    // 图片视频上传 - 上传成功
    override fun uploadFileSuccess(bean: UploadFileBean?, uploadFilePath: String) {
        // Stores the returned object as the video path and clears the pending flag; a null bean
        // leaves the flag unchanged.
        if (bean != null) {
            isUploadVideoSuccess = true
            mVideoUploadPath = bean.`object`
            mSupplyVideoProgress.text = "上传已完成"
            mSupplyVideoProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mSupplyVideoReload.visibility = View.INVISIBLE
        }
    }

    override fun uploadFileSuccess(bean: UploadFileBean?) {
        if (bean != null) {
            // Same handling as the overload above, for results that carry no local file path.
            mVideoUploadPath = bean.`object`
            isUploadVideoSuccess = true
            mSupplyVideoProgress.text = "上传已完成"
            mSupplyVideoProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mSupplyVideoReload.visibility = View.INVISIBLE
        }
    }

    // 商品编辑成功回调
    override fun onEditProductSuccess(bean: BaseBean) {
        // The server note is always shown; result "0" counts as success and is the only case that
        // broadcasts and closes.
        val resultNote = bean.resultNote
        showToast(resultNote)

        if (bean.result == "0") {
            showToast("编辑成功")
            EventBusHelper.getInstance().postOk("edit_product_success")
            finish()
        }
    }

    // 商品创建成功回调
    override fun onSaveProductSuccess(bean: BaseBean) {
        val resultNote = bean.resultNote
        showToast(resultNote)
        if (bean.result == "0") {
            // On success ShopActivity is opened before the event is posted and this screen
            // finishes.
            startActivity(Intent(this, ShopActivity::class.java))
            EventBusHelper.getInstance().postOk("create_product_success")
            finish()
        }
    }

    override fun onLoadError(msg: String?) {

        // Shows both reload buttons whichever request failed, so the user can retry either upload.
        mSupplyImageReload.visibility = View.VISIBLE
        mSupplyVideoReload.visibility = View.VISIBLE
    }

    /**
     * Both loading hooks do nothing, so presenter requests run without a loading indicator on this
     * screen.
     */
    override fun onStartLoading() {

    }

    override fun onEndLoading() {
    }
}
