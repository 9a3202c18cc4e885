/*
 * Collects two photos for company certification and submits the server paths they were uploaded
 * to. Tapping either image opens the single-image picker under its own request code.
 * onActivityResult previews the chosen file and uploads it, and only a successful upload stores a
 * path in mCardPath or mLicensePath. Submit checks login and then both paths before
 * CompanyAuthPresenter sends them. Its reply opens the fee payment dialog, and the matching pay
 * event moves on to AuthResultActivity and closes this screen.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.UploadFileHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.glide.GlideLoader
import com.torleria.forest.helper.image.ImagePicker
import com.torleria.forest.mvp.contract.CompanyAuthContract
import com.torleria.forest.mvp.presenter.CompanyAuthPresenter
import com.torleria.forest.view.dialog.PayBottomDialog
import com.torleria.forest.view.login.LoginActivity
import java.io.File

/**
 * 企业认证：法人身份证正面照片 + 营业执照照片提交认证，成功后支付认证费用（PayBottomDialog，
 * "companyAuth"），支付成功后进入认证结果页。
 */
class CompanyAuthActivity : BaseActivity(), CompanyAuthContract.View {
    private val mCard by lazy { findViewById<ImageView>(R.id.companyAuth_card) }
    private val mLicense by lazy { findViewById<ImageView>(R.id.companyAuth_license) }
    private val mSubmit by lazy { findViewById<TextView>(R.id.companyAuth_submit) }
    /**
     * Request codes for the two picker launches. They must differ, because onActivityResult tells
     * the card from the license only by this code.
     */
    private val mResultCodeCard = 10301
    private val mResultCodeLicense = 10302
    /**
     * These hold server paths returned by the upload, not local file paths. They stay empty until
     * an upload succeeds, so until then submit refuses with the matching toast.
     */
    private var mCardPath = ""
    private var mLicensePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_auth)
        mCard.setOnClickListener { pickImage("选择法人身份证正面照片", mResultCodeCard) }
        mLicense.setOnClickListener { pickImage("选择营业执照照片", mResultCodeLicense) }
        mSubmit.setOnClickListener {
            // The checks run in this order, so a logged-out user is sent to LoginActivity before
            // any missing photo is reported.
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请登录后再认证")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(mCardPath)) {
                showToast("请上传法人身份证正面照片")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(mLicensePath)) {
                showToast("请上传营业执照照片")
                return@setOnClickListener
            }
            // A new presenter is built on each tap, and its reply arrives in onCompanyAuthSuccess.
            CompanyAuthPresenter(this).onCompanyAuth(uid, mCardPath, mLicensePath)
        }
    }

    /**
     * Both image views share this setup: camera and gallery images, no video and a maximum of one
     * item. The returned list therefore holds at most one path.
     */
    private fun pickImage(title: String, requestCode: Int) {
        ImagePicker.getInstance().setTitle(title)
            .showCamera(true)
            .showImage(true)
            .showVideo(false)
            .setSingleType(true)
            .setMaxCount(1)
            .setImageLoader(GlideLoader())
            .start(this, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker hands back its choice as the string list extra selectItems. When the pick is
        // cancelled or data is null, this is null and the method returns at the next check.
        val selectItems = data?.getStringArrayListExtra("selectItems")
        if (resultCode != RESULT_OK || selectItems.isNullOrEmpty()) return
        // Results for any other request code are ignored, so other launches never touch either
        // path.
        if (requestCode != mResultCodeCard && requestCode != mResultCodeLicense) return
        val isCard = requestCode == mResultCodeCard
        // The preview shows the local file at once, with a corner value of 4, while the upload is
        // still running.
        GlideHelper.loadImageWithCorner(this, File(selectItems[0]), if (isCard) mCard else mLicense, 4)
        UploadFileHelper.getInstance().upload(selectItems[0], object : UploadFileHelper.UploadFileListener {
            override fun onUploadProgress(progress: Float, filePath: String) {
            }

            override fun onUploadSuccess(serverPath: String, filePath: String) {
                // The callback switches to the main thread before it writes the path fields and
                // shows a toast.
                runOnUiThread {
                    // isCard was fixed when the result arrived. A license upload that finishes
                    // after a later card pick therefore still fills mLicensePath, not mCardPath.
                    if (isCard) mCardPath = serverPath else mLicensePath = serverPath
                    showToast("上传成功")
                }
            }

            override fun onUploadError(error: String) {
                runOnUiThread { showToast(error) }
            }
        })
    }

    /**
     * The certification reply carries the id of its fee order in "res" and the fee in "money";
     * that order is paid next.
     */
    override fun onCompanyAuthSuccess(bean: BaseBean?) {
        if (bean != null) {
            // Only result "0" counts as success. Any other value shows the server's resultNote,
            // and a null bean does nothing at all.
            if (bean.result == "0") {
                val bundle = Bundle()
                bundle.putString("orderId", bean.res)
                bundle.putString("orderMoney", bean.money)
                // "companyAuth" is also the value eventMessageOk waits for, so the two strings
                // must stay equal for the screen to move on after payment.
                bundle.putString("orderType", "companyAuth")
                DialogFragmentUtils.showDialog(this, bundle, "PayBottomDialog", PayBottomDialog(), true)
            } else {
                showToast(bean.resultNote)
            }
        }
    }

    override fun eventMessageOk(message: EventMessage) {
        // Only pay events carrying "companyAuth" act here. A "personAuth" payment, for example,
        // leaves this screen open.
        if (message.eventType == "pay_type" && message.eventStringMsg == "companyAuth") {
            startActivity(Intent(this, AuthResultActivity::class.java))
            // Finishing removes the form, so going back from the result page does not return to
            // it.
            finish()
        }
    }

    /**
     * No progress indicator is shown while the presenter works; only load errors reach the user,
     * as a toast.
     */
    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(error: String?) {
        showToast("$error")
    }
}
