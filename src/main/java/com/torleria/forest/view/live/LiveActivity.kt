/*
 * Runs a live room as its host or as a viewer. onCreate reads the intent extras and builds the
 * chat list. It then requests a live token and the room info in parallel. Once the token is
 * granted, startLive sets up the Zego engine with ZegoEventHandler, logs into the room, and pushes
 * or plays the stream. Room-info replies refresh the header and set the flower baseline used for
 * gift announcements. Bus events close the room, reload it after a gift, or refresh the viewer
 * dialog. Leaving runs a kickout request for a viewer, or a close-room request for the host, and
 * onDestroy stops the stream.
 */
package com.torleria.forest.view.live

import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.torleria.forest.R
import com.torleria.forest.adapter.LiveMessageAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.CloseRoomBean
import com.torleria.forest.bean.LiveMessage
import com.torleria.forest.bean.RoomInfoBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.zego.ZegoHelper
import com.torleria.forest.mvp.contract.CloseRoomContract
import com.torleria.forest.mvp.contract.GetLiveAccTokenContract
import com.torleria.forest.mvp.contract.KickoutContract
import com.torleria.forest.mvp.contract.RoomInfoContract
import com.torleria.forest.mvp.presenter.CloseRoomPresenter
import com.torleria.forest.mvp.presenter.GetLiveAccTokenPresenter
import com.torleria.forest.mvp.presenter.GetLiveShopBagPresenter
import com.torleria.forest.mvp.presenter.KickoutPresenter
import com.torleria.forest.mvp.presenter.RoomInfoPresenter

import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser

import org.json.JSONObject

/**
 * 直播间: roomType "createLive" publishes the camera as stream roomId, "watchLive" plays it.
 * Chat goes out as Zego broadcast messages; enter/leave comes from room user updates; a gift is
 * announced as a LiveMessage stored under the room extra info.
 */
class LiveActivity : BaseActivity(), RoomInfoContract.View, CloseRoomContract.View,
        KickoutContract.View, GetLiveAccTokenContract.View {

    /**
     * The lazy views resolve on first access, after setContentView in onCreate.
     */
    private val mSurface: SurfaceView by lazy { findViewById(R.id.live_surface) }
    private val mIcon: ImageView by lazy { findViewById(R.id.live_icon) }
    private val mNickname: TextView by lazy { findViewById(R.id.live_nickname) }
    private val mLooks: TextView by lazy { findViewById(R.id.live_looks) }//观看人数
    private val mGifts: TextView by lazy { findViewById(R.id.live_gifts) }//鲜花数
    private val mClose: TextView by lazy { findViewById(R.id.live_close) }
    private val mSwitchCamera: TextView by lazy { findViewById(R.id.live_switchCamera) }
    private val mMessageRv: RecyclerView by lazy { findViewById(R.id.live_message_rv) }
    private val mMessageEt: EditText by lazy { findViewById(R.id.live_message_et) }
    private val mMessageSend: TextView by lazy { findViewById(R.id.live_message_send) }
    private val mGift: TextView by lazy { findViewById(R.id.live_gift) }
    private val mShopBag: TextView by lazy { findViewById(R.id.live_shopBag) }

    private var mRoomId = ""
    private var mMemberId = ""//主播id
    private var mRoomType = ""
    private var mUid = ""
    private var mUserName = ""
    private var mFrontCamera = false//下一次切换要用的摄像头
    private var mGiftNumber = 0//房间已收到的鲜花数
    /**
     * Set by refresh_live_room and consumed by the next room-info reply, so only that reply can
     * announce flowers.
     */
    private var mAnnounceGift = false
    /**
     * Shared with mAdapter, which shows it as the chat list.
     */
    private val mMessageList: MutableList<LiveMessage> = ArrayList()
    /**
     * Assigned in initView, before any click or Zego callback can use it.
     */
    private lateinit var mAdapter: LiveMessageAdapter
    /**
     * The last opened viewer-list dialog, which live_room_watch refreshes.
     */
    private var mWatchFragment: LiveRoomWatchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live)
        // A string template turns a missing extra into the text "null" instead of null.
        mRoomId = "${intent.getStringExtra("roomId")}"
        mMemberId = "${intent.getStringExtra("memberId")}"
        mRoomType = "${intent.getStringExtra("roomType")}"
        mUid = UserInfoManager.getUid()
        mUserName = UserInfoManager.getUserName() ?: ""
        initView()
        initClick()
        // The room is entered once the live token is granted.
        GetLiveAccTokenPresenter(this).onGetLiveAccToken(mUid)
        // Also records the first flower count as the baseline; mAnnounceGift is still false, so
        // nothing is announced yet.
        RoomInfoPresenter(this).onRoomInfo(mUid, mRoomId)
    }

    /**
     * Any other roomType, including the text "null", acts as a viewer.
     */
    private fun isHost() = mRoomType == "createLive"

    private fun initView() {
        mAdapter = LiveMessageAdapter(this, mMessageList)
        mMessageRv.layoutManager = LinearLayoutManager(this)
        mMessageRv.adapter = mAdapter
        // The host can switch cameras but cannot send gifts; a viewer gets the gift button
        // instead.
        mSwitchCamera.visibility = if (isHost()) View.VISIBLE else View.GONE
        mGift.visibility = if (isHost()) View.GONE else View.VISIBLE
    }

    private fun initClick() {
        mClose.setOnClickListener { exitLive() }
        mSwitchCamera.setOnClickListener {
            // switchCamera returns the camera to use on the next tap, and that value is kept for
            // then.
            mFrontCamera = ZegoHelper.getInstance(this).switchCamera(mFrontCamera)
        }
        mMessageSend.setOnClickListener {
            val text = mMessageEt.text.toString().trim()
            // Messages that are empty after trimming, such as whitespace only, are not sent.
            if (text.isEmpty()) {
                return@setOnClickListener
            }
            ZegoHelper.getInstance(this).sendBroadcastMessage(mRoomId, text)
            // A sender gets no copy of its own broadcast, so it is shown here.
            mAdapter.setNotifyData(liveMessage(2, mUid, mUserName, text))
            scrollToLastMessage()
            mMessageEt.setText("")
        }
        mGift.setOnClickListener {
            DialogFragmentUtils.showDialog(this, liveBundle(), "LiveRoomGiftFragment", LiveRoomGiftFragment(), true)
        }
        mShopBag.setOnClickListener {
            DialogFragmentUtils.showDialog(this, liveBundle(), "LiveShopBagDialogFragment", LiveShopBagDialogFragment(), true)
        }
        mLooks.setOnClickListener {
            val fragment = LiveRoomWatchFragment()
            // Kept so that live_room_watch can reload this dialog's list later.
            mWatchFragment = fragment
            DialogFragmentUtils.showDialog(this, liveBundle(), "LiveRoomWatchFragment", fragment, true)
        }
    }

    /** The dialogs read the role as "liveType" and the host as "memberId". */
    private fun liveBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("liveType", mRoomType)
        bundle.putString("memberId", mMemberId)
        return bundle
    }

    /**
     * Type codes used in this class: 0 for a user entering or leaving, 1 for a flower gift, and 2
     * for chat.
     */
    private fun liveMessage(type: Int, memberId: String?, nickname: String?, text: String?): LiveMessage {
        val message = LiveMessage()
        message.type = type
        message.roomId = mRoomId
        message.memberId = memberId
        message.nickname = nickname
        message.message = text
        return message
    }

    private fun scrollToLastMessage() {
        // The last position is negative when there are no messages, and then there is no scroll.
        if (mAdapter.messageListLastPosition >= 0) {
            mMessageRv.scrollToPosition(mAdapter.messageListLastPosition)
        }
    }

    private fun startLive() {
        val zego = ZegoHelper.getInstance(this)
        // The engine is set up with this activity's handler before loginRoom, so room callbacks
        // reach ZegoEventHandler.
        zego.initEngine(ZegoEventHandler())
        zego.loginRoom(mRoomId, zego.createZegoUser(mUid, mUserName))
        if (isHost()) {
            // Marks the user as live; onCloseRoomSuccess sets the status back to "0".
            UserInfoManager.setLiveStatus("1")
            // Host and viewer both use the room ID as the stream ID, so a viewer plays exactly
            // what the host pushes.
            zego.startPushStream(mRoomId, mSurface)
        } else {
            zego.startPlayStream(mRoomId, mSurface)
        }
    }

    /** The host is asked to confirm the stop; a viewer leaves the room at once. */
    private fun exitLive() {
        if (isHost()) {
            DialogFragmentUtils.showDialog(this, null, "StopLiveFragment", StopLiveFragment(), true)
        } else {
            // The kickout result is ignored (onKickoutSuccess is empty), and the screen closes
            // without waiting for it.
            KickoutPresenter(this).onKickout(mUid, mRoomId)
            finish()
        }
    }

    override fun onBackPressed() {
        // Back takes the same path as the close button, so the host cannot leave without
        // confirming.
        exitLive()
    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "stop_live" -> {
                // The activity closes only in onCloseRoomSuccess, once the server confirms the
                // room is closed.
                CloseRoomPresenter(this).onCloseRoom(mRoomId)
            }
            "refresh_live_room" -> {
                // A gift was sent: the room info is reloaded and the new flowers announced.
                mAnnounceGift = true
                RoomInfoPresenter(this).onRoomInfo(mUid, mRoomId)
            }
            "live_room_watch" -> {
                mWatchFragment?.let {
                    // The presenter reports to the fragment rather than to this activity.
                    GetLiveShopBagPresenter(it).onGetLiveShopBag(mMemberId, mUid, 1)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops whichever stream this role started in startLive.
        if (isHost()) {
            ZegoHelper.getInstance(this).stopPushStream(mRoomId)
        } else {
            ZegoHelper.getInstance(this).stopPlayStream(mRoomId)
        }
    }

    override fun onStartLoading() {}
    override fun onEndLoading() {}
    override fun onLoadError(msg: String?) {
        // Errors from any of the presenters appear as a toast.
        msg?.let { showToast(it) }
    }

    override fun onGetLiveAccTokenSuccess(data: BaseBean?) {
        if (data != null && data.result == "0") {
            startLive()
        } else {
            // Without a token startLive never runs, so the screen stays open with no stream.
            data?.resultNote?.let { showToast(it) }
        }
    }

    override fun onRoomInfoSuccess(roomInfoBean: RoomInfoBean?) {
        if (roomInfoBean != null && roomInfoBean.result == "0") {
            GlideHelper.loadCircleImage(this, roomInfoBean.icon, mIcon)
            mNickname.text = roomInfoBean.nickname
            mLooks.text = "${roomInfoBean.looks}人观看"
            mGifts.text = "${roomInfoBean.gifts}朵鲜花"
            // For example, a baseline of 10 flowers and a reply of 13 stores a gift message with
            // flowerNumber "3"; other room members receive it through onRoomExtraInfoUpdate.
            if (mAnnounceGift && roomInfoBean.gifts > mGiftNumber) {
                val gift = liveMessage(1, mUid, mUserName, null)
                gift.flowerNumber = "${roomInfoBean.gifts - mGiftNumber}"
                ZegoHelper.getInstance(this).setOnRoomExtraInfo(gift)
            }
            // The flag and the baseline are updated on every successful reply, so reloads caused
            // by users joining never announce flowers.
            mAnnounceGift = false
            mGiftNumber = roomInfoBean.gifts
        }
    }

    override fun onCloseRoomSuccess(bean: CloseRoomBean?) {
        if (bean != null && bean.result == "0") {
            // The toast reports the final viewer and flower totals returned by the close-room
            // reply.
            showToast("直播已结束，观看${bean.looks}人，收到${bean.gift}朵鲜花")
            UserInfoManager.setLiveStatus("0")
            // Lets screens listening on the bus reload their list of live rooms.
            EventBusHelper.getInstance().postOk("refresh_liveing_list")
            finish()
        } else {
            bean?.resultNote?.let { showToast(it) }
        }
    }

    override fun onKickoutSuccess(baseBean: BaseBean?) {}

    /**
     * Room events from Zego, on the main thread: users entering or leaving (the room info, with
     * its viewer count, is reloaded), the host's stream ending, chat broadcasts, and the
     * LiveMessage stored under "roomMessage".
     */
    inner class ZegoEventHandler : IZegoEventHandler() {

        override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {
            val list = ArrayList<LiveMessage>()
            for (user in userList) {
                val message = liveMessage(0, user.userID, user.userName, null)
                // Status "0" marks a user who joined and "1" a user who left.
                message.status = if (updateType == ZegoUpdateType.ADD) "0" else "1"
                list.add(message)
            }
            mAdapter.setNotifyData(list)
            scrollToLastMessage()
            // Reloads the room info so the viewer count follows the joins and leaves.
            RoomInfoPresenter(this@LiveActivity).onRoomInfo(mUid, mRoomId)
        }

        override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>, extendedData: JSONObject?) {
            // Only a viewer leaves when the host's stream is removed; the host ignores stream
            // updates.
            if (!isHost() && updateType == ZegoUpdateType.DELETE) {
                showToast("直播已结束")
                finish()
            }
        }

        override fun onIMRecvBroadcastMessage(roomID: String, messageList: ArrayList<ZegoBroadcastMessageInfo>) {
            val list = ArrayList<LiveMessage>()
            for (info in messageList) {
                list.add(liveMessage(2, info.fromUser.userID, info.fromUser.userName, info.message))
            }
            mAdapter.setNotifyData(list)
            scrollToLastMessage()
        }

        override fun onRoomExtraInfoUpdate(roomID: String, roomExtraInfoList: ArrayList<ZegoRoomExtraInfo>) {
            val list = ArrayList<LiveMessage>()
            for (info in roomExtraInfoList) {
                // Only the "roomMessage" key is parsed with Gson; other extra-info keys are
                // skipped.
                if (info.key == "roomMessage") {
                    list.add(Gson().fromJson(info.value, LiveMessage::class.java))
                }
            }
            mAdapter.setNotifyData(list)
            scrollToLastMessage()
        }
    }
}
