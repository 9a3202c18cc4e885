/*
 * Builds the report screen, which collects a reason from a server-loaded list, an optional
 * description and up to four images, then submits them through ReportPresenter. On create, the
 * reason list is requested and the image grid starts with only the "default_image" placeholder
 * entry. Picked images go straight into the grid and are uploaded at once, and the server paths
 * from that upload are what the submit joins and sends. Three presenter contracts call back into
 * this activity, and the upload callbacks drive the progress label and replace the stored server
 * paths.
 */
package com.torleria.forest.view.message

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.adapter.HomePageAdapter
import com.torleria.forest.adapter.ReportAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.ReportReason
import com.torleria.forest.bean.UploadFileBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.glide.GlideLoader
import com.torleria.forest.helper.image.ImagePicker
import com.torleria.forest.mvp.contract.ReportContract
import com.torleria.forest.mvp.contract.ReportReasonContract
import com.torleria.forest.mvp.contract.UploadMoreFileContract
import com.torleria.forest.mvp.presenter.ReportPresenter
import com.torleria.forest.mvp.presenter.ReportReasonPresenter
import com.torleria.forest.mvp.presenter.UploadMoreFilePresenter
import com.torleria.forest.net.OkHttpHelper

/**
 * @describe 举报
 */
class ReportActivity : BaseActivity(), ReportReasonContract.View, ReportContract.View, UploadMoreFileContract.View {

    /**
     * Replaced by a new adapter each time initAddImage runs, so it always wraps the current
     * upLoadImagePathList.
     */
    private var mUploadAdapter: HomePageAdapter? = null
    private val mReportRv by lazy {
        findViewById<RecyclerView>(R.id.report_rv)
    }
    private val mReportEt by lazy {
        findViewById<EditText>(R.id.report_et)
    }
    private val mReportImageRv by lazy {
        findViewById<RecyclerView>(R.id.report_image_rv)
    }
    private val mReportProgress by lazy {
        findViewById<TextView>(R.id.report_image_progress)
    }
    private val mReportSubmit by lazy {
        findViewById<TextView>(R.id.report_submit)
    }

    /**
     * Both ids come from intent extras; a missing extra becomes the text "null" through Kotlin's
     * toString on a null String.
     */
    private var reportId: String = ""
    private var reportType: String = ""
    /**
     * Set only by a click in the reason list; while it is empty the submit is refused.
     */
    private var reportReasonContent = ""
    /**
     * Server paths from the last successful upload; it keeps its earlier contents until
     * onUploadMoreFilesSuccess replaces them.
     */
    private var uploadPath = mutableListOf<String>()
    /**
     * Backs the image grid: local picked paths, plus one trailing "default_image" entry while
     * there are fewer than four.
     */
    private var upLoadImagePathList = mutableListOf<String>()
    /**
     * Request code for the picker, matched again in onActivityResult.
     */
    private var mResultCode = 8
    private var mProgress = -1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        KeyBoardListener.getInstance(this).init()
        if (intent != null) {
            reportId = intent.getStringExtra("reportId").toString()
            reportType = intent.getStringExtra("reportType").toString()
        }
        // Starts with an empty selection, so the grid shows only the add-image placeholder.
        initGetReason()
        initAddImage(null)
        initClick()

    }

    private fun initClick() {
        mReportSubmit.setOnClickListener {
            if (StringHelper.isEmpty(reportReasonContent)) {
                showToast("请选择举报类型")
                return@setOnClickListener
            }

            // Joins the server paths with "|", so ["a","b","c"] becomes "a|b|c"; with no uploads
            // an empty string is sent.
            var uploadPathData = ""
            if (uploadPath.size > 0) {
                uploadPath.forEachIndexed { index, it ->
                    if (index == 0) {
                        uploadPathData = uploadPath[index]
                    } else {
                        uploadPathData += "|" + uploadPath[index]
                    }
                }

            }

            // 立即举报
            ReportPresenter(this).onReport(
                UserInfoManager.getUid(),
                reportId,
                reportType,
                mReportEt.text.toString(),
                uploadPathData,
                reportReasonContent
            )
        }
    }

    /**
     * 配置要上传的图片
     */
    private fun initAddImage(list: MutableList<String>?) {
        // Rebuilds the grid list from scratch, e.g. two picks give [p1, p2, "default_image"] and
        // four picks give four paths and no placeholder.
        upLoadImagePathList.clear()
        if (list == null || list.size == 0) {
            upLoadImagePathList.add("default_image")
        } else {
            upLoadImagePathList.addAll(list)
            upLoadImagePathList.remove("default_image")
            if (upLoadImagePathList.size < 4) {
                upLoadImagePathList.add("default_image")
            }
        }
        mUploadAdapter = HomePageAdapter(this, upLoadImagePathList)
        // Four columns match the picker's cap of four images.
        mReportImageRv.layoutManager = GridLayoutManager(this, 4)
        mReportImageRv.adapter = mUploadAdapter
        mUploadAdapter!!.setOnHomePageItemClickListener(object :
            HomePageAdapter.OnHomePageItemClickListener {
            override fun onSelectImageClick() {
                // 选择图片
                initSelectImageData()
            }

            override fun onShowBigImageClick(path: String, position: Int) {

            }

            // Removes the same index from the grid list and from the server paths, each only when
            // that index is in range.
            override fun onDeleteImageClick(path: String, position: Int) {
                if (position < upLoadImagePathList.size) {
                    upLoadImagePathList.removeAt(position)
                }
                if (position < uploadPath.size) {
                    uploadPath.removeAt(position)
                }
                // Moves the placeholder to the end and keeps at most one, so deleting from a full
                // grid of four leaves three paths plus the placeholder.
                upLoadImagePathList.remove("default_image")
                if (upLoadImagePathList.size < 4) {
                    upLoadImagePathList.add("default_image")
                }
                mUploadAdapter!!.setNotifyDataChange(path, position, 4)
            }
        })
    }

    private fun initSelectImageData() {
        // The placeholder is left out of the copy handed to the picker, otherwise it would be
        // passed as a preselected image path.
        ImagePicker.getInstance()
            .setTitle("选择上传的图片和视频")
            .showCamera(true)
            .showImage(true)
            .showVideo(false)
            .setSingleType(true)
            .setImagePaths(upLoadImagePathList.filter { it != "default_image" })
            .setMaxCount(4)
            .setImageLoader(GlideLoader())
            .start(this, mResultCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK skip all handling and only reach super.
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                mResultCode -> {
                    // The when on resultCode already limits this branch to RESULT_OK for the
                    // picker request; the selection is read under the "selectItems" key. An upload
                    // of an earlier pick still running is cancelled, so its paths can't come back.
                    OkHttpHelper.cancelTag("report")
                    val stringArrayListExtra = data!!.getStringArrayListExtra("selectItems")
                    if (stringArrayListExtra != null && stringArrayListExtra.size > 0) {
                        Logger.d(stringArrayListExtra)
                        // The grid shows the local paths at once, while the server paths arrive
                        // later through the upload callback.
                        initAddImage(stringArrayListExtra)
                        uploadFiles(stringArrayListExtra)
                    } else {
                        // An empty or missing selection resets the grid to just the placeholder
                        // and clears the uploaded paths.
                        uploadPath.clear()
                        initAddImage(null)
                    }
                }
                else -> {

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 同时上传多文件
     */
    private fun uploadFiles(list: MutableList<String>) {
        // The "report" tag is what the cancelTag call in onActivityResult targets.
        UploadMoreFilePresenter(this).onUploadMoreFiles(list.toTypedArray(), "report")
    }

    /**
     * 获取举报原因
     */
    private fun initGetReason() {
        // The answer arrives in onReportReasonSuccess.
        ReportReasonPresenter(this).onReportReason()
    }

    /**
     * Loading callbacks from all three presenters are left empty, so no loading state is shown.
     */
    override fun onStartLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    override fun onEndLoading() {

    }

    /**
     * The reason list is filled only when result is "0" and dataList is non-empty; otherwise no
     * reason can be chosen and submit keeps refusing.
     */
    override fun onReportReasonSuccess(reportReason: ReportReason?) {
        if (reportReason != null) {
            if (reportReason.result == "0") {
                reportReason.dataList?.run {
                    if (size > 0) {
                        val mReportAdapter = ReportAdapter(this@ReportActivity, this)
                        mReportRv.layoutManager = LinearLayoutManager(this@ReportActivity)
                        mReportRv.adapter = mReportAdapter
                        // Stores the clicked reason's content, which the submit check and the
                        // report request read.
                        mReportAdapter.setOnItemClickListener { position, content ->
                            this@ReportActivity.reportReasonContent = content
                            mReportAdapter.setNotify(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the server's resultNote and closes the screen; a null bean leaves the screen open.
     */
    override fun onReportSuccess(bean: BaseBean?) {
        bean?.run {
            val resultNote = this.resultNote
            showToast(resultNote)
            finish()
        }
    }

    /**
     * Replaces the stored server paths wholesale; a null bean or null objects keep the previous
     * paths and the progress text.
     */
    override fun onUploadMoreFilesSuccess(bean: UploadFileBean?) {
        if (bean != null && bean.objects != null) {
            mReportProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen))
            mReportProgress.text = "上传成功"
            uploadPath.clear()
            uploadPath.addAll(bean.objects)
        }
    }

    override fun onUploadMoreFilesProgress(progress: Float) {
        mReportProgress.setTextColor(ContextCompat.getColor(this, R.color.textColorRed))
        // Fractions below 1 are shown as a percentage, e.g. 0.25 passes 25 to formatNumber; at 1
        // the text switches to a saving message until the success callback turns it green.
        if (progress < 1f) {

            mProgress = NumberHelper.formatNumber(progress * 100, 2)
            mReportProgress.text = "上传${mProgress}%"
        } else {
            mReportProgress.text = "正在保存..."
        }
    }


}
