/*
 * Profile tab. On creation, and after each login, logout or profile-change event, it reloads the
 * user through GetUserInfoPresenter and shows the avatar, nickname and phone. When there is no uid
 * it shows a login prompt instead. Each row opens one fixed screen, some with a type or updateType
 * extra. A reply that is not "0" is handed to MyApplication.startToLogins along with its result
 * code.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.UserInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.GetUserInfoContract
import com.torleria.forest.mvp.presenter.GetUserInfoPresenter
import com.torleria.forest.view.home.MineAskBuyActivity
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.order.OrderActivity

/**
 * 我的
 */
class MineFragment : BaseLazyFragment(), GetUserInfoContract.View {
    /**
     * These are null until onActivityCreateds binds them, and showUser uses that null as its sign
     * that there is no view yet to draw on.
     */
    private var mAvatar: ImageView? = null
    private var mNickname: TextView? = null
    private var mPhone: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * The views are bound before initData runs, because both the logged-out path and the
     * presenter's reply end in showUser.
     */
    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        mAvatar = view.findViewById(R.id.mine_avatar)
        mNickname = view.findViewById(R.id.mine_nickname)
        mPhone = view.findViewById(R.id.mine_phone)
        initClick(view)
        initData()
    }

    /**
     * GetUserInfoModel stores the detail read through UserInfoManager.getUserInfoDetailBean().
     */
    private fun initData() {
        val uid = UserInfoManager.getUid()
        // With no uid, showUser(null) loads a null icon, shows "点击登录" and clears the phone without
        // sending any request.
        if (StringHelper.isEmpty(uid)) {
            showUser(null)
            return
        }
        GetUserInfoPresenter(this).onGetUserInfo(uid)
    }

    private fun showUser(info: UserInfo?) {
        // A reply can arrive before the views are bound, and then nothing is drawn. Only mAvatar
        // is checked because all three views are set together.
        if (mAvatar == null) {
            return
        }
        GlideHelper.loadCircleImage(requireActivity(), info?.icon, mAvatar!!)
        mNickname!!.text = info?.nickname ?: "点击登录"
        mPhone!!.text = info?.phone ?: ""
    }

    private fun initClick(view: View) {
        // The header opens login only when there is no uid; for a logged-in user the tap does
        // nothing.
        view.findViewById<View>(R.id.mine_header).setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            }
        }
        // Each Intent is built once here, so its extras are the same on every tap. Fans and
        // follows share AttentionActivity and differ only by type "me". The three edit rows differ
        // by updateType "1", "2" and "3", and the two order rows by "allOrder" or "shopOrder".
        val rows = mapOf(
            R.id.mine_setting to Intent(requireActivity(), SettingActivity::class.java),
            R.id.mine_account to Intent(requireActivity(), AccountActivity::class.java),
            R.id.mine_collect to Intent(requireActivity(), CollectActivity::class.java),
            R.id.mine_fans to Intent(requireActivity(), AttentionActivity::class.java).putExtra("type", "me"),
            R.id.mine_follows to Intent(requireActivity(), AttentionActivity::class.java),
            R.id.mine_invite to Intent(requireActivity(), InviteActivity::class.java),
            R.id.mine_share to Intent(requireActivity(), ShareActivity::class.java),
            R.id.mine_edit_nickname to Intent(requireActivity(), UpdateUserInfoActivity::class.java).putExtra("updateType", "1"),
            R.id.mine_edit_phone to Intent(requireActivity(), UpdateUserInfoActivity::class.java).putExtra("updateType", "2"),
            R.id.mine_edit_desc to Intent(requireActivity(), UpdateUserInfoActivity::class.java).putExtra("updateType", "3"),
            R.id.mine_relation to Intent(requireActivity(), RelationActivity::class.java),
            R.id.mine_appraise to Intent(requireActivity(), AppraiseActivity::class.java),
            R.id.mine_bind_invite to Intent(requireActivity(), BindInviteActivity::class.java),
            R.id.mine_ask_buy to Intent(requireActivity(), MineAskBuyActivity::class.java),
            R.id.mine_order to Intent(requireActivity(), OrderActivity::class.java).putExtra("type", "allOrder"),
            R.id.mine_shop_order to Intent(requireActivity(), OrderActivity::class.java).putExtra("type", "shopOrder"),
            // No "type": the address list opens for plain management.
            R.id.mine_address to Intent(requireActivity(), MyAddressActivity::class.java),
            R.id.mine_auth to Intent(requireActivity(), ProfileAuthenticationActivity::class.java)
        )
        // Every id in the map must exist in fragment_mine, or findViewById returns null and
        // setting the listener throws.
        rows.forEach { (id, intent) ->
            view.findViewById<View>(id).setOnClickListener { startActivity(intent) }
        }
    }

    /**
     * Any of these four events reruns initData. If the uid is empty by then, as can be the case
     * after logout, the header falls back to the login prompt.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "update_userinfo_success", "refresh_user_info", "app_login_success", "app_logout" -> {
                initData()
            }
        }
    }

    /**
     * A null bean passes a null code on to startToLogins; a bean with any result other than "0"
     * passes its own code.
     */
    override fun onGetUserInfoSuccess(userInfo: UserInfo?) {
        if (userInfo != null && userInfo.result == "0") {
            showUser(userInfo)
        } else {
            // "999": the account is gone, the login opens.
            MyApplication.startToLogins(userInfo?.result)
        }
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(error: String?) {
    }
}
