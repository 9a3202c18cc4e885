/*
 * Resets an account password from a phone number, an SMS code and a new password. Taps on the
 * send-code view and the submit button check their fields, show a toast and stop at the first
 * empty one, then hand the values to a new presenter, which answers through the View callbacks
 * below. A successful SMS send starts a main-thread Handler countdown that shares currentDownTime
 * with the send-code view, and a successful reset closes the screen. The Handler is cleared in
 * onDestroy so no queued tick reaches the views afterwards.
 */
package com.torleria.forest.view.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.ForgotPwdContract
import com.torleria.forest.mvp.contract.SendSmsContract
import com.torleria.forest.mvp.presenter.ForgotPwdPresenter
import com.torleria.forest.mvp.presenter.SendSmsPresenter

/**
 * 修改密码页面
 */
class UpdatePwdActivity : BaseActivity(), ForgotPwdContract.View, SendSmsContract.View {
    private var mUpdateTel: EditText? = null
    private var mUpdateAuthCode: EditText? = null
    private var mUpdatePwd: EditText? = null
    private var mUpdateSendCode: TextView? = null
    private var mUpdateClearPwd: ImageView? = null
    private var mUpdateSubmit: TextView? = null

    /**
     * Seconds left before another code can be requested; the handler counts it down from 60 and
     * sets it back to 60 when the countdown ends.
     */
    private var currentDownTime: Int = 60 // 验证码倒计时

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_pwd)
        // initView must run before initClick, because the click setup dereferences the view fields
        // with !! and would throw while they are still null.
        initView()
        initClick()
    }

    private fun initView() {
        mUpdateTel = findViewById(R.id.updatePwd_tel)
        mUpdateAuthCode = findViewById(R.id.updatePwd_authCode)
        mUpdatePwd = findViewById(R.id.updatePwd_pwd)
        mUpdateSendCode = findViewById(R.id.updatePwd_sendAuthCode)
        mUpdateClearPwd = findViewById(R.id.updatePwd_clear_pwd)
        mUpdateSubmit = findViewById(R.id.updatePwd_btn)
    }

    private fun initClick() {
        // Only the phone number is needed to request a code; when StringHelper reports it empty, a
        // toast is shown and no request is made.
        mUpdateSendCode!!.setOnClickListener {
            val tel = mUpdateTel!!.text.toString()
            if (StringHelper.isEmpty(tel)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val sendSmsPresenter = SendSmsPresenter(this)
            sendSmsPresenter.onSendSms(tel)
        }
        mUpdateClearPwd!!.setOnClickListener { mUpdatePwd!!.setText("") }
        //修改密码
        mUpdateSubmit!!.setOnClickListener {
            // Fields are checked in the order phone, code, password, so each tap reports only the
            // first empty one.
            val tel = mUpdateTel!!.text.toString()
            if (StringHelper.isEmpty(tel)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val authCode = mUpdateAuthCode!!.text.toString()
            if (StringHelper.isEmpty(authCode)) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val pwd = mUpdatePwd!!.text.toString()
            if (StringHelper.isEmpty(pwd)) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val forgotPwdPresenter = ForgotPwdPresenter(this)
            // The presenter takes the password before the code, which is not the order the fields
            // are read in.
            forgotPwdPresenter.onForgotPwd(tel, pwd, authCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown tick so the handler does not update the views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("SetTextI18n")
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Each what-0 message is one tick: starting from 60 the label shows 59, then 58, down
            // to 0, and the tick after that finds 0 and restores the label, colour and taps, and
            // resets the counter. The view therefore stays locked for about 60 seconds.
            if (msg.what == 0) {
                if (currentDownTime <= 0) {
                    mUpdateSendCode!!.text = "获取验证码"
                    mUpdateSendCode!!.isClickable = true
                    mUpdateSendCode!!.setTextColor(ContextCompat.getColor(this@UpdatePwdActivity, R.color.textColorGreen))
                    currentDownTime = 60
                } else {
                    currentDownTime--
                    mUpdateSendCode!!.text = "$currentDownTime" + "秒后重试"
                    mUpdateSendCode!!.setTextColor(ContextCompat.getColor(this@UpdatePwdActivity, R.color.textColorGray))
                    mUpdateSendCode!!.isClickable = false
                    // Schedules the next tick one second later; the chain ends only in the reset
                    // branch or in onDestroy.
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

    override fun onSendSmsSuccess(bean: BaseBean?) {
        bean?.run {
            // A result of "0" counts as success and starts the countdown; any other result shows
            // the server's resultNote, and a null bean does nothing.
            if (this.result == "0") {
                showToast("发送成功,请留意查收短信")
                mHandler.sendEmptyMessage(0)
            } else {
                showToast(this.resultNote)
            }
        }
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    override fun onForgotPwdSuccess(bean: BaseBean?) {
        bean?.run {
            // On success the activity finishes; otherwise resultNote is shown and the form stays
            // open for another try.
            if (this.result == "0") {
                showToast("修改成功，快去登录吧")
                finish()
            } else {
                showToast(this.resultNote)
            }
        }
    }
}
