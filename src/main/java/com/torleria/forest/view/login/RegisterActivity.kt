/*
 * Registers an account by phone number, optionally linked to a WeChat login passed in the intent.
 * The phone number, SMS code and password are checked locally before SendSmsPresenter or
 * UserRegistPresenter is called. Results come back through onSendSmsSuccess and
 * onUserRegisteSuccess. A successful SMS send starts a countdown run by delayed messages to
 * mHandler on the main looper, and the send button stays unclickable until the countdown ends. A
 * successful registration saves the user, posts "app_login_success" and closes the screen.
 */
package com.torleria.forest.view.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UserInfoBean
import com.torleria.forest.bean.WechatLoginInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.GdtHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.SendSmsContract
import com.torleria.forest.mvp.contract.UserRegistContract
import com.torleria.forest.mvp.presenter.SendSmsPresenter
import com.torleria.forest.mvp.presenter.UserRegistPresenter

/**
 * 注册页面
 */
class RegisterActivity : BaseActivity(), SendSmsContract.View, UserRegistContract.View {

    /**
     * Set only when the intent carries a "wxUserInfo" extra. When present, registration sends "wx"
     * with the WeChat fields.
     */
    private var mWxUserInfo: WechatLoginInfo? = null

    private val mRegisterTel by lazy { findViewById<EditText>(R.id.register_tel) }
    private val mRegisterAuthCode by lazy { findViewById<EditText>(R.id.register_authCode) }
    private val mRegisterSendAuthCode by lazy { findViewById<TextView>(R.id.register_sendAuthCode) }
    private val mRegisterPwd by lazy { findViewById<EditText>(R.id.register_pwd) }
    private val mRegisterClearPwd by lazy { findViewById<ImageView>(R.id.register_clear_pwd) }
    private val mRegisterBtn by lazy { findViewById<TextView>(R.id.register_btn) }

    /**
     * Seconds left before another code can be requested. It goes back to 60 once the countdown
     * finishes.
     */
    private var currentDownTime = 60
    private val mHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Only message 0 is handled. Each tick lowers the count and schedules the next
                // tick 1000 ms later. Starting from 60, the label shows 59 down to 0 over about a
                // minute, and the tick that finds 0 restores the label and clickability.
                when (msg.what) {
                    0 -> {
                        if (currentDownTime <= 0) {
                            mRegisterSendAuthCode.text = "获取验证码"
                            mRegisterSendAuthCode.isClickable = true
                            currentDownTime = 60
                        } else {
                            currentDownTime--
                            mRegisterSendAuthCode.text = "${currentDownTime}秒后重试"
                            mRegisterSendAuthCode.isClickable = false
                            this.sendEmptyMessageDelayed(0, 1000)
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regist)

        // Null when the extra is absent. The cast throws if the extra holds any other type.
        val serializableExtra = intent.getSerializableExtra("wxUserInfo")
        if (serializableExtra != null) {
            mWxUserInfo = serializableExtra as WechatLoginInfo
        }
        initClick()
    }

    private fun initClick() {
        mRegisterSendAuthCode.setOnClickListener {
            val tel = mRegisterTel.text.toString()
            if (StringHelper.isEmpty(tel)) {
                showToast("请输入手机号")
                return@setOnClickListener
            } else if (tel.length != 11) {
                showToast("手机号有误，请检查重试")
                return@setOnClickListener
            }
            SendSmsPresenter(this).onSendSms(tel)
        }

        mRegisterClearPwd.setOnClickListener {
            mRegisterPwd.setText("")
        }

        mRegisterBtn.setOnClickListener {
            val tel = mRegisterTel.text.toString()
            if (StringHelper.isEmpty(tel)) {
                showToast("请输入手机号")
                return@setOnClickListener
            } else if (tel.length != 11) {
                showToast("手机号有误，请检查重试")
                return@setOnClickListener
            }
            val authCode = mRegisterAuthCode.text.toString()
            if (StringHelper.isEmpty(authCode)) {
                showToast("请输入验证码")
                return@setOnClickListener
            } else if (authCode.length < 4) {
                showToast("验证码有误，请检查重试")
                return@setOnClickListener
            }
            val pwd = mRegisterPwd.text.toString()
            if (StringHelper.isEmpty(pwd)) {
                showToast("请输入密码")
                return@setOnClickListener
            }
            val presenter = UserRegistPresenter(this)
            // With WeChat data, sends "wx" plus openId, icon and nickname. Without it, those four
            // arguments are empty strings.
            if (mWxUserInfo != null) {
                presenter.onUserRegist(tel,
                    authCode,
                    pwd,
                    "wx",
                    mWxUserInfo!!.openId,
                    mWxUserInfo!!.icon,
                    mWxUserInfo!!.nickname)
            } else {
                presenter.onUserRegist(tel,
                    authCode,
                    pwd,
                    "",
                    "",
                    "",
                    "")
            }
        }
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.apply {
            // Passing null removes every pending countdown tick, so the handler never updates
            // views after the activity is destroyed.
            removeCallbacksAndMessages(null)
        }
    }

    override fun onUserRegisteSuccess(userInfo: UserInfoBean?) {
        if (userInfo != null) {
            if (userInfo.result == "0") {
                val user = UserInfoManager.saveUserInfo(userInfo)
                // An isregister value of "0" is reported through GdtHelper.onRegisters(true).
                if (userInfo.isregister == "0") {
                    GdtHelper.onRegisters(true)
                }
                // The screen closes only if saveUserInfo returned true. Otherwise it stays open
                // without any message.
                if (user) {
                    EventBusHelper.getInstance().postOk("app_login_success")
                    Toast.makeText(this@RegisterActivity, "登录成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                val resultNote = userInfo.resultNote
                showToast(resultNote)
            }
        }
    }

    override fun onSendSmsSuccess(bean: BaseBean?) {
        if (bean != null) {
            // The countdown starts only when the result is "0". The server's resultNote is shown
            // for any non-null response, success or not.
            if (bean.result == "0") {
                mHandler.sendEmptyMessage(0)
            }
            val resultNote = bean.resultNote
            showToast(resultNote)
        }
    }
}
