/*
 * Shows one labour posting fetched by id and lets the viewer act on it. The poster can stop
 * recruiting, mark the posting full, or open it for editing; anyone else can chat with or phone
 * the poster. onCreate reads the id and calls initData, whose presenter answers in
 * onGetLabourDetailSuccess; that callback fills mData, isMine and the contact fields that the
 * click handlers read. A status change goes through editStatus to onEditLabour, which posts
 * "add_labour_success" when the result is "0"; eventMessageOk reloads on that event, so the screen
 * shows its own edits.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.LabourDetailInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.EditLabourContract
import com.torleria.forest.mvp.contract.GetLabourDetailContract
import com.torleria.forest.mvp.presenter.EditLabourPresenter
import com.torleria.forest.mvp.presenter.GetLabourDetailPresenter
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.io.Serializable

class LabourDetailActivity : BaseActivity(), GetLabourDetailContract.View, EditLabourContract.View {

    private val mStatus: TextView by lazy { findViewById(R.id.artisanDetail_status) }
    private val mName: TextView by lazy { findViewById(R.id.labourDetail_name) }
    private val mPhone: TextView by lazy { findViewById(R.id.labourDetail_phone) }
    private val mNumber: TextView by lazy { findViewById(R.id.labourDetail_number) }
    private val mContent: TextView by lazy { findViewById(R.id.labourDetail_content) }
    private val mRemarks: TextView by lazy { findViewById(R.id.labourDetail_remarks) }
    private val mLocation: TextView by lazy { findViewById(R.id.labourDetail_location) }
    private val mAddressDetail: TextView by lazy { findViewById(R.id.labourDetail_addressDetail) }
    private val mAddressBtn1: TextView by lazy { findViewById(R.id.labourDetailBtn1) }
    private val mAddressBtn2: TextView by lazy { findViewById(R.id.labourDetailBtn2) }

    /**
     * Set only when a load succeeds, so until then both buttons take the visitor branch.
     */
    private var isMine = false // 将该信息是否当前登录用户发布

    private var mLabourId = ""
    private var memberId = ""
    private var phone = ""
    private var chatName = ""

    /**
     * The last successfully loaded posting; editStatus sends its fields back, and the edit branch
     * passes it whole to AddLabourActivity.
     */
    private var mData: LabourDetailInfo.DataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_labour_detail)
        // initData skips the request when this id is empty.
        mLabourId = intent.getStringExtra("labourId").toString()
        initData()
        initClick()
    }

    private fun initClick() {
        // 停止招工、编辑该信息 或  在线联系发布人
        mAddressBtn1.setOnClickListener {
            // For the poster, an empty status or "1" (recruiting) becomes "0" (stopped); any other
            // status opens the posting for editing instead.
            if (isMine) {
                if (StringHelper.isEmpty(mData!!.status) || "1" == mData!!.status) {
                    editStatus("0")
                } else {
                    val intent = Intent(this, AddLabourActivity::class.java)
                    intent.putExtra("labourInfo", mData!! as Serializable)
                    startActivity(intent)
                }
            } else {
                // A visitor without a uid is sent to login. Otherwise the chat opens with memberId
                // and chatName, which are filled by the last load.
                if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                    showToast("请先登录App后再联系沟通")
                    startActivity(Intent(this, LoginActivity::class.java))
                } else {
                    val intent = Intent(this, ChatActivity::class.java)
                    val chatInfo = ChatInfo()
                    chatInfo.id = memberId
                    chatInfo.chatName = chatName
                    intent.putExtra("chatInfo", chatInfo as Serializable)
                    startActivity(intent)
                }
            }
        }
        // 修改人员已招满   或    电话联系发布人
        mAddressBtn2.setOnClickListener {
            if (isMine) {
                // The poster can mark the posting full ("2") only while it is recruiting; for "2"
                // and "0" this button is hidden by the load callback.
                if (StringHelper.isEmpty(mData!!.status) || "1" == mData!!.status) {
                    editStatus("2")
                }
            } else {
                // The phone dialog, with type "6", opens only when the loaded posting has a phone
                // number.
                if (!StringHelper.isEmpty(phone)) {
                    val bundle = Bundle()
                    bundle.putString("type", "6")
                    bundle.putString("phone", phone)
                    DialogFragmentUtils.showDialog(this, bundle, "PlatformDialog", PlatformDialog(), true)
                }
            }
        }
    }

    // 编辑该劳务信息
    private fun editStatus(status: String) {
        val uid = UserInfoManager.getUid()
        // Only a logged-in user whose uid matches the posting's memberid gets past this check.
        if (StringHelper.isEmpty(uid) || mData == null || uid != mData!!.memberid) {
            return
        }
        val presenter: EditLabourContract.Presenter = EditLabourPresenter(this)
        // Every field is sent back unchanged except status, so a status change reuses the full
        // edit request.
        presenter.onEditLabour(uid, mData!!.id, mData!!.name, mData!!.content, mData!!.number, mData!!.phone, mData!!.location, mData!!.remarks, mData!!.address, status, mData!!.lat, mData!!.lon)
    }

    private fun initData() {
        if (StringHelper.isEmpty(mLabourId)) {
            return
        }
        val presenter: GetLabourDetailContract.Presenter = GetLabourDetailPresenter(this)
        presenter.onGetLabourDetail(mLabourId, MyApplication.mLat, MyApplication.mLon)
    }

    override fun onGetLabourDetailSuccess(bean: LabourDetailInfo?) {
        // A result of "0" means success; any other result, or missing data, leaves the screen as
        // it is.
        if (bean == null || "0" != bean.result || bean.data == null) {
            return
        }
        mData = bean.data
        val status: String? = bean.data.status
        val uid = UserInfoManager.getUid()
        isMine = !StringHelper.isEmpty(uid) && uid == bean.data.memberid
        // A non-numeric status skips this block, and so does any integer other than 0, 1 or 2. The
        // status view and button labels then keep their earlier text.
        if (StringHelper.isEmpty(status) || StringHelper.isInteger(status)) {
            if (StringHelper.isEmpty(status) || "1" == status) {
                mStatus.text = "正在招工中..."
                mStatus.setBackgroundResource(R.drawable.round_corner_green_shape)
                if (isMine) {
                    mAddressBtn1.text = "停止招工"
                    mAddressBtn2.text = "人已招满"
                } else {
                    mAddressBtn1.text = "在线联系"
                    mAddressBtn2.text = "电话联系"
                }
            } else if ("2" == status) {
                mStatus.text = "工人已招满..."
                mStatus.setBackgroundResource(R.drawable.round_corner_red_shape)
                if (isMine) {
                    // A full or stopped posting can only be edited and republished, so the second
                    // button is removed.
                    mAddressBtn1.text = "编辑后重新发布"
                    mAddressBtn2.visibility = View.GONE
                } else {
                    mAddressBtn1.text = "在线联系"
                    mAddressBtn2.text = "电话联系"
                }
            } else if ("0" == status) {
                mStatus.text = "招工已停止..."
                mStatus.setBackgroundResource(R.drawable.round_corner_gray_shape)
                if (isMine) {
                    mAddressBtn1.text = "编辑后重新发布"
                    mAddressBtn2.visibility = View.GONE
                } else {
                    mAddressBtn1.text = "在线联系"
                    mAddressBtn2.text = "电话联系"
                }
            }
        }
        mContent.text = bean.data.content + " "
        mName.text = bean.data.name + " "
        mPhone.text = bean.data.phone + " "
        mLocation.text = bean.data.location + " "
        mAddressDetail.text = bean.data.address + " "
        mRemarks.text = bean.data.remarks + " "
        // The count is followed by a unit character, e.g. "5" shows as "5人".
        mNumber.text = bean.data.number + "人"

        // These three values feed the visitor actions in initClick.
        chatName = bean.data.name
        memberId = bean.data.memberid
        phone = bean.data.phone
    }

    // 对劳务信息进行编辑的回调
    override fun onEditLabour(bean: BaseBean?) {
        if (bean == null)
            return
        // Only on success is the event broadcast that makes eventMessageOk reload; the toast shows
        // resultNote either way.
        if ("0" == bean.result) {
            EventBusHelper.getInstance().postOk("add_labour_success")
        }
        showToast(bean.resultNote)
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {
    }

    /**
     * Both events re-run initData, so the status text and button labels follow the latest server
     * state.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "add_labour_success" -> {
                initData()
            }
            "refresh_edit_labour" -> {
                initData()
            }
        }
    }

}
