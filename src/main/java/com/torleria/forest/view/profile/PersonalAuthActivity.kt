/*
 * Collects a phone number and one ID card photo for personal certification. The image tap opens
 * the single-image picker, and onActivityResult previews the chosen file and uploads it. Only a
 * successful upload sets mCardPath, which submit requires, together with a logged-in uid and a
 * non-empty phone, before PersonAuthPresenter sends the three values. A successful reply opens the
 * fee payment dialog with order type "personAuth", and the pay event with that type leads to
 * AuthResultActivity and closes this screen.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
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
import com.torleria.forest.mvp.contract.PersonAuthContract
import com.torleria.forest.mvp.presenter.PersonAuthPresenter
import com.torleria.forest.view.dialog.PayBottomDialog
import com.torleria.forest.view.login.LoginActivity
import java.io.File

/**
 * 个人认证：手机号 + 身份证正面照片提交认证，成功后支付认证费用（PayBottomDialog，"personAuth"），
 * 支付成功后进入认证结果页。
 */
class PersonalAuthActivity : BaseActivity(), PersonAuthContract.View {
    private val mPhone by lazy { findViewById<EditText>(R.id.personalAuth_phone) }
    private val mCard by lazy { findViewById<ImageView>(R.id.personalAuth_card) }
    private val mSubmit by lazy { findViewById<TextView>(R.id.personalAuth_submit) }
    /**
     * There is only one picker launch here, so this single code is all onActivityResult checks.
     */
    private val mResultCode = 10301
    /**
     * This is the server path from the upload, not the local file. It stays empty until an upload
     * succeeds, which keeps submit refusing.
     */
    private var mCardPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_auth)
        mCard.setOnClickListener {
            // The picker allows camera and gallery images but no video, and returns at most one
            // path.
            ImagePicker.getInstance().setTitle("选择身份证正面照片")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setSingleType(true)
                .setMaxCount(1)
                .setImageLoader(GlideLoader())
                .start(this, mResultCode)
        }
        mSubmit.setOnClickListener {
            // Login is checked first, so a logged-out user goes to LoginActivity even when the
            // form is incomplete.
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请登录后再认证")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // The phone is read when submit is tapped, so an edit made after the photo upload
            // still counts.
            val phone = mPhone.text.toString()
            if (StringHelper.isEmpty(phone)) {
                showToast("手机号不能为空")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(mCardPath)) {
                showToast("请上传身份证正面照片")
                return@setOnClickListener
            }
            // A new presenter is built on each tap, and its reply arrives in
            // onPayAuthOrderSuccess.
            PersonAuthPresenter(this).onPersonAuth(uid, phone, mCardPath)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val selectItems = data?.getStringArrayListExtra("selectItems")
        // All three conditions must hold: this screen's code, RESULT_OK and at least one picked
        // path. Only the first path is used.
        if (requestCode == mResultCode && resultCode == RESULT_OK && !selectItems.isNullOrEmpty()) {
            // The preview shows the local file at once, with a corner value of 4, while the upload
            // is still running.
            GlideHelper.loadImageWithCorner(this, File(selectItems[0]), mCard, 4)
            UploadFileHelper.getInstance().upload(selectItems[0], object : UploadFileHelper.UploadFileListener {
                override fun onUploadProgress(progress: Float, filePath: String) {
                }

                override fun onUploadSuccess(serverPath: String, filePath: String) {
                    // The callback switches to the main thread before it writes mCardPath and
                    // shows a toast.
                    runOnUiThread {
                        // Each successful upload replaces the path, so after two picks the upload
                        // that finishes last decides what is submitted.
                        mCardPath = serverPath
                        showToast("上传成功")
                    }
                }

                override fun onUploadError(error: String) {
                    runOnUiThread { showToast(error) }
                }
            })
        }
    }

    /**
     * The certification reply carries the id of its fee order in "res" and the fee in "money";
     * that order is paid next.
     */
    override fun onPayAuthOrderSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            // Only result "0" opens payment. Any other value shows resultNote, and a null reply
            // does nothing.
            if (baseBean.result == "0") {
                val bundle = Bundle()
                bundle.putString("orderId", baseBean.res)
                bundle.putString("orderMoney", baseBean.money)
                // "personAuth" is the value eventMessageOk filters on; both strings must match for
                // the screen to advance.
                bundle.putString("orderType", "personAuth")
                DialogFragmentUtils.showDialog(this, bundle, "PayBottomDialog", PayBottomDialog(), true)
            } else {
                showToast(baseBean.resultNote)
            }
        }
    }

    override fun eventMessageOk(message: EventMessage) {
        // Pay events for other order types, such as "companyAuth", are ignored here.
        if (message.eventType == "pay_type" && message.eventStringMsg == "personAuth") {
            startActivity(Intent(this, AuthResultActivity::class.java))
            finish()
        }
    }

    /**
     * No progress indicator is shown while the presenter works; errors appear only as a toast.
     */
    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(error: String?) {
        showToast("$error")
    }
}
