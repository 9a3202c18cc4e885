/*
 * Lets a logged-in user bind an invite code, either typed into the text field or recovered from a
 * scanned code. A scan is started with ScanUtil, and its result arrives in onActivityResult. There
 * the pid query parameter is pulled from the scanned text and sent to the spreader detail
 * presenter, and on success the returned code is written into the field. Submitting sends the uid
 * and the field text to the bind presenter, and a successful bind closes the screen. Errors from
 * either presenter arrive in onLoadError and are shown as toasts.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.mengpeng.mphelper.ToastUtils
import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.SpreaderInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.BindSpreadCodeContract
import com.torleria.forest.mvp.contract.GetSpreaderDetailContract
import com.torleria.forest.mvp.presenter.BindSpreadCodePresenter
import com.torleria.forest.mvp.presenter.GetSpreaderDetailPresenter

class BindInviteActivity : BaseActivity(), BindSpreadCodeContract.View, GetSpreaderDetailContract.View {

    private val mBindInviteEt by lazy {
        findViewById<EditText>(R.id.bindInvite_et)
    }
    private val mBindInviteSubmit by lazy {
        findViewById<TextView>(R.id.bindInvite_submit)
    }
    private val mBindInviteScan by lazy {
        findViewById<ImageView>(R.id.bindInvite_scan)
    }

    /**
     * Request code passed to the scan screen and checked in onActivityResult to recognise its
     * result.
     */
    private val REQUEST_CODE_SCAN_ONE = 1024

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_invite)
        initClick()
    }

    private fun initClick() {
        mBindInviteSubmit.setOnClickListener { initSubmitData() }
        mBindInviteScan.setOnClickListener { ScanUtil.startScan(this, REQUEST_CODE_SCAN_ONE, null) }
    }

    private fun initSubmitData() {
        // The text is taken as typed, with no trimming done here.
        val spreadCode = mBindInviteEt.text.toString()
        val uid = UserInfoManager.getUid()
        // The login check comes first, so a logged-out user sees only the login toast even when
        // the field is empty.
        if (StringHelper.isEmpty(uid)) {
            ToastUtils.onErrorShowToast("请先登录后再绑定")
        } else {
            if (StringHelper.isEmpty(spreadCode)) {
                ToastUtils.onErrorShowToast("请正确输入邀请码")
            } else {
                BindSpreadCodePresenter(this).onBindSpreadCode(uid, spreadCode)
            }
        }
    }

    override fun onLoadError(msg: String) {
        ToastUtils.onErrorShowToast(msg)
    }

    override fun onGetSpreaderDetailSuccess(info: SpreaderInfo?) {
        if (info != null && info.result == "0") {
            val code = info.code
            if (StringHelper.isNotEmpty(code)) {
                // Only fills the field; binding still waits for the user to tap submit.
                mBindInviteEt.setText(code)
                ToastUtils.onSuccessShowToast("推荐码识别成功")
            }
        }
    }

    override fun onBindSpreadCodeSuccess(bean: BaseBean?) {
        if (bean != null) {
            // Result "0" counts as success and closes the screen. Any other result shows the
            // server's note and keeps the field for another try, and a null bean is ignored.
            if (bean.result == "0") {
                ToastUtils.onSuccessShowToast(bean.resultNote)
                finish()
            } else {
                ToastUtils.onErrorShowToast(bean.resultNote)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results for other request codes are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN_ONE) {
                val obj = data.getParcelableExtra<HmsScan>("SCAN_RESULT")
                if (obj != null) {
                    showResult(obj)
                }
            }
        }
    }

    private fun showResult(obj: HmsScan) {
        val originalValue = obj.originalValue
        if (StringHelper.isNotEmpty(originalValue)) {
            val pId = readValueFromUrlStrByParamName(originalValue, "pid")
            Logger.d("扫码结果：$originalValue ,pid:$pId")
            ToastUtils.onSuccessShowToast(pId)
            // A null pid, or an empty one such as from "pid=&a=1", ends in the failure toast
            // instead of a request.
            if (StringHelper.isNotEmpty(pId)) {
                GetSpreaderDetailPresenter(this).onGetSpreaderDetail(pId)
            } else {
                ToastUtils.onErrorShowToast("推荐码识别失败")
            }
        }
    }

    // value of the named query parameter in the url, or null if it is absent
    private fun readValueFromUrlStrByParamName(urlStr: String, paramName: String): String? {
        // Everything after the first '?' is treated as the query, or the whole text when there is
        // no '?'. For example, "a=1&pid=42" splits into "a=1" and "pid=42". Only a pair that
        // starts with the key matches, so "xpid=5" is skipped. The first match wins, and its value
        // is returned without decoding.
        return try {
            var urlStrT = urlStr
            val n = urlStrT.indexOf("?")
            if (n >= 0) {
                urlStrT = urlStrT.substring(n + 1)
            }
            val pairs = urlStrT.split("&").toTypedArray()
            val key = "$paramName="
            for (pair in pairs) {
                if (pair.indexOf(key) == 0) {
                    return pair.substring(key.length)
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {
    }
}
