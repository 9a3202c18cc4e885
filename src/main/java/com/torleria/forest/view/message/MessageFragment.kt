/*
 * Shows the message tab: a header of system and price notices fetched through GetMsgListPresenter,
 * above a list of IM conversations loaded from the Tencent chat UI kit. On creation it binds
 * views, makes sure the IM session belongs to the app user now logged in (logging out and back in
 * if not), and then loads both sources through initData. Pull-to-refresh, load-more and event-bus
 * events (logout, login, refresh, conversation delete) all rerun that same load. Tapping a
 * conversation opens ChatActivity, and a long press opens CoverMessageListDialog with the
 * conversation and its index.
 */
package com.torleria.forest.view.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.MessageAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.MsgListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.GetMsgListContract
import com.torleria.forest.mvp.presenter.GetMsgListPresenter
import com.torleria.forest.view.dialog.CoverMessageListDialog
import com.torleria.forest.view.login.LoginActivity
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

class MessageFragment : BaseLazyFragment(), GetMsgListContract.View {
    private var messageRv: RecyclerView? = null
    private var messageSrl: SmartRefreshLayout? = null
    private var headSysMsg: RelativeLayout? = null
    private var headMessageStatus: TextView? = null
    private var headSysPrice: RelativeLayout? = null
    private var headSysExpress: RelativeLayout? = null
    private var mMessageAdapter: MessageAdapter? = null
    /**
     * Page number sent to the presenter; nothing in this class changes it, so every request asks
     * for page 1.
     */
    private var nowPage = 1
    private var page: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    /**
     * initView must run first, because initStatus and initData dereference the views with !!.
     */
    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        initView(view)
        initStatus()
        if (imHoldsNoOtherUser()) {
            initData()
        }
        initClick()
    }

    /**
     * False while IM is still signed in as another user: initStatus then logs out and in again,
     * and its login callback loads the list.
     */
    private fun imHoldsNoOtherUser(): Boolean {
        val uid = UserInfoManager.getUid()
        // Traced: uid "a" with IM logged in as "b" and status not 3 gives false, so only
        // initStatus's callback loads. With status 3 it gives true, so initData runs now and again
        // after initStatus's login succeeds.
        return StringHelper.isEmpty(uid) || StringHelper.isEmpty(UserInfoManager.getUserSign())
                || TIMManager.getInstance().loginStatus == 3 || TIMManager.getInstance().loginUser == uid
    }

    private fun initStatus() {
        val uid = UserInfoManager.getUid()
        val userSign = UserInfoManager.getUserSign()
        // Without a uid or sign, IM is left alone; initData then shows the logged-out prompt.
        if (StringHelper.isEmpty(uid) || StringHelper.isEmpty(userSign)) {
            return
        }
        // 3: IM logged out
        if (TIMManager.getInstance().loginStatus == 3) {
            // Logs in with the usersig of the stored user bean, not the userSign checked above;
            // the bean must exist whenever uid and sign do, or !! throws.
            TIMManager.getInstance().login(uid, UserInfoManager.getUserInfoBean()!!.usersig, object : TIMCallBack {
                // On failure nothing loads here; a later refresh or event calls initData again.
                override fun onError(i: Int, s: String) {}
                override fun onSuccess() {
                    initData()
                }
            })
        } else if (TIMManager.getInstance().loginUser != uid) {
            // Another user holds the IM session: log out first, and log in as uid only after
            // logout succeeds, so the list loads for the right account.
            TIMManager.getInstance().logout(object : TIMCallBack {
                override fun onError(i: Int, s: String) {}
                override fun onSuccess() {
                    TIMManager.getInstance().login(uid, UserInfoManager.getUserInfoBean()!!.usersig, object : TIMCallBack {
                        override fun onError(i: Int, s: String) {}
                        override fun onSuccess() {
                            initData()
                        }
                    })
                }
            })
        }
    }


    /**
     * Starts two independent asynchronous loads: the notice header, answered in
     * onGetMsgListSuccess, and the conversation list, answered in the callback below. Only the
     * conversation callback finishes the refresh and load-more spinners.
     */
    fun initData() {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            // Logged out: no callback will arrive to finish the spinners, so they are stopped
            // here, and the status prompt, which opens login, is shown.
            if (mMessageAdapter != null) {
                mMessageAdapter!!.clearList()
            }
            if (messageSrl!!.isRefreshing) {
                messageSrl!!.finishRefresh()
            }
            if (messageSrl!!.isLoading) {
                messageSrl!!.finishLoadMore()
            }
            headMessageStatus!!.visibility = View.VISIBLE
            return
        }
        // The prompt also shows when the app user exists but IM is logged out.
        if (TIMManager.getInstance().loginStatus == 3) {
            headMessageStatus!!.visibility = View.VISIBLE
        } else {
            headMessageStatus!!.visibility = View.GONE
        }
        GetMsgListPresenter(this).onGetMsgList(uid, nowPage.toString())
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any) {
                // The callback can arrive after the fragment is detached, when requireContext
                // would throw.
                if (!isAdded) {
                    return
                }
                val provider = data as ConversationProvider
                val dataSource = provider.dataSource
                // Each load builds a new layout manager and adapter, replacing the previous
                // adapter and its listeners.
                messageRv!!.layoutManager = LinearLayoutManager(requireContext())
                mMessageAdapter = MessageAdapter(requireContext(), dataSource)
                messageRv!!.adapter = mMessageAdapter
                mMessageAdapter!!.setOnItemClickListener(object : MessageAdapter.OnItemClickListener {
                    override fun setOnItemClick(position: Int, info: ConversationInfo) {
                        // Login is checked again at tap time, not only when the list was built.
                        if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                            showToast("请先登录App后再联系沟通")
                            startActivity(Intent(activity!!, LoginActivity::class.java))
                            return
                        }
                        val intent = Intent(activity!!, ChatActivity::class.java)
                        val chatInfo = ChatInfo()
                        chatInfo.id = info.id
                        chatInfo.chatName = info.title
                        intent.putExtra("chatInfo", chatInfo)
                        startActivity(intent)
                        EventBusHelper.getInstance().postOk("refresh_msg_unread_count")
                    }

                    override fun setOnItemLongClick(position: Int, info: ConversationInfo) {
                        // These keys and values match what the "delete_conver_message" branch
                        // reads back; position is the adapter position passed to
                        // deleteConversation.
                        val bundle = Bundle()
                        bundle.putString("type", "2")
                        bundle.putSerializable("converInfo", info)
                        bundle.putInt("converIndex", position)
                        DialogFragmentUtils.showDialog(activity!!, bundle, "CoverMessageListDialog", CoverMessageListDialog(), true)
                    }
                })
                if (messageSrl!!.isRefreshing) {
                    messageSrl!!.finishRefresh()
                }
                if (messageSrl!!.isLoading) {
                    messageSrl!!.finishLoadMore()
                }
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {}
        })
    }

    private fun initClick() {
        // Refresh and load-more both run the same full reload, so both spinners end in the
        // conversation callback.
        messageSrl!!.setOnRefreshListener { refreshLayout: RefreshLayout? ->
            page = 0
            initData()
        }
        messageSrl!!.setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            initData()
        }
        headMessageStatus!!.setOnClickListener { v: View? -> startActivity(Intent(requireActivity(), LoginActivity::class.java)) }
    }

    private fun initView(view: View) {
        // The header rows are looked up inside the message_sysGroup layout, not the whole fragment
        // view.
        val headView = view.findViewById<RelativeLayout>(R.id.message_sysGroup)
        messageSrl = view.findViewById(R.id.message_srf)
        headSysMsg = headView.findViewById(R.id.message_head_msg_group)
        headMessageStatus = headView.findViewById(R.id.message_head_status)
        headSysPrice = headView.findViewById(R.id.message_head_price_group)
        headSysExpress = headView.findViewById(R.id.message_head_express_group)
        messageRv = view.findViewById(R.id.messageRv)
    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "app_logout" -> {
                // Events can arrive before initView has run, so each view is null-checked.
                if (headMessageStatus != null) {
                    headMessageStatus!!.visibility = View.VISIBLE
                }
                if (mMessageAdapter != null) {
                    mMessageAdapter!!.clearList()
                }
            }
            "app_login_success" -> {
                // As on start: the IM session and the list follow the user now logged in, once
                // the view exists. While IM still holds another user, the login callback in
                // initStatus loads the list.
                if (messageSrl != null) {
                    initStatus()
                    if (imHoldsNoOtherUser()) {
                        initData()
                    }
                }
            }
            "refresh_conversation" -> {
                page = 0
                // A non-null messageSrl serves as the sign that the views exist and initData can
                // run.
                if (messageSrl != null) {
                    initData()
                }
            }
            "delete_conver_message" -> {
                val eventBundle = message.eventBundle
                eventBundle.getString("type", "2")
                val info = eventBundle.getSerializable("converInfo") as ConversationInfo
                // A missing index reads as -1 and the event is ignored; otherwise the conversation
                // is deleted and the list is rebuilt.
                val index = eventBundle.getInt("converIndex", -1)
                if (index != -1) {
                    ConversationManagerKit.getInstance().deleteConversation(index, info)
                    if (messageSrl != null) {
                        initData()
                    }
                }
            }
        }
    }

    override fun onGetMsgListSuccess(bean: MsgListBean?) {
        // Only a result of "0" updates the header; any other result, or a null or empty list,
        // leaves the previous header text and click handlers as they were.
        if (bean == null || bean.result != "0") {
            return
        }
        val dataList = bean.getDataList() ?: return
        if (dataList.isEmpty()) {
            return
        }
        val headSysMsgContent = headSysMsg!!.findViewById<TextView>(R.id.message_head_msgContent)
        val headSysMsgTime = headSysMsg!!.findViewById<TextView>(R.id.message_head_msgTime)
        val headSysMsgNumber = headSysMsg!!.findViewById<TextView>(R.id.message_head_msgNumber)
        val headSysPriceContent = headSysPrice!!.findViewById<TextView>(R.id.message_head_priceContent)
        val headSysPriceTime = headSysPrice!!.findViewById<TextView>(R.id.message_head_priceTime)
        val headSysPriceNumber = headSysPrice!!.findViewById<TextView>(R.id.message_head_priceNumber)
        var sysMsgContent = ""
        var sysMsgTime = ""
        // The first type "1" item gives the system preview and the first item of any other type
        // gives the price preview. Example: [type 2 unread, type 1 read, type 1 unread, type 3
        // unread] gives the system preview from the second item, the price preview from the first,
        // and badges of 1 and 1.
        for (item in dataList) {
            if (item.getType() == "1") {
                sysMsgContent = item.getContent()
                sysMsgTime = item.getTime()
                break
            }
        }
        var sysPriceContent = ""
        var sysPriceTime = ""
        for (item in dataList) {
            if (item.getType() != "1") {
                sysPriceContent = item.getContent()
                sysPriceTime = item.getTime()
                break
            }
        }
        var sysMsgNumber = 0
        var sysPriceNumber = 0
        for (item in dataList) {
            if (item.getType() == "1" && item.getState() == "0") {
                sysMsgNumber++
            }
            // Only type "2" counts toward the price badge, although a type "3" item can supply the
            // price preview.
            if (item.getType() == "2" && item.getState() == "0") {
                sysPriceNumber++
            }
        }
        headSysMsgContent.text = sysMsgContent
        headSysMsgTime.text = sysMsgTime
        headSysMsgNumber.text = sysMsgNumber.toString()
        headSysPriceContent.text = sysPriceContent
        headSysPriceTime.text = sysPriceTime
        headSysPriceNumber.text = sysPriceNumber.toString()
        // A badge with a count of zero is hidden rather than shown as "0".
        if (sysMsgNumber > 0) {
            headSysMsgNumber.visibility = View.VISIBLE
        } else {
            headSysMsgNumber.visibility = View.GONE
        }
        if (sysPriceNumber > 0) {
            headSysPriceNumber.visibility = View.VISIBLE
        } else {
            headSysPriceNumber.visibility = View.GONE
        }
        // The header click handlers are attached only after a non-empty successful response; the
        // price and express rows open the same activity.
        headSysMsg!!.setOnClickListener { v: View? -> startActivity(Intent(requireActivity(), SysMsgDetailActivity::class.java)) }
        headSysPrice!!.setOnClickListener { v: View? -> startActivity(Intent(requireActivity(), NotifyMessageActivity::class.java)) }
        headSysExpress!!.setOnClickListener { v: View? -> startActivity(Intent(requireActivity(), NotifyMessageActivity::class.java)) }
    }

    /**
     * The loading hooks do nothing; spinner state is handled in initData and its conversation
     * callback.
     */
    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {
    }

}
