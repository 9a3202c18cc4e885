/*
 * Edits one field of the logged-in user's profile, chosen by the "updateType" extra: "1" is the
 * nickname, "2" is the phone number with an SMS code, and "3" is the description. initData shows
 * the matching input group and title, and the submit button validates that input and sends it
 * through a new EditUserInfoPresenter. For the phone, the code button asks SendSmsPresenter to
 * send a code. When the reply has result "0", a main-thread Handler runs a 60-second countdown on
 * that button. A successful edit posts the new value as an "update_userinfo_success" bundle event
 * and finishes the activity.
 */
package com.torleria.forest.view.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.EditUserInfoContract
import com.torleria.forest.mvp.contract.SendSmsContract
import com.torleria.forest.mvp.presenter.EditUserInfoPresenter
import com.torleria.forest.mvp.presenter.SendSmsPresenter
import com.torleria.forest.widget.TitleView

/*
 *  描述: 更新用户信息
 */
class UpdateUserInfoActivity : BaseActivity(), EditUserInfoContract.View,
        SendSmsContract.View {
    private var mUpdateType: String = "1"
    /**
     * Each view is resolved on first access, which must come after setContentView in onCreate.
     */
    private val titleView: TitleView by lazy { findViewById<TitleView>(R.id.updateUserInfo_titleView) }
    private val nicknameGroup: LinearLayout by lazy { findViewById<LinearLayout>(R.id.updateUserInfo_nickname_group) }
    private val inputNickname: EditText by lazy { findViewById<EditText>(R.id.updateUserInfo_inputNickname) }
    private val telGroup: LinearLayout by lazy { findViewById<LinearLayout>(R.id.updateUserInfo_tel_group) }
    private val inputPhone: EditText by lazy { findViewById<EditText>(R.id.updateUserInfo_inputPhone) }
    private val authCode: EditText by lazy { findViewById<EditText>(R.id.updateUserInfo_authCode) }
    private val sendAuthCode: TextView by lazy { findViewById<TextView>(R.id.updateUserInfo_sendAuthCode) }
    private val inputDesc: EditText by lazy { findViewById<EditText>(R.id.updateUserInfo_inputDesc) }
    private val submitBtn: TextView by lazy { findViewById<TextView>(R.id.updateUserInfo_btn) }
    /**
     * Seconds left in the SMS countdown, put back to 60 when the countdown ends.
     */
    private var currentDownTime = 60

    @SuppressLint("HandlerLeak")
    private var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Message 0 re-posts itself every second, so one send starts a chain. Starting at 60,
            // the first tick shows 59 and the sixtieth shows 0. The next tick restores the label,
            // makes the button clickable and resets the count.
            when (msg.what) {
                0 -> {
                    if (currentDownTime <= 0) {
                        // 如果剩余时间小于等于0
                        sendAuthCode.text = "获取验证码"
                        sendAuthCode.isClickable = true
                        // 则设置控件可点击
                        currentDownTime = 60
                    } else {
                        currentDownTime--
                        sendAuthCode.text = currentDownTime.toString() + "秒后重试"
                        sendAuthCode.isClickable = false
                        sendEmptyMessageDelayed(0, 1000)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_user_info)
        //设置监听
        KeyBoardListener.getInstance(this).init()
        // A missing extra turns into the text "null", which matches none of the branches, so no
        // group is shown and submit does nothing.
        mUpdateType = intent.getStringExtra("updateType").toString()
        initData()
        initClick()
    }

    private fun initClick() {
        submitBtn.setOnClickListener {
            // The type picks which field is validated and submitted, matching the group initData
            // made visible.
            when (mUpdateType) {
                "1" -> {
                    initUpdateNickname()
                }
                "2" -> {
                    initUpdatePhone()
                }
                "3" -> {
                    initUpdateDesc()
                }
            }
        }
        // Runs the same login, empty and same-number checks as initUpdatePhone, without requiring
        // a code.
        sendAuthCode.setOnClickListener {
            val mPhone = inputPhone.text.toString()
            val localUid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(localUid)) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(mPhone)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val userInfoDetailBean = UserInfoManager.getUserInfoDetailBean()
            // The new number is compared only when a stored number exists.
            val phone = userInfoDetailBean.phone
            if (!StringHelper.isEmpty(phone)) {
                if (phone == mPhone) {
                    Toast.makeText(this, "新号码不能和旧号码相同", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            // The countdown starts only in onSendSmsSuccess, so the button stays clickable until
            // the reply arrives.
            SendSmsPresenter(this).onSendSms(mPhone)
        }
    }

    private fun initUpdateDesc() {
        val descStr = inputDesc.text.toString()
        val localUid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(localUid)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            return
        }
        if (StringHelper.isEmpty(descStr)) {
            Toast.makeText(this, "描述不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        EditUserInfoPresenter(this).onEditUserInfoContent(UserInfoManager.getUid(), descStr)
    }

    private fun initUpdatePhone() {
        val mPhone = inputPhone.text.toString()
        val mAuthCode = authCode.text.toString()
        val localUid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(localUid)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            return
        }
        if (StringHelper.isEmpty(mPhone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        val userInfoDetailBean = UserInfoManager.getUserInfoDetailBean()
        val phone = userInfoDetailBean.phone
        if (!StringHelper.isEmpty(phone)) {
            if (phone == mPhone) {
                Toast.makeText(this, "新号码不能和旧号码相同", Toast.LENGTH_SHORT).show()
                return
            }
        }
        // Checks run in a fixed order: login, empty phone, same number, then empty code. Only the
        // first failure is toasted.
        if (StringHelper.isEmpty(mAuthCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        EditUserInfoPresenter(this).onEditUserInfoPhone(UserInfoManager.getUid(), mPhone, mAuthCode)
    }

    private fun initUpdateNickname() {
        val mNickName = inputNickname.text.toString()
        val localUid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(localUid)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            return
        }
        if (StringHelper.isEmpty(mNickName)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        EditUserInfoPresenter(this).onEditUserInfoNickname(UserInfoManager.getUid(), mNickName)
    }

    private fun initData() {
        when (mUpdateType) {
            "1" -> {
                nicknameGroup.visibility = View.VISIBLE
                telGroup.visibility = View.GONE
                inputDesc.visibility = View.GONE
                titleView.setTitleContent("更新昵称")
            }
            "2" -> {
                nicknameGroup.visibility = View.GONE
                telGroup.visibility = View.VISIBLE
                inputDesc.visibility = View.GONE
                titleView.setTitleContent("更新手机号")
            }
            "3" -> {
                nicknameGroup.visibility = View.GONE
                telGroup.visibility = View.GONE
                inputDesc.visibility = View.VISIBLE
                titleView.setTitleContent("更新描述")
            }
        }
    }

    /**
     * The countdown starts only for result "0", but resultNote is toasted whatever the result.
     */
    override fun onSendSmsSuccess(bean: BaseBean?) {
        if (bean != null) {
            if (bean.result == "0") {
                //发送信息成功
                mHandler.sendEmptyMessage(0)
            }
            showToast(bean.resultNote)
        }
    }

    override fun onEditUserInfoSuccess(bean: BaseBean?) {
        // mValue is read from the input fields when the reply arrives, not when submit was
        // pressed.
        if (bean != null && bean.result == "0") {
            //成功更新
            val mBundle = Bundle()
            mBundle.putString("mType", mUpdateType)
            when (mUpdateType) {
                "1" -> {
                    mBundle.putString("mValue", inputNickname.text.toString())
                }
                "2" -> {
                    mBundle.putString("mValue", inputPhone.text.toString())
                }
                "3" -> {
                    mBundle.putString("mValue", inputDesc.text.toString())
                }
            }

            // Listeners get mType to know which field changed and mValue for its new text.
            EventBusHelper.getInstance().postBundleOk("update_userinfo_success",mBundle)
            Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            // A null reply also lands here.
            Toast.makeText(this, "更新失败，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending countdown ticks so handleMessage does not run against this destroyed
        // activity's views.
        mHandler.removeCallbacksAndMessages(null)
    }
}
