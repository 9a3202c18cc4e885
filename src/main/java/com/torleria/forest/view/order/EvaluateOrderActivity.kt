/*
 * Lets a signed-in user write a review for one order and attach up to six images, which are
 * uploaded before the review is sent. Each pick from the image picker replaces the grid's whole
 * list and starts a batch upload. The upload callbacks drive a status label and collect the
 * returned paths in mListPath. On submit, those paths are joined with "|" and sent with the text
 * and the order id taken from the intent. A result of "0" closes the screen.
 */
package com.torleria.forest.view.order

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.adapter.HomePageAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UploadFileBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.glide.GlideLoader
import com.torleria.forest.helper.image.ImagePicker
import com.torleria.forest.mvp.contract.EvaluateOrderContract
import com.torleria.forest.mvp.contract.UploadMoreFileContract
import com.torleria.forest.mvp.presenter.EvaluateOrderPresenter
import com.torleria.forest.mvp.presenter.UploadMoreFilePresenter
import com.torleria.forest.net.OkHttpHelper
import com.torleria.forest.view.login.LoginActivity

/**
 * <p>
 * class desc: 评论购买订单
 * </p>
 */
class EvaluateOrderActivity : BaseActivity(), EvaluateOrderContract.View, UploadMoreFileContract.View {

    /**
     * Rebuilt on every initDefaultData call, so the grid and its click listener always belong to
     * the latest selection.
     */
    private var mUploadAdapter: HomePageAdapter? = null

    private val mEvaluateEt by lazy { findViewById<EditText>(R.id.evaluateEt) }
    private val mEvaluateProgress by lazy { findViewById<TextView>(R.id.evaluate_progress) }
    private val mEvaluateBtn by lazy { findViewById<TextView>(R.id.evaluateBtn) }
    private val mEvaluateRv by lazy { findViewById<RecyclerView>(R.id.evaluateRv) }

    private var orderId = ""
    private var content = ""

    //待上传的图片路径
    private val mListUploadPath = ArrayList<String>()

    //上传成功图片路径
    private val mListPath = ArrayList<String>()

    /**
     * Request code that links the picker started in initSelectImageData to the result handled in
     * onActivityResult.
     */
    private val mResultCode = 100011

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate_order)
        // toString() turns a missing extra into the text "null" rather than null.
        orderId = intent.getStringExtra("orderId").toString()
        initDefaultData(null, false)
        initClick()
    }

    /**
     * Sends every entry of mListUploadPath under the tag "offerProductImages", the same tag
     * initDefaultData cancels on the next pick.
     */
    private fun uploadFiles() {
        UploadMoreFilePresenter(this)
            .onUploadMoreFiles(mListUploadPath.toTypedArray(), "offerProductImages")
    }

    /**
     * Rebuilds the grid list. A null or empty list leaves only the "default_image" placeholder.
     * For example, 4 picked paths give 5 entries (4 plus the placeholder), and 6 picked paths give
     * 6 entries with no placeholder.
     */
    private fun initDefaultData(list: MutableList<String>?, isNeedUpload: Boolean) {
        // Each pick replaces the whole selection. Earlier upload results are cleared, and an
        // upload still running is cancelled, so the images from before are not sent.
        OkHttpHelper.cancelTag("offerProductImages")
        mListPath.clear()
        mListUploadPath.clear()
        if (list != null && list.isNotEmpty()) {
            mListUploadPath.addAll(list)
            if (mListUploadPath.size < 6) mListUploadPath.add("default_image")
            if (isNeedUpload) uploadFiles()
        } else mListUploadPath.add("default_image")
        mUploadAdapter = HomePageAdapter(this, mListUploadPath)
        mEvaluateRv.layoutManager = GridLayoutManager(this, 3)
        mEvaluateRv.adapter = mUploadAdapter
        mUploadAdapter!!.setOnHomePageItemClickListener(object : HomePageAdapter.OnHomePageItemClickListener {
            override fun onSelectImageClick() {
                initSelectImageData()
            }

            override fun onDeleteImageClick(path: String, position: Int) {
                // Removing the placeholder and adding it back keeps it as the last entry and shown
                // only while fewer than six entries remain.
                mListUploadPath.remove("default_image")
                if (mListUploadPath.size < 6) mListUploadPath.add("default_image")
                // Drops the uploaded path at the same position, when one exists, so the submitted
                // paths follow deletions in the grid.
                if (position < mListPath.size) mListPath.removeAt(position)
                mUploadAdapter!!.setNotifyDataChange(path, position)
            }

            // Tapping an image to enlarge it has no effect here.
            override fun onShowBigImageClick(path: String, position: Int) {}
        })
    }

    private fun initSelectImageData() {
        // The placeholder is left out of the copy that goes to the picker as preselected paths, so
        // the picker sees only real images.
        val selectedPaths = ArrayList(mListUploadPath.filter { it != "default_image" })
        ImagePicker.getInstance()
            .setTitle("选择上传的轮播图片")
            .showCamera(true)
            .showImage(true)
            .showVideo(false)
            .setSingleType(true)
            .setImagePaths(selectedPaths)
            .setMaxCount(6)
            .setImageLoader(GlideLoader())
            .start(this, mResultCode)
    }

    private fun initClick() {
        mEvaluateBtn.setOnClickListener {
            // The login check comes first, so a signed-out user is sent to login even with text
            // filled in.
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请登录后再评论")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // Builds the image field, for example ["a","b","c"] becomes "a|b|c". With no uploaded
            // paths the field is "".
            val size = mListPath.size
            var imgUrl = ""
            for (i in 0 until size) {
                val s = if (i == 0) mListPath[0] else "|${mListPath[i]}"
                imgUrl += s
            }
            content = mEvaluateEt.text.toString()
            if (StringHelper.isEmpty(content)) {
                showToast("请填写评论")
                return@setOnClickListener
            }

            EvaluateOrderPresenter(this)
                .onEvaluateOrder(uid, orderId, content, imgUrl)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled picks leave the current selection untouched.
        if (resultCode == RESULT_OK && requestCode == mResultCode) {
            val stringArrayListExtra = data!!.getStringArrayListExtra("selectItems")
            // An empty selection resets the grid to the placeholder alone and starts no upload.
            if (stringArrayListExtra != null && stringArrayListExtra.size > 0) {
                Logger.d(stringArrayListExtra)
                initDefaultData(stringArrayListExtra, true)
            } else initDefaultData(null, false)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * progress is a fraction. For example, 0.42 is shown through NumberHelper as roughly 42%. At 1
     * or above the label switches to a saving message.
     */
    override fun onUploadMoreFilesProgress(progress: Float) {
        mEvaluateProgress.setTextColor(ContextCompat.getColor(this@EvaluateOrderActivity, R.color.textColorRed))
        if (progress < 1f) {
            val formatNumber = NumberHelper.formatNumber(progress * 100, 3)
            mEvaluateProgress.text = "上传中${formatNumber}%"
        } else {
            mEvaluateProgress.text = "正在保存..."
        }
    }

    /**
     * A null bean adds no paths and leaves the label on its last progress text.
     */
    override fun onUploadMoreFilesSuccess(bean: UploadFileBean?) {
        if (bean != null) {
            mListPath.addAll(bean.objects)
            mEvaluateProgress.text = "上传已完成"
            mEvaluateProgress.setTextColor(ContextCompat.getColor(this@EvaluateOrderActivity, R.color.textColorGreen))
        }
    }

    override fun onEvaluateOrder(baseBean: BaseBean?) {
        if (baseBean != null) {
            val resultNote = baseBean.resultNote
            showToast(resultNote)
            // Any result other than "0" keeps the screen open after showing the note, so the user
            // can retry.
            if (baseBean.result == "0") finish()
        }
    }

    /**
     * The loading and error callbacks of both contracts do nothing, so a failed upload or submit
     * gives no feedback here.
     */
    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String) {

    }
}
