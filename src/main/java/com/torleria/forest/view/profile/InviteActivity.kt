/*
 * Shows the signed-in user's invite details. On creation it asks GetSpreaderDetailPresenter for
 * the user's spreader data, and the success callback fills in the invite code, the QR image and
 * the share link. The click handlers read the fields that callback sets, so copy and save do
 * nothing until a successful response has arrived, because their strings are still empty. The
 * contract's loading and error callbacks are left empty, so a failed request leaves the screen
 * unfilled and shows no message.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.SpreaderInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.InputMethodHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.GetSpreaderDetailContract
import com.torleria.forest.mvp.presenter.GetSpreaderDetailPresenter
import com.torleria.forest.view.dialog.ShareDialogFragment
import com.torleria.forest.widget.TitleView

class InviteActivity:BaseActivity(), GetSpreaderDetailContract.View {
    private val titleView:TitleView by lazy { findViewById(R.id.invite_titleView) }
    private val inviteCodeView:TextView by lazy { findViewById(R.id.invite_code) }
    private val copyView:TextView by lazy { findViewById(R.id.invite_copy) }
    private val saveView:TextView by lazy { findViewById(R.id.invite_save) }
    private val imageView:ImageView by lazy { findViewById(R.id.invite_image) }
    private val shareView:TextView by lazy { findViewById(R.id.invite_share) }
    private var imageUrl = ""
    private var inviteCode = ""
    /**
     * Base share link. The member id from the detail response is appended to it, so before a
     * success the share dialog gets only this prefix.
     */
    private var inviteUrl = "https://app.invite-host.example/h5/#/pages/shareRegister/shareRegister?pid="
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        initData()
        initClick()
    }

    private fun initClick() {
        titleView.setOnMenuClickListener {
            startActivity(Intent(this,InviteListActivity::class.java))
        }
        saveView.setOnClickListener {
            if (StringHelper.isNotEmpty(imageUrl)){
                GlideHelper.saveImageUrlToGallery(this,imageUrl)
            }
        }
        // The invite link, not the QR image address, is what goes to the share dialog under the
        // imageUrl key.
        shareView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("type","shareInvite")
            bundle.putString("imageUrl",inviteUrl)
            DialogFragmentUtils.showDialog(this,bundle,"ShareDialogFragment",ShareDialogFragment(),true)
        }
        copyView.setOnClickListener {
            if (StringHelper.isNotEmpty(inviteCode)){
                InputMethodHelper.copy(inviteCode)
            }
        }
        // Tapping the code itself copies it too, just as the copy button does.
        inviteCodeView.setOnClickListener {
            if (StringHelper.isNotEmpty(inviteCode)){
                InputMethodHelper.copy(inviteCode)
            }
        }
    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        // With no uid no request is made, so every field keeps its empty default.
        if (StringHelper.isNotEmpty(uid)){
            GetSpreaderDetailPresenter(this).onGetSpreaderDetail(uid)
        }
    }

    override fun onGetSpreaderDetailSuccess(info: SpreaderInfo?) {
        // Only a result of "0" counts as success. A null info or any other result leaves the code,
        // image and link untouched.
        if (info != null && info.result == "0"){
            inviteCode = info.code
            inviteCodeView.text = info.code
            imageUrl = info.qrcode
            inviteUrl += info.memberId
            GlideHelper.loadImageWithCorner(this,info.qrcode,imageView,4)
        }
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }
}
