/*
 * Collects a feedback text of up to 360 characters and up to six pictures or videos, then sends
 * them with the user's id. Picking files in ImagePicker returns to onActivityResult, which
 * rebuilds the grid in initAddImage and starts the upload at once. Two lists are shared along this
 * path: mListUploadPath holds the local paths shown in the grid, and mListPath holds the server
 * paths from onUploadMoreFilesSuccess. Submit reads only mListPath, so files whose upload has not
 * finished are not sent. The presenters answer through the View callbacks at the end of the class.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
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
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.glide.GlideLoader
import com.torleria.forest.helper.image.ImagePicker
import com.torleria.forest.mvp.contract.SaveAdviseContract
import com.torleria.forest.mvp.contract.UploadMoreFileContract
import com.torleria.forest.mvp.presenter.SaveAdvisePresenter
import com.torleria.forest.mvp.presenter.UploadMoreFilePresenter
import com.torleria.forest.net.OkHttpHelper

import java.io.File

/**
 * Description:意见和建议
 */
class FeedbackActivity : BaseActivity(), UploadMoreFileContract.View, SaveAdviseContract.View {

    /**
     * Bound in initView, which onCreate calls before initAddImage and initClick, since both of
     * those use these views.
     */
    private lateinit var mSubmit: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mContentEt: EditText
    private lateinit var mBigImageGroup: RelativeLayout
    private lateinit var mBigImage: ImageView
    private lateinit var mBigImageClose: TextView
    private lateinit var mUploadProgress: TextView
    private lateinit var mContentSize: TextView

    private lateinit var mUploadAdapter: HomePageAdapter
    /**
     * Grid entries: local paths and, while fewer than maxSelectNumber are picked, a trailing
     * "default_image" entry that the adapter shows as the add tile.
     */
    private val mListUploadPath = mutableListOf<String>()
    /**
     * Server paths from the last finished upload, in the order the response gives them; submit
     * joins these.
     */
    private val mListPath = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        KeyBoardListener.getInstance(this).init()

        //初始化数据
        mListPath.clear()
        mListUploadPath.clear()

        //初始化组件
        initView()
        // Passing null shows only the add tile and starts no upload; it must follow initView
        // because it sets the adapter on mRecyclerView.
        initAddImage(null)

        //执行点击方法
        initClick()
    }

    private fun initClick() {
        mBigImageClose.setOnClickListener {
            closeBigImageShow()
        }

        mContentEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts from the EditText itself rather than from s; both hold the same text
                // here.
                val noticeSize = mContentEt.text.toString().length

                mContentSize.text = "$noticeSize/360"
                // The counter turns red 30 characters before the limit: 329 characters stay green,
                // 330 turn red.
                if (noticeSize < 330) {
                    mContentSize.setTextColor(Color.parseColor("#14956A"))
                } else {
                    mContentSize.setTextColor(Color.parseColor("#ff0000"))
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        //提交反馈的建议或意见
        mSubmit.setOnClickListener {
            // Login is checked before content, and images are optional, so text alone can be
            // submitted.
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请您先登录后再提交反馈")
                return@setOnClickListener
            }

            val content = mContentEt.text.toString()
            if (StringHelper.isEmpty(content)) {
                showToast("反馈的建议或意见内容不能为空")
                return@setOnClickListener
            }

            var img = ""
            // Joins the server paths with "|": ["a", "b"] gives "a|b", and an empty list gives "".
            for (i in mListPath.indices) {
                img += if (StringHelper.isEmpty(img)) mListPath[i] else "|" + mListPath[i]
            }

            // A new presenter is made for each click; the answer arrives in onSaveAdvise.
            SaveAdvisePresenter(this).onSaveAdvise(uid, content, img)
        }
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        mSubmit = findViewById(R.id.feedback_submit)
        mRecyclerView = findViewById(R.id.feedback_images_rv)
        mContentEt = findViewById(R.id.feedback_content)
        mBigImageGroup = findViewById(R.id.feedback_BigImage_group)
        mBigImage = findViewById(R.id.feedback_BigImage)
        mBigImageClose = findViewById(R.id.feedback_BigImage_close)
        mUploadProgress = findViewById(R.id.feedback_images_progress)
        mContentSize = findViewById(R.id.feedback_content_size)

        mUploadProgress.text = ""
        mContentSize.text = "0/360"
    }

    /**
     * 初始化数据
     */
    private fun initAddImage(paths: List<String>?) {
        // Each new selection replaces the whole list. Earlier upload results in mListPath are
        // dropped, and an upload still running is cancelled, before the new batch uploads.
        OkHttpHelper.cancelTag("offerProduct")
        mListPath.clear()
        mListUploadPath.clear()

        // Three picked paths give four entries (three plus the tile), and six give six with no
        // tile.
        if (paths != null && paths.isNotEmpty()) {
            mListUploadPath.addAll(paths)
            if (mListUploadPath.size < maxSelectNumber) {
                mListUploadPath.add("default_image")
            }

            //上传文件
            uploadFiles()
        } else {
            mListUploadPath.add("default_image")
        }

        // Each call makes a new adapter over the same list and attaches the listener again.
        mUploadAdapter = HomePageAdapter(this, mListUploadPath)
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.adapter = mUploadAdapter

        mUploadAdapter.setOnHomePageItemClickListener(object : HomePageAdapter.OnHomePageItemClickListener {
            override fun onSelectImageClick() {
                initSelectImageData()
            }

            override fun onDeleteImageClick(path: String, position: Int) {
                // The tile is taken out and put back only when below the cap, so it stays last
                // after a delete.
                mListUploadPath.remove("default_image")
                if (mListUploadPath.size < maxSelectNumber) {
                    mListUploadPath.add("default_image")
                }
                // The index is guarded because mListPath is still empty, or shorter, while an
                // upload has not finished.
                if (position < mListPath.size) mListPath.removeAt(position)
                mUploadAdapter.setNotifyDataChange(path, position)
            }

            override fun onShowBigImageClick(path: String, position: Int) {
                //展示大图
                GlideHelper.loadImageWithCorner(this@FeedbackActivity, File(path), mBigImage, 4)
                showBigImageShow()
            }
        })
    }

    /**
     * 选择图片或视频
     */
    private fun initSelectImageData() {
        // The tile entry is left out of the copy the picker receives as its preselected state,
        // so a cancelled pick keeps it. The next result rebuilds the list through initAddImage.
        ImagePicker.getInstance()
                .setTitle("选择上传的图片或视频")//设置标题
                .showCamera(true)// 是否显示拍照按钮
                .showImage(true)// 是否展示图片
                .showVideo(true)// 是否展示视频
                .setSingleType(false)//是否只显示同一类型图片或者视频
                .setImagePaths(mListUploadPath.filter { it != "default_image" })// 保存上一次选择图片的状态(保存上一次所有选择图片的路径)
                .setMaxCount(maxSelectNumber)// 允许选择图片最大数
                .setImageLoader(GlideLoader())// 设置自定义图片加载器
                .start(this, mResultCode)// 开启图片选择器
    }

    /**
     * The request code is matched in onActivityResult; maxSelectNumber both caps the picker and
     * decides whether the tile is shown.
     */
    private val mResultCode = 100023
    private val maxSelectNumber = 6

    /**
     * 使用startActivityForResult()返回参数
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled picks go only to super, so the grid and uploads stay
        // as they were.
        if (requestCode == mResultCode && resultCode == RESULT_OK) {
            // 获取返回的图片集合
            val images = data!!.getStringArrayListExtra("selectItems")
            // A missing or empty result resets the grid to the tile alone and drops earlier
            // uploads.
            if (images != null && images.isNotEmpty()) {
                Logger.d(images)
                //返回图片，初始化图片View
                initAddImage(images)
            } else {
                //初始化图片View
                initAddImage(null)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 上传图片和视频
     */
    private fun uploadFiles() {
        // The "offerProduct" tag matches the one cancelled in initAddImage, so a new pick stops
        // this request; the array is a snapshot of mListUploadPath taken at call time.
        UploadMoreFilePresenter(this).onUploadMoreFiles(mListUploadPath.toTypedArray(), "offerProduct")
    }


    /**
     * 展示大图
     */
    private fun showBigImageShow() {
        mBigImageGroup.visibility = View.VISIBLE
        // Fades the overlay from 0 to 1 and grows the picture from zero scale, both over 300 ms.
        MAnim.getInstance().with(mBigImageGroup).alpha(300, LinearInterpolator(), 0f, 1f).start()
        MAnim.getInstance().with(mBigImage).scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f)).start()
    }

    /**
     * 关闭大图
     */
    private fun closeBigImageShow() {
        // Runs the reverse animations and hides the overlay when they end.
        MAnim.getInstance().with(mBigImageGroup).alpha(300, LinearInterpolator(), 1f, 0f).call { mBigImageGroup.visibility = View.GONE }.start()
        MAnim.getInstance().with(mBigImage).scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f)).call { mBigImageGroup.visibility = View.GONE }.start()
    }

    override fun onSaveAdvise(bean: BaseBean?) {
        if (bean != null) {
            // A result of "0" means success and closes the screen; otherwise the server's
            // resultNote is shown, and a null bean shows the network message.
            if ("0" == bean.result) {
                showToast("意见或建议提交成功！")
                finish()
            } else {
                showToast(bean.resultNote)
            }
        } else {
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * No loading indicator is shown for either request.
     */
    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    /**
     * Both presenters report errors here, so a failed upload and a failed submit show the same
     * message.
     */
    override fun onLoadError(msg: String) {
        showToast("网络异常，请稍后重试")
    }

    override fun onUploadMoreFilesSuccess(bean: UploadFileBean?) {
        if (bean != null) {
            // Appends, but initAddImage clears the list before each upload, so it holds only the
            // latest batch.
            mListPath.addAll(bean.objects)
            mUploadProgress.text = "上传已完成"
            mUploadProgress.setTextColor(Color.parseColor("#14956A"))
        }
    }

    override fun onUploadMoreFilesProgress(progress: Float) {
        // The progress comes in as a fraction and is scaled to percent before formatting, e.g. 0.5
        // becomes 50.
        val formatProgress = NumberHelper.formatNumber(progress * 100, 2)
        mUploadProgress.text = "上传中$formatProgress%"
        mUploadProgress.setTextColor(Color.parseColor("#ff0000"))
    }
}
