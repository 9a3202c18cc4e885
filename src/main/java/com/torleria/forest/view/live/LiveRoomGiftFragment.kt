/*
 * Bottom dialog that lists gifts and sends a number of flowers to the member whose id arrives in
 * the arguments. onCreateView binds the views, asks GetGiftListPresenter for the list and slides
 * the panel in. onGetGiftListSuccess fills the grid, and GiftPresenter answers sends through
 * onSendGiftSuccess. The flower EditText links the two: picking a gift writes its number there and
 * the send button reads it back.
 */
package com.torleria.forest.view.live

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.coderdream.anim.MAnim

import com.torleria.forest.R
import com.torleria.forest.adapter.LiveGiftAdapter
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.GiftListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.GetGiftListContract
import com.torleria.forest.mvp.contract.GiftContract
import com.torleria.forest.mvp.presenter.GetGiftListPresenter
import com.torleria.forest.mvp.presenter.GiftPresenter

class LiveRoomGiftFragment : BaseDialogFragment(), GetGiftListContract.View, GiftContract.View {


    private var mLiveType = ""
    private var mMemberId = ""//主播id
    private lateinit var dialogBackground: TextView//背景
    private lateinit var dialogGroup: LinearLayout//全部
    private lateinit var mClose: ImageView//关闭
    private lateinit var mFlowerNumber: TextView//花朵数量
    private lateinit var mFlowerEt: EditText//发送鲜花
    private lateinit var mSubmit: TextView//发送
    private lateinit var mBtnPay: TextView//充值
    private lateinit var mRecyclerView: RecyclerView
    private var sendFlower = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Transparent window so only the inflated layout shows.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.fragment_live_room_gift_dialog, container, false)
        // Both keys are read through arguments!!, so the fragment needs an arguments bundle; a
        // missing key becomes the text "null" through toString.
        mLiveType = arguments!!.getString("liveType").toString()
        mMemberId = arguments!!.getString("memberId").toString()
        initView(view)
        // initView must run first, since the gift list callback writes into the bound views.
        initData()
        showDialog(dialogGroup, view)
        initClick(view)
        return view
    }

    private fun initData() {
        GetGiftListPresenter(this).onGetGiftList(UserInfoManager.getUid())
    }

    private fun initView(view: View) {
        dialogBackground = view.findViewById(R.id.liveRoomGift_background)
        dialogGroup = view.findViewById(R.id.liveRoomGift_group)
        mFlowerNumber = view.findViewById(R.id.liveRoomGift_flowerNumber)
        mFlowerEt = view.findViewById(R.id.liveRoomGift_flowerEt)
        mRecyclerView = view.findViewById(R.id.liveRoomGift_rv)
        mClose = view.findViewById(R.id.liveRoomGift_close)
        mSubmit = view.findViewById(R.id.liveRoomGift_submit)
        mBtnPay = view.findViewById(R.id.liveRoomGift_pay)
    }


    private fun initClick(view: View) {
        mSubmit.setOnClickListener {
            //打赏
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                // Without a uid nothing is sent and a login prompt is shown.
                Toast.makeText(activity!!, "请登录后再打赏", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val s = mFlowerEt.text.toString().trim()
            val sb = StringBuilder()
            // Keeps only digits, so the preset text "10朵鲜花" becomes "10"; text with no digits
            // sends an empty count.
            for (char in s) {
                if (char in '0'..'9') {
                    sb.append(char)
                }
            }
            GiftPresenter(this).onSendGift(UserInfoManager.getUid(), mMemberId, sb.toString())
        }

        dialogBackground.setOnClickListener { dismissDialog(dialogGroup) }
        mClose.setOnClickListener { dismissDialog(dialogGroup) }
    }

    /**
     * Keyframes move the panel from 351dp below its place to 20dp above it, then back to rest,
     * while the whole view fades from half to full opacity.
     */
    private fun showDialog(dialogGroup: LinearLayout, view: View) {
        //主页面动画
        MAnim.getInstance().with(dialogGroup).translationY(300, LinearInterpolator(),
                dp2px(351f),
                dp2px(-20f),
                0f
        ).start()
        //动态改变view的背景
        MAnim.getInstance().with(view).alpha(300, LinearInterpolator(), 0.5f, 1f).start()
    }


    /**
     * Runs the show keyframes in reverse, so the panel rises 20dp and then drops 351dp out of
     * view.
     */
    private fun dismissDialog(dialogGroup: LinearLayout) {
        //主页面动画
        MAnim.getInstance().with(dialogGroup).translationY(300, LinearInterpolator(),
                0f,
                dp2px(-20f),
                dp2px(351f)
        ).call {
            // dismiss is handed to call instead of running at once, so the fragment closes through
            // the animation chain.
            dismiss()
        }.start()
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {

    }

    override fun onSendGiftSuccess(bean: BaseBean?) {
        if (bean != null) {
            if (bean.result == "0") {
                Toast.makeText(activity!!, "打赏成功", Toast.LENGTH_SHORT).show()
                // Posts refresh_live_room after closing so listeners for that name can reload the
                // room.
                dismissDialog(dialogGroup)
                //刷新直播间
                EventBusHelper.getInstance().postOk("refresh_live_room")
            } else {
                // A failed send keeps the dialog open and shows the response's resultNote.
                Toast.makeText(activity!!, bean.resultNote, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onGetGiftListSuccess(bean: GiftListBean?) {
        if (bean != null) {
            val list = bean.dataList ?: return
            // Every gift is reset to status "0" so that only the first one is marked "1" below.
            for (i in list.indices) {
                list[i].status = "0"
            }
            // An empty list leaves nothing preselected.
            if (list.isNotEmpty()) {
                list[0].status = "1"
                // The preset text carries a suffix, which the digit filter in the send button
                // strips.
                mFlowerEt.setText("${list[0].number}朵鲜花")
                sendFlower = list[0].number
            }
            val adapter = LiveGiftAdapter(activity!!, list)
            mRecyclerView.layoutManager = GridLayoutManager(activity!!, 3)
            mRecyclerView.adapter = adapter
            // Shows the response's own number field, separate from the gifts' numbers.
            mFlowerNumber.text = "${bean.number}朵"

            adapter.setOnItemClickListener { position, item ->
                adapter.setNotifyData(position)
                sendFlower = item.number
                // A tapped gift writes its bare number, so the send button sends it unchanged.
                mFlowerEt.setText(item.number.toString())
            }
        }
    }


}
