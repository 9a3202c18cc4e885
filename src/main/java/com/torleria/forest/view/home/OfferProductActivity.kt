package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.coderdream.anim.MAnim
import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.adapter.HomePageAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UploadFileBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.glide.GlideLoader
import com.torleria.forest.helper.image.ImagePicker
import com.torleria.forest.helper.image.view.SquareImageView
import com.torleria.forest.mvp.contract.BuyingOfferContract
import com.torleria.forest.mvp.contract.UploadMoreFileContract
import com.torleria.forest.mvp.presenter.BuyingOfferPresenter
import com.torleria.forest.mvp.presenter.UploadMoreFilePresenter
import com.torleria.forest.net.OkHttpHelper
import com.torleria.forest.view.profile.MyAddressActivity
import com.torleria.forest.widget.TitleView
import java.io.File

/**
 * 报价界面
 */
class OfferProductActivity : BaseActivity(), UploadMoreFileContract.View, BuyingOfferContract.View {

    private lateinit var mPrice: EditText
    private lateinit var mName: EditText
    private lateinit var mPhone: EditText
    private lateinit var mSelectAddress: TextView
    private lateinit var mSubmit: TextView
    private lateinit var mTitleView: TitleView
    private lateinit var mAddress: TextView
    private lateinit var mAddressName: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mUploadAdapter: HomePageAdapter
    private var offerProductId: String = "" //商品id
    /**
     * Filled only by eventMessageOk from a "select_offer_product" event, as "city  address";
     * submit refuses to run while it is empty.
     */
    private var mAddressPath: String = ""
    /**
     * Request code handed to ImagePicker in initSelectImageData and matched in onActivityResult to
     * recognise the picker's result.
     */
    private val mResultCode = 10001
    /**
     * Local paths shown in the grid, plus a trailing "default_image" entry that acts as the add
     * button while there are fewer than 9 files. For example, choosing 3 files gives 4 entries.
     * The adapter is built on this same list instance, so changes here are what it shows.
     */
    private val mListUploadPath = ArrayList<String>()
    /**
     * Server paths returned by the upload, in the order the server sent them; submit joins them
     * into one string.
     */
    private val mListPath = ArrayList<String>()

    private lateinit var mBigImageGroup: RelativeLayout
    private lateinit var mBigImage: SquareImageView
    private lateinit var mBigImageClose: TextView
    private lateinit var mAddressGroup: RelativeLayout
    private lateinit var mProgress: TextView

    /**
     * initView must run before initAddImage, because initAddImage uses mRecyclerView. Calling
     * initAddImage(null) starts the grid with only the add button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_product)
        // A missing "offerProductId" extra is turned into the text "null" by toString, so
        // offerProductId is never left at its empty default after this line.
        offerProductId = intent.getStringExtra("offerProductId").toString()
        initView()
        mListPath.clear()
        mListUploadPath.clear()
        initAddImage(null)
        initClick()
    }

    private fun initClick() {
        // The checks run in order, and the first empty field shows its toast and stops the submit.
        mSubmit.setOnClickListener {
            Logger.d(mListUploadPath)
            if (StringHelper.isEmpty(mPrice.text.toString())) {
                showToast("报价不能为空")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(mName.text.toString())) {
                showToast("联系人不能为空")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(mPhone.text.toString())) {
                showToast("手机号不能为空")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(mAddressPath)) {
                showToast("供货地址不能为空")
                return@setOnClickListener
            }
            // More than one entry means at least one real file sits beside the add button, or 9
            // files with no button. Until onUploadMoreFilesSuccess fills mListPath, submit is
            // blocked. For example, 2 picked files give 3 entries and an empty mListPath.
            if (mListUploadPath.size > 1) {
                if (mListPath.size <= 0) {
                    showToast("图片或视频正在上传，请稍等片刻...")
                    return@setOnClickListener
                }
            } else {
                //因为默认有一个defaultImage 图片
                if (mListUploadPath.size > 1) {
                    showToast("图片或视频正在上传，请稍等片刻...")
                    return@setOnClickListener
                }
            }
            // Server paths are joined with "|". For example, ["a","b"] becomes "a|b", and no
            // uploads give "".
            var picOrVideo = ""
            for (i in mListPath.indices) {
                picOrVideo += if (StringHelper.isEmpty(picOrVideo)) mListPath[i] else "|" + mListPath[i]
            }
            // A new presenter is made for each submit, and its reply arrives in
            // onBuyingOfferSuccess.
            BuyingOfferPresenter(this).onBuyingOffer(
                UserInfoManager.getUid(),
                offerProductId,
                mPrice.text.toString(),
                mName.text.toString(),
                mPhone.text.toString(),
                mAddressPath,
                picOrVideo
            )
        }

        mBigImageClose.setOnClickListener { closeBigImageShow() }

        // The chosen address does not come back as an activity result. It arrives through
        // eventMessageOk as a "select_offer_product" event.
        mSelectAddress.setOnClickListener {
            val intent = Intent(this, MyAddressActivity::class.java)
            intent.putExtra("type", "offerProduct")
            startActivity(intent)
        }
    }

    /**
     * The group fades out and the image shrinks at the same time, both over 300 ms. Either
     * animation's end callback hides the group.
     */
    private fun closeBigImageShow() {
        MAnim.getInstance().with(mBigImageGroup)
            .alpha(300, LinearInterpolator(), 1.0f, 0.0f)
            .call { mBigImageGroup.visibility = View.GONE }
            .start()
        MAnim.getInstance().with(mBigImage)
            .scaleXY(300, floatArrayOf(1.0f, 0.0f), floatArrayOf(1.0f, 0.0f))
            .call { mBigImageGroup.visibility = View.GONE }
            .start()
    }

    private fun showBigImageShow() {
        // The group is made visible first so that the fade-in and scale-up can be seen.
        mBigImageGroup.visibility = View.VISIBLE
        MAnim.getInstance().with(mBigImageGroup)
            .alpha(300, LinearInterpolator(), 0.0f, 1.0f)
            .start()
        MAnim.getInstance().with(mBigImage)
            .scaleXY(300, floatArrayOf(0.0f, 1.0f), floatArrayOf(0.0f, 1.0f))
            .start()
    }

    /**
     * The picker's result returns to onActivityResult under mResultCode. The cap of 9 matches the
     * grid's limit.
     */
    private fun initSelectImageData() {
        //默认的图片不作为已选图片传给选择器
        ImagePicker.getInstance().setTitle("选择上传的图片和视频") //设置标题
            .showCamera(true) //设置是否显示拍照按钮
            .showImage(true) //设置是否展示图片
            .showVideo(true) //设置是否展示视频
            .setSingleType(false) //设置图片视频可以同时选择
            .setImagePaths(mListUploadPath.filter { it != "default_image" }) //保存上一次选择图片的状态，如果不需要可以忽略
            .setMaxCount(9) //设置最大选择图片数目
            .setImageLoader(GlideLoader()) //设置自定义图片加载器
            .start(this, mResultCode) //mResultCode为Intent调用的requestCode
    }

    /**
     * Binds every lateinit view, so it has to run before any other method touches these fields.
     */
    private fun initView() {
        mSubmit = findViewById(R.id.offerProduct_submit)
        mTitleView = findViewById(R.id.offerProduct_titleView)
        mAddress = findViewById(R.id.offerProduct_address)
        mName = findViewById(R.id.offerProduct_name)
        mPhone = findViewById(R.id.offerProduct_phone)
        mPrice = findViewById(R.id.offerProduct_price)
        mRecyclerView = findViewById(R.id.offerProduct_rv)

        mBigImageGroup = findViewById(R.id.offerProduct_BigImage_group)
        mBigImage = findViewById(R.id.offerProduct_BigImage)
        mBigImageClose = findViewById(R.id.offerProduct_BigImage_close)

        mSelectAddress = findViewById(R.id.offerProduct_selectAddress)
        mAddressName = findViewById(R.id.offerProduct_addressName)
        mAddressGroup = findViewById(R.id.offerProduct_addressGroup)
        mProgress = findViewById(R.id.offerProduct_progress)
        mProgress.text = ""
    }

    /**
     * Only an OK result for the picker request is handled. An empty or missing selection resets
     * the grid to the add button alone, which also cancels any running upload and clears the
     * server paths.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //添加图片按钮
        if (requestCode == mResultCode && resultCode == RESULT_OK) {
            val selectItems = data!!.getStringArrayListExtra("selectItems")
            if (selectItems != null && selectItems.size > 0) {
                Logger.d(selectItems)
                initAddImage(selectItems)
            } else {
                initAddImage(null)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //更新界面
    private fun initAddImage(selectItems: List<String>?) {
        // Paths from an earlier upload are dropped, and one still running is cancelled, so submit
        // waits for the new batch's callback.
        OkHttpHelper.cancelTag("offerProduct")
        // Both lists are emptied so the grid and the server paths describe only the new selection.
        mListPath.clear()
        mListUploadPath.clear()
        if (selectItems != null && selectItems.isNotEmpty()) {
            mListUploadPath.addAll(selectItems)
            //添加理由,控制最多显示9个文件,避免因为宽度问题压缩控件大小
            if (mListUploadPath.size < 9) {
                mListUploadPath.add("default_image")
            }
            //调用上传接口
            uploadFiles()
        } else {
            //添加理由,控制不能所有图片都删除,要保留默认图片作为添加按钮
            mListUploadPath.add("default_image")
        }
        // A new adapter and listener are created on each call, all over the same mListUploadPath
        // instance.
        mUploadAdapter = HomePageAdapter(this, mListUploadPath)
        //显示九宫格
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.adapter = mUploadAdapter
        mUploadAdapter.setOnHomePageItemClickListener(object :
            HomePageAdapter.OnHomePageItemClickListener {
            override fun onSelectImageClick() {
                initSelectImageData()
            }

            // The add button is taken out and put back at the end if there are fewer than 9
            // entries. The matching server path is dropped only when the add button was not the
            // tapped item and an upload result exists at that index, since both lists are assumed
            // to share the same order.
            override fun onDeleteImageClick(path: String, position: Int) {
                //移除默认图片，不足9个时重新放到末尾
                mListUploadPath.remove("default_image")
                if (mListUploadPath.size < 9) {
                    mListUploadPath.add("default_image")
                }
                //同步移除已上传文件的服务器路径
                if (path != "default_image" && position < mListPath.size) {
                    mListPath.removeAt(position)
                }
                //因为选取部分发生了变化，所以需要更新，显示UI
                mUploadAdapter.setNotifyDataChange(path, position)
            }

            override fun onShowBigImageClick(path: String, position: Int) {
                // The local file is loaded with corner radius 4 into the enlarged view before it
                // animates in.
                GlideHelper.loadImageWithCorner(this@OfferProductActivity, File(path), mBigImage, 4)
                showBigImageShow()
            }
        })
    }

    override fun eventMessageOk(message: EventMessage) {
        // Only this event type is handled here; all other events are ignored.
        if (message.eventType == "select_offer_product") {
            val bundle = message.eventBundle
            val name = bundle.getString("name")
            val phone = bundle.getString("phone")
            val city = bundle.getString("city")
            val address = bundle.getString("address")
            // With an empty city the address block is hidden, but mAddressPath keeps its previous
            // value.
            if (!StringHelper.isEmpty(city)) {
                mAddressGroup.visibility = View.VISIBLE
                mAddressName.text = "$name  $phone"
                mAddress.text = "$city  $address"
                mAddressPath = "$city  $address"
            } else {
                mAddressGroup.visibility = View.INVISIBLE
            }
        }
    }

    private fun uploadFiles() {
        // The current list is sent under the "offerProduct" tag, which is what lets initAddImage
        // cancel the request. Progress and the result come back through the two upload callbacks
        // below.
        UploadMoreFilePresenter(this).onUploadMoreFiles(mListUploadPath.toTypedArray(), "offerProduct")
    }

    /**
     * These loading callbacks do nothing; upload state is shown only through mProgress.
     */
    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {
    }

    override fun onStartLoading() {
    }

    /**
     * 报价成功
     */
    override fun onBuyingOfferSuccess(bean: BaseBean?) {
        if (bean != null) {
            // Only a result of "0" counts as success. Any other result, or a null bean, leaves the
            // screen open with no message.
            if (bean.result == "0") {
                showToast("报价成功")
                // The success event is posted before finish so that listeners elsewhere are told
                // about the new offer.
                EventBusHelper.getInstance().postOk("offer_product_success")
                finish()
            }
        }
    }

    override fun onUploadMoreFilesSuccess(bean: UploadFileBean?) {
        if (bean != null) {
            // Server paths are appended, and this is what unblocks the upload check in submit.
            mListPath.addAll(bean.objects)
            mProgress.text = "上传已完成"
        }
    }

    override fun onUploadMoreFilesProgress(progress: Float) {
        // progress is treated as a fraction. For example, 0.4567 becomes 45.67, formatted to two
        // places, and shows as "上传中45.67%".
        val decimal = NumberHelper.formatNumber(progress * 100, 2)
        mProgress.text = "上传中$decimal%"
    }
}
