/*
 * Shows the user's personal and company authentication status plus a trial entry, and routes taps
 * to the matching authentication form, the login screen or a free-trial request. initView reads
 * the cached user detail from UserInfoManager once, sets the three labels from it, and every click
 * handler decides from that same reference. The trial tap goes through FreeTrialPresenter, and its
 * reply arrives in onFreeTrial, which opens FreeUseActivity. Event messages handled in
 * eventMessageOk close the screen once an authentication or pay flow reports back.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UserInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StatusBarUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.FreeTrialContract
import com.torleria.forest.mvp.presenter.FreeTrialPresenter
import com.torleria.forest.view.login.LoginActivity

class ProfileAuthenticationActivity : BaseActivity(), FreeTrialContract.View {
    /**
     * Closes this screen for a pay_type event carrying companyAuth or personAuth, or for
     * CLOSE_auth; any other event type or string is ignored.
     */
    override fun eventMessageOk(message: EventMessage) {
        when(message.eventType){
            "pay_type"->{
                when(message.eventStringMsg){
                    "companyAuth"->{
                        finish()
                    }
                    "personAuth"->{
                        finish()
                    }
                }
            }
            "CLOSE_auth"->{
                finish()
            }
        }
    }
    /**
     * The loading and error callbacks of FreeTrialContract.View are left empty, so this screen
     * shows no progress or error for the trial request.
     */
    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {
    }

    /**
     * Reply to the trial request: a null bean does nothing, a result of "0" first toasts
     * resultNote, and FreeUseActivity is opened for every non-null reply whatever its result.
     */
    override fun onFreeTrial(baseBean: BaseBean?) {
        baseBean?.let {
            if (it.result == "0"){
                showToast(it.resultNote)
            }
            startActivity(Intent(this,FreeUseActivity::class.java))
        }
    }

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarDarkMode(this)
        setContentView(R.layout.activity_profile_authentication)
        // initView must follow setContentView, since its findViewById calls look up views in the
        // inflated layout.
        initView()
    }
    private fun initView() {
        val authPersonal=findViewById<TextView>(R.id.auth_personal)
        val authCompany=findViewById<TextView>(R.id.auth_company)
        val authDay=findViewById<TextView>(R.id.auth_day)

        // The click handlers below capture this reference rather than reading UserInfoManager
        // again at tap time.
        val userInfoDetailBean = UserInfoManager.getUserInfoDetailBean()
        if (userInfoDetailBean!=null) {
            val qiye_status = userInfoDetailBean.qiye_status//认证状态(0,审核中,1成功，2不成功)
            val geren_status = userInfoDetailBean.geren_status//认证状态(0,审核中,1成功，2不成功)
            val certification = userInfoDetailBean.certification//认证状态(0，认证不成功显示，1正常使用，2试用中)
            // A null status and any value other than "0", "1" or "2" both fall back to the same
            // call-to-action label.
            if (qiye_status!=null) {
                when (qiye_status) {
                    "0"->{
                        authCompany.text="  待审核  "
                    }
                    "1"->{
                        authCompany.text="认证成功"
                    }
                    "2"->{
                        authCompany.text="认证拒绝"
                    }
                    else->{
                        authCompany.text="  去认证  "
                    }
                }
            }else{
                authCompany.text="  去认证  "
            }
            if (geren_status!=null) {
                when (geren_status) {
                    "0"->{
                        authPersonal.text="  待审核  "
                    }
                    "1"->{
                        authPersonal.text="认证成功"
                    }
                    "2"->{
                        authPersonal.text="认证拒绝"
                    }
                    else->{
                        authPersonal.text="  去认证  "
                    }
                }
            }else{
                authPersonal.text="  去认证  "
            }
            // Certification picks the trial label: "1" hides it, "2" shows the remaining-days
            // text, and "0", null or any other value show the try-now text.
            if (certification!=null) {
                when (certification) {
                    "0"->{
                        authDay.visibility=View.VISIBLE
                        authDay.text="立即试用"
                    }
                    "1"->{
                        authDay.visibility=View.GONE
                    }
                    "2"->{
                        authDay.visibility=View.VISIBLE
                        authDay.text="试用中,查看剩余试用天数"
                    }
                    else->{
                        authDay.visibility=View.VISIBLE
                        authDay.text="立即试用"
                    }
                }
            }else{
                authDay.visibility=View.VISIBLE
                authDay.text="立即试用"
            }
            // Overrides the visibility set above: an approved personal or company status hides the
            // trial label, otherwise it is shown again. Example: certification "1" with
            // qiye_status "0" and geren_status "2" is hidden at the certification step and made
            // visible here, keeping whatever text the layout gave it.
            if (qiye_status == "1" || geren_status == "1") {
                authDay.visibility=View.GONE
            }else{
                authDay.visibility=View.VISIBLE
            }
        }else{
            // With no cached detail only visibility is set, so the label keeps its layout text.
            authDay.visibility=View.VISIBLE
        }
        // A personal status of "0" or "1" stops with a toast; otherwise a pending or approved
        // company status also blocks personal authentication. Only when neither blocks is
        // PersonalAuthActivity opened; for example, geren_status "2" with qiye_status "1" just
        // toasts that the account is already a company.
        authPersonal.setOnClickListener {
            if (userInfoDetailBean!=null) {
                val authentication =
                    userInfoDetailBean.geren_status//认证状态(0,审核中,1成功，2不成功)
                if (authentication != null) {
                    when (authentication) {
                        "0" -> {
                            showToast("个人认证正在审核中...")
                            return@setOnClickListener
                        }
                        "1" -> {
                            showToast("个人认证已通过...")
                            return@setOnClickListener
                        }
                        "2" -> {
                            val qiye_status = userInfoDetailBean.qiye_status
                            if (qiye_status != null) {
                                when (qiye_status) {
                                    "0" -> {
                                        showToast("企业认证正在审核中...")
                                        return@setOnClickListener
                                    }
                                    "1" -> {
                                        showToast("已认证为企业")
                                        return@setOnClickListener
                                    }
                                    "2" -> {
                                        startActivity(Intent(this, PersonalAuthActivity::class.java))
                                        return@setOnClickListener
                                    }
                                }
                            }
                            // Reached when qiye_status is null or not one of "0", "1" or "2"; same
                            // outcome as "2".
                            startActivity(Intent(this, PersonalAuthActivity::class.java))
                            return@setOnClickListener
                        }
                        else -> {
                        }
                    }
                }
                // A null or unrecognised personal status falls through to this company check,
                // which repeats the rule used for a rejected personal status.
                val qiye_status = userInfoDetailBean.qiye_status
                if (qiye_status != null) {
                    when (qiye_status) {
                        "0" -> {
                            showToast("企业认证正在审核中...")
                            return@setOnClickListener
                        }
                        "1" -> {
                            showToast("已认证为企业")
                            return@setOnClickListener
                        }
                        "2" -> {
                            startActivity(Intent(this, PersonalAuthActivity::class.java))
                            return@setOnClickListener
                        }
                    }
                }
                startActivity(Intent(this,PersonalAuthActivity::class.java))
            }else
                if(StringHelper.isEmpty(UserInfoManager.getUid())){
                    showToast("请登录后再认证")
                    startActivity(Intent(this, LoginActivity::class.java))
                }else {
                    startActivity(Intent(this, PersonalAuthActivity::class.java))
                }
        }
        // Mirror of the personal handler with the roles swapped: a pending or approved company
        // status toasts, then a pending or approved personal status blocks company authentication,
        // otherwise CompanyAuthActivity opens.
        authCompany.setOnClickListener {
            if (userInfoDetailBean!=null) {
                val qiye_status = userInfoDetailBean.qiye_status//认证状态(0,审核中,1成功，2不成功)
                if (qiye_status != null) {
                    when (qiye_status) {
                        "0" -> {
                            showToast("企业认证正在审核中...")
                            return@setOnClickListener
                        }
                        "1" -> {
                            showToast("企业认证已通过...")
                            return@setOnClickListener
                        }
                        "2" -> {
                            val geren_status = userInfoDetailBean.geren_status
                            if (geren_status != null) {
                                when (geren_status) {
                                    "0" -> {
                                        showToast("个人认证正在审核中...")
                                        return@setOnClickListener
                                    }
                                    "1" -> {
                                        showToast("已认证为个人")
                                        return@setOnClickListener
                                    }
                                    "2" -> {
                                        startActivity(Intent(this, CompanyAuthActivity::class.java))
                                        return@setOnClickListener
                                    }
                                }
                            }
                            startActivity(Intent(this, CompanyAuthActivity::class.java))
                            return@setOnClickListener
                        }
                        else -> {
                        }
                    }
                }
                // Reached for a null or unrecognised company status.
                val geren_status = userInfoDetailBean.geren_status
                if (geren_status != null) {
                    when (geren_status) {
                        "0" -> {
                            showToast("个人认证正在审核中...")
                            return@setOnClickListener
                        }
                        "1" -> {
                            showToast("已认证为个人")
                            return@setOnClickListener
                        }
                        "2" -> {
                            startActivity(Intent(this, CompanyAuthActivity::class.java))
                            return@setOnClickListener
                        }
                    }
                }
                startActivity(Intent(this,CompanyAuthActivity::class.java))
            }else
                if(StringHelper.isEmpty(UserInfoManager.getUid())){
                    showToast("请登录后再认证")
                    startActivity(Intent(this, LoginActivity::class.java))
                }else {
                    startActivity(Intent(this, CompanyAuthActivity::class.java))
                }
        }
        // Certification "1" only toasts; every other value, and a missing cached detail, needs a
        // non-empty uid before a trial is requested.
        authDay.setOnClickListener {
            if (userInfoDetailBean!=null) {
                val certification = userInfoDetailBean.certification//认证状态(0，认证不成功显示，1正常使用，2试用中)
                if (certification == "1"){
                    showToast("认证成功，已经拥有正常使用权限")
                }else{
                    if(StringHelper.isEmpty(UserInfoManager.getUid())){
                        showToast("请登录后再查看")
                        startActivity(Intent(this, LoginActivity::class.java))
                    }else {
                        // A new presenter is built on each tap and given this activity as its
                        // FreeTrialContract.View, whose onFreeTrial handles the reply.
                        FreeTrialPresenter(this).onFreeTrial(UserInfoManager.getUid())
                    }
                }
            }else
                if(StringHelper.isEmpty(UserInfoManager.getUid())){
                    showToast("请登录后再查看")
                    startActivity(Intent(this, LoginActivity::class.java))
                }else{
                    FreeTrialPresenter(this).onFreeTrial(UserInfoManager.getUid())
                }
        }

    }
}
