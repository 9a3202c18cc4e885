/*
 * Shows one job-seeking post, loaded by id, and lets the viewer act on it. onCreate reads the id
 * and asks GetArtisanDetailPresenter for the entry, passing the app's stored coordinates.
 * onGetArtisanDetailSuccess keeps the result in mInfo, fills the views and sets isMine by
 * comparing the logged-in uid with the poster's memberid. The two buttons are shared. For the
 * owner they change the post's status through EditArtisanPresenter or open the edit screen. For
 * anyone else they open a chat or a phone dialog. A successful edit reloads the detail and posts a
 * refresh event.
 */
package com.torleria.forest.view.home.logistics

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.ArtisanInfo
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.EditArtisanContract
import com.torleria.forest.mvp.contract.GetArtisanDetailContract
import com.torleria.forest.mvp.presenter.EditArtisanPresenter
import com.torleria.forest.mvp.presenter.GetArtisanDetailPresenter
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.io.Serializable

/**
 * 找工详情
 */
class ArtisanDetailActivity : BaseActivity(), GetArtisanDetailContract.View, EditArtisanContract.View {

    /**
     * Views are found lazily on first access, so none may be read before setContentView runs in
     * onCreate.
     */
    private val mLabourDetailStatus: TextView by lazy { findViewById(R.id.artisanDetail_status) }
    private val mName: TextView by lazy { findViewById(R.id.artisanDetail_name) }
    private val mPhone: TextView by lazy { findViewById(R.id.artisanDetail_phone) }
    private val mType1: RadioButton by lazy { findViewById(R.id.artisanDetail_type1) }
    private val mType2: RadioButton by lazy { findViewById(R.id.artisanDetail_type2) }
    private val mNumber: TextView by lazy { findViewById(R.id.artisanDetail_number) }
    private val mContent: TextView by lazy { findViewById(R.id.artisanDetail_content) }
    private val mRemarks: TextView by lazy { findViewById(R.id.artisanDetail_remarks) }

    private val mLocation: TextView by lazy { findViewById(R.id.artisanDetail_location) }
    private val mAddressDetail: TextView by lazy { findViewById(R.id.artisanDetail_addressDetail) }

    private val mArtisanDetailBtn1: TextView by lazy { findViewById(R.id.artisanDetail_Btn1) }
    private val mArtisanDetailBtn2: TextView by lazy { findViewById(R.id.artisanDetail_Btn2) }
    /**
     * Post id taken from the "artisanId" extra; initData sends no request when it is empty.
     */
    private var mArtisanId: String = ""
    /**
     * Last accepted entry. It stays null until a detail response is accepted, which is why the
     * non-owner handlers check it.
     */
    private var mInfo: ArtisanInfo.DataBean? = null
    /**
     * Set only in onGetArtisanDetailSuccess, after mInfo is assigned, so whenever this is true the
     * mInfo!! uses in the click handlers have a value.
     */
    private var isMine = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artisan_detail)
        mArtisanId = intent.getStringExtra("artisanId").toString()
        initData()
        initClick()
    }

    private fun initClick() {
        mArtisanDetailBtn1.setOnClickListener {
            if (isMine) {
                // An empty status or "1" means the post is active, and the owner's first button
                // pauses it by sending "0". For any other status the button opens
                // AddArtisanActivity with the whole entry to edit and republish.
                if (StringHelper.isEmpty(mInfo!!.status) || mInfo!!.status == "1") {
                    editStatus("0")
                } else {
                    val intent = Intent(this@ArtisanDetailActivity, AddArtisanActivity::class.java)
                    intent.putExtra("artisanInfo", mInfo as Serializable)
                    startActivity(intent)
                }
            } else {
                //联系
                if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                    showToast("请先登录App后再联系沟通")
                    startActivity(Intent(this, LoginActivity::class.java))
                } else if (mInfo != null) {
                    val intent = Intent(this, ChatActivity::class.java)
                    val info = ChatInfo()
                    // The chat is opened with the poster (memberid) and the name from mInfo;
                    // nothing happens if the button is tapped before the detail has loaded.
                    info.id = mInfo!!.memberid
                    info.chatName = mInfo!!.name
                    intent.putExtra("chatInfo", info as Serializable)
                    startActivity(intent)
                }
            }
        }
        mArtisanDetailBtn2.setOnClickListener {
            if (isMine) {
                // The owner's second button marks an active post as "2". For other statuses the
                // load step has already hidden this button.
                if (StringHelper.isEmpty(mInfo!!.status) || mInfo!!.status == "1") {
                    editStatus("2")
                }
            } else {
                //电话联系
                if (mInfo != null && !StringHelper.isEmpty(mInfo!!.phone)) {
                    val bundle = Bundle()
                    // The dialog gets the type "7" and the poster's number in its arguments;
                    // nothing opens when the entry has no phone.
                    bundle.putString("type", "7")
                    bundle.putString("phone", mInfo!!.phone)
                    DialogFragmentUtils.showDialog(this, bundle, "PlatformDialog", PlatformDialog(), true)
                }
            }
        }
    }

    /**
     * Resends every field of mInfo unchanged, replacing only the status. It does nothing unless an
     * entry is loaded and the logged-in uid equals the poster's memberid, which is a second
     * ownership check alongside isMine.
     */
    private fun editStatus(status: String) {
        if (mInfo != null) {
            if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                if (UserInfoManager.getUid() == mInfo!!.memberid) {
                    val presenter: EditArtisanContract.Presenter = EditArtisanPresenter(this)
                    presenter.onEditArtisan(mInfo!!.id, mInfo!!.memberid, mInfo!!.content, mInfo!!.number, mInfo!!.name, mInfo!!.phone, mInfo!!.location, mInfo!!.remarks, mInfo!!.address, mInfo!!.lat, mInfo!!.lon, mInfo!!.teamType, status)
                }
            }
        }
    }

    private fun initData() {
        if (!StringHelper.isEmpty(mArtisanId)) {
            val presenter: GetArtisanDetailContract.Presenter = GetArtisanDetailPresenter(this)
            // The app-wide mLat and mLon are sent with the id.
            presenter.onGetArtisanDetail(mArtisanId, MyApplication.mLat, MyApplication.mLon)
        }
    }

    override fun onStartLoading() {}
    override fun onEndLoading() {}

    @SuppressLint("SetTextI18n")
    override fun onGetArtisanDetailSuccess(info: ArtisanInfo?) {
        if (info != null) {
            // The entry is shown only when result is not "1" and data is present. If result is
            // "1", or data is null, resultNote is toasted instead.
            if (info.result != "1" && info.data != null) {
                mInfo = info.data
                mName.text = mInfo!!.name
                mPhone.text = mInfo!!.phone
                // An empty teamType or "1" checks the first radio button; any other value checks
                // the second.
                if (StringHelper.isEmpty(mInfo!!.teamType) || mInfo!!.teamType == "1") {
                    mType1.isChecked = true
                } else {
                    mType2.isChecked = true
                }
                mNumber.text = mInfo!!.number
                mContent.text = mInfo!!.content
                mRemarks.text = mInfo!!.remarks

                mLocation.text = mInfo!!.location
                mAddressDetail.text = mInfo!!.address
                isMine = !StringHelper.isEmpty(UserInfoManager.getUid()) && UserInfoManager.getUid() == mInfo!!.memberid
                // Non-owners always get the contact labels, whatever the status; the owner's
                // labels are set by the status branches below.
                if (!isMine) {
                    mArtisanDetailBtn1.text = "在线联系"
                    mArtisanDetailBtn2.text = "电话联系"
                }
                val status = mInfo!!.status
                // Status mapping: empty or "1" gives the green "seeking" badge, "2" gives red
                // "working", and any other value, such as the "0" sent by the pause button, gives
                // gray "paused". In the last two cases the owner sees only the edit-and-republish
                // button.
                if (StringHelper.isEmpty(status) || status == "1") {
                    mLabourDetailStatus.setBackgroundResource(R.drawable.round_corner_green_shape)
                    mLabourDetailStatus.text = "正在找工中..."
                    if (isMine) {
                        mArtisanDetailBtn1.text = "停止找工作"
                        mArtisanDetailBtn2.text = "已找到工作"
                    }
                } else if (status == "2") {
                    mLabourDetailStatus.setBackgroundResource(R.drawable.round_corner_red_shape)
                    mLabourDetailStatus.text = "正在工作中..."
                    if (isMine) {
                        mArtisanDetailBtn1.text = "编辑后重新发布"
                        mArtisanDetailBtn2.visibility = View.GONE
                    }
                } else {
                    mLabourDetailStatus.setBackgroundResource(R.drawable.round_corner_gray_shape)
                    mLabourDetailStatus.text = "已暂停找工..."
                    if (isMine) {
                        mArtisanDetailBtn1.text = "编辑后重新发布"
                        mArtisanDetailBtn2.visibility = View.GONE
                    }
                }
            } else {
                showToast(info.resultNote)
            }
        }
    }

    override fun onEditArtisanSuccess(bean: BaseBean?) {
        // Only result "0" counts as success. The detail is then fetched again so the badge and
        // buttons follow the new status, and "refresh_edit_artisan" is posted through
        // EventBusHelper.
        if (bean != null && bean.result == "0") {
            initData()
            EventBusHelper.getInstance().postOk("refresh_edit_artisan")
        }
    }

    /**
     * Load errors are ignored, and the views keep whatever they last showed.
     */
    override fun onLoadError(msg: String?) {}
}
