/*
 * Drives the login screen: it checks the phone field and the other inputs, then hands phone-code,
 * phone-password, WeChat or QQ login to presenters or helpers, and receives their answers through
 * the View callbacks it implements. loginType picks whether the code group or the password group
 * is shown, and the agreement checkbox must be ticked on every login path but not for sending an
 * SMS. A result of "0" that UserInfoManager saves is posted as "app_login_success" and closes the
 * page. WeChat login runs as a chain of event-bus messages before it reaches its presenter, while
 * QQ results come back through onActivityResult to the IUiListener methods. A main-thread Handler
 * runs the 60-second resend countdown after a code is sent.
 */
package com.torleria.forest.view.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UserInfoBean
import com.torleria.forest.bean.WechatLoginInfo
import com.torleria.forest.bean.WechatUserInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.GdtHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.qq.QqLoginHelper
import com.torleria.forest.helper.wechat.WeChatLoginHelper
import com.torleria.forest.mvp.contract.LoginContract
import com.torleria.forest.mvp.contract.SendSmsContract
import com.torleria.forest.mvp.contract.UserInfoContract
import com.torleria.forest.mvp.contract.WechatLoginContract
import com.torleria.forest.mvp.presenter.LoginPresenter
import com.torleria.forest.mvp.presenter.SendSmsPresenter
import com.torleria.forest.mvp.presenter.WechatLoginPresenter
import com.torleria.forest.widget.TitleView
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * Implements four presenter View contracts plus IUiListener, so the presenters built with this and
 * the QQ helper report back into the callbacks below.
 */
class LoginActivity : BaseActivity(), UserInfoContract.View, LoginContract.View,
    SendSmsContract.View,
    WechatLoginContract.View, IUiListener {
    //登录方式，0表示验证码登录，1表示密码登录
    private var loginType = 0
    /**
     * Every view is looked up lazily, so its first access must come after setContentView in
     * onCreate; an earlier access would not find the view in any layout.
     */
    private val titleView: TitleView by lazy {
        findViewById<TitleView>(R.id.login_titleView)
    }
    private val mLoginTel: EditText by lazy {
        findViewById<EditText>(R.id.login_tel)
    }
    private val mLoginClearPhone: ImageView by lazy {
        findViewById<ImageView>(R.id.login_clear_phone)
    }
    private val loginPwdGroup: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.login_pwd_group)
    }
    private val mLoginPwd: EditText by lazy {
        findViewById<EditText>(R.id.login_pwd)
    }
    private val mLoginClearPwd: ImageView by lazy {
        findViewById<ImageView>(R.id.login_clear_pwd)
    }
    private val loginCodeGroup: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.login_code_group)
    }
    private val mLoginCode: EditText by lazy {
        findViewById<EditText>(R.id.login_code)
    }
    private val loginLoginCode: TextView by lazy {
        findViewById<TextView>(R.id.login_getLoginCode)
    }
    private val loginForgetPwd: TextView by lazy {
        findViewById<TextView>(R.id.login_forget_pwd)
    }
    private val loginBtn: TextView by lazy {
        findViewById<TextView>(R.id.login_btn)
    }
    private val loginHint: TextView by lazy {
        findViewById<TextView>(R.id.login_hint)
    }
    private val loginQq: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.login_qq)
    }
    private val loginWechat: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.login_wechat)
    }
    private val loginOtherGroup: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.login_other_group)
    }
    private val loginOther: ImageView by lazy {
        findViewById<ImageView>(R.id.login_other)
    }

    private val loginOtherText: TextView by lazy {
        findViewById<TextView>(R.id.login_other_text)
    }
    private val loginAgreement1: TextView by lazy {
        findViewById<TextView>(R.id.login_agreement1)
    }
    private val loginAgreement2: TextView by lazy {
        findViewById<TextView>(R.id.login_agreement2)
    }
    private val loginAgreementCheck: CheckBox by lazy {
        findViewById<CheckBox>(R.id.login_agreement_check)
    }

    /**
     * initView and initEdit read the lazy view fields, so they run only after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initView()
        initEdit()
        initLogin()
    }


    private fun initEdit() {
        // Clearing hides the button at once; the TextWatcher below would also hide it, since the
        // field becomes empty.
        mLoginClearPhone.setOnClickListener {
            mLoginTel.setText("")
            mLoginClearPhone.visibility = View.INVISIBLE
        }
        mLoginClearPwd.setOnClickListener {
            mLoginPwd.setText("")
            mLoginClearPwd.visibility = View.INVISIBLE
        }

        // The clear icon follows the field: empty text hides it and any text shows it. The
        // password field below uses the same rule.
        mLoginTel.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (StringHelper.isEmpty(mLoginTel.text.toString())) {
                    mLoginClearPhone.visibility = View.INVISIBLE
                } else {
                    mLoginClearPhone.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        mLoginPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (StringHelper.isEmpty(mLoginPwd.text.toString())) {
                    mLoginClearPwd.visibility = View.INVISIBLE
                } else {
                    mLoginClearPwd.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun initView() {
        // Checks run in order and stop at the first failure: empty phone, then a phone that is not
        // exactly 11 characters, then the code or password for the current loginType, then the
        // agreement box. For example, a 10-character phone shows the phone error and never reaches
        // the code check.
        loginBtn.setOnClickListener {
            val phone = mLoginTel.text.toString()
            when {
                StringHelper.isEmpty(phone) -> {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                }
                !StringHelper.isEmpty(phone) && phone.length != 11 -> {
                    Toast.makeText(this, "手机号错误，请检查手机号", Toast.LENGTH_SHORT).show()
                }
                loginType == 0 -> {
                    val mLoginCodeText = mLoginCode.text.toString()
                    if (StringHelper.isEmpty(mLoginCodeText)) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if (!loginAgreementCheck.isChecked) {
                        showToast("请阅读并勾选平台协议和隐私协议")
                        return@setOnClickListener
                    }
                    // Both phone paths send an empty string as the third argument, and the result
                    // comes back through the View callbacks below.
                    LoginPresenter(this).onPhoneCodeLogin(phone, mLoginCodeText, "")
                }
                else -> {
                    val loginPwdText = mLoginPwd.text.toString()
                    if (StringHelper.isEmpty(loginPwdText)) {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if (!loginAgreementCheck.isChecked) {
                        showToast("请阅读并勾选平台协议和隐私协议")
                        return@setOnClickListener
                    }
                    LoginPresenter(this).onPhonePsdLogin(phone, loginPwdText, "")
                }
            }

        }
        // Sending a code uses the same phone checks as login but not the agreement box. The
        // countdown starts only when onSendSmsSuccess sees result "0".
        loginLoginCode.setOnClickListener {
            val phone = mLoginTel.text.toString()
            when {
                StringHelper.isEmpty(phone) -> {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                }
                !StringHelper.isEmpty(phone) && phone.length != 11 -> {
                    Toast.makeText(this, "手机号错误，请检查手机号", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    SendSmsPresenter(this).onSendSms(phone)
                }
            }
        }

        // QQ login reports through this activity's IUiListener methods once onActivityResult hands
        // the Tencent result on.
        loginQq.setOnClickListener {
            if (!loginAgreementCheck.isChecked) {
                showToast("请阅读并勾选平台协议和隐私协议")
                return@setOnClickListener
            }
            //QQ登录
            QqLoginHelper.login(this, this)
        }

        // WeChat login continues through event-bus messages handled in eventMessageOk, not through
        // a direct callback.
        loginWechat.setOnClickListener {
            if (!loginAgreementCheck.isChecked) {
                showToast("请阅读并勾选平台协议和隐私协议")
                return@setOnClickListener
            }
            WeChatLoginHelper.login(this)
        }

        titleView.setOnMenuClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }

        loginForgetPwd.setOnClickListener {
            startActivity(Intent(this, UpdatePwdActivity::class.java))
        }

        // Toggles loginType and swaps which input group is shown. The icon and label always name
        // the other mode, so in code mode the label reads 密码登录. The forget-password link shows
        // only in password mode, and the hint shows only in code mode.
        loginOtherGroup.setOnClickListener {
            if (loginType == 0) {
                loginType = 1
                loginOther.setImageResource(R.mipmap.icon_phone_code_login)
                loginOtherText.text = "验证码登录"
                loginCodeGroup.visibility = View.GONE
                loginPwdGroup.visibility = View.VISIBLE
                loginForgetPwd.visibility = View.VISIBLE
                loginHint.visibility = View.GONE
            } else {
                loginType = 0
                loginOther.setImageResource(R.mipmap.icon_login_password)
                loginOtherText.text = "密码登录"
                loginCodeGroup.visibility = View.VISIBLE
                loginPwdGroup.visibility = View.GONE
                loginForgetPwd.visibility = View.GONE
                loginHint.visibility = View.VISIBLE
            }
        }

        loginAgreement1.setOnClickListener {
            toAgreement(1)
        }

        loginAgreement2.setOnClickListener {
            toAgreement(2)
        }

    }

    /**
     * Type 1 opens the user agreement and any other value opens the privacy agreement. Both open
     * in WebUrlActivity with a title and a URL taken from string resources.
     */
    private fun toAgreement(type: Int) {
        if (type == 1) {
            val intent = Intent(this, WebUrlActivity::class.java)
            intent.putExtra("title", "《花木森林》用户使用协议")
            intent.putExtra("url", resources.getString(R.string.app_serve_url))
            startActivity(intent)
        } else {
            val intent = Intent(this, WebUrlActivity::class.java)
            intent.putExtra("title", "《花木森林》隐私协议")
            intent.putExtra("url", resources.getString(R.string.app_privacy_url))
            startActivity(intent)
        }
    }

    private fun initLogin() {

    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    /**
     * Errors from any presenter are only shown as a toast; no field or mode is reset.
     */
    override fun onLoadError(msg: String) {
        showToast(msg)
    }

    /**
     * A null result is ignored. The note is shown first, a registration is reported when
     * isregister is "0", and only result "0" with a successful save closes the page; a failed save
     * leaves the page open with no message.
     */
    override fun onLoginSuccess(userInfo: UserInfoBean?) {
        if (userInfo != null) {
            val resultNote = userInfo.resultNote
            if (StringHelper.isNotEmpty(resultNote)) {
                showToast(resultNote)
            }
            //判断是否注册成功
            if (userInfo.isregister == "0") {
                //注册成功上报
                GdtHelper.onRegisters(true)
            }
            if (userInfo.result == "0") {
                if (UserInfoManager.saveUserInfo(userInfo)) {
                    EventBusHelper.getInstance().postOk("app_login_success")
                    finish()
                }
            }
        }
    }

    /**
     * If binded is "0", the WeChat account has no user yet, so registration opens with the WeChat
     * info and this page stays open. Otherwise the WeChat fields are copied into a UserInfoBean
     * and, as on the phone paths, saved only when result is "0". The page closes only if saving
     * succeeds.
     */
    override fun ononWechatLoginSuccess(info: WechatLoginInfo?) {
        if (info != null) {
            //未绑定先进行注册
            if (info.binded == "0") {
                val intent = Intent(this, RegisterActivity::class.java)
                // The whole WechatLoginInfo goes to registration as the "wxUserInfo" extra, which
                // the putExtra call requires to be Serializable or Parcelable.
                intent.putExtra("wxUserInfo", info)
                startActivity(intent)
            } else {
                val resultNote = info.resultNote
                if (StringHelper.isNotEmpty(resultNote)) {
                    showToast(resultNote)
                }
                //已绑定，保存用户信息，关闭页面
                val userInfo = UserInfoBean()
                // Only these eight fields are copied, so every other UserInfoBean field keeps its
                // default value.
                userInfo.icon = info.icon
                userInfo.result = info.result
                userInfo.resultNote = info.resultNote
                userInfo.nickname = info.nickname
                userInfo.type = info.type
                userInfo.uid = info.uid
                userInfo.usersig = info.usersig
                userInfo.apptoken = info.apptoken
                if (info.result == "0" && UserInfoManager.saveUserInfo(userInfo)) {
                    EventBusHelper.getInstance().postOk("app_login_success")
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

        }
    }

    /**
     * Differs from onLoginSuccess in three ways: the registration is reported with the "phone"
     * tag, a success toast is shown, and a result other than "0" shows the note again and reports
     * a failed registration.
     */
    override fun onGetUserInfoSuccess(userInfo: UserInfoBean?) {
        if (userInfo != null) {
            val resultNote = userInfo.resultNote
            if (StringHelper.isNotEmpty(resultNote)) {
                showToast(resultNote)
            }
            if (userInfo.isregister == "0") {
                //注册成功上报
                GdtHelper.onRegisters("phone", true)
            }
            if (userInfo.result == "0") {
                if (UserInfoManager.saveUserInfo(userInfo)) {
                    EventBusHelper.getInstance().postOk("app_login_success")
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                showToast(userInfo.resultNote)
                GdtHelper.onRegisters(false)
            }
        }
    }


    /**
     * WeChat login is a chain of events. "wechat_login_code" carries the code as eventStringMsg
     * and asks the helper for the openid, naming "wechat_login_openid" as the reply event. That
     * reply brings a WechatUserInfo in its bundle, which is passed to the presenter.
     * "app_login_success" closes this page, and other event types are ignored.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "app_login_success" -> finish()
            "wechat_login_openid" -> initWeChatLogin(message.eventBundle.getSerializable("wechatUserInfo") as WechatUserInfo)
            "wechat_login_code" -> {
                WeChatLoginHelper.getOpenId(this, message.eventStringMsg, "wechat_login_openid")
            }
        }
    }

    private fun initWeChatLogin(wechatUserInfo: WechatUserInfo) {
        // The WeChat openid, avatar URL and nickname are sent with an empty last argument, and the
        // answer arrives in ononWechatLoginSuccess.
        WechatLoginPresenter(this).onWechatLogin(wechatUserInfo.openid, wechatUserInfo.headimgurl, wechatUserInfo.nickname, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown message so the handler does not update the views of a
        // destroyed page.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Seconds left in the resend countdown. It goes back to 60 when a countdown ends, ready for
     * the next send.
     */
    private var currentDownTime = 60
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can update the code
     * button. Each message 0 takes one second off and schedules the next message a second later.
     * Starting at 60, the label reads 59秒后重试, then 58 and so on down to 0秒后重试, and the message
     * after that restores the button, so it stays unclickable for about 60 seconds.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                if (currentDownTime <= 0) {
                    loginLoginCode.text = "获取验证码"
                    loginLoginCode.isClickable = true
                    currentDownTime = 60
                    loginLoginCode.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.textColorGreen))
                } else {
                    currentDownTime--
                    loginLoginCode.text = "${currentDownTime}秒后重试"
                    loginLoginCode.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.textColorGray))
                    loginLoginCode.isClickable = false
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

    /**
     * Only result "0" starts the countdown, while the note is shown for both success and failure.
     */
    override fun onSendSmsSuccess(bean: BaseBean?) {
        if (bean != null && bean.result == "0") {
            mHandler.sendEmptyMessage(0)
        }
        // A null bean shows no note.
        if (bean != null) {
            showToast(bean.resultNote)
        }
    }


    /**
     * The result object is logged as it is; this method saves no user info from it.
     */
    override fun onComplete(message: Any) {
        showToast("QQ登录成功")
        Logger.d(message)
    }

    override fun onCancel() {
        showToast("QQ登录已取消")
    }

    /**
     * Warnings are only logged and show no toast.
     */
    override fun onWarning(warning: Int) {
        Logger.d("QQ登录出错:$warning")
    }

    override fun onError(error: UiError) {
        showToast("QQ登录出错")
        Logger.d("QQ登录出错:$error")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with request code 11101 go to Tencent, with this activity as the listener
        // for onComplete, onCancel and onError; every result still reaches super.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
